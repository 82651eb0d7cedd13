/*
 * Runs a login screen with weixin, QQ and phone buttons, each gated on a protocol checkbox that
 * starts ticked. The static starters put one of three route tags under KEY. initView reads that
 * tag into from, and toNext and backActivity branch on it. Results from the auth and phone-login
 * screens arrive by request code. Any other activity result goes to the view model under a
 * progress dialog, and the view model's loginResult then dismisses the dialog and, on success,
 * calls toNext.
 */
package com.cyriria.mutil.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.cyriria.mutil.R;
import com.cyriria.mutil.ui.addapp.AddAppActivity;
import com.cyriria.mutil.ui.auth.AuthActivity;
import com.cyriria.mutil.ui.base.HeaderActivity;
import com.cyriria.mutil.ui.personcenter.ShowProtocolActivity;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Login screen. Where it returns to after login or back depends on the KEY extra it was opened
 * with, which the static starters set.
 */
@AndroidEntryPoint(HeaderActivity.class)
public class LoginActivity extends Hilt_LoginActivity {
    /**
     * Extra name under which every starter stores one of the three route tags below.
     */
    private static final String KEY = "key";

    /**
     * Default route: after login toNext only sets RESULT_OK and finishes, and back just finishes.
     */
    private static final String KEY_FROM_NO_VIP = "from_no_vip";
    /**
     * After login, toNext also opens the auth screen before finishing.
     */
    private static final String KEY_FROM_VIP_RECHARGE = "from_vip_recharge";
    /**
     * Guide route: non-VIP users go to auth for a result, while VIP users and back presses go to
     * AddAppActivity.
     */
    private static final String KEY_FROM_GUIDE = "from_guide";

    /** Matches this screen's result when it was started for one (login done: RESULT_OK). */
    public static final int REQUEST_CODE = 17325;

    /**
     * start and startLogin are aliases for toLoginNoVip and toLoginNeedVip respectively.
     */
    public static void start(Activity activity) {
        toLoginNoVip(activity);
    }

    public static void startLogin(Activity activity) {
        toLoginNeedVip(activity);
    }

    /**
     * Same no-VIP route as toLoginNoVip, but started with REQUEST_CODE so the caller receives
     * RESULT_OK once toNext finishes this screen.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(KEY, KEY_FROM_NO_VIP);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void toLoginNoVip(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(KEY, KEY_FROM_NO_VIP);
        activity.startActivity(intent);
    }

    public static void toLoginNeedVip(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(KEY, KEY_FROM_VIP_RECHARGE);
        activity.startActivity(intent);
    }

    public static void toLoginFromGuide(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(KEY, KEY_FROM_GUIDE);
        activity.startActivity(intent);
    }

    AppCompatCheckBox protocolCheckBox;

    /**
     * initView overwrites this with the extra, so an intent without KEY leaves it null. Null
     * matches neither tag in toNext or backActivity, so it behaves like the no-VIP route.
     */
    private String from = KEY_FROM_NO_VIP;
    /**
     * Mirrors the checkbox. Each login entry point checks it and only shows a toast while it is
     * false.
     */
    private boolean isAgree = true;

    @Inject
    LoginViewModel viewModel;

    /**
     * Created anew for each forwarded activity result. loginDialogDismiss only acts while it is
     * showing.
     */
    private MaterialDialog mLoginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Relies on super.onCreate having set the layout and bound protocolCheckBox, since both are
        // used below.
        super.onCreate(savedInstanceState);
        if(themeStorage.isNightMode()){
            findViewById(R.id.rl_login_bg).setBackgroundColor(ContextCompat.getColor(this,R.color.clr_bg_activity));
        }

        // Sets the box to isAgree's initial true before the listener keeps the two in step.
        protocolCheckBox.setChecked(isAgree);
        protocolCheckBox.setOnCheckedChangeListener(((buttonView, isChecked) -> isAgree = isChecked));

        findViewById(R.id.btn_login_weixin).setOnClickListener(v -> weixinLogin());
        findViewById(R.id.btn_login_qq).setOnClickListener(v -> qqLogin());
        findViewById(R.id.iv_weixin_login).setOnClickListener(v -> ivWeLogin());
        findViewById(R.id.iv_qq_login).setOnClickListener(v -> ivQQLogin());
        findViewById(R.id.btn_login_phone).setOnClickListener(v -> phoneLogin());
        findViewById(R.id.tv_use_protocol).setOnClickListener(v -> toProtocol());

        // Both login outcomes dismiss the progress dialog opened in onActivityResult.
        viewModel.getLoginResult().observe(this, success -> {
            loginDialogDismiss();
            if (success) {
                ToastUtils.showShort(R.string.login_success);
                toNext();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        protocolCheckBox = findViewById(R.id.cb_protocol);
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra(KEY);
        }
        ((View) findViewById(R.id.base_header_title).getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the helper shared through the view model's companion once this screen is
        // destroyed.
        LoginViewModel.Companion.getSocialHelper().clear();
    }

    void weixinLogin() {
        if (!isAgree) {
            showAgreeDialog();
            return;
        }
        // The empty callback returns Unit.INSTANCE because the Kotlin function type expects a Unit
        // result when called from Java.
        viewModel.loginWx(this, () -> Unit.INSTANCE);
    }

    void qqLogin() {
        if (!isAgree) {
            showAgreeDialog();
            return;
        }
        // The server login, its toast and toNext follow from loginResult (observed in onCreate).
        viewModel.loginQQ(this, () -> Unit.INSTANCE);
    }

    /** Phone-code login (Login2Activity); it reports back to onActivityResult. */
    void phoneLogin() {
        if (!isAgree) {
            showAgreeDialog();
            return;
        }
        viewModel.toPhoneLogin();
    }

    /**
     * Icon variants of the two social buttons, so they share the same consent check.
     */
    void ivWeLogin() {
        weixinLogin();
    }

    void ivQQLogin() {
        qqLogin();
    }

    void toProtocol() {
        ShowProtocolActivity.toProtocolActivity(this);
    }

    void showAgreeDialog() {
        ToastUtils.showShort(R.string.login_no_agree);
    }

    void toNext() {
        // Example: from the guide with a non-VIP user, auth is started for a result and this
        // screen stays open. onActivityResult later opens AddAppActivity and finishes.
        boolean isVip = currentUser.isVip();

        if (KEY_FROM_GUIDE.equals(from)) {
            if (!isVip) {
                AuthActivity.toAuthActivityForResult(this);
                return;
            } else {
                AddAppActivity.Companion.startBeforeMain(this);
            }
        } else if (KEY_FROM_VIP_RECHARGE.equals(from)) {
            AuthActivity.toAuthActivity(this);
        }
        // Reached on every route except guide with a non-VIP user.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void backActivity() {
        // Back from the guide still moves on to AddAppActivity, but without finishing this screen.
        if (KEY_FROM_GUIDE.equals(from)) {
            AddAppActivity.Companion.startBeforeMain(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the auth screen started in toNext()
        if (requestCode == AuthActivity.REQUEST_CODE) {
            // Opens AddAppActivity whatever result code auth returned.
            AddAppActivity.Companion.startBeforeMain(this);
            finish();
        } else if (requestCode == Login2Activity.REQUEST_CODE) {
            // The phone login saved the user there; this screen routes on as after any login.
            if (resultCode == RESULT_OK) {
                toNext();
            }
        } else {
            // All remaining request codes go to the view model. The dialog cannot be dismissed by
            // an outside touch, so it stays until loginResult emits.
            mLoginDialog = new MaterialDialog(this, MaterialDialog.Companion.getDEFAULT_BEHAVIOR())
                    .message(R.string.login_logining, null, null)
                    .cancelOnTouchOutside(false);
            mLoginDialog.show();
            viewModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loginDialogDismiss() {
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
    }
}

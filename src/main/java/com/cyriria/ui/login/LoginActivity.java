package com.cyriria.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyriria.Const;
import com.cyriria.data.CurrentUser;
import com.cyriria.mutil.R;
import com.cyriria.rx.RxSchedulers;
import com.cyriria.social.SocialHelper;
import com.cyriria.social.callback.SocialLoginCallback;
import com.cyriria.social.entities.ThirdInfoEntity;
import com.cyriria.storage.ThemeStorage;
import com.cyriria.tool.AppTool;
import com.cyriria.tool.MJLog;
import com.cyriria.tool.ToastUtils;
import com.cyriria.ui.auth.AuthActivity;
import com.cyriria.ui.base.HeaderActivity;
import com.cyriria.ui.main.SelectAppActivity;
import com.cyriria.ui.personcenter.ShowProtocolActivity;

import io.reactivex.disposables.Disposable;

/**
 * Login screen. Where it returns to after login or back depends on the KEY extra it was opened
 * with, which the three static starters set.
 */
public class LoginActivity extends HeaderActivity {
    private static final String KEY = "key";

    private static final String KEY_FROM_NO_VIP = "from_no_vip";
    private static final String KEY_FROM_VIP_RECHARGE = "from_vip_recharge";
    private static final String KEY_FROM_GUIDE = "from_guide";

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

    @BindView(R.id.cb_protocol)
    AppCompatCheckBox mCB;

    /**
     * This is overwritten in initView with the raw extra, so it can become null. A null or
     * unrecognised value makes toNext only finish this screen.
     */
    private String from = KEY_FROM_NO_VIP;
    /**
     * Agreement starts checked. Both login paths refuse to proceed while it is unchecked.
     */
    private boolean isAgree = true;

    private SocialHelper mSocialHelper = new SocialHelper.Builder()
            .setQqAppId("YOUR_QQ_APP_ID")
            .build();

    private LoginPresenter mPresenter;

    private MaterialDialog mLoginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Relies on super.onCreate having set the layout and bound mCB, since both are used below.
        super.onCreate(savedInstanceState);
        if(ThemeStorage.getInstance().isNightTheme()){
            findViewById(R.id.rl_login_bg).setBackgroundColor(ContextCompat.getColor(this,R.color.clr_bg_activity));
        }
        mPresenter = new LoginPresenter();

        mCB.setChecked(isAgree);
        mCB.setOnCheckedChangeListener(((buttonView, isChecked) -> isAgree = isChecked));

        if(Const.hideWeixin){
            findViewById(R.id.iv_weixin_login).setVisibility(View.GONE);
            findViewById(R.id.btn_login_weixin).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when KEY is absent, replacing the default.
            from = intent.getStringExtra(KEY);
        }
        findViewById(R.id.header).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSocialHelper != null) {
            mSocialHelper.clear();
        }
    }

    @Override
    protected void rightClick() {
        SelectAppActivity.toSelectAppActivity(this);
        finish();
    }

    @OnClick(R.id.btn_login_weixin)
    void weixinLogin() {
        // Only the agreement check happens here. Agreed clicks return without starting any login.
        if (!isAgree) {
            showAgreeDialog();
            return;
        }
    }

    @OnClick(R.id.btn_login_qq)
    void qqLogin() {
        if (!isAgree) {
            showAgreeDialog();
            return;
        }
        mSocialHelper.loginQQ(this, new SocialLoginCallback() {
            @Override
            public void loginSuccess(ThirdInfoEntity info) {
                // Defaults to 1 when no QQ profile is present. With a profile, only the exact
                // literal below gives 1 and any other or null gender gives 0.
                int sex = 1;
                if (info.getQqInfo() != null) {
                    String gender = info.getQqInfo().getGender();
                    if ("男".equals(gender)) {
                        sex = 1;
                    } else {
                        sex = 0;
                    }
                }
                // Registered with addDisposable so the request can be tied to this screen's
                // lifetime. Both outcomes dismiss the progress dialog opened in onActivityResult.
                Disposable disposable = ThirdLoginPresent.qqLogin(info.getOpenId(),
                        info.getNickname(),
                        sex,
                        info.getAvatar(),
                        AppTool.getImei(getContext()))
                        .compose(RxSchedulers.applyObservableAsync())
                        .subscribe(
                                result -> {
                                    MJLog.e(result.toString());
                                    loginDialogDismiss();
                                    ToastUtils.toastShort(R.string.login_success);
                                    toNext();
                                },
                                e -> {
                                    loginDialogDismiss();
                                    e.printStackTrace();
                                    ToastUtils.toastShort(R.string.network_problem);
                                }
                        );
                addDisposable(disposable);
            }

            @Override
            public void socialError(String msg) {
                loginDialogDismiss();
                ToastUtils.toastShort(R.string.login_failed);
            }
        });
    }

    @OnClick(R.id.iv_weixin_login)
    void ivWeLogin() {
        weixinLogin();
    }

    @OnClick(R.id.iv_qq_login)
    void ivQQLogin() {
        qqLogin();
    }

    @OnClick(R.id.tv_use_protocol)
    void toProtocol() {
        ShowProtocolActivity.toProtocolActivity(this);
    }

    void showAgreeDialog() {
        ToastUtils.toastShort(R.string.login_no_agree);
    }

    /**
     * Guide and non-VIP: auth is started for a result and this screen stays open, so
     * onActivityResult can route on to app selection. Guide and VIP: go to app selection. VIP
     * recharge: go to auth. Every branch except the first finishes.
     */
    void toNext() {
        boolean isVip = CurrentUser.getInstance().isVip();

        if (KEY_FROM_GUIDE.equals(from)) {
            if (!isVip) {
                AuthActivity.toAuthActivityForResult(this);
                return;
            } else {
                SelectAppActivity.toSelectAppActivity(this);
            }
        } else if (KEY_FROM_VIP_RECHARGE.equals(from)) {
            AuthActivity.toAuthActivity(this);
        }
        finish();
    }

    @Override
    protected void backActivity() {
        // From the guide, back opens app selection without finishing this screen. Every other
        // source just closes it.
        if (KEY_FROM_GUIDE.equals(from)) {
            SelectAppActivity.toSelectAppActivity(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // returning from the auth screen started in toNext()
        if (requestCode == 35156) {
            SelectAppActivity.toSelectAppActivity(this);
            finish();
        } else {
            // Every other result is treated as a social login callback. The progress dialog shows
            // before forwarding, and the login callbacks dismiss it.
            mLoginDialog = new MaterialDialog.Builder(this)
                    .content(R.string.login_logining)
                    .canceledOnTouchOutside(false)
                    .progress(true, 0)
                    .show();
            mSocialHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loginDialogDismiss() {
        // The dialog may never have been created, for example on a social error before any result
        // arrived. The check avoids a null or double dismiss.
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
    }
}

package com.cyriria.mutil.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.cyriria.mutil.R;
import com.cyriria.mutil.ui.base.HeaderActivity;
import com.cyriria.mutil.ui.login.LoginActivity;
import com.cyriria.mutil.ui.login.LoginViewModel;
import com.umeng.analytics.MobclickAgent;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Pays for one plan. It makes an order on the server, hands it to Alipay's PayTask (through
 * AuthPayViewModel) and refreshes the user on success. It returns RESULT_OK only after a payment
 * reported success.
 */
@AndroidEntryPoint(HeaderActivity.class)
public class AuthPayActivity extends Hilt_AuthPayActivity {

    /**
     * Identifies this screen's result in AuthActivity.onActivityResult.
     */
    public static final int REQUEST_CODE = 25942;
    private static final String PLAN_ID = "plan_id";

    // 统计事件 (the analytics event of a payment)
    private static final String VALUE_SUCCESS = "success";
    private static final String VALUE_FAILED = "failed";
    private static final String EVENT_ALI_PAY = "ali_pay_status";
    private static final String KEY_ALIPAY_STATUS = "Alipay";

    private AuthPayViewModel authPayViewModel;

    @Inject
    LoginViewModel loginViewModel;

    private String planId;

    public static void toAuthPayForResult(Activity activity, String planId) {
        Intent intent = new Intent(activity, AuthPayActivity.class);
        intent.putExtra(PLAN_ID, planId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authPayViewModel = new ViewModelProvider(this).get(AuthPayViewModel.class);
        findViewById(R.id.btn_vip_pay).setOnClickListener(v -> pay());
        // The view model posts whether the payment answered paid ("9000"), and 1 on authError
        // when the server wants a login first.
        authPayViewModel.getPaySuccess().observe(this, success -> {
            if (success) {
                paySuccess();
            } else {
                payFailed();
            }
        });
        authPayViewModel.getAuthError().observe(this, code -> {
            ToastUtils.showShort(R.string.vip_pay_need_login);
            LoginActivity.start(this);
            finish();
        });
        Intent intent = getIntent();
        // planId stays null if the extra is missing, and orderMake then receives null.
        if (intent != null) {
            planId = intent.getStringExtra(PLAN_ID);
        }
    }

    /**
     * Set by pay() and consumed by cancelLock.
     */
    boolean isPayNow = false;

    @Override
    protected boolean cancelLock() {
        if (isPayNow) {
            isPayNow = false;
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setHeaderTitle(R.string.recharge_btn_title);
    }

    void pay() {
        isPayNow = true;
        authPayViewModel.pay(this, planId);
    }

    private void paySuccess() {
        sendPaySuccess();
        // Fetches the user once more, so the VIP time the payment bought shows; the view model
        // shows the refresh dialog while it runs, and the screen closes once it is done.
        loginViewModel.getLoginResult().observe(this, refreshed -> {
            setResult(RESULT_OK);
            finish();
        });
        loginViewModel.fetchUser(R.string.vip_pay_refresh);
    }

    /**
     * Reports the failure to analytics and returns 0 (RESULT_CANCELED) so AuthActivity stays
     * open.
     */
    private void payFailed() {
        sendPayFailed();
        ToastUtils.showShort(R.string.vip_pay_failed);
        setResult(0);
        finish();
    }

    private void sendPaySuccess() {
        final Map<String, String> params = new HashMap<>();
        params.put(KEY_ALIPAY_STATUS, VALUE_SUCCESS);
        MobclickAgent.onEvent(AuthPayActivity.this, EVENT_ALI_PAY, params);
    }

    private void sendPayFailed() {
        final Map<String, String> params = new HashMap<>();
        params.put(KEY_ALIPAY_STATUS, VALUE_FAILED);
        MobclickAgent.onEvent(AuthPayActivity.this, EVENT_ALI_PAY, params);
    }

}

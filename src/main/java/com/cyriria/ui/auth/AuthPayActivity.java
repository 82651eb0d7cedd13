package com.cyriria.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.cyriria.UMEvent;
import com.cyriria.data.CurrentUser;
import com.cyriria.data.ModelUtil;
import com.cyriria.data.manager.HttpDataManager;
import com.cyriria.data.manager.LocalUserDataManager;
import com.cyriria.data.model.result.User;
import com.cyriria.data.sql.LocalUser;
import com.cyriria.mutil.R;
import com.cyriria.rx.RxSchedulers;
import com.cyriria.storage.HttpTimeStorage;
import com.cyriria.tool.MJLog;
import com.cyriria.tool.ToastUtils;
import com.cyriria.ui.base.HeaderActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays for one plan. It makes an order on the server, hands it to Alipay's PayTask and refreshes
 * the user on success. It returns RESULT_OK only after a payment reported success.
 */
public class AuthPayActivity extends HeaderActivity {

    /**
     * Identifies this screen's result in AuthActivity.onActivityResult.
     */
    public static final int REQUEST_CODE = 25942;
    private static final String PLAN_ID = "plan_id";

    //  支付宝支付结果
    private static final String ALI_RESPONSE = "alipay_trade_app_pay_response";
    private static final String ALI_RESPONSE_AMOUNT = "total_amount"; //交易金额
    private static final String ALI_RESPONSE_TRADE_NO = "trade_no"; //支付宝交易号
    private static final String ALI_RESPONSE_OUT_TRADE_NO = "out_trade_no"; //商户订单号

    /**
     * These keys are read from the same response object when payment fails.
     */
    private static final String ALI_RESPONSE_ERROR_CODE = "code";
    private static final String ALI_RESPONSE_ERROR_SUB_CODE = "sub_code";
    private static final String ALI_RESPONSE_ERROR_SUB_MSG = "sub_msg";

    @BindView(R.id.sign)
    EditText mEdit;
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

    @OnClick(R.id.btn_pay)
    void pay() {
        isPayNow = true;
        HttpTimeStorage.getInstance().resetAppUpdateTimeOver();
        addDisposable(HttpDataManager.getInstance()
                .orderMake(planId)
                .map(result -> {
                    // payV2 waits for the payment flow to finish and returns its result map. Being
                    // inside map, it runs only after an order was made.
                    PayTask task = new PayTask(this);
                    Map<String, String> map = task.payV2(result.order, true);
                    return new PayResult(map);
                })
                .compose(RxSchedulers.applyObservableAsync())
                .subscribe(result -> {
                    String resp = result.getResult();
                    // Only the status "9000" counts as paid, and any other status goes to
                    // payFailed.
                    if (TextUtils.equals(result.getResultStatus(), "9000")) {
                        paySuccess(resp);
                    } else {
                        payFailed(resp);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.toastShort(R.string.vip_pay_failed);
                })
        );
    }

    private void paySuccess(String result) {
        sendPaySuccess();
        parseTradeSuccess(result);
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .content(R.string.vip_pay_refresh)
                .canceledOnTouchOutside(false)
                .show();
        // Fetches the user once, three seconds after payment succeeded.
        addDisposable(Observable.just(1)
                .delay(3, TimeUnit.SECONDS)
                .flatMap(aLong -> HttpDataManager.getInstance().fetchUser())
                .doOnNext(result1 -> MJLog.e("fetch user result: " + result1.toString()))
                .filter(result1 -> result1 != null && result1.user != null)
                .flatMap(result1 -> {
                    User user = result1.user;
                    // Reuses the stored user with this id or starts a new one, merges the server
                    // data into it, saves it and makes it current.
                    LocalUser localUser = LocalUserDataManager.getUser(user.id);
                    if (localUser == null) {
                        localUser = new LocalUser();
                    }
                    ModelUtil.mergeUserWithTimeAndToken(user, localUser);
                    LocalUserDataManager.addOrReplaceUserSync(localUser);
                    CurrentUser.setCurrentUser(localUser);
                    return Observable.just(result1);
                })
                .compose(RxSchedulers.applySubscribeAsync())
                .subscribe(result1 -> {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }, throwable -> {
                    throwable.printStackTrace();
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                })
        );
    }

    /**
     * Reports the failure to analytics, adds sub_code and sub_msg when the response parses, and
     * returns 0 (RESULT_CANCELED) so AuthActivity stays open.
     */
    private void payFailed(String result) {
        sendPayFailed();
        TradeErrorResult errorResult = parseTradeError(result);
        if (errorResult != null) {
            sendError(errorResult.subCode, errorResult.subMsg);
        }
        ToastUtils.toastShort(R.string.vip_pay_failed);
        setResult(0);
        finish();
    }

    /**
     * Returns null when result is not valid JSON.
     */
    private TradeErrorResult parseTradeError(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonObject = jsonObject.optJSONObject(ALI_RESPONSE);
            return new TradeErrorResult(jsonObject.optString(ALI_RESPONSE_ERROR_CODE),
                    jsonObject.optString(ALI_RESPONSE_ERROR_SUB_CODE),
                    jsonObject.optString(ALI_RESPONSE_ERROR_SUB_MSG));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private TradeSuccessResult parseTradeSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonObject = jsonObject.optJSONObject(ALI_RESPONSE);
            return new TradeSuccessResult(jsonObject.optString(ALI_RESPONSE_TRADE_NO),
                    jsonObject.optString(ALI_RESPONSE_OUT_TRADE_NO),
                    jsonObject.optString(ALI_RESPONSE_AMOUNT));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void sendPaySuccess() {
        final Map<String, String> params = new HashMap<>();
        params.put(UMEvent.KEY_ALIPAY_STATUS, UMEvent.VALUE_SUCCESS);
        MobclickAgent.onEvent(AuthPayActivity.this, UMEvent.EVENT_ALI_PAY, params);
    }

    private void sendPayFailed() {
        final Map<String, String> params = new HashMap<>();
        params.put(UMEvent.KEY_ALIPAY_STATUS, UMEvent.VALUE_FAILED);
        MobclickAgent.onEvent(AuthPayActivity.this, UMEvent.EVENT_ALI_PAY, params);
    }

    private void sendError(String subCode, String subMsg) {
        final Map<String, String> params = new HashMap<>();
        // Sub code and message are joined with one space, e.g. "A B".
        params.put(UMEvent.KEY_ALIPAY_ERROR, subCode + " " + subMsg);
        MobclickAgent.onEvent(AuthPayActivity.this, UMEvent.EVENT_ALI_PAY, params);
    }
}

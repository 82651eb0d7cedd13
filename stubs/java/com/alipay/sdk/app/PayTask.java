// Stand-in for Alipay's payment entry (com.alipay.sdk.app.PayTask, not served). A billing
// stand-in: there is no cashier here, so every payment ends as the user leaving the cashier,
// with the answer Alipay gives for that: resultStatus 6001, an empty result and the memo
// "用户中途取消". It never answers paid (9000) and has no switch to do so.
// Only the members the app calls.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static final String STATUS_USER_CANCEL = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the signed order string from the server and answers Alipay's result map (keys
     * resultStatus, result, memo). Alipay's call blocks until its cashier closes, so callers run
     * it off the main thread; showPayLoading is Alipay's loading spinner.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Log.i("PayTask", "no Alipay cashier on this device; order left unpaid: " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_USER_CANCEL);
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}

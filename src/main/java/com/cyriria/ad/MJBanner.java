/*
 * Base for banner ads that holds the host activity and an optional error listener. It reports
 * banner load success, load failure and error details as analytics events, and subclasses supply
 * loading and teardown.
 */
package com.cyriria.ad;

import android.app.Activity;

import com.cyriria.UMEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class MJBanner {

    protected LoadAdErrorListener mErrorListener;
    protected Activity mActivity;

    public MJBanner(Activity activity, LoadAdErrorListener listener) {
        mActivity = activity;
        mErrorListener = listener;
    }

    public abstract void loadAd();

    /**
     * A null listener is allowed, and the error is then dropped without any report.
     */
    protected void loadAdError() {
        if (mErrorListener != null) {
            mErrorListener.onLoadError();
        }
    }

    public abstract void destory();

    protected void sendBannerLoadSuccess() {
        HashMap<String,String> map = new HashMap<>();
        map.put(UMEvent.KEY_AD_BANNER_LOAD_STATUS, UMEvent.VALUE_SUCCESS);
        MobclickAgent.onEvent(mActivity, UMEvent.EVENT_AD_BANNER, map);
    }

    protected void sendBannerLoadFailed() {
        HashMap<String,String> map = new HashMap<>();
        map.put(UMEvent.KEY_AD_BANNER_LOAD_STATUS, UMEvent.VALUE_FAILED);
        MobclickAgent.onEvent(mActivity, UMEvent.EVENT_AD_BANNER, map);
    }

    /**
     * Joins the code and the message with a space, so code 3 with message timeout is sent as "3
     * timeout" under the error key.
     */
    protected void sendError(int code, String msg) {
        HashMap map = new HashMap();
        map.put(UMEvent.KEY_AD_BANNER_LOAD_ERROR, code + " " + msg);
        MobclickAgent.onEvent(mActivity, UMEvent.EVENT_AD_BANNER, map);
    }

    public interface LoadAdErrorListener {
        void onLoadError();
    }
}

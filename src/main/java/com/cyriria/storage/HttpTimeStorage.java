/*
 * Throttles app-update checks by storing in "http_time_data" the time of the last check that
 * passed. isAppUpdateTimeOver both tests and, when it passes, records the current time, so one
 * true answer starts a new waiting period. resetAppUpdateTimeOver stores 0 so the very next check
 * passes.
 */
package com.cyriria.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyriria.MJApp;
import com.cyriria.tool.AppTool;

public class HttpTimeStorage {
    private static HttpTimeStorage mStorage = null;

    private static final String APP_UPDATE_TIME = "app_update_time";
    private static final long OVER_TIME = 24 * 60 * 60 * 1000L; // 一天
    private SharedPreferences mSP;

    public static HttpTimeStorage getInstance() {
        if (mStorage == null) {
            mStorage = new HttpTimeStorage(MJApp.getApp());
        }
        return mStorage;
    }

    private HttpTimeStorage(Context context) {
        mSP = context.getSharedPreferences("http_time_data", Context.MODE_PRIVATE);
    }

    public void resetAppUpdateTimeOver() {
        setAppUpdateTime(0L);
    }

    public boolean isAppUpdateTimeOver() {
        // With the stored value 0 (default or after reset), offset equals the full epoch millis,
        // far above either interval, so the check passes.
        long offset = System.currentTimeMillis() - getAppUpdateTime();
        if (offset > getOverTime()) {
            // Recording now here means a second call right after a true result returns false until
            // the interval elapses again.
            setAppUpdateTime(System.currentTimeMillis());
            return true;
        }
        return false;
    }

    private long getOverTime() {
        if (AppTool.getChannel(MJApp.getApp()).equals("weixin_debug")) {
            // The "weixin_debug" channel uses two minutes (120000 ms) instead of the one-day
            // interval.
            return 2 * 60 * 1000;
        }
        return OVER_TIME;
    }

    private long getAppUpdateTime() {
        return mSP.getLong(APP_UPDATE_TIME, 0L);
    }

    private void setAppUpdateTime(long value) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putLong(APP_UPDATE_TIME, value);
        editor.commit();
    }
}

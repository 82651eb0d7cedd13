// Stand-in for the Pangle/CSJ ad SDK entry point (com.bytedance.sdk.openadsdk.TTAdSdk).
// No network: it keeps the config given to init and hands out one ad manager that makes plain
// local ads. Only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public final class TTAdSdk {
    static final String TAG = "TTAdSdk";

    private static TTAdConfig config;
    private static AdManagerImpl adManager;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static synchronized void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        if (adConfig != null) {
            // The SDK asks the host's controller for the device id instead of reading it itself.
            TTCustomController controller = adConfig.getCustomController();
            Log.d(TAG, "init appId=" + adConfig.getAppId() + " app=" + adConfig.getAppName()
                    + " package=" + context.getPackageName()
                    + " androidId=" + (controller != null ? controller.getAndroidId() : null));
        }
    }

    /**
     * Answers on the main thread, as the SDK does: success once init was given an app id,
     * otherwise fail.
     */
    public static void start(final Callback callback) {
        final TTAdConfig current;
        synchronized (TTAdSdk.class) {
            current = config;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (current == null) {
                    callback.fail(4000, "TTAdSdk.init was not called");
                } else if (TextUtils.isEmpty(current.getAppId())) {
                    callback.fail(4001, "appId is empty");
                } else {
                    callback.success();
                }
            }
        });
    }

    /**
     * The SDK hands out its manager even before init; ads requested through it are made all the
     * same (a warning is logged).
     */
    public static synchronized TTAdManager getAdManager() {
        if (adManager == null) {
            adManager = new AdManagerImpl();
        }
        if (config == null) {
            Log.w(TAG, "getAdManager called before init");
        }
        return adManager;
    }
}

// Stand-in for the CSJ ad SDK's splash ad (com.bytedance.sdk.openadsdk.CSJSplashAd). Only the members
// the app calls.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface CSJSplashAd {
    /** Close types passed to onSplashAdClose, as CSJSplashCloseType names them. */
    int CLOSE_TYPE_CLICK_SKIP = 1;
    int CLOSE_TYPE_COUNT_DOWN_OVER = 2;

    void setSplashAdListener(SplashAdListener listener);

    /** A plain view meant to fill the splash container; it counts down once attached. */
    View getSplashView();

    MediationBaseManager getMediationManager();

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}

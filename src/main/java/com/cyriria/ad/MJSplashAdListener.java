/*
 * Callbacks for a splash ad's load, display, countdown, click and dismissal events.
 */
package com.cyriria.ad;

public interface MJSplashAdListener {
    void onADClicked();

    void onADDismissed();

    void onADPresent();

    void onADTick(long millisUntilFinished);

    void onLoadADError(int expTime, int errorCode, String errorMsg);

    void onLoaded(long expireTimestamp);
}

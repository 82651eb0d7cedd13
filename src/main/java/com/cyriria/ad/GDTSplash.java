/*
 * Adapts GDT's SplashADListener to MJSplashAdListener. The constructor shows the skip container,
 * creates the splash ad and fetches and shows it in the parent view at once. Each SDK callback is
 * forwarded to the listener, except exposure, which is dropped. time plays no part in loading and
 * is only passed back unchanged in onLoadADError.
 */
package com.cyriria.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyriria.Const;
import com.cyriria.tool.MJLog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTSplash implements SplashADListener {

    private MJSplashAdListener adListener;
    private int time;
    private SplashAD mSplashAd;

    public GDTSplash (Activity activity, int time, ViewGroup parentView, View skipContainer, MJSplashAdListener adListener)
    {
        MJLog.ade("GDT Splash created");
        this.adListener = adListener;
        this.time = time;
        // The skip container is made visible before the ad is fetched.
        skipContainer.setVisibility(View.VISIBLE);

        mSplashAd = new SplashAD(activity, skipContainer, Const.GDT.SplashPosID, this, 0);
        mSplashAd.fetchAndShowIn(parentView);
    }
    @Override
    public void onADDismissed() {
        adListener.onADDismissed();
    }

    @Override
    public void onNoAD(AdError adError) {
        // The error message is prefixed with "GDT Splash load error ".
        adListener.onLoadADError(time, adError.getErrorCode(), "GDT Splash load error "+ adError.getErrorMsg());
    }

    @Override
    public void onADPresent() {
        adListener.onADPresent();
    }

    @Override
    public void onADClicked() {
        adListener.onADClicked();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        adListener.onADTick(millisUntilFinished);
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        adListener.onLoaded(expireTimestamp);
    }
}

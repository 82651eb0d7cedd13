/*
 * Loads a CSJ splash ad into a container and reports its events through MJSplashAdListener,
 * keeping the placeholder view invisible meanwhile. Loading starts in the constructor with a 3000
 * ms timeout. Load errors carry codes: the SDK's own code on error, -2 on timeout, -3 for a null
 * ad, and -1 when the ad has no view, there is no container, or the activity is finishing. Each
 * error also passes back the time value given to the constructor. Skip and countdown end both
 * report dismissal, and download-type ads get toasts about their download.
 */
package com.cyriria.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cyriria.Const;
import com.cyriria.ad.csj.TTAdManagerHolder;
import com.cyriria.tool.MJLog;
import com.cyriria.tool.ToastUtils;

public class CSJSplash {

    /**
     * Not used for loading; it is handed back unchanged in every onLoadADError call.
     */
    private int time;
    private MJSplashAdListener adListener;
    private Activity mActivity;


    private ViewGroup mSplashContainer;

    // 头条开屏
    //开屏广告加载超时时间(ms)
    private static final int AD_TIME_OUT = 3000;
    private TTAdNative mTTAdNative;

    public CSJSplash(Activity context, int intTime, ViewGroup splashContainer, View placeView, MJSplashAdListener adListener){

        MJLog.ade("CSJ Splash created");

        // INVISIBLE keeps the placeholder's layout space while it is hidden.
        placeView.setVisibility(View.INVISIBLE);
        this.mSplashContainer = splashContainer;
        this.adListener = adListener;
        this.mActivity = context;
        this.time = intTime;


        // 头条广告管理对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);

        loadSplash();
    }


    private void loadSplash() {
        // Requests a 1080 by 1920 image for the splash slot, and the AD_TIME_OUT of 3000 ms goes
        // along with the load call below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Const.CSJ.SplashPosID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080,1920)
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                adListener.onLoadADError(time, code, "CSJ Splash load error code: " + code + ", message: " + message);
            }

            @Override
            public void onTimeout() {
                adListener.onLoadADError(time, -2, "CSJ Splash load ad timeout");

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {

                if (ad == null) {
                    adListener.onLoadADError(time,-3, "CSJ Splash load ad is null");
                    return;
                }

                // onLoaded fires before the view checks, so in the -1 case the listener receives
                // onLoaded and then onLoadADError.
                adListener.onLoaded(0L);
                //获取SplashView
                View view = ad.getSplashView();

                if(view == null || mSplashContainer == null
                        || mActivity.isFinishing()){
                    adListener.onLoadADError(time,-1, "CSJ Splash has loaded ad, but our activity has finish");
                } else {
                    // Existing children are removed, so the ad view becomes the container's only
                    // content.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    mSplashContainer.addView(view);
                }


                // The interaction listener is attached in both branches, including when the view
                // was not added.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adListener.onADClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        adListener.onADPresent();
                    }

                    @Override
                    public void onAdSkip() {
                        adListener.onADDismissed();
                    }

                    @Override
                    public void onAdTimeOver() {
                        adListener.onADDismissed();
                    }
                });
                //下载类广告设置下载监听
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    //当前广告的下载监听
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // hasShow makes the downloading toast appear once per ad, while pause and
                        // failure show a toast on every call.
                        boolean hasShow = false;
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes,
                                                     String fileName, String appName) {
                            if (!hasShow) {
                                ToastUtils.toastShort("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes,
                                                     String fileName, String appName) {
                            ToastUtils.toastShort("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes,
                                                     String fileName, String appName) {
                            ToastUtils.toastShort("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes,
                                                       String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onIdle() {
                        }
                    });
                }
            }

        },AD_TIME_OUT);
    }

}

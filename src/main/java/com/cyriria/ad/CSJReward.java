/*
 * Loads and shows a CSJ full-screen video ad that is used as a reward ad. The constructor starts
 * loading at once, and load success or failure goes to the load listener. showAd plays the loaded
 * ad; hasReward becomes true when the video completes and false when it is skipped. On close, the
 * result goes to the reward listener given to showAd and the ad reference is cleared, so isLoaded
 * returns false until loadAd is called again.
 */
package com.cyriria.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cyriria.Const;
import com.cyriria.ad.csj.TTAdManagerHolder;
import com.cyriria.tool.MJLog;

public class CSJReward {

    /**
     * Reset to false in each loadAd and after each close, so a result never carries over to the
     * next ad.
     */
    private boolean hasReward = false;
    private MJRewardAdRewardListener mRewardListener;
    private Activity hostActivity;

    private MJRewardAdLoadListener mListener;

    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mttFullVideoAd;


    public CSJReward(Activity activity, MJRewardAdLoadListener loadListener){
        super();
        this.hostActivity = activity;
        this.mListener = loadListener;
        // mTTAdNative must exist before loadAd, which the constructor calls next.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        loadAd();
    }

    public void showAd(MJRewardAdRewardListener rewardListener){
        // Stored before showing because onAdClose reports through it. showAd also needs a loaded
        // ad, since mttFullVideoAd is null until onFullScreenVideoAdLoad and again after onAdClose.
        mRewardListener = rewardListener;
        //在获取到广告后展示
        mttFullVideoAd.showFullScreenVideoAd(hostActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
    }

    public boolean isLoaded(){
        return mttFullVideoAd != null;
    }

    public void loadAd(){
        //创建广告请求参数AdSlot,具体参数含义参考文档
        MJLog.e("CSJReward AD reloading");
        hasReward = false;
        // Clearing the ad here makes isLoaded false while a request is in flight.
        mttFullVideoAd = null;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Const.CSJ.RewardPosID) //广告位id
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                MJLog.e("CSJ Reward onError: " + msg + ", error code: " + code);

                // After a failure mttFullVideoAd stays null and isLoaded stays false; nothing here
                // retries, so reloading is left to the caller.
                mListener.onLoadFailed();
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onFullScreenVideoCached() {
                MJLog.e("CSJ Reward onFullScreenVideoCached");
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                MJLog.e("CSJ Reward onFullScreenVideoAdLoad 广告类型：" + getAdType(ad.getFullVideoAdType()));
                mttFullVideoAd = ad;

                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        MJLog.e("CSJ Reward onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MJLog.e("CSJ Reward onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        //广告关闭时回调奖励结果
                        mttFullVideoAd = null;
                        // Example: a video watched to the end and then closed goes
                        // onVideoComplete, hasReward true, onRewardResult(true). A skipped video
                        // sets false first, so the close reports false.
                        mRewardListener.onRewardResult(hasReward);
                        hasReward = false;
                        MJLog.e("CSJ Reward onAdClose");
                    }
                    @Override
                    public void onVideoComplete() {
                        hasReward = true;
                        MJLog.e("CSJ Reward onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        hasReward = false;
                        MJLog.e("CSJ Reward onSkippedVideo");
                    }
                });
                // Success is reported only after the interaction listener is attached, so showing
                // the ad from onLoadSuccess already has its callbacks in place.
                mListener.onLoadSuccess();
            }
        });
    }


    /**
     * Builds a log label for the ad type. Any value outside the three known constants is labelled
     * unknown, with its number.
     */
    private String getAdType(int type) {
        switch (type) {
            case TTAdConstant.AD_TYPE_COMMON_VIDEO:
                return "普通全屏视频，type=" + type;
            case TTAdConstant.AD_TYPE_PLAYABLE_VIDEO:
                return "Playable全屏视频，type=" + type;
            case TTAdConstant.AD_TYPE_PLAYABLE:
                return "纯Playable，type=" + type;
        }
        return "未知类型+type=" + type;
    }

}

/*
 * Wraps one GDT rewarded-video ad: the constructor starts a load, SDK callbacks update the loaded
 * and reward flags, and showAd plays the ad only when it is loaded, not yet shown and not close to
 * expiry. Load success or error goes to the load listener given at construction. The close
 * callback tells the listener passed to the latest showAd whether onReward fired. loadAD must run
 * again after each show, because it builds a fresh ad object and clears every flag.
 */
package com.cyriria.ad;

import android.app.Activity;
import android.os.SystemClock;

import com.cyriria.Const;
import com.cyriria.tool.MJLog;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GDTReward implements RewardVideoADListener {

    private MJRewardAdLoadListener mListener;
    private MJRewardAdRewardListener mRewardListener;

    private boolean adLoaded = false;
    private boolean videoCached = false;
    private boolean hasReward = false;
    private Activity hostActivity;
    private RewardVideoAD rewardVideoAD;

    public GDTReward(Activity mActivity, MJRewardAdLoadListener listener) {
        this.hostActivity = mActivity;
        mListener = listener;
        loadAD();
    }

    public void loadAD() {
        MJLog.e("GDTReward AD reloading");
        adLoaded = false;
        videoCached = false;
        hasReward = false;
        // Each call replaces the previous ad object, and this instance is the SDK listener for
        // every one of them.
        rewardVideoAD = new RewardVideoAD(hostActivity, Const.GDT.APPID, "YOUR_GDT_REWARD_POS_ID", this, false);
        rewardVideoAD.loadAD();
    }

    public boolean isLoaded() {
        return adLoaded;
    }

    public void showAd(MJRewardAdRewardListener listener) {
        this.mRewardListener = listener;
        if (adLoaded) {
            if (rewardVideoAD.hasShown()) {
                listener.onRewardResult(false);
            } else if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - 1000) {
                rewardVideoAD.showAD();
            } else {
                listener.onRewardResult(false);
            }
        } else {
            listener.onRewardResult(false);
        }
    }

    @Override
    public void onADLoad() {
        adLoaded = true;
        mListener.onLoadSuccess();
        MJLog.e("GDT Reward onADLoad");
    }

    @Override
    public void onVideoCached() {
        videoCached = true;
        MJLog.e("GDT Reward onVideoCached");
    }

    @Override
    public void onADShow() {
        MJLog.e("GDT Reward onADShow");
    }

    @Override
    public void onADExpose() {
        MJLog.e("GDT Reward onADExpose");
    }

    @Override
    public void onReward() {
        MJLog.e("GDT Reward onReward");
        hasReward = true;
    }

    @Override
    public void onADClick() {
        MJLog.e("GDT Reward onADClick");
    }

    @Override
    public void onVideoComplete() {
        MJLog.e("GDT Reward onVideoComplete");
    }

    @Override
    public void onADClose() {
        // Reports true only if onReward fired since the last loadAD reset the flag.
        mRewardListener.onRewardResult(hasReward);
        MJLog.e("GDT Reward onADClose");
    }

    @Override
    public void onError(AdError adError) {
        mListener.onLoadFailed();
        MJLog.e("GDT Reward onADError: " + adError.getErrorMsg() + ", error code: " + adError.getErrorCode());
    }
}

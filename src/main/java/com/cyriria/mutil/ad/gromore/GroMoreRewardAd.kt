/*
 * Wraps one rewarded video from the ad SDK behind the GromoreAd contract. loadAd resets the flags,
 * picks a user ID, builds the slot and requests a video. The load listener stores the ad and sets
 * loaded, either on load or on the cached callback that carries the ad. show attaches the
 * interaction listener, plays the stored ad and clears loaded, so each loaded ad is played once.
 * The interaction listener records the reward verdict in isRewardValid, which callers can read
 * after the video.
 */
package com.cyriria.mutil.ad.gromore

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.cyriria.mutil.Logger
import com.cyriria.mutil.storage.AppPreferences
import com.cyriria.mutil.storage.UserSessionManager

class GroMoreRewardAd(
    val activity: Activity,
    val appPropertyStorage: AppPreferences,
    val currentUser: UserSessionManager,
    private val adId: String,
    val isEnabled: Boolean
) : GromoreAd {

    private var rewardVideoAd: TTRewardVideoAd? = null
    private var loadListener: TTAdNative.RewardVideoAdListener? = null
    private var interactionListener: TTRewardVideoAd.RewardAdInteractionListener? = null
    /**
     * Reset to false both in loadAd and in show, so it reflects only the reward callbacks that
     * arrive after the latest showing starts.
     */
    var isRewardValid = false
    private var loaded = false
    private var loading = false

    private fun initListeners() {
        loadListener = object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, msg: String) {
                Logger.logAd("MJReward load fail: errCode: ${code}, errMsg: $msg")
                // loaded is not touched here because loadAd already cleared it.
                loading = false
            }

            override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
                Logger.logAd("MJReward load success")
                loading = false
                loaded = true
                rewardVideoAd = ttRewardVideoAd
            }

            override fun onRewardVideoCached() {
                Logger.logAd("MJReward cached success")
            }

            // This overload also marks the ad ready and replaces the stored ad, so readiness can
            // come from either the load callback or this cache callback.
            override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd) {
                Logger.logAd("MJReward cached success 2")
                loaded = true
                rewardVideoAd = ttRewardVideoAd
            }
        }

        interactionListener = object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onRewardVerify(
                isValid: Boolean,
                rewardAmount: Int,
                rewardName: String,
                errorCode: Int,
                errorMsg: String
            ) {
                isRewardValid = isValid
                Logger.logAd("GMReward onRewardVerify isRewardValid: $isValid")
            }

            override fun onRewardArrived(isValid: Boolean, rewardType: Int, extraInfo: Bundle) {
                isRewardValid = isValid
                Logger.logAd("GMReward onRewardArrived isRewardValid: $isValid")
            }

            override fun onSkippedVideo() {
                Logger.logAd("GMReward onSkippedVideo")
            }

            override fun onAdShow() {
                Logger.logAd("GMReward show")
            }

            override fun onAdVideoBarClick() {
                Logger.logAd("GMReward click")
            }

            override fun onAdClose() {
                Logger.logAd("GMReward close")
            }

            override fun onVideoComplete() {
                Logger.logAd("GMReward onVideoComplete")
            }

            override fun onVideoError() {
                Logger.logAd("GMReward onVideoError")
            }

        }
    }

    override fun isReady(): Boolean {
        return loaded
    }

    override fun isLoading() = loading

    override fun loadAd() {
        loaded = false
        loading = true
        isRewardValid = false
        var userId = currentUser.userId
        // Falls back to the stored UUID when the session has no user ID; a null or empty userId
        // both yield the UUID string.
        if (TextUtils.isEmpty(userId)) {
            userId = appPropertyStorage.getUuidString()
        }
        val adSlot = AdSlot.Builder().setCodeId(adId).setUserID(userId) // 用户在app中的ID
            .setOrientation(1).build()
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)

        initListeners()
        adNative.loadRewardVideoAd(adSlot, loadListener)
    }

    override fun show(): Boolean {
        isRewardValid = false
        // Returns false without playing when nothing is loaded or the stored ad is null.
        if (loaded) {
            if (rewardVideoAd != null) {
                rewardVideoAd!!.setRewardAdInteractionListener(interactionListener)
                rewardVideoAd!!.showRewardVideoAd(activity)
                loaded = false
                return true
            }
            Logger.logAd("GMReward 请先加载广告或等待广告加载完毕后再调用show方法")
        } else {
            Logger.e("请先加载广告")
        }
        return false
    }

    override fun destroy() {
        // Only the mediation manager is released; the stored reference and flags stay as they
        // were.
        rewardVideoAd?.mediationManager?.destroy()
    }
}

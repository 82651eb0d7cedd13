// Part of the CSJ ad SDK stand-in: a reward video. show opens TTRewardVideoActivity, which plays a
// plain countdown "video" and reports show, completion, the reward and the close through the
// listener set here (skipping before the end reports a skip and no reward).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class RewardVideoAdImpl implements TTRewardVideoAd {
    public static final int REWARD_AMOUNT = 1;
    public static final String REWARD_NAME = "奖励";

    /** Ads handed to the video screen, by id, until the screen takes them. */
    private static final Map<String, RewardVideoAdImpl> PENDING = new HashMap<>();

    private final AdSlot adSlot;
    private final String id = UUID.randomUUID().toString();
    private RewardAdInteractionListener listener;
    private boolean shown;
    private boolean closed;
    private boolean destroyed;

    RewardVideoAdImpl(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Each ad plays once, as in the SDK; a second call is ignored. */
    @Override
    public void showRewardVideoAd(Activity activity) {
        if (shown || destroyed) {
            Log.w(TTAdSdk.TAG, "reward ad already shown or destroyed");
            return;
        }
        shown = true;
        // The SDK sends the user id with the reward check; the local reward needs no check.
        Log.d(TTAdSdk.TAG, "reward ad for user " + adSlot.getUserID());
        synchronized (PENDING) {
            PENDING.put(id, this);
        }
        Intent intent = new Intent(activity, TTRewardVideoActivity.class);
        intent.putExtra(TTRewardVideoActivity.EXTRA_AD_ID, id);
        activity.startActivity(intent);
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager() {
            @Override
            public void destroy() {
                destroyed = true;
                listener = null;
                synchronized (PENDING) {
                    PENDING.remove(id);
                }
            }
        };
    }

    /** Used by the video screen: the ad it was opened for, or null. */
    public static RewardVideoAdImpl take(String adId) {
        if (adId == null) return null;
        synchronized (PENDING) {
            return PENDING.remove(adId);
        }
    }

    /** 1 = vertical, 2 = horizontal, as the request asked. */
    public int getOrientation() {
        return adSlot.getOrientation();
    }

    public void dispatchShow() {
        if (listener != null) listener.onAdShow();
    }

    public void dispatchBarClick() {
        if (listener != null) listener.onAdVideoBarClick();
    }

    /** The video played to the end: completion, then the reward (verified and arrived). */
    public void dispatchCompleteAndReward() {
        if (listener == null) return;
        listener.onVideoComplete();
        listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME, 0, "");
        Bundle extra = new Bundle();
        extra.putInt("reward_extra_key_reward_amount", REWARD_AMOUNT);
        extra.putString("reward_extra_key_reward_name", REWARD_NAME);
        listener.onRewardArrived(true, 0, extra);
    }

    public void dispatchSkipped() {
        if (listener != null) listener.onSkippedVideo();
    }

    /** Reported once, whichever way the screen closes. */
    public void dispatchClose() {
        if (closed) return;
        closed = true;
        if (listener != null) listener.onAdClose();
    }
}

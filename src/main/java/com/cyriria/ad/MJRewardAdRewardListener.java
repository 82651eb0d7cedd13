/*
 * Receives whether a closed rewarded ad earned its reward.
 */
package com.cyriria.ad;

public interface MJRewardAdRewardListener {

    void onRewardResult(boolean hasReward);
}

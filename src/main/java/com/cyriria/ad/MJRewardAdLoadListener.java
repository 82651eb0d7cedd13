/*
 * Receives the outcome of a rewarded-ad load, either success or failure.
 */
package com.cyriria.ad;

public interface MJRewardAdLoadListener {

    void onLoadFailed();

    void onLoadSuccess();
}

/*
 * Puts a CSJ and a GDT rewarded ad behind one show call and one ready flag. Construction loads CSJ
 * first. If that load fails, the CSJ reference is cleared and GDT is tried once, with no further
 * fallback. After each show, the caller's listener gets the result and the same provider reloads.
 */
package com.cyriria.ad;

import android.app.Activity;

public class MJReward {

    private GDTReward gdtReward;
    private CSJReward csjReward;
    private Activity hostActivity;
    private boolean canShowAd = false;

    public MJReward(Activity activity){
        hostActivity = activity;
        // Passing true allows one switch to GDT if this load fails.
        showCSJ(true);
    }

    public boolean isCanShowAd() {
        return canShowAd;
    }

    public void showAd(MJRewardAdRewardListener listener) {
        // The shown ad is spent; only the next onLoadSuccess makes the facade ready again.
        canShowAd = false;
        // GDT is checked first, and normally only one provider is set, since GDT is created only
        // after CSJ fails and clears its reference.
        if (gdtReward != null) {
            gdtReward.showAd(result -> {
                listener.onRewardResult(result);
                // Checked again because a failed load can clear the field before this callback
                // runs.
                if (gdtReward != null) {
                    gdtReward.loadAD();
                }
            });
        } else if (csjReward != null) {
            csjReward.showAd(result -> {
                listener.onRewardResult(result);
                if (csjReward != null) {
                    csjReward.loadAd();
                }
            });
        }
    }

    private void showGDT(boolean isNeedTTReward) {
        gdtReward = new GDTReward(hostActivity, new MJRewardAdLoadListener() {
            @Override
            public void onLoadFailed() {
                gdtReward = null;
                if (isNeedTTReward){
                    showCSJ(false);
                }
            }

            @Override
            public void onLoadSuccess() {
                // Set from the loaded ad here; showAd resets it, so it is false while a reload runs.
                canShowAd = gdtReward.isLoaded();
            }
        });
    }

    private void showCSJ(boolean isNeedTTReward) {
        csjReward = new CSJReward(hostActivity, new MJRewardAdLoadListener() {
            @Override
            public void onLoadFailed() {
                csjReward = null;
                if (isNeedTTReward){
                    showGDT(false);
                }
            }

            @Override
            public void onLoadSuccess() {
                canShowAd = csjReward.isLoaded();
            }
        });
    }

}

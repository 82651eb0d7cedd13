/*
 * Chooses ad unit ids for reward and feed ads. Each getter returns the matching Test id from
 * AdUnitIdConstants when ChannelUtils.INSTANCE.isHuawei() is true and oldInstall is false, and the
 * regular id in every other case. The nested class also keeps ids for interstitial, banner, splash
 * and native ads, which no getter here returns.
 */
package com.cyriria.mutil;

import org.jetbrains.annotations.NotNull;

import com.cyriria.mutil.utils.ChannelUtils;

public final class AdUnitIds {

    @NotNull
    public static final String appId = "YOUR_AD_APP_ID";

    @NotNull
    public static final AdUnitIds INSTANCE = new AdUnitIds();

    /**
     * The Huawei check runs first, so oldInstall changes the result only on Huawei channel builds.
     */
    @NotNull
    public final String getRewardAdId(boolean oldInstall) {
        // Example: isHuawei() true and oldInstall false returns "102437880"; oldInstall true, or
        // isHuawei() false, falls through to "102439206".
        if (ChannelUtils.INSTANCE.isHuawei() && !oldInstall) {
            return AdUnitIdConstants.rewardAdIdTest;
        }

        return AdUnitIdConstants.rewardAdId;
    }

    @NotNull
    public final String getFeedAdId(boolean oldInstall) {
        // Same rule as getRewardAdId, applied to the pair feedAdIdTest and feedAdId.
        if (ChannelUtils.INSTANCE.isHuawei() && !oldInstall) {
            return AdUnitIdConstants.feedAdIdTest;
        }

        return AdUnitIdConstants.feedAdId;
    }

    public static final class AdUnitIdConstants {

        @NotNull
        public static final AdUnitIdConstants INSTANCE = new AdUnitIdConstants();

        /**
         * 插屏广告广告id
         */
        @NotNull
        public static final String interstitialAdId = "102438734";

        /**
         * banner广告广告id
         */
        @NotNull
        public static final String bannerAdId = "102439354";

        @NotNull
        public static final String feedAdId = "102437476";

        @NotNull
        public static final String rewardAdId = "102439206";

        /**
         * 开屏广告广告id
         */
        @NotNull
        public static final String splashAdId = "102437578";

        /**
         * 原生广告广告id
         */
        @NotNull
        public static final String nativeAdId = "102439628";

        /**
         * Only the feed and reward ids have Test counterparts, so only those two getters react to
         * the channel check.
         */
        @NotNull
        public static final String feedAdIdTest = "102438360";
        @NotNull
        public static final String rewardAdIdTest = "102437880";

        private AdUnitIdConstants() {
        }

    }

    /**
     * Private, so INSTANCE is the only AdUnitIds object.
     */
    private AdUnitIds() {
    }

}

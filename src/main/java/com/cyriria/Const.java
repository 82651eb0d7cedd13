/*
 * Holds app-wide constants in nested groups: a first-launch key, two directory names, and app and
 * placement IDs for the GDT, CSJ and OPPO ad SDKs. It also holds one mutable static flag.
 */
package com.cyriria;

public final class Const {

    public static final class AppSign
    {
        public static final String FIRST_LAUNCH_APP = "First_Launch_app";
    }

    public static final class Path
    {
        /**
         * A leading dot marks a hidden entry by Unix file-system convention.
         */
        public static final String VIRTUAL_APK_DIRECTORY = ".vapk";
        public static final String EXTERNAL_PATH = "HVirtual";
    }

    /**
     * GDTBanner reads BannerPosID_2 and GDTSplash reads SplashPosID.
     */
    public static final class GDT {
        public static final String APPID = "YOUR_GDT_APP_ID";
        public static final String RewardPosID_2 = "YOUR_GDT_REWARD_POS_ID_2";
        public static final String BannerPosID_2 = "YOUR_GDT_BANNER_POS_ID_2";
        public static final String BannerPosID_1 = "YOUR_GDT_BANNER_POS_ID_1";
        public static final String SplashPosID = "YOUR_GDT_SPLASH_POS_ID";
    }

    /**
     * CSJBanner reads BannerPosID and CSJInteraction reads InteractionPosID.
     */
    public static final class CSJ {
        public static final String APPID = "YOUR_CSJ_APP_ID";
        public static final String RewardPosID = "YOUR_CSJ_REWARD_POS_ID";
        public static final String BannerPosID = "YOUR_CSJ_BANNER_POS_ID";
        public static final String InteractionPosID = "YOUR_CSJ_INTERACTION_POS_ID";
        public static final String SplashPosID = "YOUR_CSJ_SPLASH_POS_ID";
    }

    public static final class OPPO {
        public static final String APPID = "YOUR_OPPO_APP_ID";
        public static final String SplashPosID = "YOUR_OPPO_SPLASH_POS_ID";
        public static final String BannerPosID = "YOUR_OPPO_BANNER_POS_ID";
    }

    /**
     * This is the only non-final member, so any code can change it at runtime; it starts as true.
     */
    public static boolean hideWeixin = true;
}

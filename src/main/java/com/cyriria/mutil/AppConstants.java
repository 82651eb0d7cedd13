/*
 * Holds app-wide string constants (site url, QQ service link and number, ad platform name, an app
 * id) and three mutable switches for crash reporting, analytics and ads. Each switch is read and
 * written through a getter and setter on INSTANCE.
 */
package com.cyriria.mutil;

import org.jetbrains.annotations.NotNull;

public final class AppConstants {

    @NotNull
    public static final AppConstants INSTANCE = new AppConstants();

    @NotNull
    public static final String websiteUrl = "http://www.app-site.example";

    @NotNull
    public static final String permissionCheckKey = "PERMISSION_CHECK_KEY";

    /**
     * qq客服url
     */
    @NotNull
    public static final String qqServiceUrl = "http://wpa.qq.com/msgrd?v=3&uin=10000001&site=qq&menu=yes";

    /**
     * qq号
     */
    @NotNull
    public static final String qqNumber = "10000001";

    /**
     * 广告平台
     */
    @NotNull
    public static final String adPlatform = "GROMORE";

    /**
     * The switches are static and start true, so a setter call changes the value every caller of
     * INSTANCE reads until it is set again or the process ends.
     */
    private static boolean crashReportingEnabled = true;
    private static boolean analyticsEnabled = true;

    private static boolean adsEnabled = true;

    public final boolean isCrashReportingEnabled() {
        return crashReportingEnabled;
    }

    public final boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public final boolean isAdsEnabled() {
        return adsEnabled;
    }

    public final void setCrashReportingEnabled(boolean enabled) {
        crashReportingEnabled = enabled;
    }

    public final void setAnalyticsEnabled(boolean enabled) {
        analyticsEnabled = enabled;
    }

    public final void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    @NotNull
    public static final String appId = "YOUR_AD_APP_ID";

    /**
     * Private, so INSTANCE is the only AppConstants object and the switches have one shared copy.
     */
    private AppConstants() {
    }

}

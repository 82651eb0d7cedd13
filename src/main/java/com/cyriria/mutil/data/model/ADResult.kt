package com.cyriria.mutil.data.model

/**
 * The switches the server sets for this app build and channel (answer to plan/enable): ads and
 * their kinds, payment, the judge rules, and a few timings. Kept by AdPropertyStorage /
 * AppPreferences.
 */
class ADResult(
    /** ads shown at all (splash, banner, interstitial). */
    val adEnable: Boolean = false,
    /** the VIP/ad-free offer is shown. */
    val adShown: Boolean = false,
    /** launching a clone costs coins that reward videos give back. */
    val adRewarded: Boolean = false,
    val rewardAdEnable: Boolean = false,
    val interstitialAdEnable: Boolean = false,
    /** buying VIP is offered. */
    val payEnable: Boolean = true,
    /** the reward ad id ("auth code") for this build. */
    val authCode: String = "",
    /** feedback goes to feedback2 (with app version and channel). */
    val feedback2Enable: Boolean = false,
    /** the in-app WeChat version check is on. */
    val openInnerWxAppChecker: Boolean = false,
    /** the 32-bit clones are blocked. */
    val block32App: Boolean = false,
    /** days between self-update checks; 0 = never. */
    val updateFrequency: Int = 1,
    /** days without a launch after which judging restarts. */
    val inactiveDay: Int = 3,
    /** days after install from which the user counts as an old install. */
    val oldDay: Int = 60,
    /** days between backup reminders; 0 = none. */
    val backupTintInterval: Int = 0,
    /** minutes before the 64-bit extension prompt is forced. */
    val forceShowInstall64DialogMinutes: Int = 0,
    /** percent of users shown the WeChat location-device tip. */
    val wxLocationDevicePercent: Int = 0,
    val keQqNum: String = "",
    val keQqVipNum: String = "",
    val judges: List<JudgeData>? = null
) : BaseResult()

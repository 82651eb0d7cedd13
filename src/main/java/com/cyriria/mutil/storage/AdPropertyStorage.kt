package com.cyriria.mutil.storage

import android.content.Context
import android.content.SharedPreferences
import com.cyriria.mutil.Logger
import com.cyriria.mutil.data.model.ADResult
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import app.prefs.BooleanPref

/**
 * The ad and feature switches the server sends for this build and channel (plan/enable), kept in
 * the "app_switcher" file; the master ad switch is stored
 * under a key with the same name as the file. The app-wide values of the same answer go to
 * [AppPreferences]. Also holds the "不再提示" choices of the reward-ad notices.
 */
@Singleton
class AdPropertyStorage @Inject constructor(
    @ApplicationContext val context: Context,
    val appPropertyStorage: AppPreferences
) {

    private val switcherPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(KEY_SWITCHER, Context.MODE_PRIVATE)
    }

    // 广告总开关：开启时显示去广告的会员入口
    val adEnabledStorage: BooleanPref by lazy { BooleanPref(switcherPrefs, KEY_SWITCHER, false) }

    // 是否展示会员（去广告）特权
    private val adShownStorage: BooleanPref by lazy { BooleanPref(switcherPrefs, "ad_shown", false) }

    // 启动分身消耗分身豆，看激励视频获取
    private val adRewardedStorage: BooleanPref by lazy { BooleanPref(switcherPrefs, "ad_rewarded", false) }

    private val rewardAdStorage: BooleanPref by lazy { BooleanPref(switcherPrefs, "reward_ad_enable", false) }

    private val interstitialAdStorage: BooleanPref by lazy {
        BooleanPref(switcherPrefs, "is_show_interaction_http", false)
    }

    // 是否开放会员充值（否则只能用分身豆兑换）
    private val payEnabledStorage: BooleanPref by lazy { BooleanPref(switcherPrefs, "pay_enable", true) }

    private val feedback2Storage: BooleanPref by lazy { BooleanPref(switcherPrefs, "feedback2_enable", false) }

    // 签到广告提示框“不再提示”
    val signinAdSwitch: PrefSwitch by lazy { PrefSwitch(BooleanPref(switcherPrefs, "signin_ad_no_tip", false)) }

    // 视频奖励提示框“不再提示”
    val videoRewardSwitch: PrefSwitch by lazy { PrefSwitch(BooleanPref(switcherPrefs, "video_reward_no_tip", false)) }

    fun isAdEnabled(): Boolean = adEnabledStorage.value

    fun isEnabled(): Boolean = isAdEnabled()

    /**
     * What the VIP screen is opened with: whether its ad-free line shows, i.e. the master ad
     * switch.
     */
    val authCode: Boolean
        get() = isAdEnabled()

    fun adEnabledSetting(): BooleanPref = adEnabledStorage

    fun adShownSetting(): BooleanPref = adShownStorage

    fun adRewardedSetting(): BooleanPref = adRewardedStorage

    /**
     * False until the server's switches were saved once; until then every switch reads its
     * default.
     */
    fun isReady(): Boolean = adEnabledStorage.hasKey()

    fun isRewardAdEnabled(): Boolean = rewardAdStorage.value

    fun isInterstitialAdEnabled(): Boolean = interstitialAdStorage.value

    fun isPayEnabled(): Boolean = payEnabledStorage.value

    fun isFeedback2Enabled(): Boolean = feedback2Storage.value

    /**
     * Stores the switches of one plan/enable answer. An answer whose body code is not 200 keeps
     * what was saved before. The backup reminder interval is the user's choice once they made
     * one, so the server's value only fills it while it is unset.
     */
    fun saveAdResult(result: ADResult) {
        if (result.code != 200) {
            Logger.e("save ad result refused, code: ${result.code}, message: ${result.message}")
            return
        }
        Logger.d("save ad result: ad ${result.adEnable}, shown ${result.adShown}, rewarded ${result.adRewarded}, " +
            "reward ad ${result.rewardAdEnable}, interstitial ${result.interstitialAdEnable}, pay ${result.payEnable}")
        adEnabledStorage.value = result.adEnable
        adShownStorage.value = result.adShown
        adRewardedStorage.value = result.adRewarded
        rewardAdStorage.value = result.rewardAdEnable
        interstitialAdStorage.value = result.interstitialAdEnable
        payEnabledStorage.value = result.payEnable
        feedback2Storage.value = result.feedback2Enable

        appPropertyStorage.openInnerWxAppChecker = result.openInnerWxAppChecker
        appPropertyStorage.updateFrequency().value = result.updateFrequency
        appPropertyStorage.setBlock32App(result.block32App)
        appPropertyStorage.inactiveDay.value = result.inactiveDay
        appPropertyStorage.oldDay.value = result.oldDay
        if (!appPropertyStorage.backupTintInterval.hasKey()) {
            appPropertyStorage.backupTintInterval.value = result.backupTintInterval
        }
        appPropertyStorage.setForceShowInstall64DialogMinutes(result.forceShowInstall64DialogMinutes)
        appPropertyStorage.keQqNum.value = result.keQqNum
        appPropertyStorage.keQqVipNum.value = result.keQqVipNum
        result.judges?.let { appPropertyStorage.saveJudgeData(it) }
        // Decided once per install; the analytics start when it is shown.
        appPropertyStorage.maybeShowLocationDevice(result.wxLocationDevicePercent)
    }

    /**
     * A stored "不再提示" choice: on once the user ticked it, so the notice is skipped.
     */
    class PrefSwitch(private val pref: BooleanPref) {
        fun isOn(): Boolean = pref.value

        fun setOn(on: Boolean) {
            pref.value = on
        }
    }

    companion object {
        private const val KEY_SWITCHER = "app_switcher"
    }
}

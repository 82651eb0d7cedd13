/*
 * Keeps the app's persisted flags, counters and timestamps in one private SharedPreferences file.
 * Each value is wrapped in a typed pref that is created lazily, so nothing is read until first
 * use. Most members are thin getters and setters over those prefs. isOldInstall and
 * isTimeToCheckUpdate depend on the timestamps that recordInstallTime writes, so it must run
 * first. One-time steps are guarded either by the Once library (install times, judge data) or by
 * whether a key is already stored (the location-device decision). Judge data is kept as one JSON
 * string, converted with the adapter from JudgeAdapterProvider.
 */
package com.cyriria.mutil.storage

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.cyriria.mutil.Logger
import com.cyriria.mutil.data.model.JudgeData
import com.cyriria.mutil.utils.AnalyticsInitializer
import com.cyriria.mutil.utils.ChannelUtils
import com.squareup.moshi.JsonAdapter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.TimeZone
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import jonathanfinerty.once.Once
import app.prefs.BooleanPref
import app.prefs.IntPref
import app.prefs.LongPref
import app.prefs.StringPref

@Singleton
class AppPreferences @Inject constructor(@ApplicationContext val context: Context) {

    /**
     * This single file backs every pref in the class and is opened on first access.
     */
    private val installTimePrefs: SharedPreferences by lazy {
        context.getSharedPreferences("App-Install-time", Context.MODE_PRIVATE)
    }

    val customSetting: BooleanPref by lazy {
        BooleanPref(installTimePrefs, "user_custom_setting", true)
    }

    val queryAllPackages: BooleanPref by lazy {
        BooleanPref(installTimePrefs, "query_all_packages", false)
    }

    private val isInstallWxAppInApp: BooleanPref by lazy {
        BooleanPref(installTimePrefs, "install_wx_app_in_app", false)
    }

    // 同意隐私权协议次数
    private val privacyNumber: IntPref by lazy {
        IntPref(installTimePrefs, "privacy_number", 0)
    }

    // 是否显示限制32位分身
    private val block32App: BooleanPref by lazy {
        BooleanPref(installTimePrefs,"block_32_app", false)
    }

    // 多少天不打开认为用户不活跃
    val inactiveDay: IntPref by lazy {
        IntPref(installTimePrefs, "inactive_day", 0)
    }

    // 针对小于多少天的user特殊处理
    val oldDay: IntPref by lazy {
        IntPref(installTimePrefs, "old_day", 60)
    }

    val backupTintInterval: IntPref by lazy {
        IntPref(installTimePrefs, "backup_tint_intervel", 0)
    }

    val keQqNum: StringPref by lazy {
        StringPref(installTimePrefs, "ke_qq_num", "")
    }

    val keQqVipNum: StringPref by lazy {
        StringPref(installTimePrefs, "ke_qq_vip_num", "")
    }

    private val forceShowInstall64DialogTime: LongPref by lazy {
        // Stays at Long.MAX_VALUE until setForceShowInstall64DialogMinutes writes a value.
        LongPref(installTimePrefs, "force_show_install_64_dialog_time", Long.MAX_VALUE)
    }

    // 检测更新的间隔天数，服务器下发
    private val updateFrequency: IntPref by lazy {
        IntPref(installTimePrefs, "update_frequency", 1)
    }

    fun updateFrequency(): IntPref = updateFrequency

    // 上次更新的类型，随检测更新请求上报 (0 until a value is stored)
    private val lastUpdateTypePref: IntPref by lazy {
        IntPref(installTimePrefs, "last_update_type", 0)
    }

    fun lastUpdateType(): Int = lastUpdateTypePref.value

    // 是否检查应用内微信的更新，服务器下发
    private val innerWxAppChecker: BooleanPref by lazy {
        BooleanPref(installTimePrefs, "open_inner_wx_app_checker", false)
    }

    var openInnerWxAppChecker: Boolean
        get() = innerWxAppChecker.value
        set(value) {
            innerWxAppChecker.value = value
        }

    private val keyIsShowWxLocationDevice: BooleanPref by lazy {
        BooleanPref(installTimePrefs, KEY_IS_SHOW_WX_LOCATION_DEVICE, false)
    }

    // 首次进入app的时间
    private val installTimeKey = "install_time"
    private val thisVersionInstallTimeKey = "this_version_install_time"

    private val installTime: LongPref by lazy {
        // A value of -1 means the time has not been recorded yet; it stays so until
        // recordInstallTime runs.
        LongPref(installTimePrefs, installTimeKey, -1)
    }
    private val thisVersionInstallTime: LongPref by lazy {
        LongPref(installTimePrefs, thisVersionInstallTimeKey, -1)
    }

    fun getThisVersionInstallTimeMillis(): Long {
        return thisVersionInstallTime.value
    }

    // 检测更新时间
    val checkUpdateAppTime: LongPref by lazy {
        LongPref(installTimePrefs, "check_update_app_time", -1)
    }

    // 备份微信上次备份的时间
    val backupWxAppTime: LongPref by lazy {
        LongPref(installTimePrefs, "backup_wx_app_time", 0)
    }

    // 打开app是否需要提示备份
    val needBackupDialog: BooleanPref by lazy {
        BooleanPref(installTimePrefs, "is_need_backup_dialog", true)
    }

    private val judgeNormalUser: BooleanPref by lazy {
        BooleanPref(installTimePrefs, "judge_normal_user", false)
    }

    private val judgeMill: LongPref by lazy {
        LongPref(installTimePrefs, "judge_mill", 0)
    }

    private val judgeDay: LongPref by lazy {
        LongPref(installTimePrefs, "judge_day", 0)
    }

    private val judgeLastLaunchMill: LongPref by lazy {
        LongPref(installTimePrefs, "judge_last_launch_mill", 0)
    }

    /**
     * lazy accepts JudgeAdapterProvider because that object is itself a function returning the
     * adapter. The adapter is built on the first judge read or write and reused afterwards.
     */
    private val judgeListAdapter: JsonAdapter<List<JudgeData>> by lazy(JudgeAdapterProvider)

    private val judgeAllInfo: StringPref by lazy {
        StringPref(installTimePrefs, "judge_all_info", "")
    }

    private val uuid: StringPref by lazy {
        StringPref(installTimePrefs, "key_uuid", "")
    }

    fun getUuidString(): String = uuid.value

    /**
     * Subtracts the time elapsed since local midnight, using the zone's raw offset. Example at
     * UTC+8 (offset 28,800,000): timeMillis 0 gives (0 + 28,800,000) % 86,400,000 = 28,800,000, so
     * the result is -28,800,000, which is local midnight of that day.
     */
    private fun toStartOfDay(timeMillis: Long): Long {
        val dayTimeMills = 86400000L
        val zone = TimeZone.getDefault()

        val offset = zone.rawOffset
        return timeMillis - (timeMillis + offset) % dayTimeMills
    }

    fun isBlock32App(): Boolean = block32App.value

    /**
     * Reports hasKey on the pref, which is separate from its stored value;
     * isInstallWxAppInAppEnabled reads the value itself.
     */
    fun isInstallWxAppInApp(): Boolean = isInstallWxAppInApp.hasKey()
    fun isInstallWxAppInAppEnabled(): Boolean = isInstallWxAppInApp.value
    // 应用内安装的微信不能恢复备份
    fun isInstallInAppWithRestore(): Boolean = isInstallWxAppInAppEnabled()

    fun isJudgeNormalUser(): Boolean = judgeNormalUser.value

    /**
     * Compares the gap between first install and this version's install against oldDay days. With
     * the default 60, the threshold is 60 × 86,400,000 = 5,184,000,000 ms. Before
     * recordInstallTime runs, both times are -1, so the gap is 0.
     */
    fun isOldInstall(): Boolean {
        return getThisVersionInstallTimeMillis() - installTimeMillis >= oldDay.value * 24 * 60 * 60 * 1000L
    }

    fun reset() {
    }

    fun getPrivacyNumberValue(): Int = privacyNumber.value

    /**
     * Example: minutes = 2 gives seconds = 120. A non-debug build stores 120 × 60 × 1000 =
     * 7,200,000, while a debug build stores 120 × 1000 = 120,000.
     */
    fun setForceShowInstall64DialogMinutes(minutes: Int) {
        val seconds = minutes * 60L
        forceShowInstall64DialogTime.value = (if (!ChannelUtils.isDebug()) seconds * 60L else seconds) * 1000L
    }

    fun setBlock32App(block32App: Boolean) {
        this.block32App.value = block32App
    }

    /**
     * The Once library must be initialised before this runs. installTime is written once ever.
     * thisVersionInstallTime is written once per app version, because the THIS_APP_VERSION scope
     * only counts marks made since the current version was installed. Both take the same
     * currentTime on a first install.
     */
    fun recordInstallTime() {
        val currentTime = System.currentTimeMillis()
        if (!Once.beenDone(installTimeKey)) {
            installTime.value = currentTime
            Once.markDone(installTimeKey)
        }
        if (!Once.beenDone(Once.THIS_APP_VERSION, thisVersionInstallTimeKey)) {
            thisVersionInstallTime.value = currentTime
            Once.markDone(thisVersionInstallTimeKey)
        }
    }

    val installTimeMillis: Long
        get() = installTime.value

    fun setInstallWxAppInApp(installModeBoolean: Boolean) {
        isInstallWxAppInApp.value = installModeBoolean
    }

    /**
     * Returns null when nothing is stored or when parsing throws; fromJson itself may also yield
     * null.
     */
    fun getJudgeData(): List<JudgeData>? {
        val allInfo = judgeAllInfo.value
        if (allInfo.isNullOrEmpty())
            return null
        return try {
            judgeListAdapter.fromJson(allInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getJudgeLastLaunchMillis(): Long = judgeLastLaunchMill.value
    fun getJudgeMillis(): Long = judgeMill.value
    fun getJudgeDayMillis(): Long = judgeDay.value

    /**
     * Only the first non-empty list is ever stored, and later calls are ignored once the Once tag
     * is marked. If serialisation throws, the tag stays unmarked, so the next call tries again.
     * The list is serialised twice: once for the log and once for storage.
     */
    fun saveJudgeData(data: List<JudgeData>) {
        if (data.isEmpty()) {
            Logger.d("setJudgeInfo data is empty")
            return
        }

        if (!Once.beenDone("set_judge_info")) {
            try {
                Logger.d("setJudgeInfo data is ${judgeListAdapter.toJson(data)}")
                judgeAllInfo.value = judgeListAdapter.toJson(data)
                Once.markDone("set_judge_info")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setJudgeLastLaunchMill(mills: Long) {
        this.judgeLastLaunchMill.value = mills
    }

    /**
     * judgeDay holds the epoch millis of local midnight for nowMills, as computed by toStartOfDay,
     * not a count of days.
     */
    fun recordLaunchTime(nowMills: Long) {
        judgeMill.value = nowMills
        val day = toStartOfDay(nowMills)
        judgeDay.value = day

        Logger.i("currenttime: $nowMills, currentDay: $day")
    }

    fun setJudgeNormalUser(normalUser: Boolean) {
        judgeNormalUser.value = normalUser
    }

    /**
     * The decision is made once: after any value has been stored, later calls return at the first
     * check. AnalyticsInitializer.init runs only on the paths that store true.
     */
    fun maybeShowLocationDevice(showPercent: Int) {
        if (keyIsShowWxLocationDevice.hasKey()) {
            Logger.w("key have setted location device")
            return
        }

        if (ChannelUtils.isHuaweiChannel(ChannelUtils.getChannel())) {
            // The roll is uniform over 1 to 100 inclusive. With showPercent 30, rolls 1 to 30
            // store true, roughly 30% of the time. A value of 0 or less never shows the device;
            // 100 or more always does.
            val roll = (1..100).random()
            if (roll <= showPercent) {
                keyIsShowWxLocationDevice.value = true

                AnalyticsInitializer.init(context, this)
            } else {
                keyIsShowWxLocationDevice.value = false
            }
            Logger.w("key show location device: $roll and $showPercent")
        } else {
            Logger.w("key just show location device")
            keyIsShowWxLocationDevice.value = true

            AnalyticsInitializer.init(context, this)
        }
    }

    fun incrementPrivacyNumber() {
        privacyNumber.value = privacyNumber.value + 1
    }

    fun isWxLocationDeviceShown(): Boolean = keyIsShowWxLocationDevice.value

    /**
     * Measures from this version's install time. The normal window is 72 h = 259,200,000 ms; when
     * isLazyEnabled is true it is 6 min = 360,000 ms. If the install time is still -1, the
     * difference is the whole current time, so this returns true.
     */
    fun isTimeToCheckUpdate(): Boolean {
        val duration = 72 * 60 * 60 * 1000
        val interval = if (ChannelUtils.isLazyEnabled()) 6 * 60 * 1000 else duration
        return System.currentTimeMillis() - getThisVersionInstallTimeMillis() > interval
    }

    // 存储 uuid
    fun ensureUuid() {
        // Creates a random UUID only while the stored value is empty, so repeated calls keep the
        // first one. getUuidString returns the stored default until this has run.
        if (TextUtils.isEmpty(uuid.value)) {
            uuid.value = UUID.randomUUID().toString()
        }
    }

    companion object {
        private const val KEY_IS_SHOW_WX_LOCATION_DEVICE = "key_is_show_wx_location_device"
    }
}

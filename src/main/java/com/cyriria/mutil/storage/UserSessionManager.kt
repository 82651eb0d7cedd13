package com.cyriria.mutil.storage

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.cyriria.mutil.AdUnitIds
import com.cyriria.mutil.Logger
import com.cyriria.mutil.core.custom.core.VirtualCore
import com.cyriria.mutil.data.db.LaunchInfoDao
import com.cyriria.mutil.data.db.UserDao
import com.cyriria.mutil.data.model.LaunchInfo
import com.cyriria.mutil.data.model.LocalUser
import com.cyriria.mutil.data.model.RewardSystemInfo
import com.cyriria.mutil.utils.ChannelUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import jonathanfinerty.once.Once
import app.prefs.IntPref
import app.prefs.LongPref
import app.prefs.StringPref
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserSessionManager @Inject constructor(
    @ApplicationContext val context: Context,
    val userDao: UserDao,
    val launchInfoDao: LaunchInfoDao,
    val adPropertyStorage: AdPropertyStorage,
    val appPropertyStorage: AppPreferences,
) {
    /**
     * Each key name is the stored identity of its value, so renaming a key drops what was saved
     * under the old name.
     */
    private val currentUserPrefs by lazy { context.getSharedPreferences("current_user", Context.MODE_PRIVATE) }
    private val currentUserIdStorage by lazy { StringPref(currentUserPrefs, "current_user_id", "") }
    private val launchAllAppTimeStorage by lazy { IntPref(currentUserPrefs, "launch_all_app_time_2", 0) }
    private val todayLaunchAppTimeStorage by lazy { IntPref(currentUserPrefs, "today_launch_app_time", 0) }
    private val keyTimeToZeroStorage by lazy { StringPref(currentUserPrefs, "key_time_to_zero", "") }
    private val launchAppIntegralStorage by lazy { IntPref(currentUserPrefs, "launch_app_integral", 0) }
    private val integralInitStorage by lazy { IntPref(currentUserPrefs, "integral_init", 0) }
    /**
     * Defaults to 10 until applyRewardSystemInfo writes a value from the reward settings.
     */
    private val branchLimitStorage by lazy { IntPref(currentUserPrefs, "branch_limit", 10) }
    private val tokenTimeStorage by lazy { LongPref(currentUserPrefs, "token_time_user_2", 0L) }
    val finalIntegralTimeStorage by lazy { LongPref(currentUserPrefs, "final_integral_time", 0L) }

    /**
     * Set only by findPassedJudgeId when the user is not yet judged normal. Until then
     * increaseLaunchAppTime does nothing.
     */
    private var launchInfo: LaunchInfo? = null
    val currentUserLiveData = MutableLiveData<LocalUser?>()
    val localUserLiveData get() = currentUserLiveData
    fun getUserLiveData() = currentUserLiveData

    private val mode: Int = ChannelUtils.Channel.initialCode()
    private var currentUser: LocalUser? = null

    /**
     * An empty stored id means nobody is logged in. postValue delivers on the main thread later,
     * not immediately.
     */
    fun initCurrentUser() {
        Logger.logUser("initCurrentUser")
        val curUserId = currentUserIdStorage.value
        if (curUserId.isEmpty()) {
            currentUserLiveData.postValue(null)
            return
        }
        val user = userDao.findUser(curUserId)
        currentUser = user
        currentUserLiveData.postValue(user)
    }

    /**
     * A null info, or any null field, falls back to 10 coins per launch, 300 initial coins and a
     * daily cap of 10.
     */
    fun applyRewardSystemInfo(info: RewardSystemInfo?) {
        launchAppIntegralStorage.value = info?.launchBranchAppCoin ?: 10
        integralInitStorage.value = info?.initCoin ?: 300
        branchLimitStorage.value = info?.launchBranchAppCoinDailyLimit ?: 10
    }

    fun isAdEnabled(): Boolean = adPropertyStorage.adEnabledStorage.value
    fun isLockOpen(): Boolean = currentUser?.lockOpen == true
    /**
     * Needs all three: VIP, the lock switched on, and a non-empty password.
     */
    fun isLockEnabled(): Boolean = isVip() && currentUser?.lockOpen == true && !currentUser?.lockPwd.isNullOrEmpty()
    fun isLoggedIn(): Boolean = currentUser != null
    fun isLogin(): Boolean = isLoggedIn()
    @get:JvmName("isLoggedInState")
    val isLoggedIn: Boolean get() = isLoggedIn()
    fun isNoneVipLogin(): Boolean = !isVip()
    fun isAdOpen(): Boolean = isAdEnabled()
    fun isPhoneLogin(): Boolean = "phone" == currentUser?.type
    fun isQqLogin(): Boolean = "qq" == currentUser?.type

    fun shouldShowRewardAd(): Boolean = !isVip() && adPropertyStorage.isRewardAdEnabled()

    fun isSilentOrNormalUser(): Boolean {
        if (appPropertyStorage.isOldInstall()) return true
        if (isNormalUser()) return true
        return false
    }
    val version = 1

    fun shouldShowInterstitialAd(): Boolean = !isVip() && adPropertyStorage.isInterstitialAdEnabled()

    /**
     * updateTime holds the VIP expiry as epoch millis in a string. A null, empty or non-numeric
     * value counts as not VIP.
     */
    fun isVip(): Boolean {
        val vipString = currentUser?.updateTime ?: return false
        if (vipString.isEmpty()) return false
        return try {
            vipString.toLong() > System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Written only once, while the stored value is still 0. Either channel gets 24*60*60*1000 =
     * 86,400,000 ms × 365 = 31,536,000,000 ms ahead of now.
     */
    fun initFinalIntegralTime() {
        if (finalIntegralTimeStorage.value == 0L) {
            val curr = System.currentTimeMillis()
            val endTime = if (ChannelUtils.Channel.isLazyEnabled()) {
                (24 * 60 * 60 * 1000L) * 365
            } else {
                (24 * 60 * 60 * 1000L) * 365
            }
            finalIntegralTimeStorage.value = curr + endTime
        }
    }

    /**
     * The user row is saved before its id is stored, so a later initCurrentUser can load it. The
     * launch floor then raises the total to at least 30. With the default 300 initial coins at 10
     * per launch, that leaves 300 − 30×10 = 0 remaining.
     */
    fun saveUser(localUser: LocalUser, isBird: Boolean) = login(localUser, isBird)

    fun login(localUser: LocalUser, isBird: Boolean) {
        Logger.logUser("login")
        // The app lock is this device's setting, not the server's: an account saved again (a
        // refresh from the server) keeps the lock it had.
        userDao.findUser(localUser.id)?.let { saved ->
            localUser.lockOpen = saved.lockOpen
            localUser.lockPwd = saved.lockPwd
        }
        userDao.insertOrUpdate(localUser)
        currentUserIdStorage.value = localUser.id
        currentUser = localUser
        currentUserLiveData.postValue(localUser)
        if (isBird) updateTokenTime()
        ensureMinimumLaunchAllAppTime()
    }

    /**
     * Only raises the total and never lowers it.
     */
    private fun ensureMinimumLaunchAllAppTime() {
        if (launchAllAppTimeStorage.value < 30) {
            launchAllAppTimeStorage.value = 30
        }
    }

    /**
     * Clears only the session. Token time and launch counters are kept.
     */
    fun clearPending() = logout()

    fun logout() {
        Logger.logUser("logout")
        currentUserIdStorage.value = ""
        currentUser = null
        currentUserLiveData.postValue(null)
    }

    fun onLaunchApp() = increaseLaunchAppTime()

    fun increaseLaunchAppTime() {
        launchInfo?.apply {
            launchAppTime ++
            launchInfoDao.insert(this)
        }
    }

    /**
     * isVip returns false when currentUser is null, so the !! below cannot throw.
     */
    fun setLockOpen(lockOpen: Boolean) {
        Logger.logUser("setLockOpen")
        if (!isVip()) return
        currentUser!!.apply {
            this.lockOpen = lockOpen
            userDao.insertOrUpdate(this)
            currentUserLiveData.postValue(this)
        }
    }

    fun setLockPwd(lockPwd: String) {
        Logger.logUser("setLockPwd")
        if (!isVip()) return
        currentUser!!.apply {
            this.lockPwd = lockPwd
            this.lockOpen = true
            userDao.insertOrUpdate(this)
            currentUserLiveData.postValue(this)
        }
    }

    /**
     * On the same day, each call adds one launch until branchLimit is reached. Launches past the
     * cap cost no coins. On a new day, the previous day's count is folded into the all-time total
     * and today restarts at 1. The first call ever always takes the new-day branch, because the
     * stored key starts empty.
     */
    fun recordLaunchApp() {
        val curDate = todayKey
        if (curDate == keyTimeToZeroStorage.value) {
            if (todayLaunchAppTimeStorage.value < branchLimitStorage.value) {
                todayLaunchAppTimeStorage.value = todayLaunchAppTimeStorage.value + 1
            }
        } else {
            keyTimeToZeroStorage.value = curDate
            launchAllAppTimeStorage.value = launchAllAppTimeStorage.value + todayLaunchAppTimeStorage.value
            todayLaunchAppTimeStorage.value = 1
        }
        Logger.logLaunch("launch app: ${getTotalLaunches()}, key: ${keyTimeToZeroStorage.value}")
    }

    /**
     * Calendar.MONTH is zero-based and local time is used. The key only has to differ from one day
     * to the next and is never parsed. Both branches build the same string.
     */
    private val todayKey: String
        get() {
            val calendar = Calendar.getInstance()
            if (ChannelUtils.Channel.isLazyEnabled()) {
                return calendar[Calendar.YEAR].toString() + "-" + calendar[Calendar.MONTH] + '-' +
                    calendar[Calendar.DAY_OF_MONTH]
            }
            return calendar[Calendar.YEAR].toString() + "-" + calendar[Calendar.MONTH] + "-" + calendar[Calendar.DAY_OF_MONTH]
        }

    private fun getTotalLaunches(): Int = todayLaunchAppTimeStorage.value + launchAllAppTimeStorage.value

    /**
     * Runs only on first use. It seeds 28 launch records spread over 60 hours, starting three days
     * ago. It also marks "judge_time", so findPassedJudgeId does not record its own start time
     * afterwards.
     */
    fun initJudgeData() {
        val now = System.currentTimeMillis()
        if (!Once.beenDone("judge_time")) {
            Once.markDone("judge_time")
            launchInfoDao.clearAll()
            // 3 days = 259,200,000 ms before now.
            val start = now - 1000L * 60 * 60 * 24 * 3
            appPropertyStorage.recordLaunchTime(start)
            // Fractional hours are computed as Double and then truncated. For example, 0.5 h =
            // 1,800,000 ms.
            launchInfoDao.insert(buildLaunchInfo(start + (1000 * 60 * 60 * 0.5).toLong()))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60))
            launchInfoDao.insert(buildLaunchInfo(start + (1000 * 60 * 60 * 1.2).toLong()))
            launchInfoDao.insert(buildLaunchInfo(start + (1000 * 60 * 60 * 1.4).toLong()))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 3))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 5))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 6))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 7))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 10))
            launchInfoDao.insert(buildLaunchInfo(start + (1000 * 60 * 60 * 13.6).toLong()))
            launchInfoDao.insert(buildLaunchInfo(start + (1000 * 60 * 60 * 14.3).toLong()))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 16))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 25))
            launchInfoDao.insert(buildLaunchInfo(start + (1000 * 60 * 60 * 31.5).toLong()))
            launchInfoDao.insert(buildLaunchInfo(start + (1000 * 60 * 60 * 33.2).toLong()))
            launchInfoDao.insert(buildLaunchInfo(start + (1000 * 60 * 60 * 38.4).toLong()))
            launchInfoDao.insert(buildLaunchInfo(start + (1000 * 60 * 60 * 41.2).toLong()))
            launchInfoDao.insert(buildLaunchInfo(start + (1000 * 60 * 60 * 45.6).toLong()))
            launchInfoDao.insert(buildLaunchInfo(start + (1000 * 60 * 60 * 47.3).toLong()))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 49))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 50))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 53))
            launchInfoDao.insert(buildLaunchInfo(start + (1000 * 60 * 60 * 53.5).toLong()))
            launchInfoDao.insert(buildLaunchInfo(start + (1000 * 60 * 60 * 53.6).toLong()))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 54))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 56))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 59))
            launchInfoDao.insert(buildLaunchInfo(start + 1000 * 60 * 60 * 60))
            Logger.logJudge("day0: ${launchInfoDao.countByDay(0)}")
            Logger.logJudge("day1: ${launchInfoDao.countByDay(1)}")
            Logger.logJudge("day2: ${launchInfoDao.countByDay(2)}")
            Logger.logJudge("Hour 0-4 ${launchInfoDao.countByHour(0, 4)}")
            Logger.logJudge("Hour 4-6 ${launchInfoDao.countByHour(4, 6)}")
            Logger.logJudge("Hour 10-20 ${launchInfoDao.countByHour(10, 20)}")
            Logger.logJudge("Hour 20-50 ${launchInfoDao.countByHour(20, 50)}")
            Logger.logJudge("You no launch App: ${launchInfoDao.noLaunchCount()}")
            Logger.logJudge("You active day: ${launchInfoDao.activeDayCount()}")
        }
    }

    private fun isNormalUser(): Boolean = appPropertyStorage.isJudgeNormalUser()

    /**
     * This has side effects on every call: it stores the last-launch time and, for users not yet
     * normal, inserts a launch record.
     */
    private fun findPassedJudgeId(): String? {
        val now = System.currentTimeMillis()
        // Skipped while no launch has been recorded (0). A gap longer than inactiveDay days
        // restarts judging from now, with all launch history cleared. With inactiveDay = 3, the
        // limit is 259,200,000 ms.
        if (appPropertyStorage.getJudgeLastLaunchMillis() > 0L &&
            now - appPropertyStorage.getJudgeLastLaunchMillis() > appPropertyStorage.inactiveDay.value * 1000L * 60 * 60 * 24
        ) {
            // 指定小于N天没有打开App，大于N天之后再次打开需要记录被关闭的起始时间
            appPropertyStorage.recordLaunchTime(now)
            // 用户进入了关闭App的状态，需要重新做Judge
            appPropertyStorage.setJudgeNormalUser(false)
            launchInfoDao.clearAll()
            Logger.logJudge("Your are silenceMode")
        }

        if (!Once.beenDone("judge_time")) {
            // 没有记录安装App时间，记录安装App的时间
            appPropertyStorage.recordLaunchTime(now)
            // Judge System 记录Judge安装时的时间
            Once.markDone("judge_time")
        }

        val newUpTime = System.currentTimeMillis()
        // Must come after the inactivity check. Storing it first would make the gap close to zero
        // and the check would never fire.
        appPropertyStorage.setJudgeLastLaunchMill(newUpTime)

        // 如果不是华为市场，不需要做Judge System的配置
        if (!ChannelUtils.Channel.isHuaweiOrDebug()) {
            // Outside the Huawei/debug channels, every user is treated as normal.
            appPropertyStorage.setJudgeNormalUser(true)
        }

        if (isNormalUser()) {
            Logger.logJudge("Your are Normal user")
            return null
        }

        // The current launch is recorded before any counts are read, so it counts toward active
        // days and the day and hour spans.
        launchInfo = buildLaunchInfo(newUpTime)
        launchInfoDao.insert(launchInfo!!)

        val judges = appPropertyStorage.getJudgeData()
        var resultId: String? = null
        if (judges.isNullOrEmpty()) {
            Logger.logJudge("Judge is empty")
            return resultId
        }
        // Judges are tried in order and the first one that passes wins. Passing marks the user
        // normal, so later calls return null early. A condition whose status is off always passes.
        judges.forEach { judge ->
            Logger.logJudge("Judge id: ${judge.id}")
            var goToJudge = true
            if (judge.privacy.status) {
                val hasFinishPrivacy = appPropertyStorage.getPrivacyNumberValue()
                // value = true requires at least one privacy confirmation. false requires none.
                goToJudge = if (judge.privacy.value) hasFinishPrivacy >= 1 else hasFinishPrivacy <= 0
            }
            if (!goToJudge) {
                Logger.logJudge("You no see privacy")
            } else {
                if (judge.activeDays.status) {
                    val activeDayCount = launchInfoDao.activeDayCount()
                    goToJudge = judge.activeDays.days <= activeDayCount
                }
                if (!goToJudge) {
                    Logger.logJudge("You active day no enough")
                } else {
                    if (judge.wechat.status) {
                        val needInstallWechat = judge.wechat.value
                        try {
                            if (needInstallWechat) {
                                goToJudge = VirtualCore.get().isAppInstalled("com.tencent.mm")
                            } else if (!needInstallWechat) {
                                goToJudge = !VirtualCore.get().isAppInstalled("com.tencent.mm")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A failed install lookup counts as failing this judge.
                            goToJudge = false
                        }
                    }
                    if (!goToJudge) {
                        Logger.logJudge("You no install wechat")
                    } else {
                        // Applied only when both status and value are true. Any launch without a
                        // click fails it.
                        if (judge.clickAppEveryLaunch.status && judge.clickAppEveryLaunch.value) {
                            val clickNumber = launchInfoDao.noLaunchCount()
                            goToJudge = clickNumber <= 0
                        }
                        if (!goToJudge) {
                            Logger.logJudge("You no click app every launch")
                        } else {
                            try {
                                if (judge.daySpanFirstLaunch.status) {
                                    val daySpanList = judge.daySpanFirstLaunch.list
                                    // A null or empty list passes. Every listed day needs at least
                                    // its number of launches.
                                    if (!daySpanList.isNullOrEmpty()) {
                                        for (daySpan in daySpanList) {
                                            val countByDay = launchInfoDao.countByDay(daySpan.days)
                                            if (countByDay < daySpan.times) {
                                                goToJudge = false
                                                break
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                goToJudge = false
                            }
                            if (!goToJudge) {
                                Logger.logJudge("You day span no enough")
                            } else {
                                try {
                                    if (judge.hourSpanFirstLaunch.status) {
                                        val hourSpanList = judge.hourSpanFirstLaunch.list
                                        if (!hourSpanList.isNullOrEmpty()) {
                                            for (hourSpan in hourSpanList) {
                                                // Hour bounds are truncated to Int before the query.
                                                val countByHour = launchInfoDao.countByHour(
                                                    hourSpan.start.toInt(),
                                                    hourSpan.end.toInt()
                                                )
                                                if (countByHour < hourSpan.times) {
                                                    goToJudge = false
                                                    break
                                                }
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    goToJudge = false
                                }
                                if (!goToJudge) {
                                    Logger.logJudge("You hour span no enough")
                                    Logger.logJudge("${judge.id} judge is no enough")
                                } else {
                                    Logger.logJudge("${judge.id} judge is enough, $judge")
                                    resultId = judge.id
                                    appPropertyStorage.setJudgeNormalUser(true)
                                    return resultId
                                }
                            }
                        }
                    }
                }
            }
        }

        return resultId
    }

    /**
     * Each read runs the full judge, including its writes. Reading it twice records two launches.
     */
    val judgeId: String?
        get() {
            return findPassedJudgeId()
        }

    fun hasRemainingIntegral(): Boolean = remainingIntegral > 0
    fun hasRemainingIssuance(): Boolean = hasRemainingIntegral()
    val localCoin: Int get() = remainingIntegral

    /**
     * Can go negative. With 300 initial coins, 10 per launch and 35 launches, it is 300 − 350 =
     * −50.
     */
    val remainingIntegral: Int
        get() {
            val initIntegral = integralInitStorage.value
            val integralPay = getTotalLaunches() * launchAppIntegralStorage.value
            return initIntegral - integralPay
        }

    fun setUserCoin(coin: Int) = updateCoin(coin)

    // 同步最新
    fun updateCoin(coin: Int) {
        if (currentUser == null) return
        Logger.logUser("update")
        currentUser?.coin = coin
        // Uses update rather than insertOrUpdate, so the user row must already exist.
        userDao.update(currentUser!!)
    }

    fun updateTokenTime() {
        tokenTimeStorage.value = System.currentTimeMillis()
    }

    val tokenTime: Long get() = tokenTimeStorage.value
    fun loginTime(): Long = tokenTime

    private fun buildLaunchInfo(launchAppTime: Long): LaunchInfo {
        // Integer division truncates toward zero. A launch 90 minutes after judgeMillis falls in
        // hour 1. Times before the reference give zero or negative buckets.
        val diffHour = (launchAppTime - appPropertyStorage.getJudgeMillis()) / 1000 / 60 / 60
        val diffDays = (launchAppTime - appPropertyStorage.getJudgeDayMillis()) / 1000 / 60 / 60 / 24
        return LaunchInfo(
            launchAppTime,
            diffDays.toInt(),
            diffHour.toInt(),
            0
        )
    }

    val lockPwd: String?
        get() = currentUser?.lockPwd
    fun getPwd(): String? = lockPwd

    /**
     * Whole days left, rounded down, but any positive remainder under a day reports 1. For
     * example, 2.5 days gives 2 and 10 hours gives 1. A null, expired or non-numeric updateTime
     * gives 0.
     */
    val remainingDays: Int
        get() {
            return try {
                val updateTimeString = currentUser?.updateTime
                val endTime = (updateTimeString?.toLong() ?: 0L)
                val currentTime = System.currentTimeMillis()
                if (endTime <= currentTime) return 0
                val diffTime = endTime - currentTime
                val days = diffTime / (1000 * 60 * 60 * 24)
                val resultDay = days.toInt()
                if (resultDay < 1) 1 else resultDay
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

    val nickName: String get() = currentUser?.nickName ?: ""
    val userName: String get() = nickName
    val name: String get() = nickName

    val avatar: String get() = currentUser?.avatar ?: ""
    val avatarUrl: String get() = avatar

    // 个人中心：登录与特权（VIP）状态
    val isPermissionGranted: Boolean get() = isLoggedIn()
    val isPrivilegeEnabled: Boolean get() = isVip()
    val isPolicyAccepted: Boolean get() = isVip()

    /**
     * Null only for a new install on the Huawei/debug channels.
     */
    val primaryAdAppId: String?
        get() {
            if (appPropertyStorage.isOldInstall()) {
                return "YOUR_PRIMARY_APP_ID"
            }
            if (!ChannelUtils.Channel.isHuaweiOrDebug()) {
                return "YOUR_PRIMARY_APP_ID"
            }
            return null
        }

    val secondaryAdAppId: String?
        get() {
            if (appPropertyStorage.isOldInstall()) {
                return "YOUR_SECONDARY_APP_ID"
            }
            if (!ChannelUtils.Channel.isHuaweiOrDebug()) {
                return "YOUR_SECONDARY_APP_ID"
            }
            return null
        }

    val splashPlacementId: String
        get() {
            // VIP users get keQqVipNum as stored, even when it is empty. The default applies only
            // to non-VIP users.
            return if (isVip()) {
                appPropertyStorage.keQqVipNum.value
            } else {
                val placement = appPropertyStorage.keQqNum.value
                if (!placement.isNullOrEmpty()) {
                    placement
                } else {
                    "YOUR_DEFAULT_PLACEMENT_ID"
                }
            }
        }

    val token: String get() = currentUser?.token ?: ""
    fun token(): String = token

    val userId: String get() = currentUser?.id ?: ""

    /**
     * Strictly greater: 10 coins against a cost of 10 is not enough.
     */
    fun hasEnoughCoin(): Boolean = coin > launchAppIntegralStorage.value
    fun isCoinEnhanced(): Boolean = hasEnoughCoin()

    val coin: Int get() = currentUser?.coin ?: 0
    val totalCoin: Int get() = coin

    val coinLiveData = MutableLiveData<Int>()

    /** The reward ad this user's coin rewards come from (the reward centre's exchange dialog). */
    class AdConfig(val id: String)

    val adConfig: AdConfig
        get() = AdConfig(AdUnitIds.INSTANCE.getRewardAdId(appPropertyStorage.isOldInstall()))

    val launchAllAppTimeCount: Int get() = launchAllAppTimeStorage.value
}

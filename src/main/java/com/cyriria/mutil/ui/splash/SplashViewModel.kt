/*
 * Runs the splash screen's startup work and reports each outcome to the screen through LiveData.
 * init checks the version of the installed addon package first. If that addon is outdated, it
 * signals addonOutdatedLiveData and stops. Otherwise, on the IO dispatcher, it launches the
 * engine, loads the user, fetches reward and ad settings, and registers the judge id, then sets
 * initCompleteLiveData. installExtension is the path out of the outdated state: on failure it
 * raises addonOutdatedLiveData again. fetchPrivacy and delayExecute run on their own; they change
 * no state that init reads.
 */
package com.cyriria.mutil.ui.splash

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AppApi
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.Logger
import com.cyriria.mutil.core.custom.core.VirtualCore
import com.cyriria.mutil.data.model.ADResult
import com.cyriria.mutil.data.model.IdBody
import com.cyriria.mutil.data.model.KeyBody
import com.cyriria.mutil.data.model.KeyResult
import com.cyriria.mutil.data.model.PlanEnableBody
import com.cyriria.mutil.data.model.RewardSystemInfo
import com.cyriria.mutil.data.model.TimeStampBody
import com.cyriria.mutil.retrofit.ApiResult.ApiError
import com.cyriria.mutil.retrofit.ApiResult.ApiSuccess
import com.cyriria.mutil.storage.AdPropertyStorage
import com.cyriria.mutil.storage.AppPreferences
import com.cyriria.mutil.storage.UserSessionManager
import com.cyriria.mutil.task.AppInstallTask
import com.cyriria.mutil.utils.ChannelUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SplashViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val adPropertyStorage: AdPropertyStorage,
    val appPropertyStorage: AppPreferences,
    val appApi: AppApi,
    val currentUser: UserSessionManager
) : ViewModel() {
    /**
     * Gets the value 1 only after init finishes every step. It is never set when init stops early
     * for an outdated addon.
     */
    val initCompleteLiveData = MutableLiveData<Int>()
    val privacyLiveData = MutableLiveData<String>()
    /**
     * Gets the value 1 when the addon is outdated or its install fails. Both init and
     * installFailed write it.
     */
    val addonOutdatedLiveData = MutableLiveData<Int>()

    /**
     * Fallback privacy text, used when the server gives no value.
     */
    private val privacyText = "请充分阅读并理解《用户协议》和《隐私政策》各条款，包括但不限于：为了向你提供即时通讯类分身产品讯息、内容分享等服务，我们需要收集您的设备信息、操作日志等个人信息。您可以在“系统设置”中查看、变更这些权限。点击“同意”开始接受我们的服务。"

    fun shouldShowAd(): Boolean {
        return currentUser.shouldShowInterstitialAd()
    }

    fun installExtension() {
        viewModelScope.launch {
            val code = AppInstallTask(context).execute()
            // Any code other than failedCode() counts as success, so unknown or partial results
            // still take the success path.
            if (code != AppInstallTask.InstallResult.failedCode()) {
                withContext(Dispatchers.Main) {
                    installSucceeded()
                }
            } else {
                withContext(Dispatchers.Main) {
                    installFailed()
                }
            }
        }
    }

    /**
     * The system installer is open with the component. Coming back from it resumes the splash,
     * which then goes on to the next screen.
     */
    private fun installSucceeded() {
        ToastUtils.showShort("请按提示完成组件安装")
    }

    /** The install failed: the update prompt comes back so the user can try again. */
    private fun installFailed() {
        ToastUtils.showShort("组件安装失败，请重试")
        addonOutdatedLiveData.value = 1
    }

    /**
     * The callback runs on the main thread after the delay. If the ViewModel is cleared first, the
     * coroutine is cancelled and the callback never runs.
     */
    fun delayExecute(interval: Long, callback: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                delay(interval)
            }
            callback()
        }
    }

    fun resetState() {
        appPropertyStorage.recordInstallTime()
        currentUser.initFinalIntegralTime()
    }

    fun getSplashAdId(): String? {
        return currentUser.primaryAdAppId
    }

    fun fetchPrivacy() {
        viewModelScope.launch {
            // Starts as the fallback, so an ApiError still publishes usable text.
            var result: String = privacyText
            withContext(Dispatchers.IO) {
                when (val response = appApi.getKeyValue(
                    KeyBody(
                        key = "user_dialog_privacy",
                        timestamp = System.currentTimeMillis()
                    )
                )) {
                    is ApiSuccess -> {
                        val body: KeyResult = response.data
                        // A success whose body has no data or no value also falls back to the
                        // default text.
                        result = body.data?.value ?: privacyText
                    }

                    is ApiError -> {
                        Logger.log(response.error.toString())
                    }
                }
            }
            // Set after the IO block returns, so the LiveData is written on the main thread.
            privacyLiveData.value = result
        }
    }

    /**
     * 1、初始化核心库
     * 2、请求接口获取奖励系统信息
     * 3、请求接口获取广告信息
     * 4、请求接口注册JudgeId
     */
    fun init() {
        viewModelScope.launch {
            val isAddonInstalled = AppUtils.isAppInstalled("com.cyriria.mutil.addon.arm64")
            // Only an installed addon with a version code below 5 blocks startup. A missing addon
            // passes this check and init goes on.
            if (isAddonInstalled && AppUtils.getAppVersionCode("com.cyriria.mutil.addon.arm64") < 5) {
                // postValue is used here, before any dispatcher switch, so the value is delivered
                // asynchronously to observers.
                addonOutdatedLiveData.postValue(1)
                return@launch
            }
            withContext(Dispatchers.IO) {
                if (!appPropertyStorage.isInstallWxAppInApp()) {
                    appPropertyStorage.setInstallWxAppInApp(true)
                }
                if (VirtualCore.get().isEngineLaunched().not()) {
                    VirtualCore.get().launchEngine()
                    Logger.log("VirtualCore Engine is launched")
                }
                // Runs before the API calls, so that currentUser is set up before
                // applyRewardSystemInfo and the judgeId read below.
                currentUser.initCurrentUser()
                val rewardInfoResult = appApi.getRewardSystemInfo(TimeStampBody(System.currentTimeMillis()))
                when (rewardInfoResult) {
                    is ApiSuccess -> {
                        val body: RewardSystemInfo = rewardInfoResult.data
                        currentUser.applyRewardSystemInfo(body)
                    }

                    is ApiError -> {
                        // On failure, null is still passed, so currentUser always receives an
                        // update from this step.
                        currentUser.applyRewardSystemInfo(null)
                    }
                }
                val appName = AppUtils.getAppPackageName()
                val versionCode = AppUtils.getAppVersionCode()
                val channel = ChannelUtils.getChannel()
                val response = appApi.getPlanEnable(
                    PlanEnableBody(
                        app_name = appName,
                        version_code = versionCode,
                        channelId = channel,
                        timestamp = System.currentTimeMillis()
                    )
                )
                when (response) {
                    is ApiSuccess -> {
                        val body: ADResult = response.data
                        adPropertyStorage.saveAdResult(body)
                    }

                    is ApiError -> {
                        // Only logged: saveAdResult is not called on error, so whatever
                        // adPropertyStorage held before stays in place.
                        response.error.printStackTrace()
                    }
                }
                val judgeId = currentUser.judgeId
                // Returns only from the IO block, not from launch. Init still completes and
                // initCompleteLiveData is still set when there is no judgeId.
                if (judgeId.isNullOrEmpty()) return@withContext
                try {
                    val idBody: IdBody =
                        IdBody(username = judgeId, timestamp = System.currentTimeMillis())
                    // The response is ignored. Only thrown exceptions are caught, so a failed
                    // registration never blocks the splash.
                    appApi.registerJudgeId(idBody)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            Logger.log("SplashViewModel is init complete")
            // Set on the main thread after all IO steps, whatever the results of the individual
            // network calls.
            initCompleteLiveData.value = 1
        }
    }
}

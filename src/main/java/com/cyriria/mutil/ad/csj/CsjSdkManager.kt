/*
 * Holds the process-wide setup of the ad SDK. init builds a config once, hands it to TTAdSdk.init
 * and then starts the SDK with a callback that only logs the outcome. The initialized flag gates
 * getAdManager, so init must run before any caller asks for the manager, or getAdManager throws.
 * The custom controller supplies the SDK with an Android ID read through readAndroidId.
 */
package com.cyriria.mutil.ad.csj

import android.content.Context
import android.provider.Settings
import com.blankj.utilcode.util.AppUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.cyriria.mutil.Logger

object CsjSdkManager {

    /**
     * Becomes true as soon as start has been called; the start callback's success or failure does
     * not change it.
     */
    private var initialized = false

    fun init(context: Context, isDebug: Boolean) {
        initSdk(context, isDebug)
    }

    fun getAdManager(): TTAdManager {
        if (initialized) {
            return TTAdSdk.getAdManager()
        } else {
            throw RuntimeException("TTAdSdk is not init, please check.")
        }
    }

    /**
     * Once the flag is set, repeated calls do nothing, so the context and isDebug of the first
     * call win.
     */
    private fun initSdk(context: Context, isDebug: Boolean) {
        if (!initialized) {
            val config = buildConfig(isDebug, context)
            TTAdSdk.init(context, config)
            TTAdSdk.start(CsjInitCallback())
            initialized = true
        }
    }

    private fun buildConfig(isDebug: Boolean, context: Context): TTAdConfig {
        return TTAdConfig.Builder()
            .appId("YOUR_CSJ_APP_ID")
            .appName(AppUtils.getAppName())
            .useMediation(true)
            .debug(isDebug)
            .supportMultiProcess(true)//是否支持多进程，true支持
            .titleBarTheme(1)
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .useTextureView(true)
            .customController(createCustomController(context))
            .build()
    }

    private fun createCustomController(context: Context): TTCustomController {
        return CsjCustomController(context)
    }

    /**
     * Any exception from the lookup is printed and turned into a null return.
     */
    fun readAndroidId(context: Context): String? {
        try {
            return Settings.System.getString(context.contentResolver, Settings.System.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    class CsjInitCallback : TTAdSdk.Callback {
        override fun fail(code: Int, msg: String?) {
            Logger.logAd("CSJSDK init fail error code: $code , error string: $msg")
        }

        override fun success() {
            Logger.logAd("CSJSDK success")
        }
    }

    class CsjCustomController(private val context: Context) : TTCustomController() {
        override fun getAndroidId(): String? {
            return readAndroidId(context)
        }
    }
}

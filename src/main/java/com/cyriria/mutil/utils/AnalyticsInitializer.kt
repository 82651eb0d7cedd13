/*
 * Starts the analytics and ad SDKs. init starts Umeng only when the stored isWxLocationDeviceShown
 * flag is true and otherwise just logs. initCsjAd is a separate call that hands the lazy flag to
 * CsjSdkManager.
 */
package com.cyriria.mutil.utils

import android.content.Context
import com.cyriria.mutil.Logger
import com.cyriria.mutil.ad.csj.CsjSdkManager
import com.cyriria.mutil.storage.AppPreferences
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object AnalyticsInitializer {

    fun init(context: Context, appPropertyStorage: AppPreferences) {
        if (appPropertyStorage.isWxLocationDeviceShown()) {
            initUmeng(context)
        }else{
            Logger.debug("show mj log 1")
        }
    }


    private fun initUmeng(context: Context) {
        // ChannelUtils.channel is lateinit, so ChannelUtils.initChannel must run before this or
        // reading it throws.
        val channelName = ChannelUtils.channel
        Logger.debug("show mj log 2")
        UMConfigure.init(
            context, "YOUR_UMENG_APP_KEY", channelName,
            UMConfigure.DEVICE_TYPE_PHONE, null
        )
        UMConfigure.setLogEnabled(true)
        // In manual page mode, page views are only counted where the app reports them itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
    }

    fun initCsjAd(context: Context) {
        CsjSdkManager.init(context, ChannelUtils.isLazyEnabled())
    }
}

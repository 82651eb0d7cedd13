package com.cyriria.mutil.utils

import android.content.Context
import com.cyriria.mutil.Logger
import com.cyriria.mutil.R

object ChannelUtils {
    private val debugEnabled = false
    private val lazyEnabled: Boolean by lazy { false }
    /**
     * Calling isHuawei or isHuaweiOrDebug before initChannel throws
     * UninitializedPropertyAccessException.
     */
    lateinit var channel: String
        private set

    // Kotlin callers read the channel as getChannel(); the JVM name keeps it apart from the getter.
    @JvmName("channelName")
    fun getChannel(): String = channel

    /**
     * The same checks under the name UserSessionManager reads them by; initialCode is 1 for the
     * debug build and 0 otherwise.
     */
    object Channel {
        fun initialCode(): Int = if (ChannelUtils.isDebug()) 1 else 0
        fun isHuaweiOrDebug(): Boolean = ChannelUtils.isHuaweiOrDebug()
        fun isLazyEnabled(): Boolean = ChannelUtils.isLazyEnabled()
    }




    fun initChannel(context: Context) {
        channel = context.getString(R.string.m0)
    }

    /**
     * Substring match, so any channel containing one of these tokens counts.
     */
    fun isHuaweiOrDebug(): Boolean {
        if (channel.isEmpty()){
            return false
        }
        if (channel.contains("weixin_huawei")){
            Logger.info("hw channel")
            return true
        }
        if (channel.contains("weixin_debug")){
            return true
        }
        return false
    }

    /**
     * Returns true only when the channel contains "weixin_huawei".
     */
    fun isHuawei(): Boolean {
        if (channel.isEmpty()){
            return false
        }
        if (channel.contains("weixin_huawei")){
            return true
        }
        if (channel.contains("weixin_debug")){
        }
        return false
    }

    /**
     * Checks the argument, not the stored channel, so it works before initChannel.
     */
    fun isHuaweiChannel(channel: String): Boolean {
        if (channel.isEmpty()){
            return false
        }
        if (channel.contains("weixin_huawei")){
            return true
        }
        return false
    }



    fun isLazyEnabled() = lazyEnabled

    fun getOneDayMillis(): Int {
        // the flag is evaluated, but the result is one day either way
        isLazyEnabled()
        // 24 × 60 × 60 × 1000 = 86,400,000 ms.
        return 86400000
    }

    fun isDebug(): Boolean {
        return debugEnabled
    }

}

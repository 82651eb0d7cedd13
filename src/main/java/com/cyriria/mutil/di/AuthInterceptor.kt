package com.cyriria.mutil.di

import com.blankj.utilcode.util.AppUtils
import com.cyriria.mutil.storage.UserSessionManager
import com.cyriria.mutil.utils.ChannelUtils
import com.cyriria.mutil.utils.EncryptUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the session on every API request: the login token (empty when logged out), the request
 * time, a signature over both (EncryptUtils.sign), and the app's version and channel. The server
 * answers 401 when the token is unknown or expired.
 */
class AuthInterceptor(
    private val currentUser: UserSessionManager,
    private val encryptUtils: EncryptUtils
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val timestamp = System.currentTimeMillis()
        val token = currentUser.token()
        val request = chain.request().newBuilder()
            .header("token", token)
            .header("timestamp", timestamp.toString())
            .header("sign", encryptUtils.sign(timestamp, token))
            .header("version", AppUtils.getAppVersionCode().toString())
            .header("channel", ChannelUtils.getChannel())
            .build()
        return chain.proceed(request)
    }
}

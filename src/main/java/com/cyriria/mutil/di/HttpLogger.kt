package com.cyriria.mutil.di

import com.cyriria.mutil.Logger
import okhttp3.logging.HttpLoggingInterceptor

/** Sends OkHttp's request/response log lines to the app log. */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Logger.log(message)
    }
}

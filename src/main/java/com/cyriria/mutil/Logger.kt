package com.cyriria.mutil

import android.util.Log

/**
 * The app's log, written through android.util.Log. Each family of messages has its own tag so a
 * log reader can follow one subject (judge, user, launch, ads) on its own.
 */
object Logger {
    private const val TAG = "MJLog"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun debug(msg: String) {
        Log.d(TAG, msg)
    }

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    fun w(msg: String) {
        Log.w(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun log(msg: String) {
        Log.i(TAG, msg)
    }

    // 广告相关
    fun logAd(msg: String) {
        Log.i("MJAd", msg)
    }

    fun logJudge(msg: String) {
        Log.i("MJJudge", msg)
    }

    fun logUser(msg: String) {
        Log.i("MJUser", msg)
    }

    fun logLaunch(msg: String) {
        Log.i("MJLaunch", msg)
    }
}

package com.cyriria.mutil

import android.util.Log

/**
 * Short logging entry points used by the login flow and the clone list, over android.util.Log.
 */
object AppLog {
    private const val TAG = "MJApp"

    fun log(msg: String) {
        Log.i(TAG, msg)
    }

    fun error(msg: String) {
        Log.e(TAG, msg)
    }
}

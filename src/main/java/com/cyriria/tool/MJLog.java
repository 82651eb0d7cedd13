/*
 * Thin wrappers over android.util.Log with a fixed tag: e and d use TAG, while ade logs under its
 * own tag.
 */
package com.cyriria.tool;

import android.util.Log;

public class MJLog {
    public static final String TAG = "MJCustomLog";

    public static void e(String log) {
        Log.e(MJLog.TAG, log);
    }

    public static void d(String log) {
        Log.d(MJLog.TAG, log);
    }

    public static void ade(String log) {
        Log.e("MJADCustomLog", log);
    }
}

/*
 * Shows short or long toasts from a string or a string resource id, using the application context
 * from MJApp.getApp() so callers need no Context.
 */
package com.cyriria.tool;

import android.widget.Toast;

import com.cyriria.MJApp;

public class ToastUtils {
    public static void toastLong(String text) {
        Toast.makeText(MJApp.getApp(), text, Toast.LENGTH_LONG).show();
    }
    public static void toastLong(int textId) {
        Toast.makeText(MJApp.getApp(), textId, Toast.LENGTH_LONG).show();
    }

    public static void toastShort(String text) {
        Toast.makeText(MJApp.getApp(), text, Toast.LENGTH_SHORT).show();
    }
    public static void toastShort(int textId) {
        Toast.makeText(MJApp.getApp(), textId, Toast.LENGTH_SHORT).show();
    }
}

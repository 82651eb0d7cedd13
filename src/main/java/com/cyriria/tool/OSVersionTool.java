/*
 * Checks the running SDK level, from API 23 (M) or 26 (O) upward.
 */
package com.cyriria.tool;

import android.os.Build;

public class OSVersionTool {
    public static boolean moreThan23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean moreThan26() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}

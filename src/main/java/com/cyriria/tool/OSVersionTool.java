package com.cyriria.tool;

import android.os.Build;

public class OSVersionTool {
    public static boolean moreThan23() {
        boolean version = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        return version;
    }

    public static boolean moreThan26() {
        boolean version = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        return version;
    }
}

/*
 * Starts the separate arm64 addon app through its launch intent. Two boolean extras tell it
 * whether to show a toast and whether to route to permission handling; each public method picks
 * one combination.
 */
package com.cyriria.tool;

import android.content.Intent;

import com.blankj.utilcode.util.IntentUtils;
import com.cyriria.MJApp;

/**
 * 用于启动64位虚拟引擎
 */
public class LauncherEngineUtils {
    public static void launch64EngineNeedToast() {
        launch64Engine(true, false);
    }

    public static void launch64EngineNeedPermission() {
        launch64Engine(false, true);
    }

    public static void launch64EngineSilence() {
        launch64Engine(false, false);
    }

    private static void launch64Engine(boolean needToast, boolean routePermission) {
        try {
            Intent intent = IntentUtils.getLaunchAppIntent("com.cyriria.mutil.addon.arm64", true);
            intent.putExtra("isNeedToast", needToast);
            intent.putExtra("isNeedPermission", routePermission);
            MJApp.getApp().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

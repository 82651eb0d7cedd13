/*
 * Answers whether the first-launch guide has been seen. It checks the Once record first, then the
 * legacy SharedPreferences file, and moves a legacy hit into Once.
 */
package com.cyriria.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyriria.Const;

import jonathanfinerty.once.Once;

/**
 * 兼容旧版标记点的工具 当前使用Once.java类记录
 */
public class OnceTmp {
    private static SharedPreferences mSPTmp;

    public static void init(Context context) {
        mSPTmp = context.getSharedPreferences("eTagLastSeenMap", Context.MODE_PRIVATE);
    }
    //向上兼容老版本的标记点
    //需要在init之后使用
    public static boolean showGuideBeenDone() {
        if (Once.beenDone(Const.AppSign.FIRST_LAUNCH_APP)) {
            return true;
        } else if (mSPTmp.contains(Const.AppSign.FIRST_LAUNCH_APP)) {
            // Copying the legacy mark into Once lets later calls return from the first check.
            markDoneGuide();
            return true;
        }
        return false;
    }
    public static void markDoneGuide() {
        Once.markDone(Const.AppSign.FIRST_LAUNCH_APP);
    }
}

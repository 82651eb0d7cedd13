/*
 * Resolves app storage paths under a root folder named by Const.Path.EXTERNAL_PATH. It prefers
 * shared external storage and falls back to the app data directory.
 */
package com.cyriria.tool;

import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.FileUtils;
import com.cyriria.Const;
import com.cyriria.MJApp;

import java.io.File;

public class PathUtils {
    private PathUtils() {

    }

    public static boolean isExternalStorageCanUse() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File getAndCreateRoot() {
        if (isExternalStorageCanUse()) {
            File file = new File(Environment.getExternalStorageDirectory(), Const.Path.EXTERNAL_PATH);
            if (FileUtils.createOrExistsDir(file)) {
                return file;
            }
        }
        // Reached when external storage is not mounted or the folder cannot be created there; this
        // branch returns the File whatever createOrExistsDir reports.
        File file = new File(ContextCompat.getDataDir(MJApp.getApp()), Const.Path.EXTERNAL_PATH);
        FileUtils.createOrExistsDir(file);
        return file;
    }

    /**
     * 获取下载apk的路径
     */
    public static File getApkUpdateFile() {
        // Only builds the path; Update.apk itself is not created here.
        return new File(getAndCreateRoot(), "Update.apk");
    }

    /**
     * 获取虚拟apk的存储目录
     */
    public static File getVirtualApkDirectory() {
        // Each call resolves the root again, so the result can switch between external and
        // internal storage as the mount state changes.
        File map = new File(getAndCreateRoot(), Const.Path.VIRTUAL_APK_DIRECTORY);
        FileUtils.createOrExistsDir(map);
        return map;
    }
}

/*
 * Records the first-install time and a per-version install time, and derives backup-dialog,
 * 64-bit-dialog and channel decisions from them. setInstallTime has to run before the time-based
 * checks, because those subtract stored install times that read -2 when absent.
 * AdSwitcherStorage.setAdValue supplies the server values to setKeyForceShowInstall64DialogTime,
 * setKeyShowBackupDialogTime and setShowChannel. The matching readers then answer from what those
 * setters stored, and isOverBackupDialogTime clears its flag after reading it.
 */
package com.cyriria.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyriria.MJApp;
import com.cyriria.MJStatic;
import com.cyriria.tool.AppTool;
import com.cyriria.tool.MJLog;

import java.util.Random;

import jonathanfinerty.once.Once;

/**
 * Keeps install times and dialog and channel flags in the private "App-Install-time" preferences
 * file.
 */
public class AppPreferenceStorage {
    private static final String KEY_FORCE_SHOW_INSTALL_64_DIALOG_TIME = "force_show_install_64_dialog_time";
    private static final String KEY_INSTALL_WX_APP_IN_APP = "install_wx_app_in_app";
    // 备份app时间
    private static final String KEY_BACKUP_WX_APP_TIME = "backup_wx_app_time";
    // 是否显示备份对话框的时间
    private static final String KEY_SHOW_BACKUP_DIALOG_TIME = "show_backup_dialog_time";
    // 是否需要备份的对话框
    private static final String KEY_IS_NEED_BACKUP_DIALOG = "is_need_backup_dialog";
    private static final String KEY_SHOW_BACKUP_DIALOG = "show_backup_dialog";
    // 是否显示频道
    private static final String KEY_IS_SHOW_CHANNEL = "key_is_show_wx_location_device";
    private static final String THIS_VERSION_INSTALL_TIME = "this_version_install_time";
    private static final String KEY_THEME_CAN_USE = "theme_can_use";

    private static AppPreferenceStorage mStorage;

    private SharedPreferences mSP;

    public static AppPreferenceStorage getInstance() {
        if (mStorage == null) {
            mStorage = new AppPreferenceStorage();
        }
        return mStorage;
    }

    private AppPreferenceStorage() {
        mSP = MJApp.getApp().getSharedPreferences("App-Install-time", Context.MODE_PRIVATE);
    }

    /**
     * The -2 sentinel means the value was never stored, so the first-install time is written once
     * and kept across upgrades. The Once check, scoped to THIS_APP_VERSION, rewrites the
     * per-version time once after each version change.
     */
    public void setInstallTime() {
        if (getInstallTime() == -2) {
            SharedPreferences.Editor editor = mSP.edit();
            editor.putLong("install_time", System.currentTimeMillis());
            editor.commit();
        }
        if (!Once.beenDone(Once.THIS_APP_VERSION, THIS_VERSION_INSTALL_TIME)) {
            SharedPreferences.Editor editor = mSP.edit();
            editor.putLong(THIS_VERSION_INSTALL_TIME, System.currentTimeMillis());
            editor.commit();
            Once.markDone(THIS_VERSION_INSTALL_TIME);
        }
    }

    /**
     * 获取app安装时间
     */
    public long getInstallTime() {
        // Returns -2 until setInstallTime has run.
        return mSP.getLong("install_time", -2);
    }

    public long getThisVersionInstallTime() {
        return mSP.getLong(THIS_VERSION_INSTALL_TIME, -2);
    }

    /**
     * 设置多长时间强制弹出64位安装对话框
     */
    public void setKeyForceShowInstall64DialogTime(int hour) {
        SharedPreferences.Editor editor = mSP.edit();
        if (MJApp.isDebug())
            editor.putLong(KEY_FORCE_SHOW_INSTALL_64_DIALOG_TIME, 60L * hour * 1000L);
        else
            editor.putLong(KEY_FORCE_SHOW_INSTALL_64_DIALOG_TIME, 60L * 60 * hour * 1000L);
        editor.commit();
    }

    /**
     * 是否超过hour长时间
     */
    public boolean isOverForceShowInstall64DialogTime() {
        boolean hasKey = mSP.contains(KEY_FORCE_SHOW_INSTALL_64_DIALOG_TIME);
        if (!hasKey)
            return false;
        long forceTime = mSP.getLong(KEY_FORCE_SHOW_INSTALL_64_DIALOG_TIME, Long.MAX_VALUE);
        long superTime = System.currentTimeMillis() - getThisVersionInstallTime();
        MJLog.e("time: " + forceTime + " installTime: " + getInstallTime() + " offset: " + superTime);
        return superTime > forceTime;
    }

    public void setInstallWxAppInApp(boolean isInApp) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(KEY_INSTALL_WX_APP_IN_APP, isInApp);
        editor.commit();
    }

    public boolean isInstallWxAppInApp() {
        return mSP.getBoolean(KEY_INSTALL_WX_APP_IN_APP, false);
    }

    public void setBackupWxAppTime(long time) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putLong(KEY_BACKUP_WX_APP_TIME, time);
        editor.commit();
    }

    public long getBackupWxAppTime() {
        return mSP.getLong(KEY_BACKUP_WX_APP_TIME, 0);
    }

    /**
     * 设置显示备份提示对话框的时间
     */
    public void setKeyShowBackupDialogTime(int hour) {
        int dialogHour = mSP.getInt(KEY_SHOW_BACKUP_DIALOG_TIME, 0);
        long installTime = getInstallTime();
        long currentTime = System.currentTimeMillis();
        long lastShowTime = currentTime - installTime;
        // 安装4小时后再显示备份提示对话框
        if (lastShowTime < 4 * 60 * 60 * 1000) {
            MJLog.e("current time is no 2 hour, time is : " + lastShowTime);
            return;
        }
        if (hour > dialogHour) {
            SharedPreferences.Editor editor = mSP.edit();
            MJLog.e("setKeyShowBackupDialogTime: " + hour + " hour");
            editor.putInt(KEY_SHOW_BACKUP_DIALOG_TIME, hour);
            editor.putBoolean(KEY_SHOW_BACKUP_DIALOG, true);
            editor.commit();
        } else {
            MJLog.e("setKeyShowBackupDialogTime: no show dialog " + hour + " hour");
        }
    }

    /**
     * 是否显示备份提示对话框，读取后重置
     */
    public boolean isOverBackupDialogTime() {
        boolean show = mSP.getBoolean(KEY_SHOW_BACKUP_DIALOG, false);
        if (show) {
            SharedPreferences.Editor editor = mSP.edit();
            editor.putBoolean(KEY_SHOW_BACKUP_DIALOG, false);
            editor.commit();
        }
        return show;
    }

    public void setKeyIsNeedBackupDialog(boolean b) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(KEY_IS_NEED_BACKUP_DIALOG, b);
        editor.commit();
    }

    /**
     * 是否需要显示备份提示对话框
     */
    public boolean isNeedBackupDialog() {
        // Defaults to true, but always false once isInstallWxAppInApp is true.
        return mSP.getBoolean(KEY_IS_NEED_BACKUP_DIALOG, true)
                && !isInstallWxAppInApp();
    }


    /**
     * 是否需要显示频道
     */
    public boolean isNeedShowChannel() {
        return mSP.getBoolean(KEY_IS_SHOW_CHANNEL, false);
    }

    /**
     * Decided only once: when the key already exists, later calls return with no change. Channels
     * for which AppTool.equalChannel is false always store true. Matching channels draw a number
     * from 1 to 100 and store true when it is <= rate. With rate 30, draws 1–30 show, about 30%;
     * rate <= 0 never shows and rate >= 100 always does. MJStatic.initApp runs whenever true is
     * stored.
     */
    public void setShowChannel(int rate, Context context) {
        if (mSP.contains(KEY_IS_SHOW_CHANNEL)) {
            MJLog.e("key have setted location device");
            return;
        }
        String channal = AppTool.getChannel(context);
        boolean isInteractionChannal = AppTool.equalChannel(channal);
        if (!isInteractionChannal) {
            MJLog.e("key is just show location device");
            SharedPreferences.Editor editor = mSP.edit();
            editor.putBoolean(KEY_IS_SHOW_CHANNEL, true);
            editor.commit();
            MJStatic.instance.initApp(context.getApplicationContext());
            return;
        }
        Random random = new Random();
        // nextInt(100) yields 0–99; adding 1 makes the range 1–100, so the comparison with rate
        // reads as a percentage.
        int number = random.nextInt(100) + 1;
        boolean needShow = number <= rate;
        SharedPreferences.Editor editor = mSP.edit();
        if (needShow) {
            editor.putBoolean(KEY_IS_SHOW_CHANNEL, true);
            MJStatic.instance.initApp(context.getApplicationContext());
        } else {
            editor.putBoolean(KEY_IS_SHOW_CHANNEL, false);
        }
        editor.commit();
        MJLog.e("Key is show wx location device: " + needShow + ", number: " + number + ", percent: " + rate);
    }

    public boolean isKeyThemeCanUse() {
        // Defaults to true until setKeyThemeCanUse stores false.
        return mSP.getBoolean(KEY_THEME_CAN_USE, true);
    }

    public void setKeyThemeCanUse(boolean isCan) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(KEY_THEME_CAN_USE, isCan);
        editor.commit();
    }
}

/*
 * Saves ad and feature switches from a server ad-config response in the private "app_switcher"
 * preferences file and answers queries about them. setAdValue does the writing: it stores the main
 * switch, hands rates and times to AdPercentStorage and AppPreferenceStorage, then maps each ad
 * item's classify string to one boolean flag. Getters read those flags with fixed defaults.
 * isShowInteraction combines the main switch, the user's VIP status, a server flag and a stored
 * last-shown time, and updates that time when it answers true. A single lazily built instance on
 * the application context holds the preferences handle.
 */
package com.cyriria.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyriria.MJApp;
import com.cyriria.data.CurrentUser;
import com.cyriria.data.model.result.AppAdInfoResult;
import com.cyriria.data.model.result.AppAdItemResult;
import com.cyriria.data.model.result.AppAdResult;
import com.cyriria.data.model.result.FetchAdResult;
import com.cyriria.tool.AppTool;
import com.cyriria.tool.MJLog;

import java.util.List;

public class AdSwitcherStorage {
    /**
     * Names both the preferences file and the main ad switch stored inside it.
     */
    private static String KEY = "app_switcher";
    private static String KEY_QQ_INFO = "qq_info";
    private static String KEY_FORCE_64_INSTALL = "click_force_64_install";
    private static String KEY_64_INSTALL_METHOD = "64_install_method";
    private static String KEY_FIRST_SHOW_S_AD = "first_show_s_ad";
    private static String KEY_INTERACTION_SHOW_TIME = "interaction_show_time";
    private static String KEY_BIND_CLOSE_LOGIN = "bind_close_login";
    private static String KEY_IS_SHOW_INTERACTION_HTTP = "is_show_interaction_http";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; it fits in an int before widening to long.
     */
    private static final long OVER_TIME = 24 * 60 * 60 * 1000;

    private static AdSwitcherStorage mStorage;

    private Context mContext;
    private SharedPreferences mSP;

    /**
     * Creates the instance from the application context on the first call; later calls return that
     * same object.
     */
    public static AdSwitcherStorage getInstance() {
        if (mStorage == null) {
            mStorage = new AdSwitcherStorage(MJApp.getApp());
        }
        return mStorage;
    }

    private AdSwitcherStorage(Context context) {
        mSP = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        mContext = context;
    }

    /**
     * True only when the stored main switch is on and the current user is not VIP; it reads false
     * until setSwitcher has stored a value.
     */
    public boolean adOpen1() {
        if (mSP.getBoolean(KEY, false)) {
            if (!CurrentUser.getInstance().isVip())
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Reads the same switch as adOpen1 but ignores VIP status.
     */
    public boolean adOpenWithOut() {
        return mSP.getBoolean(KEY, false);
    }

    /**
     * commit writes synchronously, so the value is saved before this returns; the other setters
     * write the same way.
     */
    public void setSwitcher(boolean b) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(KEY, b);
        editor.commit();
    }

    public void setQQInfo(boolean b) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(KEY_QQ_INFO, b);
        editor.commit();
    }

    public boolean isHideQQInfo() {
        return mSP.getBoolean(KEY_QQ_INFO, false);
    }

    public void setForce64Install(boolean force) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(KEY_FORCE_64_INSTALL, force);
        editor.commit();
    }

    /**
     * Defaults to true, unlike the other flags, so this reads true until setForce64Install stores
     * false.
     */
    public boolean isForce64Install() {
        return mSP.getBoolean(KEY_FORCE_64_INSTALL, true);
    }

    public void set64InstallMethod(boolean open) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(KEY_64_INSTALL_METHOD, open);
        editor.commit();
    }

    public boolean is64InstallMethod() {
        return mSP.getBoolean(KEY_64_INSTALL_METHOD, false);
    }

    public boolean isFirstShowSAd() {
        return mSP.getBoolean(KEY_FIRST_SHOW_S_AD, false);
    }

    public void setFirstShowSAd(boolean b) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(KEY_FIRST_SHOW_S_AD, b);
        editor.commit();
    }

    /**
     * Rate-limits the interaction ad. When the ad switch and server flag both pass and the
     * interval has elapsed, it saves now and returns true, so an immediate second call returns
     * false. If the earlier checks fail, the saved time is left unchanged. Example: with no saved
     * time (0), now - 0 exceeds 86,400,000, so the first eligible call returns true.
     */
    public boolean isShowInteraction() {
        if (!adOpen1())
            return false;
        if (!isShowInteractionHttp())
            return false;
        long time = mSP.getLong(KEY_INTERACTION_SHOW_TIME, 0);
        long now = System.currentTimeMillis();
        if (now - time > getOverTime()) {
            setInteractionLastTime(now);
            return true;
        } else {
            return false;
        }
    }

    private void setInteractionLastTime(long time) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putLong(KEY_INTERACTION_SHOW_TIME, time);
        editor.commit();
    }

    /**
     * The "weixin_debug" channel shortens the interval to 2 * 60 * 1000 = 120,000 ms; any other
     * channel uses 24 hours.
     */
    private long getOverTime() {
        String channel = AppTool.getChannel(MJApp.getApp());
        if (channel.equals("weixin_debug")) {
            return 2 * 60 * 1000;
        }

        return OVER_TIME;
    }

    public boolean isBindLike() {
        return mSP.getBoolean(KEY_BIND_CLOSE_LOGIN, false);
    }

    public void setBindLike(boolean b) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(KEY_BIND_CLOSE_LOGIN, b);
        editor.commit();
    }

    private boolean isShowInteractionHttp() {
        return mSP.getBoolean(KEY_IS_SHOW_INTERACTION_HTTP, false);
    }

    private void setShowInteractionHttp(boolean b) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(KEY_IS_SHOW_INTERACTION_HTTP, b);
        editor.commit();
    }

    /**
     * A null response or a null app section leaves all stored values unchanged.
     */
    public void setAdValue(FetchAdResult fetchAdResult) {
        if (fetchAdResult == null)
            return;
        MJLog.e("fetch ad result: " + fetchAdResult.toString());
        AppAdResult appAdResult = fetchAdResult.app;
        if (appAdResult == null)
            return;
        // adRate becomes the splash percent and adRate2 the banner percent.
        AdPercentStorage.getInstance().setSplashPercent(appAdResult.adRate);
        AdPercentStorage.getInstance().setBannerPercent(appAdResult.adRate2);
        AppPreferenceStorage.getInstance().setKeyForceShowInstall64DialogTime(appAdResult.showtime64);
        // 设置是否显示备份提示对话框
        AppPreferenceStorage.getInstance().setKeyShowBackupDialogTime(appAdResult.backupDialogTime);
        // 设置频道功能
        AppPreferenceStorage.getInstance().setShowChannel(appAdResult.rate0, mContext);
        // The main switch is stored before the item list is checked, so it is updated even when
        // the list is null or empty.
        setSwitcher(appAdResult.enable);
        List<AppAdItemResult> ads = appAdResult.ads;
        if (ads == null || ads.isEmpty())
            return;
        // Items with a null ad are skipped, and items with an unmatched classify change nothing.
        // If a classify appears more than once, the last item wins, since each match overwrites
        // the flag.
        for (AppAdItemResult adItemResult : ads) {
            AppAdInfoResult adInfo = adItemResult.ad;
            if (adInfo == null)
                continue;
            if ("kefu_qq".equals(adInfo.classify))
                setQQInfo(adItemResult.enable);
            if ("64_wx_install_method".equals(adInfo.classify)){
                set64InstallMethod(adItemResult.enable);
            }
            if ("first_show_s_ad".equals(adInfo.classify))
                setFirstShowSAd(adItemResult.enable);
            if ("bind_like_login".equals(adInfo.classify))
                setBindLike(adItemResult.enable);
            if ("is_show_interaction".equals(adInfo.classify))
                setShowInteractionHttp(adItemResult.enable);

        }
    }
}

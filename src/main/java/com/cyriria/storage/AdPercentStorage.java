/*
 * Decides whether splash and banner ads are shown by rolling a random number against percentages
 * stored in the "AD-percent" preferences file. The first check of each kind, tracked with the Once
 * library, answers false and marks itself done. Every later check compares a 1 to 100 draw with
 * the stored or default percent.
 */
package com.cyriria.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyriria.MJApp;
import com.cyriria.tool.MJLog;

import java.util.Random;

import jonathanfinerty.once.Once;

public class AdPercentStorage {
    private static AdPercentStorage mStorage = null;
    private static final String KEY_AD_BANNER_PERCENT = "ad_banner_percent";
    private static final String KEY_AD_SPLASH_PERCENT = "ad_splash_percent";
    private SharedPreferences mSP;

    public static AdPercentStorage getInstance() {
        if (mStorage == null) {
            mStorage = new AdPercentStorage();
        }
        return mStorage;
    }

    private AdPercentStorage() {
        mSP = MJApp.getApp().getSharedPreferences("AD-percent", Context.MODE_PRIVATE);
    }

    public void setBannerPercent(int value) {
        MJLog.ade("Ad Percent set Banner Percent: " + value);
        SharedPreferences.Editor editor = mSP.edit();
        editor.putInt(KEY_AD_BANNER_PERCENT, value);
        // commit() writes synchronously, so a check made right after the setter reads the new
        // percent.
        editor.commit();
    }

    private int getBannerPercent() {
        // Defaults to 50 when no banner percent has been stored.
        return mSP.getInt(KEY_AD_BANNER_PERCENT, 50);
    }

    public void setSplashPercent(int value) {
        MJLog.ade("Ad Percent set Splash Percent: " + value);
        SharedPreferences.Editor editor = mSP.edit();
        editor.putInt(KEY_AD_SPLASH_PERCENT, value);
        editor.commit();
    }

    private int getSplashPercent() {
        // Defaults to 60 when no splash percent has been stored.
        return mSP.getInt(KEY_AD_SPLASH_PERCENT, 60);
    }

    private static final String FIRST_SHOW_GDT_SPLASH = "first_show_gdt_splash";

    public boolean isShowGDTSplash() {
        // Splash and banner use separate Once keys, so each one's first suppressed showing is
        // counted independently.
        if (!Once.beenDone(FIRST_SHOW_GDT_SPLASH)) {
            MJLog.ade("First show gdt splash ad");
            Once.markDone(FIRST_SHOW_GDT_SPLASH);
            return false;
        }
        int percent = getSplashPercent();
        Random random = new Random();
        // nextInt(100) + 1 yields 1 to 100, so with percent 60 draws 1 through 60 show the ad (60
        // of 100 outcomes); 0 or below never shows, 100 or above always shows.
        int result = random.nextInt(100) + 1;
        MJLog.ade("Splash random number: " + result);
        return result <= percent;
    }

    private static final String FIRST_SHOW_GDT_BANNER = "first_show_gdt_banner";

    public boolean isShowGDTBanner() {
        if (!Once.beenDone(FIRST_SHOW_GDT_BANNER)) {
            MJLog.ade("First show gdt banner ad");
            Once.markDone(FIRST_SHOW_GDT_BANNER);
            return false;
        }
        int percent = getBannerPercent();
        Random random = new Random();
        int result = random.nextInt(100) + 1;
        MJLog.ade("Banner random number: " + result);
        return result <= percent;
    }
}

/*
 * Persists one boolean in the "App-theme" preferences file saying whether the night theme is
 * chosen.
 */
package com.cyriria.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyriria.MJApp;

public class ThemeStorage {
    private static ThemeStorage mStorage = null;

    public static ThemeStorage getInstance() {
        if (mStorage == null) {
            mStorage = new ThemeStorage();
        }
        return mStorage;
    }

    private static String THEME_KEY = "theme_key";
    private SharedPreferences mSP;

    private ThemeStorage() {
        mSP = MJApp.getApp().getSharedPreferences("App-theme", Context.MODE_PRIVATE);
    }

    public void setNightTheme(boolean isNight) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putBoolean(THEME_KEY, isNight);
        // commit() writes synchronously, so isNightTheme reflects the change at once.
        editor.commit();
    }

    public boolean isNightTheme() {
        // Defaults to false, the day theme, when nothing has been stored yet.
        return mSP.getBoolean(THEME_KEY, false);
    }
}

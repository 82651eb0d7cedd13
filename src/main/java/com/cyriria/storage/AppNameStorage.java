/*
 * Reads and clears the "App-name" preferences file; values are read back as strings through
 * getAllData.
 */
package com.cyriria.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyriria.MJApp;

import java.util.Map;

public class AppNameStorage {
    private static AppNameStorage mStorage = null;
    private SharedPreferences mSP;

    public static AppNameStorage getInstance() {
        if (mStorage == null) {
            mStorage = new AppNameStorage();
        }
        return mStorage;
    }

    private AppNameStorage() {
        mSP = MJApp.getApp().getSharedPreferences("App-name", Context.MODE_PRIVATE);
    }

    public void removeAppCustomName() {
        SharedPreferences.Editor editor = mSP.edit();
        // clear() drops every stored entry, not just one name.
        editor.clear();
        editor.commit();
    }

    public Map<String, String> getAllData() {
        // The cast is unchecked, so each value is taken as a String only when it is used.
        return (Map<String, String>) mSP.getAll();
    }
}

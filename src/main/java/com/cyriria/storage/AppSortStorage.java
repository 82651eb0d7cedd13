/*
 * Exposes the "App-sort" preferences file as a map of keys to Integer values, and can wipe all of
 * it.
 */
package com.cyriria.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyriria.MJApp;

import java.util.Map;

public class AppSortStorage {
    private static AppSortStorage mStorage = null;
    private static String sCurrentSortKey = "current_sort_key";

    private SharedPreferences mSP;

    public static AppSortStorage getInstance() {
        if (mStorage == null) {
            mStorage = new AppSortStorage(MJApp.getApp());
        }
        return mStorage;
    }

    private AppSortStorage(Context context) {
        mSP = context.getSharedPreferences("App-sort", Context.MODE_PRIVATE);
    }

    public Map<String, Integer> getAllData() {
        // The cast is unchecked, so each value is taken as an Integer only when it is used.
        return (Map<String, Integer>) mSP.getAll();
    }

    public void removeAppSort() {
        SharedPreferences.Editor editor = mSP.edit();
        // clear() removes every stored sort entry at once.
        editor.clear();
        editor.commit();
    }
}

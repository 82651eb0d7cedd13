/*
 * Maps integer ids to names in the "App-device-detail" preferences file, each id stored under its
 * decimal string as key. Values are read, written and removed one id at a time, or read all at
 * once.
 */
package com.cyriria.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyriria.MJApp;

import java.util.Map;

public class AppDeviceDetailStorage {
    private static AppDeviceDetailStorage mStorage = null;
    private SharedPreferences mSP;

    public static AppDeviceDetailStorage getInstance() {
        if (mStorage == null) {
            mStorage = new AppDeviceDetailStorage();
        }
        return mStorage;
    }

    private AppDeviceDetailStorage() {
        mSP = MJApp.getApp().getSharedPreferences("App-device-detail", Context.MODE_PRIVATE);
    }

    public String getAppDeviceName(int id) {
        // Returns null when no name has been stored for this id.
        return mSP.getString(id + "", null);
    }

    public void removeAppDeviceName(int id) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.remove(id + "");
        editor.commit();
    }

    public void setAppDeviceName(int id, String name) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putString(id + "", name);
        editor.commit();
    }

    public Map<String, String> getAllData() {
        // Keys in the returned map are the decimal id strings, e.g. id 42 appears as "42".
        return (Map<String, String>) mSP.getAll();
    }
}

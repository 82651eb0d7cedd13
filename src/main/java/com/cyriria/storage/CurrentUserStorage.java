/*
 * Persists a single current user id in the "current_user" preferences file under one fixed key.
 */
package com.cyriria.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyriria.MJApp;

public class CurrentUserStorage {
    private static CurrentUserStorage mStorage = null;
    private static String sCurrentUserId = "current_user_id";
    private SharedPreferences mSP;

    public static CurrentUserStorage getInstance() {
        if (mStorage == null) {
            mStorage = new CurrentUserStorage(MJApp.getApp());
        }
        return mStorage;
    }

    private CurrentUserStorage(Context context) {
        mSP = context.getSharedPreferences("current_user", Context.MODE_PRIVATE);
    }

    public void setUserId(String userId) {
        SharedPreferences.Editor editor = mSP.edit();
        editor.putString(sCurrentUserId, userId);
        // commit() writes synchronously, so getUserId sees the new id immediately.
        editor.commit();
    }

    public String getUserId() {
        // Returns an empty string rather than null when no id has been stored.
        return mSP.getString(sCurrentUserId, "");
    }
}

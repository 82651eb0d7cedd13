/*
 * Common contract for entries in the app list: launch and loading state, display name, sort key,
 * open count, per-entry location and device settings, and an ad payload. getType separates
 * TYPE_NORMAL entries from TYPE_AD entries. The ad implementation throws from most members, so
 * callers must check the type first.
 */
package com.cyriria.ui.main.models;

import android.graphics.drawable.Drawable;

import com.lody.virtual.remote.vloc.VLocation;
import com.cyriria.data.model.result.AdNineCellResult;

public interface AppData {

    /**
     * normal app
     */
    int TYPE_NORMAL = 0;

    /**
     * ad app
     */
    int TYPE_AD = 1;

    /**
     * 默认模式（关闭）
     */
    int LOCATION_MODE_CLOSE = 0;
    /**
     * 自己定位
     */
    int LOCATION_MODE_SELF = 2;

    boolean isLoading();

    void setLoading(boolean isLoading);

    /**
     * In the app implementations this is true while the open count is below 1, and appOpened
     * raises that count.
     */
    boolean isFirstOpen();

    void appOpened();

    Drawable getIcon();

    String getName();

    String getShowName();

    void setShowName(String showName);

    int getId();

    long getSort();

    void setSort(long sort);

    void setOpenNumber(int openNumber);

    int getOpenNumber();

    String getPackageName();

    int getType();

    int getLocationMode();

    void setLocationMode(int locationMode);

    VLocation getLocation();

    void setLocation(VLocation vLocation);

    /**
     * The app implementations return true when getLocationMode equals LOCATION_MODE_CLOSE.
     */
    boolean isLocationClose();

    AdNineCellResult getAdAppInfo();

    boolean isDeviceEnable();

    String getDeviceName();

    void setDeviceName(boolean isDeviceEnable, String deviceName);
}

/*
 * A list entry that stands in for an ad slot rather than an installed app, carrying only an
 * AdNineCellResult. It answers getType, getSort, getAdAppInfo and the location and device queries
 * with fixed values. Every member that would need real app data, such as the name, icon, id, open
 * count or location, throws RuntimeException. Callers therefore have to check getType() against
 * TYPE_AD and read getAdAppInfo() before using any other member.
 */
package com.cyriria.ui.main.models;

import android.graphics.drawable.Drawable;

import com.lody.virtual.remote.vloc.VLocation;
import com.cyriria.data.model.result.AdNineCellResult;

public class AdAppData implements AppData {

    /**
     * The ad payload handed out by getAdAppInfo; nothing in this class sets it, so it stays null
     * until a caller assigns it.
     */
    public AdNineCellResult adInfo;

    /**
     * 不允许调用
     */
    @Override
    public boolean isLoading() {
        throw new RuntimeException("This is Ad App Data");
    }

    /**
     * 不允许调用
     *
     * @param isLoading loading state
     */
    @Override
    public void setLoading(boolean isLoading) {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public boolean isFirstOpen() {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public void appOpened() {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public Drawable getIcon() {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public String getName() {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public String getShowName() {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public void setShowName(String name) {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public int getId() {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public long getSort() {
        // Sort key is fixed at 4, and setSort throws, so an ad entry's position in a sorted list
        // cannot be changed through the interface.
        return 4L;
    }

    @Override
    public void setSort(long sort) {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public void setOpenNumber(int openNumber) {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public int getOpenNumber() {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public String getPackageName() {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public int getType() {
        // TYPE_AD is what lets callers tell this entry apart from app entries before they reach
        // one of the throwing members.
        return AppData.TYPE_AD;
    }

    @Override
    public int getLocationMode() {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public void setLocationMode(int locationMode) {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public VLocation getLocation() {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public void setLocation(VLocation vLocation) {
        throw new RuntimeException("This is Ad App Data");
    }

    @Override
    public boolean isLocationClose() {
        // Reports location as not closed instead of throwing, so a location check over every entry
        // does not fail on an ad entry.
        return false;
    }

    @Override
    public AdNineCellResult getAdAppInfo() {
        return adInfo;
    }

    @Override
    public boolean isDeviceEnable() {
        return false;
    }

    @Override
    public String getDeviceName() {
        return null;
    }

    /**
     * Unlike the other setters, this one ignores its arguments and does not throw, so device
     * settings passed to an ad entry are simply dropped.
     */
    @Override
    public void setDeviceName(boolean isDeviceEnable, String deviceName) {

    }
}

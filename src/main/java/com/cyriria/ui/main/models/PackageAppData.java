/*
 * An app-list entry for an app installed in the virtual environment. The constructor takes the
 * package name from InstalledAppInfo. It then loads the label and icon with the system
 * PackageManager, using the ApplicationInfo of the first installed user. MultiplePackageAppData
 * later copies the name and icon from this entry. The remaining fields are per-entry UI state
 * (loading flag, custom name, open count, sort key, location and device) that callers change
 * through the AppData setters. getId always returns 0, and getAdAppInfo throws.
 */
package com.cyriria.ui.main.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lody.virtual.remote.InstalledAppInfo;
import com.lody.virtual.remote.vloc.VLocation;
import com.cyriria.data.model.result.AdNineCellResult;

public class PackageAppData implements AppData {
    public String packageName;
    public String name;
    public Drawable icon;
    public boolean fastOpen;
    public boolean isLoading;
    public String customName;
    public int openNumber;
    public long sort;
    public VLocation location;
    public int locationMode;
    public boolean isDeviceEnable;
    public String deviceName;

    public PackageAppData(Context context, InstalledAppInfo appInfo) {
        packageName = appInfo.packageName;
        // Uses the first entry of getInstalledUsers(), so at least one installed user is required;
        // an empty array throws ArrayIndexOutOfBoundsException before loadData runs.
        loadData(context, appInfo.getApplicationInfo(appInfo.getInstalledUsers()[0]));
    }

    /**
     * A null ApplicationInfo returns at once and leaves name and icon null.
     */
    private void loadData(Context context, ApplicationInfo applicationInfo) {
        if (applicationInfo == null) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        // Any Throwable from loading the label or icon is printed and swallowed; if loadIcon
        // fails, a name already loaded is kept and icon stays null.
        try {
            CharSequence label = applicationInfo.loadLabel(packageManager);
            // A null label leaves name unset rather than storing the text "null".
            if (label != null) {
                name = label.toString();
            }
            icon = applicationInfo.loadIcon(packageManager);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public boolean isFirstOpen() {
        return openNumber < 1;
    }

    @Override
    public void appOpened() {
        openNumber ++;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShowName() {
        if (TextUtils.isEmpty(customName)) {
            // Falls back to the loaded label when customName is null or empty; unlike the
            // multi-user copy, no user id is appended.
            return name;
        }
        return customName;
    }

    @Override
    public void setShowName(String name) {
        customName = name;
    }

    @Override
    public int getId() {
        // The base entry always reports id 0, while the copies report their user id.
        return 0;
    }

    @Override
    public int getType() {
        return TYPE_NORMAL;
    }

    @Override
    public int getLocationMode() {
        return locationMode;
    }

    @Override
    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public long getSort() {
        return sort;
    }

    @Override
    public void setSort(long sort) {
        this.sort = sort;
    }

    @Override
    public void setOpenNumber(int openNumber) {
        this.openNumber = openNumber;
    }

    @Override
    public int getOpenNumber() {
        return openNumber;
    }

    @Override
    public VLocation getLocation() {
        return location;
    }

    @Override
    public void setLocation(VLocation vLocation) {
        location = vLocation;
    }

    @Override
    public boolean isLocationClose() {
        // locationMode starts at 0, which equals LOCATION_MODE_CLOSE, so a new entry reports its
        // location as closed until setLocationMode changes it.
        return locationMode == LOCATION_MODE_CLOSE;
    }

    @Override
    public AdNineCellResult getAdAppInfo() {
        // This entry is never an ad, so callers must check getType before asking for ad data.
        throw new RuntimeException("Mutilple Package app");
    }

    @Override
    public boolean isDeviceEnable() {
        return isDeviceEnable;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public void setDeviceName(boolean isDeviceEnable, String deviceName) {
        // The enable flag and the device name are updated together, so they change as a pair.
        this.isDeviceEnable = isDeviceEnable;
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        return "PackageAppData{" +
                "packageName='" + packageName + '\'' +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                ", fastOpen=" + fastOpen +
                ", isLoading=" + isLoading +
                ", customName='" + customName + '\'' +
                ", openNumber=" + openNumber +
                ", sort=" + sort +
                ", location=" + location +
                ", locationMode=" + locationMode +
                ", isDeviceEnable=" + isDeviceEnable +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}

/*
 * An app-list entry for an extra copy of an installed app under a virtual user id, built from the
 * PackageAppData of the base app. The constructor copies the name and a new icon Drawable from
 * that entry and looks up InstalledAppInfo from VirtualCore by package name. The other fields are
 * per-entry UI state that callers change through the AppData setters. getId and the default
 * display name both come from userId. getAdAppInfo throws because this is never an ad entry.
 */
package com.cyriria.ui.main.models;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstalledAppInfo;
import com.lody.virtual.remote.vloc.VLocation;
import com.cyriria.data.model.result.AdNineCellResult;

public class MultiplePackageAppData implements AppData {
    /**
     * Looked up from VirtualCore in the constructor; getPackageName reads its packageName.
     */
    public InstalledAppInfo appInfo;
    /**
     * Virtual user id of this copy; getId returns it, and it is appended to the default display
     * name.
     */
    public int userId;
    public boolean isLoading;
    public Drawable icon;
    public String name;
    public String customName;
    /**
     * Launch count: isFirstOpen is true while it is below 1, and appOpened adds one.
     */
    public int openNumber;
    public long sort;
    public VLocation location;
    public int locationMode;
    public boolean isDeviceEnable;
    public String deviceName;

    public MultiplePackageAppData(PackageAppData appInfo, int userId) {
        this.userId = userId;
        // Package info comes from VirtualCore by package name rather than from the source entry,
        // so getPackageName reflects what VirtualCore holds.
        this.appInfo = VirtualCore.get().getInstalledAppInfo(appInfo.packageName, 0);
        if (appInfo.icon != null) {
            // newDrawable from the constant state gives this copy a separate Drawable object built
            // from the same shared state; if the source has no icon or no constant state, icon
            // stays null.
            Drawable.ConstantState state = appInfo.icon.getConstantState();
            if (state != null) {
                icon = state.newDrawable();
            }
        }
        name = appInfo.name;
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
        // Stays true until appOpened or setOpenNumber raises the count to 1 or more.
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
        // Default name is the base name with the user id appended, for example name "Chat" and
        // userId 2 give "Chat2"; a null or empty customName falls back to this.
        if (TextUtils.isEmpty(customName)) {
            return name + userId;
        }
        return customName;
    }

    @Override
    public void setShowName(String name) {
        customName = name;
    }

    @Override
    public int getId() {
        return userId;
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
    public void setDeviceName(boolean isDeviceEnable, String device) {
        this.isDeviceEnable = isDeviceEnable;
        deviceName = device;
    }

    @Override
    public String getPackageName() {
        return appInfo.packageName;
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
    public VLocation getLocation() {
        return location;
    }

    @Override
    public void setLocation(VLocation vLocation) {
        this.location = vLocation;
    }

    @Override
    public boolean isLocationClose() {
        // A new object has locationMode 0, because int fields start at 0, which equals
        // LOCATION_MODE_CLOSE, so location starts out closed.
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
    public String toString() {
        return "MultiplePackageAppData{" +
                "appInfo=" + appInfo +
                ", userId=" + userId +
                ", isLoading=" + isLoading +
                ", icon=" + icon +
                ", name='" + name + '\'' +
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

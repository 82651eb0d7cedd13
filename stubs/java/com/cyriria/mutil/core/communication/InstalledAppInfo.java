// Stand-in for the virtual-app engine's installed-package record (com.cyriria.mutil.core, not
// served): one package installed in the engine, with the virtual users that hold a copy of it.
package com.cyriria.mutil.core.communication;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyriria.mutil.core.custom.core.CloneStore;
import com.cyriria.mutil.core.custom.core.VirtualCore;

/**
 * A snapshot of one installed package: its name, the APK the engine runs it from and the users
 * holding it when the snapshot was taken. Package and application info are read from that APK
 * (from the phone's package manager when the APK is the phone's own copy).
 */
public final class InstalledAppInfo {

    public final String packageName;
    public final String apkPath;
    /** True when the APK is the phone's installed copy of the package. */
    public final boolean systemLinked;
    private final int[] userIds;

    public InstalledAppInfo(String packageName, String apkPath, boolean systemLinked, int[] userIds) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.systemLinked = systemLinked;
        this.userIds = userIds;
    }

    public static InstalledAppInfo of(CloneStore.App app) {
        int[] ids = new int[app.users.size()];
        int i = 0;
        for (Integer id : app.users.keySet()) {
            ids[i++] = id;
        }
        java.util.Arrays.sort(ids);
        return new InstalledAppInfo(app.packageName, app.apkPath, app.systemLinked, ids);
    }

    public String getApkPath() {
        return apkPath;
    }

    /** Ids of the users holding the package, ascending. */
    public int[] getInstalledUsers() {
        return userIds.clone();
    }

    /** Same as {@link #getInstalledUsers()}. */
    public int[] getInstalledUserIds() {
        return getInstalledUsers();
    }

    private boolean hasUser(int userId) {
        for (int id : userIds) {
            if (id == userId) {
                return true;
            }
        }
        return false;
    }

    /** Null when this user doesn't hold the package or its APK can't be read. */
    public ApplicationInfo getApplicationInfo(int userId) {
        PackageInfo info = getPackageInfo(userId);
        return info == null ? null : info.applicationInfo;
    }

    /** Null when this user doesn't hold the package or its APK can't be read. */
    public PackageInfo getPackageInfo(int userId) {
        if (!hasUser(userId)) {
            return null;
        }
        PackageManager pm = VirtualCore.get().getContext().getPackageManager();
        int flags = PackageManager.GET_PERMISSIONS;
        PackageInfo info = null;
        if (!systemLinked) {
            info = pm.getPackageArchiveInfo(apkPath, flags);
            if (info != null && info.applicationInfo != null) {
                info.applicationInfo.sourceDir = apkPath;
                info.applicationInfo.publicSourceDir = apkPath;
            }
        }
        if (info == null) {
            try {
                info = pm.getPackageInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return info;
    }

    /** Whether the copy of this user has been started since it was installed. */
    public boolean isLaunched(int userId) {
        CloneStore.UserState state = VirtualCore.get().store().getUserState(packageName, userId);
        return state != null && state.launched;
    }
}

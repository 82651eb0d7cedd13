// Stand-in for the virtual-app engine's runtime-permission checks (com.cyriria.mutil.core, not
// served).
package com.cyriria.mutil.core.assistant.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.cyriria.mutil.core.custom.core.VirtualCore;

/**
 * A clone runs with the permissions of the app that hosts it (the host app, or the extension for
 * extension packages). An app built for Android 5 or older never asks for runtime permissions
 * itself, so the host must hold them before it starts.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean needCheckPermissions(ApplicationInfo info) {
        Context context = VirtualCore.get().getContext();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M
                && info != null
                && info.targetSdkVersion < Build.VERSION_CODES.M;
    }

    /** Whether the host (or, for extension packages, the extension) holds every permission. */
    public static boolean checkPermissions(String[] permissions, boolean isExtPackage) {
        if (permissions == null) {
            return true;
        }
        VirtualCore core = VirtualCore.get();
        Context context = core.getContext();
        PackageManager pm = context.getPackageManager();
        String addon = core.getHostPolicy().getAddonPackage();
        for (String permission : permissions) {
            int result = isExtPackage
                    ? pm.checkPermission(permission, addon)
                    : context.checkPermission(permission, Process.myPid(), Process.myUid());
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

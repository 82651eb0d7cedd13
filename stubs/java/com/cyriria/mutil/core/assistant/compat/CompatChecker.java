// Stand-in for the virtual-app engine's device-compatibility checks (com.cyriria.mutil.core, not
// served).
package com.cyriria.mutil.core.assistant.compat;

import android.content.pm.PackageManager;
import android.os.Build;

import com.cyriria.mutil.core.custom.core.VirtualCore;

/** What the phone needs or offers, read from the phone. */
public final class CompatChecker {

    /** The permission some ROMs ask for before an app may list the installed apps. */
    private static final String GET_INSTALLED_APPS = "com.android.permission.GET_INSTALLED_APPS";

    private CompatChecker() {
    }

    /** The phone runs 64-bit apps, so the engine's 64-bit extension (the arm64 addon) can run. */
    public static boolean isCompatSupported() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /** The phone's ROM defines a runtime permission for listing the installed apps. */
    public static boolean isRequirePermission() {
        try {
            VirtualCore.get().getContext().getPackageManager().getPermissionInfo(GET_INSTALLED_APPS, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * From Android 10 an app in the background may not start activities: the extension needs the
     * overlay permission to start clones.
     */
    public static boolean isOverlayRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}

// Stand-in for the virtual-app engine's permission service (com.cyriria.mutil.core, not served).
package com.cyriria.mutil.core.custom.ipc;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.cyriria.mutil.core.communication.InstalledAppInfo;
import com.cyriria.mutil.core.custom.core.VirtualCore;

import java.util.ArrayList;
import java.util.List;

public final class PermissionClient {

    private static final PermissionClient INSTANCE = new PermissionClient();

    private PermissionClient() {
    }

    public static PermissionClient get() {
        return INSTANCE;
    }

    /**
     * The dangerous (runtime) permissions the installed package asks for; empty when it isn't
     * installed or asks for none.
     */
    public String[] getPermissions(String packageName) {
        InstalledAppInfo info = VirtualCore.get().getInstalledAppInfo(packageName, 0);
        if (info == null) {
            return new String[0];
        }
        int[] users = info.getInstalledUsers();
        PackageInfo packageInfo = users.length == 0 ? null : info.getPackageInfo(users[0]);
        if (packageInfo == null || packageInfo.requestedPermissions == null) {
            return new String[0];
        }
        PackageManager pm = VirtualCore.get().getContext().getPackageManager();
        List<String> dangerous = new ArrayList<>();
        for (String permission : packageInfo.requestedPermissions) {
            try {
                PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                        == PermissionInfo.PROTECTION_DANGEROUS) {
                    dangerous.add(permission);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A permission the phone doesn't define can't be granted: skip it.
            }
        }
        return dangerous.toArray(new String[0]);
    }
}

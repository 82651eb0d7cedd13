// Stand-in for the virtual-app engine's device-profile service (com.cyriria.mutil.core, not
// served).
package com.cyriria.mutil.core.custom.ipc;

import com.cyriria.mutil.core.communication.MJDeviceConfig;
import com.cyriria.mutil.core.custom.core.VirtualCore;

public final class IpcHelper {

    private static final IpcHelper INSTANCE = new IpcHelper();

    private IpcHelper() {
    }

    public static IpcHelper get() {
        return INSTANCE;
    }

    /**
     * The device profile of one user's copy. The stand-in holds no custom profiles, so a copy
     * gets a disabled one (it sees the real device); throws when the user holds no copy.
     */
    public MJDeviceConfig getDeviceConfig(int userId, String packageName) {
        if (VirtualCore.get().store().getUserState(packageName, userId) == null) {
            throw new IllegalStateException(packageName + " is not installed for user " + userId);
        }
        return new MJDeviceConfig(userId, packageName, false);
    }
}

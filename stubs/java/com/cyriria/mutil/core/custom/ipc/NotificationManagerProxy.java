// Stand-in for the virtual-app engine's notification switch (com.cyriria.mutil.core, not served).
package com.cyriria.mutil.core.custom.ipc;

import com.cyriria.mutil.core.custom.core.CloneStore;
import com.cyriria.mutil.core.custom.core.VirtualCore;

/** Whether each clone copy may post notifications, kept in the engine's store. */
public final class NotificationManagerProxy {

    private static final NotificationManagerProxy INSTANCE = new NotificationManagerProxy();

    private NotificationManagerProxy() {
    }

    public static NotificationManagerProxy get() {
        return INSTANCE;
    }

    /** Throws IllegalStateException when the user holds no copy of the package. */
    public void setNotificationsEnabled(String packageName, boolean enable, int userId) {
        if (!VirtualCore.get().store().setNotificationsEnabled(packageName, userId, enable)) {
            throw new IllegalStateException(packageName + " is not installed for user " + userId);
        }
    }

    /** The switch set above; true (the default) when the user holds no copy of the package. */
    public boolean areNotificationsEnabledForPackage(String packageName, int userId) {
        CloneStore.UserState state = VirtualCore.get().store().getUserState(packageName, userId);
        return state == null || state.notificationsEnabled;
    }
}

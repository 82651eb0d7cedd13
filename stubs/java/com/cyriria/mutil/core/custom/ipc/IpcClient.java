// Stand-in for the virtual-app engine's package-state client (com.cyriria.mutil.core, not
// served): per-clone flags the engine keeps.
package com.cyriria.mutil.core.custom.ipc;

import com.cyriria.mutil.core.custom.core.CloneStore;
import com.cyriria.mutil.core.custom.core.VirtualCore;

public final class IpcClient {

    private static final IpcClient INSTANCE = new IpcClient();

    private IpcClient() {
    }

    public static IpcClient get() {
        return INSTANCE;
    }

    /** Whether this user's copy is hidden; false when the user holds no copy. */
    public boolean isHidden(String packageName, int userId) {
        CloneStore.UserState state = VirtualCore.get().store().getUserState(packageName, userId);
        return state != null && state.hidden;
    }
}

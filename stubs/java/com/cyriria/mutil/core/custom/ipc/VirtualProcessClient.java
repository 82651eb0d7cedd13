// Stand-in for the virtual-app engine's process client (com.cyriria.mutil.core, not served): it
// starts clones. The stand-in runs no virtual process: it starts the phone's own launch intent of
// the package and records that this user's copy has been launched.
package com.cyriria.mutil.core.custom.ipc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.cyriria.mutil.core.custom.core.CloneStore;
import com.cyriria.mutil.core.custom.core.VirtualCore;
import com.cyriria.mutil.core.env.AppEnvironment;

public final class VirtualProcessClient {

    private static final VirtualProcessClient INSTANCE = new VirtualProcessClient();

    private VirtualProcessClient() {
    }

    public static VirtualProcessClient get() {
        return INSTANCE;
    }

    /**
     * Starts the copy of packageName that userId holds. Throws IllegalStateException when that
     * user holds no copy, ActivityNotFoundException when the phone has no launch intent for it.
     */
    public void launchApp(int userId, String packageName) {
        VirtualCore core = VirtualCore.get();
        CloneStore.UserState state = core.store().getUserState(packageName, userId);
        if (state == null) {
            throw new IllegalStateException(packageName + " is not installed for user " + userId);
        }
        Context context = core.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException("no launch intent for " + packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        AppEnvironment.get().setUserId(userId);
        core.store().setLaunched(packageName, userId, true);
    }
}

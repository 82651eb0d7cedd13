// Stand-in for the virtual-app engine's intent helper (com.cyriria.mutil.core, not served).
package com.cyriria.mutil.core.other;

import android.app.Activity;
import android.content.Intent;

import com.cyriria.mutil.core.custom.core.VirtualCore;

public final class IntentFactory {

    private IntentFactory() {
    }

    /**
     * Opens the extension (addon) so that it asks the user for the permissions it needs; null when
     * the phone doesn't have it.
     */
    public static Intent create(Activity activity) {
        String addon = VirtualCore.get().getHostPolicy().getAddonPackage();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(addon);
        if (intent == null) {
            return null;
        }
        intent.putExtra("isNeedToast", false);
        intent.putExtra("isNeedPermission", true);
        return intent;
    }
}

// Stand-in for the virtual-app engine's package filter (com.cyriria.mutil.core, not served).
package com.cyriria.mutil.core;

import com.cyriria.mutil.core.custom.core.HostPolicy;
import com.cyriria.mutil.core.custom.core.VirtualCore;

/** Packages the host policy keeps out of the engine: not allowed, blocked or hidden. */
public final class CoreFilter {

    private CoreFilter() {
    }

    public static boolean isFiltered(String packageName) {
        HostPolicy policy = VirtualCore.get().getHostPolicy();
        return !policy.isAllowedPackage(packageName)
                || policy.isBlockedPackage(packageName)
                || policy.isHiddenPackage(packageName);
    }
}

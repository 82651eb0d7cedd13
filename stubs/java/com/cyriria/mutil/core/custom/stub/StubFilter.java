// Stand-in for the virtual-app engine's stub-package filter (com.cyriria.mutil.core, not served).
package com.cyriria.mutil.core.custom.stub;

import com.cyriria.mutil.core.custom.core.HostPolicy;
import com.cyriria.mutil.core.custom.core.VirtualCore;

/** The engine's own packages (the host and its addon), which hold its stubs and can't be cloned. */
public final class StubFilter {

    private StubFilter() {
    }

    public static boolean isStubPackage(String packageName) {
        HostPolicy policy = VirtualCore.get().getHostPolicy();
        return policy.getHostPackage().equals(packageName)
                || policy.getAddonPackage().equals(packageName);
    }
}

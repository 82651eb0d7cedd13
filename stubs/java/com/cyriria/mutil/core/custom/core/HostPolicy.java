// Stand-in for the virtual-app engine's host policy (com.cyriria.mutil.core, not served): the host
// app hands one to VirtualCore.startup() and the engine asks it which packages it may clone.
package com.cyriria.mutil.core.custom.core;

import android.content.Intent;

/**
 * What the host app allows the engine to do. The engine stand-in asks it before installing a
 * package (allowed, not blocked), when filtering the phone's apps (hidden) and for the host and
 * addon package names.
 */
public abstract class HostPolicy {

    public abstract boolean isSpecialPackage(String packageName);

    public abstract boolean isHomeEnabled();

    /** Package of the extension (addon) that runs the clones the main engine can't run. */
    public abstract String getAddonPackage();

    public abstract String getHostPackage();

    public abstract boolean isCompatSupported();

    public abstract boolean isAllowedPackage(String packageName);

    public abstract boolean isBlockedPackage(String packageName);

    public abstract boolean isHiddenPackage(String packageName);

    public abstract boolean isDefaultEnabled();

    public abstract Intent getBackHomeIntent(Intent intent);

    public abstract boolean isMarketIntent(Intent intent);
}

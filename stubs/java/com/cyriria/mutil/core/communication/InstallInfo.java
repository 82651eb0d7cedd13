// Stand-in for the virtual-app engine's install-state answer (com.cyriria.mutil.core, not served).
package com.cyriria.mutil.core.communication;

/**
 * How one user's copy of a package is installed. {@link #installed} is true when that copy runs
 * from the phone's own installed APK (installed through a "package:" URI); it is false when the
 * user holds no copy or the engine keeps its own APK for it (the in-app "stable" install).
 */
public final class InstallInfo {
    public final String packageName;
    public final int userId;
    public final boolean installed;

    public InstallInfo(String packageName, int userId, boolean installed) {
        this.packageName = packageName;
        this.userId = userId;
        this.installed = installed;
    }
}

// Stand-in for the virtual-app engine's per-clone device profile (com.cyriria.mutil.core, not
// served): the device identity a clone sees.
package com.cyriria.mutil.core.communication;

/**
 * The device profile of one clone. When {@link #enable} is false the clone sees the phone's real
 * device; the stand-in keeps no other profile, so it hands out disabled ones.
 */
public final class MJDeviceConfig {
    public final int userId;
    public final String packageName;
    public final boolean enable;

    public MJDeviceConfig(int userId, String packageName, boolean enable) {
        this.userId = userId;
        this.packageName = packageName;
        this.enable = enable;
    }
}

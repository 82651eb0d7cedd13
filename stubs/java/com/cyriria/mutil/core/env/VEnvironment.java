// Stand-in for the virtual-app engine's directory layout (com.cyriria.mutil.core, not served):
// where the engine keeps the clones' APKs, their data per virtual user, and data backups.
package com.cyriria.mutil.core.env;

import android.content.Context;

import com.cyriria.mutil.core.custom.core.VirtualCore;

import java.io.File;

/**
 * Directories of the engine, all under the host app's own storage: "va" in its files dir for the
 * engine's files, and "backup" in its external files dir (the internal "va/backup" when external
 * storage is not there) for data backups.
 */
public final class VEnvironment {

    private VEnvironment() {
    }

    private static Context context() {
        return VirtualCore.get().getContext();
    }

    private static File mkdirs(File dir) {
        dir.mkdirs();
        return dir;
    }

    public static File getRoot() {
        return mkdirs(new File(context().getFilesDir(), "va"));
    }

    /** The engine's own copy of a package's APK lives in this folder. */
    public static File getPackageDirectory(String packageName) {
        return new File(new File(getRoot(), "app"), packageName);
    }

    /** Data of a 32-bit clone of packageName for this virtual user. */
    public static File getDataUserPackageDirectory(int userId, String packageName) {
        return new File(new File(getRoot(), "data/user/" + userId), packageName);
    }

    /** Data of a 64-bit clone of packageName for this virtual user. */
    public static File getDataUserPackageDirectory64(int userId, String packageName) {
        return new File(new File(getRoot(), "data64/user/" + userId), packageName);
    }

    public static File getBackupDirectory() {
        File external = context().getExternalFilesDir("backup");
        if (external != null) {
            return mkdirs(external);
        }
        return mkdirs(new File(getRoot(), "backup"));
    }
}

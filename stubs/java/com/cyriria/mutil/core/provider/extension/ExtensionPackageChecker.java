// Stand-in for the virtual-app engine's extension (addon) bridge (com.cyriria.mutil.core, not
// served): the extension runs the 64-bit clones and copies their data for backups.
package com.cyriria.mutil.core.provider.extension;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.cyriria.mutil.core.custom.core.VirtualCore;
import com.cyriria.mutil.core.env.VEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The extension is the host policy's addon package. Backups of its clones (the 64-bit data tree)
 * use the same layout as the host's: &lt;backup dir&gt;/&lt;backup id&gt;/&lt;user id&gt;/&lt;package&gt;.
 */
public final class ExtensionPackageChecker {

    public static final int SUCCESS = 0;
    public static final int EXTERNAL_NO_MOUNT = 1;
    public static final int ERROR = -1;

    private ExtensionPackageChecker() {
    }

    /** Whether the phone has the extension. */
    public static boolean isInstalled() {
        return VirtualCore.get().isExtPackageInstalled();
    }

    /** Whether the extension holds storage access, which it needs to run clones and copy data. */
    public static boolean hasPermission() {
        VirtualCore core = VirtualCore.get();
        PackageManager pm = core.getContext().getPackageManager();
        return pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                core.getHostPolicy().getAddonPackage()) == PackageManager.PERMISSION_GRANTED;
    }

    public static int backupApp(long backupId, String packageName, int userId) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return EXTERNAL_NO_MOUNT;
        }
        File from = VEnvironment.getDataUserPackageDirectory64(userId, packageName);
        File to = new File(new File(VEnvironment.getBackupDirectory(), String.valueOf(backupId)),
                userId + "/" + packageName);
        try {
            copyDir(from, to);
            return SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
            return ERROR;
        }
    }

    /** Replaces the copy's data with the backup; files not in the backup don't stay. */
    public static int restoreApp(long backupId, String packageName, int userId) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return EXTERNAL_NO_MOUNT;
        }
        File from = new File(new File(VEnvironment.getBackupDirectory(), String.valueOf(backupId)),
                userId + "/" + packageName);
        if (!from.isDirectory()) {
            return ERROR;
        }
        File to = VEnvironment.getDataUserPackageDirectory64(userId, packageName);
        try {
            deleteChildren(to);
            copyDir(from, to);
            return SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
            return ERROR;
        }
    }

    private static void copyDir(File from, File to) throws IOException {
        if (!to.isDirectory() && !to.mkdirs()) {
            throw new IOException("cannot create " + to);
        }
        File[] children = from.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                copyDir(child, target);
            } else {
                try (InputStream in = new FileInputStream(child);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}

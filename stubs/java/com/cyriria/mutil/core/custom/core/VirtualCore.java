// Stand-in for the virtual-app engine's core (com.cyriria.mutil.core, not served): installs,
// lists and removes clones per virtual user. It keeps its records on disk (CloneStore) and runs
// no virtual processes: a clone is started through the phone's own launch intent of its package
// (see VirtualProcessClient).
package com.cyriria.mutil.core.custom.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.cyriria.mutil.core.assistant.InstalledInfoCache;
import com.cyriria.mutil.core.assistant.compat.WxCompat;
import com.cyriria.mutil.core.communication.InstallInfo;
import com.cyriria.mutil.core.communication.InstalledAppInfo;
import com.cyriria.mutil.core.communication.VAppInstallerResult;
import com.cyriria.mutil.core.env.AppEnvironment;
import com.cyriria.mutil.core.env.VEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import delegate.TaskDescriptionTransformer;

/**
 * The engine: one per process, started by the host app with its {@link HostPolicy}.
 * <p>
 * A package is installed either from the phone ("package:" URI: the engine runs the phone's APK)
 * or from an APK file (the engine copies it into its own folder). The first install gives the
 * package to user 0; {@link #installUser} adds a copy for another virtual user. Each copy gets a
 * data folder (see {@link VEnvironment}) and per-user flags.
 */
public final class VirtualCore {

    private static final VirtualCore INSTANCE = new VirtualCore();

    private volatile Context context;
    private volatile HostPolicy hostPolicy;
    private volatile TaskDescriptionTransformer taskDescriptionDelegate;
    private volatile CloneStore store;
    private volatile boolean engineLaunched;
    private final List<PackageObserver> observers = new CopyOnWriteArrayList<>();

    /** Told after a package was installed, updated or removed in the engine. */
    public interface PackageObserver {
        void onPackageChanged(String packageName);
    }

    private VirtualCore() {
    }

    public static VirtualCore get() {
        return INSTANCE;
    }

    // ---- start-up ----

    /** Called by the host app before anything else uses the engine. */
    public void startup(Context base, HostPolicy policy) {
        this.context = base;
        this.hostPolicy = policy;
    }

    public Context getContext() {
        Context c = context;
        if (c == null) {
            throw new IllegalStateException("VirtualCore.startup() has not been called");
        }
        return c;
    }

    public HostPolicy getHostPolicy() {
        HostPolicy p = hostPolicy;
        if (p == null) {
            throw new IllegalStateException("VirtualCore.startup() has not been called");
        }
        return p;
    }

    /** Recent-task descriptions of clones go through this transformer. */
    public void setTaskDescriptionDelegate(TaskDescriptionTransformer delegate) {
        this.taskDescriptionDelegate = delegate;
    }

    public TaskDescriptionTransformer getTaskDescriptionDelegate() {
        return taskDescriptionDelegate;
    }

    /** Loads the engine's records; later calls do nothing. */
    public void prepareEngine() {
        store();
    }

    public void launchEngine() {
        prepareEngine();
        engineLaunched = true;
    }

    public boolean isEngineLaunched() {
        return engineLaunched;
    }

    public CloneStore store() {
        CloneStore s = store;
        if (s == null) {
            synchronized (this) {
                s = store;
                if (s == null) {
                    s = new CloneStore(new File(VEnvironment.getRoot(), "engine.json"));
                    store = s;
                }
            }
        }
        return s;
    }

    public void addPackageObserver(PackageObserver observer) {
        observers.add(observer);
    }

    private void notifyChanged(String packageName) {
        for (PackageObserver observer : observers) {
            observer.onPackageChanged(packageName);
        }
    }

    // ---- queries ----

    /** Null when the engine doesn't hold the package. flags is kept for the engine's API. */
    public InstalledAppInfo getInstalledAppInfo(String packageName, int flags) {
        CloneStore.App app = store().getApp(packageName);
        return app == null ? null : InstalledAppInfo.of(app);
    }

    /** Every installed package, in install order. flags is kept for the engine's API. */
    public List<InstalledAppInfo> getInstalledApps(int flags) {
        List<InstalledAppInfo> list = new ArrayList<>();
        for (CloneStore.App app : store().getApps()) {
            list.add(InstalledAppInfo.of(app));
        }
        return list;
    }

    public boolean isAppInstalled(String packageName) {
        return store().getApp(packageName) != null;
    }

    /** Same answer as {@link #isAppInstalled}. */
    public boolean isPackageInstalled(String packageName) {
        return isAppInstalled(packageName);
    }

    /** Installed and allowed by the host policy. */
    public boolean isAppEnabled(String packageName) {
        HostPolicy policy = getHostPolicy();
        return isAppInstalled(packageName)
                && policy.isAllowedPackage(packageName)
                && !policy.isBlockedPackage(packageName);
    }

    /**
     * Installed in the engine and present on the phone: the stand-in starts clones through the
     * phone's copy of the package.
     */
    public boolean isPackageLaunchable(String packageName) {
        if (!isAppInstalled(packageName)) {
            return false;
        }
        try {
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Ids of the users holding the package, ascending; empty when it isn't installed. */
    public int[] getUserIds(String packageName) {
        InstalledAppInfo info = getInstalledAppInfo(packageName, 0);
        return info == null ? new int[0] : info.getInstalledUsers();
    }

    /** See {@link InstallInfo#installed}. */
    public InstallInfo getInstallInfo(String packageName, int userId) {
        CloneStore.App app = store().getApp(packageName);
        boolean installed = app != null && app.users.containsKey(userId) && app.systemLinked;
        return new InstallInfo(packageName, userId, installed);
    }

    /**
     * Whether the engine can run 64-bit clones: they run in its extension (the arm64 addon), which
     * needs a phone with 64-bit support; the host policy answers that.
     */
    public boolean isEngine64Bit() {
        return getHostPolicy().isCompatSupported();
    }

    /**
     * Whether the package is a 64-bit app: its APK carries 64-bit native code. An APK without
     * native code is not; false when the package isn't installed.
     */
    public boolean is64BitPackage(String packageName) {
        CloneStore.App app = store().getApp(packageName);
        if (app == null) {
            return false;
        }
        Set<String> abis = WxCompat.readSignatures(app.apkPath);
        return !abis.isEmpty() && WxCompat.contains64(abis);
    }

    /** Whether the package runs in the extension: 64-bit apps do, see {@link #isEngine64Bit}. */
    public boolean isExtPackage(String packageName) {
        return is64BitPackage(packageName);
    }

    /** Whether the phone has the extension (addon) package of the host policy. */
    public boolean isExtPackageInstalled() {
        try {
            getContext().getPackageManager().getPackageInfo(getHostPolicy().getAddonPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---- install / remove ----

    /** Installs the package for user 0 (a package the engine holds gets the new APK). */
    public VAppInstallerResult installPackage(Uri uri) {
        return install(uri, false);
    }

    /** Replaces the APK of a package the engine holds; its users keep their copies. */
    public VAppInstallerResult updatePackage(Uri uri) {
        return install(uri, true);
    }

    private VAppInstallerResult install(Uri uri, boolean update) {
        Context c = getContext();
        PackageManager pm = c.getPackageManager();
        String packageName;
        String apkPath;
        boolean systemLinked;
        ApplicationInfo appInfo;
        if ("package".equals(uri.getScheme())) {
            packageName = uri.getSchemeSpecificPart();
            try {
                appInfo = pm.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return new VAppInstallerResult(VAppInstallerResult.PACKAGE_NOT_FOUND, packageName);
            }
            if (!allowed(packageName)) {
                return new VAppInstallerResult(VAppInstallerResult.NOT_ALLOWED, packageName);
            }
            if (update && !isAppInstalled(packageName)) {
                return new VAppInstallerResult(VAppInstallerResult.NOT_INSTALLED, packageName);
            }
            apkPath = appInfo.publicSourceDir != null ? appInfo.publicSourceDir : appInfo.sourceDir;
            systemLinked = true;
        } else if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            File source = new File(uri.getPath());
            if (!source.isFile()) {
                return new VAppInstallerResult(VAppInstallerResult.FILE_NOT_FOUND, null);
            }
            PackageInfo archive = pm.getPackageArchiveInfo(source.getPath(), 0);
            if (archive == null || archive.packageName == null) {
                return new VAppInstallerResult(VAppInstallerResult.PARSE_FAILED, null);
            }
            packageName = archive.packageName;
            if (!allowed(packageName)) {
                return new VAppInstallerResult(VAppInstallerResult.NOT_ALLOWED, packageName);
            }
            if (update && !isAppInstalled(packageName)) {
                return new VAppInstallerResult(VAppInstallerResult.NOT_INSTALLED, packageName);
            }
            File target = new File(VEnvironment.getPackageDirectory(packageName), "base.apk");
            try {
                copy(source, target);
            } catch (IOException e) {
                e.printStackTrace();
                return new VAppInstallerResult(VAppInstallerResult.COPY_FAILED, packageName);
            }
            apkPath = target.getPath();
            systemLinked = false;
            appInfo = archive.applicationInfo;
            if (appInfo != null) {
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;
            }
        } else {
            return new VAppInstallerResult(VAppInstallerResult.UNSUPPORTED_URI, null);
        }
        CloneStore s = store();
        CloneStore.App old = s.getApp(packageName);
        if (systemLinked && old != null && !old.systemLinked) {
            // The engine's own copy is no longer used once the phone's APK takes over.
            deleteRecursively(VEnvironment.getPackageDirectory(packageName));
        }
        s.putApp(packageName, apkPath, systemLinked);
        if (!update) {
            s.addUser(packageName, 0);
        }
        for (int userId : getUserIds(packageName)) {
            dataDir(userId, packageName).mkdirs();
        }
        cacheLabel(pm, packageName, appInfo);
        notifyChanged(packageName);
        return new VAppInstallerResult(VAppInstallerResult.SUCCESS, packageName);
    }

    private boolean allowed(String packageName) {
        HostPolicy policy = getHostPolicy();
        return policy.isAllowedPackage(packageName) && !policy.isBlockedPackage(packageName);
    }

    private void cacheLabel(PackageManager pm, String packageName, ApplicationInfo appInfo) {
        if (appInfo == null) {
            InstalledInfoCache.remove(packageName);
            return;
        }
        try {
            String label = String.valueOf(appInfo.loadLabel(pm));
            Drawable icon = appInfo.loadIcon(pm);
            InstalledInfoCache.put(packageName, label, icon);
        } catch (RuntimeException e) {
            InstalledInfoCache.remove(packageName);
        }
    }

    /**
     * Gives an installed package to one more virtual user. False when the package isn't installed
     * or the user doesn't exist; true when the user holds it afterwards.
     */
    public boolean installUser(int userId, String packageName) {
        if (AppEnvironment.get().getUser(userId) == null) {
            return false;
        }
        if (!store().addUser(packageName, userId)) {
            return false;
        }
        dataDir(userId, packageName).mkdirs();
        notifyChanged(packageName);
        return true;
    }

    /** Removes one user's copy and its data; the package goes with its last copy. */
    public boolean uninstallPackageAsUser(String packageName, int userId) {
        CloneStore s = store();
        CloneStore.App app = s.getApp(packageName);
        if (app == null || !app.users.containsKey(userId)) {
            return false;
        }
        File data = dataDir(userId, packageName);
        if (!s.removeUser(packageName, userId)) {
            return false;
        }
        deleteRecursively(data);
        if (s.getApp(packageName) == null) {
            deleteRecursively(VEnvironment.getPackageDirectory(packageName));
            InstalledInfoCache.remove(packageName);
        }
        notifyChanged(packageName);
        return true;
    }

    /** Removes the package with every user's copy and data. */
    public boolean uninstallApp(String packageName) {
        CloneStore s = store();
        CloneStore.App app = s.getApp(packageName);
        if (app == null) {
            return false;
        }
        List<File> dataDirs = new ArrayList<>();
        for (int userId : app.users.keySet()) {
            dataDirs.add(dataDir(userId, packageName));
        }
        if (!s.removeApp(packageName)) {
            return false;
        }
        for (File dir : dataDirs) {
            deleteRecursively(dir);
        }
        deleteRecursively(VEnvironment.getPackageDirectory(packageName));
        InstalledInfoCache.remove(packageName);
        notifyChanged(packageName);
        return true;
    }

    /**
     * Stops the clones: the phone's background processes of every installed package are killed
     * (needs KILL_BACKGROUND_PROCESSES).
     */
    public void killAllApps() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (CloneStore.App app : store().getApps()) {
            am.killBackgroundProcesses(app.packageName);
        }
    }

    /** Data folder of one user's copy, in the tree that fits the package's width. */
    public File dataDir(int userId, String packageName) {
        return is64BitPackage(packageName)
                ? VEnvironment.getDataUserPackageDirectory64(userId, packageName)
                : VEnvironment.getDataUserPackageDirectory(userId, packageName);
    }

    private static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        File tmp = new File(to.getPath() + ".tmp");
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        if (!tmp.renameTo(to)) {
            throw new IOException("cannot replace " + to);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}

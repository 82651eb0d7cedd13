package com.cyriria.mutil.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.cyriria.mutil.R;
import com.cyriria.mutil.core.custom.core.VirtualCore;
import com.cyriria.mutil.data.model.AddAppInfo;
import com.cyriria.mutil.ui.main.MainActivity;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the update jobs: the main screen, clones at an install version, server files, dialogs seen. */
public final class UpdatesSteps {
    private UpdatesSteps() {
    }

    /**
     * FileProvider keeps the folders it resolved in a static cache; each Robolectric test has
     * its own data folders in the same JVM, so the cache is emptied before each test.
     */
    public static void resetFileProvider() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        }
    }

    /** Opens the main screen as the splash does and waits until its first load is over. */
    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("main screen loads", Screens.waitFor(() -> main.findViewById(R.id.jb).getVisibility() != View.VISIBLE));
        return main;
    }

    /**
     * A clone the engine holds for user 0 and its row at the given install version (1 = installed by
     * the old 32-bit build, 2 = current), as an older build of the app left them; the grid reloads.
     */
    public static void addClone(MainActivity main, String pkg, String label, Uri from, int installVersion) throws Exception {
        if (from == null) {
            ClonesSteps.hostApp(pkg, label);
        }
        assertEquals(0, VirtualCore.get().installPackage(from == null ? Uri.parse("package:" + pkg) : from).resultCode);
        VipSteps.background(() -> {
            main.getViewModel().getAddAppInfoDao().insert(new AddAppInfo(null, pkg, 0, null, 0, false, null, null, installVersion, 0L));
            return null;
        });
        main.getViewModel().loadVirtualApps(main);
        RecyclerView grid = main.findViewById(R.id.Ec);
        assertTrue("clone in the grid", Screens.waitFor(() -> ClonesSteps.row(grid, label) != null));
    }

    /** Taps the clone in the main grid. */
    public static void tapClone(MainActivity main, String label) {
        ClonesSteps.row(main.findViewById(R.id.Ec), label).performClick();
        Screens.settle();
    }

    /** Install version of the clone's row. */
    public static int installVersion(MainActivity main, String pkg) throws Exception {
        return VipSteps.background(() -> main.getViewModel().getAddAppInfoDao().findByUserAndPackage(0, pkg).get(0).getInstallVersion());
    }

    /** An app of the phone whose APK carries 64-bit native code (lib/arm64-v8a). */
    public static void hostApp64(String pkg, String label) throws Exception {
        ClonesSteps.hostApp(pkg, label);
        File apk = File.createTempFile("app64", ".apk");
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(apk))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("lib/arm64-v8a/libmain.so"));
            zip.write(new byte[] {0x7f, 'E', 'L', 'F'});
            zip.closeEntry();
        }
        android.content.pm.PackageInfo info = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg);
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
    }

    /** The phone's Settings app, which shows an app's details page. */
    public static void settingsApp() throws Exception {
        android.content.ComponentName settings = new android.content.ComponentName("com.android.settings", "com.android.settings.AppDetails");
        org.robolectric.shadows.ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(settings);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        pm.addIntentFilterForActivity(settings, filter);
    }

    /** A file the server offers for download, saved locally. */
    public static File serverFile(String name) throws Exception {
        File f = File.createTempFile("srv", "-" + name);
        try (InputStream in = new URL(ApiServerProcess.start() + "download/" + name).openStream()) {
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return f;
    }

    /** Taps the item showing text in the list of the bottom-sheet menu on top. */
    public static void pick(String text) {
        RecyclerView list = Screens.dialog().findViewById(R.id.R1);
        ClonesSteps.row(list, text).performClick();
        Screens.settle();
    }

    /** Taps text in the dialog showing it, open under others or on top. */
    public static void tapIn(String text) {
        Dialog d = shownDialog(text);
        assertTrue("no dialog with " + text, d != null && d.isShowing());
        View v = Screens.findText(d.getWindow().getDecorView(), text);
        v.performClick();
        Screens.settle();
    }

    /** The latest dialog shown so far (still open or not) that shows text, or null. */
    public static Dialog shownDialog(String text) {
        java.util.List<Dialog> shown = new java.util.ArrayList<>(ShadowDialog.getShownDialogs());
        java.util.Collections.reverse(shown);
        for (Dialog d : shown) {
            if (VipSteps.hasText(d.getWindow().getDecorView(), text)) {
                return d;
            }
        }
        return null;
    }
}

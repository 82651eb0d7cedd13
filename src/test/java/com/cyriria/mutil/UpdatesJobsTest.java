/*
 * Robolectric tests that drive the main screen through its update flows: repair and upgrade of
 * clones, the app's own update download, the expired-login prompt, the backup reminder, system
 * messages, the banner and the phone-apps list. Each test builds screens through the static
 * helpers of UpdatesSteps, ClonesSteps, VipSteps and Screens, and acts by tapping visible text. It
 * then polls with Screens.waitFor until a toast, dialog, started Intent, file or database count
 * shows the outcome. Before every test, setUp calls VipSteps.resetServer and
 * UpdatesSteps.resetFileProvider, so no test sees what a previous one left behind.
 */
package com.cyriria.mutil;

import static com.cyriria.mutil.testing.UpdatesSteps.addClone;
import static com.cyriria.mutil.testing.UpdatesSteps.installVersion;
import static com.cyriria.mutil.testing.UpdatesSteps.main;
import static com.cyriria.mutil.testing.UpdatesSteps.serverFile;
import static com.cyriria.mutil.testing.UpdatesSteps.shownDialog;
import static com.cyriria.mutil.testing.UpdatesSteps.tapClone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.cyriria.mutil.core.custom.core.VirtualCore;
import com.cyriria.mutil.storage.StorageLocations;
import com.cyriria.mutil.testing.ClonesSteps;
import com.cyriria.mutil.testing.Screens;
import com.cyriria.mutil.testing.UpdatesSteps;
import com.cyriria.mutil.testing.VipSteps;
import com.cyriria.mutil.ui.backup.BackupActivity;
import com.cyriria.mutil.ui.login.LoginActivity;
import com.cyriria.mutil.ui.main.MainActivity;
import com.cyriria.mutil.ui.main.PhoneAppActivity;
import com.cyriria.mutil.widgets.progress.NumberProgressBar;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 4: updates, prompts and phone apps on the main screen (J12-J21). */
@RunWith(RobolectricTestRunner.class)
public class UpdatesJobsTest {
    /**
     * Robolectric's application; shadowOf(app) yields intents started app-wide, which is where the
     * installer, share and details intents are read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        VipSteps.resetServer();
        UpdatesSteps.resetFileProvider();
    }

    /** The progress bar of the download dialog that told of name, at its last value. */
    private static int progressOf(String name) {
        // The dialog is found by its full message text, so name must match exactly what the app
        // puts between the fixed prefix and suffix; for 微信 the text looked up is 你正在更新 微信 插件.
        Dialog d = shownDialog("你正在更新 " + name + " 插件");
        assertNotNull("no download dialog for " + name, d);
        // The tests expect 100 here, so a dialog whose bar stopped short of the end fails them.
        return ((NumberProgressBar) d.findViewById(R.id.Hb)).getProgress();
    }

    private static void later(MainActivity main) {
        // Taps 以后再说 only when the wait reports it visible; otherwise nothing is tapped, so callers
        // may use this whether or not the prompt appears.
        if (Screens.waitFor(() -> Screens.visibleTexts(main).contains("以后再说"))) {
            Screens.tap(main, "以后再说");
        }
    }

    @Test
    public void j12_repairOldCloneFor64Bit() throws Exception {
        MainActivity main = main();
        // Any 以后再说 prompt is closed before the clone is added and tapped.
        later(main);
        // Added with version argument 1; after the upgrade installVersion must read 2.
        addClone(main, "com.example.alpha", "Alpha", null, 1);
        tapClone(main, "Alpha");
        Screens.tap(main, "立即升级");
        assertTrue(Screens.waitFor(() -> "升级成功".equals(VipSteps.toast())));
        assertEquals(2, installVersion(main, "com.example.alpha"));
        tapClone(main, "Alpha");
        // toString of the list is searched, so a substring inside any visible text counts, not
        // only an exact label as contains on the list would need.
        assertFalse(Screens.visibleTexts(main).toString().contains("修复后继续使用"));
    }

    @Test
    public void j13_weChatComponentUpdate() throws Exception {
        MainActivity main = main();
        later(main);
        addClone(main, "com.tencent.mm", "微信", null, 1);
        tapClone(main, "微信");
        Screens.tap(main, "立即升级");
        assertTrue(Screens.waitFor(() -> "升级成功".equals(VipSteps.toast())));
        // Checked after the success toast, so the download dialog is still expected to hold its
        // final value.
        assertEquals(100, progressOf("微信"));
        // wxFile(true) must exist as a regular file after the component update.
        assertTrue(StorageLocations.INSTANCE.wxFile(true).isFile());
        assertEquals(2, installVersion(main, "com.tencent.mm"));
    }

    @Test
    public void j14_weChatPluginUpdate() throws Exception {
        // Runs first launch and agreement before main(), so this test starts from the first-run
        // state.
        assertNotNull("first run goes on", ClonesSteps.launchAndAgree());
        MainActivity main = main();
        later(main);
        // the in-app WeChat choice (add screen)
        main.getViewModel().setInstallWxAppInApp(true);
        // Added with version argument 2 and the in-app choice set above; the flow then offers 立即安装
        // rather than the 立即升级 of j13.
        addClone(main, "com.tencent.mm", "微信", null, 2);
        tapClone(main, "微信");
        Screens.tap(main, "立即安装");
        assertTrue(Screens.waitFor(() -> "升级微信成功".equals(VipSteps.toast())));
        assertEquals(100, progressOf("微信"));
        // VirtualCore is asked, not the system package manager, so the check is on the copy inside
        // the engine under user 0.
        assertEquals(2780, VirtualCore.get().getInstalledAppInfo("com.tencent.mm", 0).getPackageInfo(0).versionCode);
    }

    @Test
    public void j15_installExtensionFor64BitClone() throws Exception {
        MainActivity main = main();
        later(main);
        // Called before addClone, since the clone refers to com.example.big through the package:
        // Uri passed below.
        UpdatesSteps.hostApp64("com.example.big", "Big");
        addClone(main, "com.example.big", "Big", Uri.parse("package:com.example.big"), 2);
        tapClone(main, "Big");
        Screens.tap(main, "立即安装");
        // A one-element array lets the polling lambda store the intent it finds; a captured local
        // must be effectively final.
        Intent[] install = new Intent[1];
        // getNextStartedActivity pops one intent per call, so polling goes on until the first
        // intent started after the tap shows up.
        assertTrue(Screens.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null));
        // ACTION_VIEW with the APK MIME type is how the system package installer is opened for a
        // file.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void j16_selfUpdateDownloadsAndOpensInstaller() throws Exception {
        MainActivity main = main();
        // No later() here: this test needs the 发现新版本 prompt, so it waits for it and taps 立即更新
        // instead of dismissing it.
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(main).contains("发现新版本")));
        Screens.tap(main, "立即更新");
        Intent[] install = new Intent[1];
        assertTrue(Screens.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(StorageLocations.INSTANCE.apkDirectory(), StorageLocations.INSTANCE.apkFileName());
        // A length above zero shows bytes were written, not just that an empty file was created.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void j16_failedDownloadShowsFailure() throws Exception {
        // Before main() starts, the server is told to offer version 999 with file gone.apk, so the
        // prompt appears and the test then expects its download to fail.
        VipSteps.http("POST", "test/set", "{\"section\":\"versions\",\"value\":{\"app\":{\"packageName\":\"com.cyriria.mutil\","
                + "\"version\":999,\"versionName\":\"9.9\",\"file\":\"gone.apk\",\"enable\":true,\"forceUpdate\":false,\"content\":\"x\"},\"inner\":[]}}");
        MainActivity main = main();
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(main).contains("发现新版本")));
        Screens.tap(main, "立即更新");
        assertTrue(Screens.waitFor(() -> "下载Apk更新包失败".equals(VipSteps.toast())));
        // After the failure toast no installer intent may have been started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j17_expiredTokenAsksToLogInAgain() throws Exception {
        VipSteps.phoneLogin("13800000017");
        // Marks this user's tokens expired on the server, so the main screen built next meets
        // them.
        VipSteps.http("POST", "test/user", "{\"phone\":\"13800000017\",\"expireTokens\":true}");
        MainActivity main = main();
        assertTrue(Screens.waitFor(() -> shownDialog("重新登录") != null));
        UpdatesSteps.tapIn("重新登录");
        // The user must already be logged out before the login screen is searched for.
        assertTrue(Screens.waitFor(() -> !main.currentUser.isLoggedIn()));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Intents from main are popped one at a time until one names LoginActivity; screens
        // started earlier are skipped, and running out leaves next null for the assert below.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("login screen opened", next);

        // Second half: the same expired-token setup on a fresh main screen, answered this time
        // with 取消.
        VipSteps.phoneLogin("13800000017");
        VipSteps.http("POST", "test/user", "{\"phone\":\"13800000017\",\"expireTokens\":true}");
        MainActivity again = main();
        assertTrue(Screens.waitFor(() -> shownDialog("重新登录").isShowing()));
        // Drains every intent already started app-wide, so the null check after 取消 sees only what
        // the tap starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before the tap
        }
        UpdatesSteps.tapIn("取消");
        assertTrue(Screens.waitFor(() -> !again.currentUser.isLoggedIn()));
        // 取消 still logs the user out but must start no screen, unlike 重新登录 above.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j18_backupReminderOpensBackup() throws Exception {
        assertNotNull("first run goes on", ClonesSteps.launchAndAgree());
        // A first main screen has its later prompt dismissed; the second main() is then expected
        // to show 备份提示.
        later(main());
        MainActivity main = main();
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(main).contains("备份提示")));
        Screens.tap(main, "立即备份");
        // The first intent popped from this main screen must name BackupActivity.
        assertEquals(BackupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j19_systemMessagesLandInDatabase() throws Exception {
        MainActivity main = main();
        assertTrue(Screens.waitFor(() -> {
            try {
                // The DAO is queried inside VipSteps.background on every poll and its list size
                // compared with 2.
                return VipSteps.background(() -> main.getViewModel().getSystemMessageDao().getSystemMessages().size()) == 2;
            } catch (Exception e) {
                // Rethrown unchecked, so a failing query ends the test rather than reading as not
                // yet done.
                throw new RuntimeException(e);
            }
        }));
    }

    @Test
    public void j20_bannerFillsItsContainer() throws Exception {
        assertNotNull("first run goes on", ClonesSteps.launchAndAgree());
        MainActivity main = main();
        ViewGroup container = main.findViewById(R.id.z0);
        // The wait passes as soon as R.id.z0 holds any child view.
        assertTrue(Screens.waitFor(() -> container.getChildCount() > 0));
    }

    @Test
    public void j21_phoneApps() throws Exception {
        File apk = serverFile("addon-arm64-5.apk");
        ClonesSteps.hostApp("com.example.alpha", "Alpha");
        // Points the shadow package manager's sourceDir for com.example.alpha at the APK above, so
        // the list's size text and the extracted copy can be compared with its length.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.alpha").applicationInfo.sourceDir = apk.getPath();
        UpdatesSteps.settingsApp();
        // Granted before PhoneAppActivity is built, so the screen has them from its first start.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhoneAppActivity phone = Robolectric.buildActivity(PhoneAppActivity.class).setup().get();
        RecyclerView list = phone.findViewById(R.id.Cc);
        assertTrue(Screens.waitFor(() -> ClonesSteps.row(list, "Alpha") != null));
        // The row must show the APK size in bytes followed by B, e.g. a 5120-byte file as 5120B.
        assertTrue(Screens.texts(ClonesSteps.row(list, "Alpha")).contains(apk.length() + "B"));

        // Each action starts from a fresh click on the row and picks one entry by its text.
        ClonesSteps.row(list, "Alpha").performClick();
        UpdatesSteps.pick("打开应用");
        assertEquals("com.example.alpha", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        ClonesSteps.row(list, "Alpha").performClick();
        UpdatesSteps.pick("分享应用");
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT; that inner intent must carry an
        // EXTRA_STREAM.
        assertNotNull(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        ClonesSteps.row(list, "Alpha").performClick();
        UpdatesSteps.pick("应用详情");
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.alpha", details.getDataString());
        ClonesSteps.row(list, "Alpha").performClick();
        UpdatesSteps.pick("提取.apk");
        // The copy is named label plus package name plus .apk, here Alphacom.example.alpha.apk,
        // and counts as done once its length equals the source APK's.
        assertTrue(Screens.waitFor(() -> new File(StorageLocations.INSTANCE.apkDir(), "Alphacom.example.alpha.apk").length() == apk.length()));
        ClonesSteps.row(list, "Alpha").performClick();
        UpdatesSteps.pick("提取图标");
        File png = new File(StorageLocations.INSTANCE.iconDir(), "Alphacom.example.alpha.png");
        assertTrue(Screens.waitFor(() -> "保存图标成功".equals(VipSteps.toast())));
        // decodeFile returns null for a file that is missing or not an image, so a non-null bitmap
        // shows a readable icon was written.
        assertNotNull(android.graphics.BitmapFactory.decodeFile(png.getPath()));
    }
}

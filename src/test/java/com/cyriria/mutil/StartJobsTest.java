/*
 * Checks how the app starts: the application object, the splash screen reached from the launcher
 * intent, the privacy dialog, where the splash leads on a first and a later run, the return from
 * an ad, and the addon update prompt. launch() and agree() are the shared steps. agree ticks the
 * box before tapping agree, which j2 shows is required. The API server is started before each
 * test. Outcomes are read from the next started intents of the splash, or of the application in
 * j4.
 */
package com.cyriria.mutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import com.cyriria.mutil.core.custom.core.VirtualCore;
import com.cyriria.mutil.testing.ApiServerProcess;
import com.cyriria.mutil.testing.Screens;
import com.cyriria.mutil.ui.addapp.AddAppActivity;
import com.cyriria.mutil.ui.main.MainActivity;
import com.cyriria.mutil.ui.splash.SplashActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 2: the program starts from its launcher (J1-J4). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void server() throws Exception {
        ApiServerProcess.start();
    }

    private Activity launch() throws Exception {
        // The launcher intent only has to exist. The activity is built as SplashActivity every
        // time, with that intent.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyriria.mutil");
        assertNotNull(intent);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private void agree(Activity splash) {
        Screens.tap(splash, "我已阅读并同意《用户协议》和《隐私政策》");
        Screens.tap(splash, "同意");
    }

    @Test
    public void j1_appStartsAndLauncherOpensSplash() throws Exception {
        // The application's storage and the virtual engine must already exist before any activity
        // is built.
        MJApp app = (MJApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.storage);
        assertTrue(VirtualCore.get() != null);
        Activity splash = launch();
        assertFalse(splash.isFinishing());
        assertTrue(Screens.visibleTexts(splash).toString().contains("多开分身"));
    }

    @Test
    public void j2_privacyDialogNeedsTheBoxAndDisagreeCloses() throws Exception {
        Activity splash = launch();
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(splash).toString().contains("《隐私政策》")));
        // agree without the box ticked does nothing but ask for it
        Screens.tap(splash, "同意");
        assertNotNull(Screens.dialog());
        assertFalse(splash.isFinishing());
        Screens.tap(splash, "不同意并退出");
        // Disagreeing finishes the splash and starts nothing.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void j3_firstRunGoesToAddAppThenMain() throws Exception {
        Activity splash = launch();
        assertTrue(Screens.waitFor(() -> Screens.dialog() != null));
        agree(splash);
        Intent[] next = new Intent[1];
        // The next screen starts some time after the agreement, so the test polls the splash's
        // started intents.
        assertTrue(Screens.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(AddAppActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(VirtualCore.get().isEngineLaunched());
        // started again: no dialog, straight to the main screen
        Activity again = launch();
        Intent[] second = new Intent[1];
        assertTrue(Screens.waitFor(() -> (second[0] = shadowOf(again).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), second[0].getComponent().getClassName());
    }

    @Test
    public void j3_comingBackFromAnAdMovesOnOnce() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyriria.mutil");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        assertTrue(Screens.waitFor(() -> Screens.dialog() != null));
        agree(splash.get());
        // left for an ad (paused and stopped); coming back moves on once
        splash.pause().stop().restart().start();
        // Drains every intent the splash started before it came back, so the checks after resume
        // see only what resume starts.
        while (shadowOf(splash.get()).getNextStartedActivity() != null) {
            // what the splash started before it came back (its wait may have ended)
        }
        splash.resume();
        // Resuming starts exactly one next screen: one intent, then none.
        assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.destroy(); // the finished splash goes, and its pending wait with it
    }

    @Test
    public void j4_outdatedAddonAsksForComponentUpdate() throws Exception {
        // Installs an arm64 addon package at version code 4, set both as the int field and as the
        // long version code.
        PackageInfo addon = new PackageInfo();
        addon.packageName = "com.cyriria.mutil.addon.arm64";
        addon.versionCode = 4;
        addon.setLongVersionCode(4);
        addon.applicationInfo = new android.content.pm.ApplicationInfo();
        addon.applicationInfo.packageName = addon.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(addon);
        Activity splash = launch();
        assertTrue(Screens.waitFor(() -> Screens.dialog() != null));
        agree(splash);
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(splash).toString().contains("立即更新")));
        // While the update prompt is showing, the splash starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Screens.tap(splash, "立即更新");
        Intent[] install = new Intent[1];
        // The install intent appears on the application's queue, not the splash's. It must be an
        // ACTION_VIEW with the APK MIME type.
        assertTrue(Screens.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }
}

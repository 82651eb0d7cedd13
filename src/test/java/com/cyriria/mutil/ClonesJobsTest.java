/*
 * Robolectric tests of the clone flow against a local API server process and the VirtualCore
 * engine. setUp starts and resets the server, restarts the engine and installs three host apps.
 * Most tests reach the main screen through mainWithClones: launcher, agreement, add screen, plus
 * taps, one-tap add, then the update offer is dismissed until the grid shows three clones. Rows
 * are read as text through ClonesSteps.rows and row, and results are checked both on screen and in
 * the engine: user ids, installed apps, notification state and pinned shortcuts. startedFor
 * consumes Robolectric's queue of started intents, so calls to it split the queue in order.
 */
package com.cyriria.mutil;

import static com.cyriria.mutil.testing.ClonesSteps.hostApp;
import static com.cyriria.mutil.testing.ClonesSteps.row;
import static com.cyriria.mutil.testing.ClonesSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import androidx.recyclerview.widget.RecyclerView;
import com.cyriria.mutil.core.custom.core.VirtualCore;
import com.cyriria.mutil.core.custom.ipc.NotificationManagerProxy;
import com.cyriria.mutil.testing.ApiServerProcess;
import com.cyriria.mutil.testing.ClonesSteps;
import com.cyriria.mutil.testing.Screens;
import com.cyriria.mutil.testing.UpdatesSteps;
import com.cyriria.mutil.ui.addapp.AddAppActivity;
import com.cyriria.mutil.ui.main.MainActivity;
import com.cyriria.mutil.widgets.fastscroll.SlideBar;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * Issue 3, jobs J5-J11: clones added from the first-run add screen, listed, launched through the
 * engine stand-in (with the coin gate), removed, put on the desktop, reordered and set up. Three
 * apps are installed on the host phone; each test starts the app from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ClonesJobsTest {

    @Before
    public void setUp() throws Exception {
        // The server process must be up before test/reset is posted to it.
        ApiServerProcess.start();
        ClonesSteps.post("test/reset", "{}");
        ClonesSteps.restartEngine();
        // Host apps are installed after the engine restart, so each test starts with these three
        // on the phone.
        hostApp("com.example.alpha", "Alpha");
        hostApp("com.example.beta", "Beta");
        hostApp("com.example.gamma", "Gamma");
    }

    /** From the launcher on a first run: agree, and the add screen lists the phone's apps. */
    private AddAppActivity addScreen() throws Exception {
        // Fails with the opened activity in the message if the first run leads anywhere other than
        // the add screen.
        Activity next = ClonesSteps.launchAndAgree();
        assertTrue("first run opens the add screen: " + next, next instanceof AddAppActivity);
        RecyclerView list = next.findViewById(R.id.Cc);
        // Gamma sorts last of the three, so waiting for its row waits for the list to fill.
        assertTrue("phone apps listed", Screens.waitFor(() -> row(list, "Gamma") != null));
        return (AddAppActivity) next;
    }

    /**
     * Clicks that row's R.id.a8 view times times, then idles the main looper once so pending list
     * updates run before rows are read.
     */
    private static void plus(Activity add, String name, int times) {
        RecyclerView list = add.findViewById(R.id.Cc);
        for (int i = 0; i < times; i++) {
            row(list, name).findViewById(R.id.a8).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 一键添加 and follows the add screen to the main screen. */
    private static MainActivity confirmAdd(AddAppActivity add) {
        // Taps the one-tap add, waits for the add screen to finish and returns the activity it
        // started, which must be MainActivity.
        Screens.tap(add, "一键添加");
        assertTrue("the add screen closes", Screens.waitFor(add::isFinishing));
        Activity main = Screens.next(add);
        assertTrue("then the main screen: " + main, main instanceof MainActivity);
        // The result of this wait is not asserted; the main screen is returned either way.
        Screens.waitFor(() -> ((MainActivity) main).findViewById(R.id.jb).getVisibility() != View.VISIBLE);
        return (MainActivity) main;
    }

    /** Adds Alpha twice and Beta once from the first-run add screen: the main screen. */
    private MainActivity mainWithClones() throws Exception {
        AddAppActivity add = addScreen();
        plus(add, "Alpha", 2);
        plus(add, "Beta", 1);
        MainActivity main = confirmAdd(add);
        // the daily self-update check offers the server's newer version: later
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(main).contains("以后再说")));
        Screens.tap(main, "以后再说");
        RecyclerView grid = main.findViewById(R.id.Ec);
        // Two Alpha copies and one Beta give three grid rows.
        assertTrue("three clones: " + rows(grid), Screens.waitFor(() -> rows(grid).size() == 3));
        return main;
    }

    private static RecyclerView grid(Activity main) {
        return main.findViewById(R.id.Ec);
    }

    @Test
    public void j5_addClones() throws Exception {
        AddAppActivity add = addScreen();
        // Rows by index: 0 the title with the app count, 1 A, 2 Alpha, 3 B, 4 Beta, 5 G, 6 Gamma;
        // app rows read name and count.
        assertEquals(Arrays.asList("全部应用（3）", "A", "Alpha 0", "B", "Beta 0", "G", "Gamma 0"), rows(add.findViewById(R.id.Cc)));
        // the side bar's letters after the last section (G, row 5) lead to it, and its rows show G
        assertEquals(5, add.getMAdapter().getSectionAt(SlideBar.letters.indexOf('Z')));
        assertEquals(SlideBar.letters.indexOf('G'), add.getMAdapter().getSectionIndexForPosition(6));
        plus(add, "Alpha", 2);
        plus(add, "Beta", 1);
        // Index 2 is the Alpha row, now at 2.
        assertEquals("Alpha 2", rows(add.findViewById(R.id.Cc)).get(2));
        MainActivity main = confirmAdd(add);
        assertTrue(Screens.waitFor(() -> rows(grid(main)).size() == 3));
        // The second copy is shown as Alpha1; the engine has two user ids for Alpha and one for
        // Beta, and Gamma, left at 0, isn't installed.
        assertEquals(Arrays.asList("Alpha", "Alpha1", "Beta"), rows(grid(main)));
        assertNotNull(((ImageView) row(grid(main), "Alpha1").findViewById(R.id.main_item_icon)).getDrawable());
        assertEquals(2, VirtualCore.get().getUserIds("com.example.alpha").length);
        assertEquals(1, VirtualCore.get().getUserIds("com.example.beta").length);
        assertFalse(VirtualCore.get().isAppInstalled("com.example.gamma"));
    }

    @Test
    public void j5_weChatFirstAndInstalledInApp() throws Exception {
        hostApp("com.tencent.mm", "微信");
        hostApp("com.example.delta", "东方");
        AddAppActivity add = addScreen();
        // WeChat gets a section of its own before the all-apps section, which counts only the
        // other four; 东方 is filed under D.
        assertEquals(Arrays.asList("热门应用（1）", "微信 0", "全部应用（4）", "A", "Alpha 0", "B", "Beta 0", "D", "东方 0", "G", "Gamma 0"),
                rows(add.findViewById(R.id.Cc)));
        plus(add, "微信", 1);
        Screens.tap(add, "一键添加");
        // the splash already chose the stable (in-app) install, so no choice is asked: the
        // server's WeChat build is downloaded into the engine
        assertFalse(Screens.visibleTexts(add).contains("请选择安装方式"));
        // Downloading the server's WeChat build into the engine can take longer, so the wait is 30
        // seconds.
        assertTrue(Screens.waitFor(add::isFinishing, 30_000));
        assertTrue(VirtualCore.get().isAppInstalled("com.tencent.mm"));
        assertFalse(VirtualCore.get().store().getApp("com.tencent.mm").systemLinked);
    }

    @Test
    public void j5_selectionRules() throws Exception {
        AddAppActivity add = addScreen();
        RecyclerView list = add.findViewById(R.id.Cc);
        // minus below zero stays at zero; at most 9 clones in all
        row(list, "Beta").findViewById(R.id.c8).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Beta 0", rows(list).get(4));
        // Nine taps reach the limit: Alpha 9.
        plus(add, "Alpha", 9);
        plus(add, "Gamma", 1);
        // Gamma's tap is refused with the toast and stays at 0, because the limit of 9 counts all
        // rows together.
        assertEquals("最多添加9个App", ClonesSteps.lastToast());
        assertEquals("Gamma 0", rows(list).get(6));
        // A tenth tap on Alpha also leaves it at 9.
        plus(add, "Alpha", 1);
        assertEquals("Alpha 9", rows(list).get(2));
    }

    @Test
    public void j5_addingNothingDoesNoHarm() throws Exception {
        AddAppActivity add = addScreen();
        MainActivity main = confirmAdd(add);
        Screens.settle();
        // Adding nothing installs nothing: the engine list is empty, R.id.g8 is shown and the grid
        // has no items.
        assertTrue(VirtualCore.get().getInstalledApps(0).isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.g8).getVisibility());
        assertEquals(0, grid(main).getAdapter().getItemCount());
    }

    @Test
    public void j6_listClones() throws Exception {
        MainActivity main = mainWithClones();
        // the grid shows once the load with the progress view ends
        assertTrue(Screens.waitFor(() -> grid(main).getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.g8).getVisibility());
    }

    @Test
    public void j6_clonesFromAReloadWithoutProgressShow() throws Exception {
        MainActivity main = confirmAdd(addScreen());
        Screens.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.g8).getVisibility());
        // a clone is added meanwhile, and the user's status change reloads the list quietly
        assertEquals(0, VirtualCore.get().installPackage(Uri.parse("package:com.example.alpha")).resultCode);
        // Posting the current user's version to the status LiveData is the change that reloads the
        // list.
        main.getViewModel().getCurrentUserStatusLiveData().postValue(main.getViewModel().getCurrentUser().getVersion());
        assertTrue(Screens.waitFor(() -> rows(grid(main)).size() == 1));
        Screens.settle();
        assertEquals(View.VISIBLE, grid(main).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.g8).getVisibility());
    }

    /** Opens a clone's more menu on the main screen and picks an action. */
    private static void more(MainActivity main, String clone, String action) {
        // Idles the looper so the menu is on screen before an action is picked from it.
        row(grid(main), clone).findViewById(R.id.main_item_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClonesSteps.pick(main, action);
    }

    /** The next activity started anywhere in the app for package pkg, or null. */
    private static Intent startedFor(String pkg) {
        // Takes intents from the application's queue until one matches the package, by its package
        // field or its component; the others are dropped. Calling it with a package nothing uses,
        // such as "none", empties the queue.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (pkg.equals(intent.getPackage()) || intent.getComponent() != null && pkg.equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void j7_launchClone() throws Exception {
        // one free launch left: the reward settings give 10 coins and a launch costs 10
        String reward = new String(Files.readAllBytes(Paths.get(System.getProperty("mutil.root"), "stubs/server/data/reward.json")), StandardCharsets.UTF_8);
        ClonesSteps.post("test/set", "{\"section\":\"reward\",\"value\":" + reward.replace("\"initCoin\": 300", "\"initCoin\": 10") + "}");
        MainActivity main = mainWithClones();
        startedFor("none"); // forget the screens started so far
        row(grid(main), "Alpha").performClick();
        Screens.settle();
        Intent launched = startedFor("com.example.alpha");
        assertNotNull("the engine starts the clone", launched);
        // The clone was started through its launcher entry.
        assertTrue(launched.hasCategory(Intent.CATEGORY_LAUNCHER));

        row(grid(main), "Alpha1").performClick();
        Screens.settle();
        // The second copy finds no coins: nothing is started and the shortage dialog shows.
        assertNull("no free launch left", startedFor("com.example.alpha"));
        assertTrue(Screens.visibleTexts(main).toString(), Screens.visibleTexts(main).contains("分身豆不足"));
        Screens.tap(main, "免费领取分身豆");
        Activity next = Screens.next(main);
        // Checked by simple name, as the class isn't imported here.
        assertEquals("RewardCenterActivity", next.getClass().getSimpleName());
    }

    @Test
    public void j7_extensionPermissionAskedBeforeLaunch() throws Exception {
        MainActivity main = UpdatesSteps.main();
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(main).contains("以后再说")));
        Screens.tap(main, "以后再说");
        UpdatesSteps.hostApp64("com.example.big", "Big");
        // A 64-bit clone of Big, so launching it needs the host policy's add-on package.
        UpdatesSteps.addClone(main, "com.example.big", "Big", Uri.parse("package:com.example.big"), 2);
        String addon = VirtualCore.get().getHostPolicy().getAddonPackage();
        // Installed on the host but without the grants checked before launch.
        hostApp(addon, "Addon"); // installed, not yet allowed to run
        startedFor("none");
        UpdatesSteps.tapClone(main, "Big");
        assertTrue(Screens.visibleTexts(main).toString(), Screens.visibleTexts(main).contains("需要获取相应权限，来启动插件！"));
        // The grant button opens the add-on itself.
        Screens.tap(main, "立即授权");
        assertNotNull("the extension opens to ask for it", startedFor(addon));

        // The add-on's package info is edited in place so it requests and holds storage access,
        // and overlays are allowed; with both set, the same tap starts the clone.
        PackageInfo extension = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(addon);
        extension.requestedPermissions = new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        extension.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        ShadowSettings.setCanDrawOverlays(true);
        UpdatesSteps.tapClone(main, "Big");
        assertNotNull("the engine starts the clone", startedFor("com.example.big"));
    }

    @Test
    public void j8_removeClone() throws Exception {
        MainActivity main = mainWithClones();
        more(main, "Beta", "移除分身");
        Screens.tap(main, "确定");
        // Removing Beta leaves two rows and uninstalls it from the engine.
        assertTrue(Screens.waitFor(() -> rows(grid(main)).size() == 2));
        assertEquals(Arrays.asList("Alpha", "Alpha1"), rows(grid(main)));
        assertFalse(VirtualCore.get().isAppInstalled("com.example.beta"));
        // The toast names the removed app.
        assertTrue(Screens.waitFor(() -> "删除[Beta]成功".equals(ClonesSteps.lastToast())));
    }

    @Test
    public void j9_desktopShortcut() throws Exception {
        MainActivity main = mainWithClones();
        more(main, "Alpha1", "添加至桌面");
        Screens.tap(main, "确定");
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // Exactly one shortcut is pinned after confirming.
        assertEquals(1, pinned.size());
        // the second copy's shortcut: the app's label, the copy's id
        assertEquals("Alpha", String.valueOf(pinned.get(0).getShortLabel()));
        // The id is the package, @, then the copy's user id: 1 for the second Alpha.
        assertEquals("com.example.alpha@1", pinned.get(0).getId());
        assertEquals("com.example.alpha", pinned.get(0).getIntent().getComponent().getPackageName());
    }

    @Test
    public void j10_reorderClones() throws Exception {
        MainActivity main = mainWithClones();
        RecyclerView grid = grid(main);
        // DragCallback is an inner class, so it is created on this MainActivity.
        MainActivity.DragCallback drag = main.new DragCallback();
        RecyclerView.ViewHolder third = grid.findViewHolderForAdapterPosition(2);
        // Moves the holder at position 2 (Beta) onto position 0, then clearView ends the drag as a
        // user's release would.
        drag.onMove(grid, third, grid.findViewHolderForAdapterPosition(0));
        drag.clearView(grid, third);
        assertEquals(Arrays.asList("Beta", "Alpha", "Alpha1"), rows(grid));
        // Settles before finishing, then restarts the engine and launches again: the new order
        // must still be there.
        Screens.settle();
        main.finish();
        ClonesSteps.restartEngine();
        Activity again = ClonesSteps.launchAgain();
        assertTrue("later launches open the main screen: " + again, again instanceof MainActivity);
        assertTrue(Screens.waitFor(() -> rows(grid(again)).size() == 3));
        assertEquals(Arrays.asList("Beta", "Alpha", "Alpha1"), rows(grid(again)));
    }

    @Test
    public void j11_cloneSettings() throws Exception {
        MainActivity main = mainWithClones();
        more(main, "Alpha", "分身设置");
        Activity settings = Screens.next(main);
        assertEquals("AppSettingActivity", settings.getClass().getSimpleName());
        Switch notifications = settings.findViewById(R.id.main_setting_notification);
        Switch disguise = settings.findViewById(R.id.main_setting_disguise);
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(settings).contains("Alpha")));
        // Notifications start enabled for a new clone.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        // Turns notifications off and the disguise on; the disguise row then offers 计算器 as its
        // choice.
        disguise.performClick();
        Screens.settle();
        settings.findViewById(R.id.main_setting_mask_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClonesSteps.pick(settings, "计算器");
        Screens.tap(settings, "保存");
        assertEquals("保存成功", ClonesSteps.lastToast());
        // The main grid shows the clone under its disguise name once saved.
        assertTrue("the main screen shows the disguise", Screens.waitFor(() -> row(grid(main), "计算器") != null));
        // The engine now has notifications off for Alpha's user 0.
        assertFalse(NotificationManagerProxy.get().areNotificationsEnabledForPackage("com.example.alpha", 0));

        // A new instance built from the same intent must read back the saved choices.
        Activity reopened = Robolectric.buildActivity(settings.getClass(), settings.getIntent()).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(reopened).contains("计算器")));
        assertFalse(((Switch) reopened.findViewById(R.id.main_setting_notification)).isChecked());
        assertTrue(((Switch) reopened.findViewById(R.id.main_setting_disguise)).isChecked());
    }
}

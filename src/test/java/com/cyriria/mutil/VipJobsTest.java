/*
 * Robolectric tests of the VIP-gated screens: app management with disguise and per-clone
 * notifications, the theme switch, and the pattern app lock with its unlock and logout paths.
 * Tests move the user through states in order, not logged in, logged in, then VIP, and at each
 * step check which screen a gated action starts, read from the intents the shadow activity
 * records. Robolectric records started activities without running them, so the tests build the
 * next activity from the recorded intent and drive lifecycles through ActivityController. Leaving
 * and re-entering a screen is what brings up the unlock screen. setUp calls
 * VipSteps.resetServerWithVip before every test.
 */
package com.cyriria.mutil;

import static com.cyriria.mutil.testing.VipSteps.cloneInEngine;
import static com.cyriria.mutil.testing.VipSteps.draw;
import static com.cyriria.mutil.testing.VipSteps.loginVip;
import static com.cyriria.mutil.testing.VipSteps.phoneLogin;
import static com.cyriria.mutil.testing.VipSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Switch;
import androidx.lifecycle.ViewModelProvider;
import app.appinfo.AppInfo2;
import app.list.InstalledAppLoader;
import com.andrognito.patternlockview.PatternLockView;
import com.cyriria.mutil.core.custom.ipc.NotificationManagerProxy;
import com.cyriria.mutil.data.model.AddAppInfo;
import com.cyriria.mutil.testing.Screens;
import com.cyriria.mutil.testing.VipSteps;
import com.cyriria.mutil.ui.app.AppNotifaicationActivity;
import com.cyriria.mutil.ui.app.FakeAppActivity;
import com.cyriria.mutil.ui.app.viewmodel.AppViewModel;
import com.cyriria.mutil.ui.auth.AuthActivity;
import com.cyriria.mutil.ui.lock.LockActivity;
import com.cyriria.mutil.ui.lock.LockSettingActivity;
import com.cyriria.mutil.ui.lock.UnlockActivity;
import com.cyriria.mutil.ui.login.LoginActivity;
import com.cyriria.mutil.ui.personcenter.AppManageActivity;
import com.cyriria.mutil.ui.theme.ThemeActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J34 app management, VIP gates and theme; J35 app lock. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {
    /**
     * Application used to build each screen's explicit intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        VipSteps.resetServerWithVip();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        // setup() takes the activity through create, start and resume; the controller is returned
        // so callers can later pause, stop and restart it.
        return Robolectric.buildActivity(type, new Intent(app, type)).setup();
    }

    private static String nextScreen(Activity from) {
        // Each call consumes one recorded intent; null means nothing more was started from this
        // screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void j34_appManage() throws Exception {
        cloneInEngine("com.example.alpha", "Alpha");
        ActivityController<AppManageActivity> mc = open(AppManageActivity.class);
        AppManageActivity manage = mc.get();
        Screens.settle();
        // Not VIP, not logged in: the upsell dialog leads to login.
        VipSteps.tap(manage, "伪装应用");
        // The message on failure is the list of visible texts; joining them with no separator
        // finds 会员专属功能 even when it spans several views.
        assertTrue(Screens.visibleTexts(manage).toString(), String.join("", Screens.visibleTexts(manage)).contains("会员专属功能"));
        VipSteps.tap(manage, "确定");
        // Without login the confirm leads to LoginActivity; after phoneLogin the same taps lead to
        // AuthActivity.
        assertEquals(LoginActivity.class.getName(), nextScreen(manage));
        // Logged in, not VIP: it leads to buying VIP.
        phoneLogin("13800000341");
        VipSteps.tap(manage, "伪装应用");
        VipSteps.tap(manage, "确定");
        assertEquals(AuthActivity.class.getName(), nextScreen(manage));
        // VIP: the disguise screen lists the clone; the chosen disguise is saved for the main grid.
        loginVip(manage);
        // Taken from a ViewModelProvider scoped to manage, and its loader is used for both the
        // insert and the read-back below.
        AppViewModel appModel = new ViewModelProvider(manage).get(AppViewModel.class);
        InstalledAppLoader loader = appModel.getInstalledAppLoader();
        VipSteps.background(() -> {
            // The AddAppInfo row is inserted through VipSteps.background before 伪装应用 is tapped, so
            // it is in place when FakeAppActivity loads its list.
            loader.getAddAppInfoDao().insert(new AddAppInfo(null, "com.example.alpha", 0, null, 0, false, null, null, 2, 0L));
            return null;
        });
        VipSteps.tap(manage, "伪装应用");
        // Screens.next returns the activity the tap started, which must be a FakeAppActivity.
        Activity fake = Screens.next(manage);
        assertTrue(fake instanceof FakeAppActivity);
        // 未伪装 appears once the list has loaded; settle then lets pending work finish before the
        // taps.
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(fake).contains("未伪装")));
        Screens.settle();
        VipSteps.tap(fake, "Alpha");
        VipSteps.tap(fake, "计算器");
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(fake).contains("已伪装为：计算器")));
        List<AppInfo2> grid = VipSteps.background(() -> loader.getDefaultPkgList(app));
        // get() throws when the clone is not in the default list, failing the test there.
        AppInfo2 alpha = grid.stream().filter(a -> "com.example.alpha".equals(a.getPackageName())).findFirst().get();
        // The chosen disguise name is read back through getFilePath, and the entry must also be
        // pinned.
        assertEquals("计算器", alpha.getFilePath());
        assertTrue(alpha.isPinned());
        // Row 1: the clone's notifications are turned off in the engine.
        VipSteps.tap(manage, "应用通知");
        Activity notify = Screens.next(manage);
        assertTrue(notify instanceof AppNotifaicationActivity);
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(notify).contains("Alpha")));
        android.view.View row = Screens.findText(notify.getWindow().getDecorView(), "Alpha");
        // Climbs from the view holding Alpha to the direct child of the RecyclerView, the whole
        // row, so the switch is taken from that row and no other.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        Switch sw = row.findViewById(R.id.sw_app_notification);
        // The switch starts on; one click must make NotificationManagerProxy report notifications
        // disabled for the package under user 0.
        assertTrue(sw.isChecked());
        sw.performClick();
        assertTrue(Screens.waitFor(() -> !NotificationManagerProxy.get().areNotificationsEnabledForPackage("com.example.alpha", 0)));
    }

    @Test
    public void j34_theme() throws Exception {
        // Logged in but not VIP, so the confirm leads to AuthActivity and night mode stays off.
        phoneLogin("13800000342");
        ThemeActivity theme = open(ThemeActivity.class).get();
        Screens.settle();
        // Not VIP: the upsell dialog, and the theme stays.
        VipSteps.tap(theme, "使用经典蓝主题");
        VipSteps.tap(theme, "确定");
        assertEquals(AuthActivity.class.getName(), nextScreen(theme));
        assertFalse(theme.themeStorage().isNightMode());
        loginVip(theme);
        VipSteps.tap(theme, "使用经典蓝主题");
        VipSteps.tap(theme, "确定");
        Screens.settle();
        // Only after loginVip does the same choice turn night mode on in themeStorage.
        assertTrue(theme.themeStorage().isNightMode());
        Activity next = open(AppManageActivity.class).get();
        // A screen opened afterwards must carry night mode; masking with UI_MODE_NIGHT_MASK keeps
        // only the night bits of uiMode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    /** On the lock screen: the switch on, then the pattern 0-1-2-5 drawn twice on the setting screen. */
    private static void turnLockOnWithPattern(LockActivity lock) {
        lock.findViewById(R.id.Nc).performClick();
        Screens.settle();
        VipSteps.tap(lock, "设置解锁图案");
        // peek leaves the intent in place, so getNextStartedActivity below still returns it to
        // build LockSettingActivity.
        assertEquals(LockSettingActivity.class.getName(), shadowOf(lock).peekNextStartedActivity().getComponent().getClassName());
        ActivityController<LockSettingActivity> sc = Robolectric.buildActivity(LockSettingActivity.class,
                shadowOf(lock).getNextStartedActivity()).setup();
        PatternLockView pattern = sc.get().findViewById(R.id.patter_lock_view);
        // Two points are below the three-point minimum, giving the toast checked below; then
        // 0-1-2-5 is drawn twice, the second draw confirming the first.
        draw(pattern, 0, 1);
        Screens.settle();
        assertEquals("至少连接3个点，请重新绘制", toast());
        draw(pattern, 0, 1, 2, 5);
        Screens.settle();
        draw(pattern, 0, 1, 2, 5);
        Screens.settle();
        assertEquals("解锁图案设置成功", toast());
        assertTrue(sc.get().isFinishing());
        // The finished setting screen is torn down, so no extra activity stays running.
        sc.pause().stop().destroy();
    }

    /** Leaves the app from this screen and comes back to it; returns the screen it then opens, or null. */
    private static Intent leaveAndReturn(ActivityController<? extends Activity> screen) {
        // Drains intents started earlier, so the one returned after resume comes from the return
        // alone.
        while (shadowOf(screen.get()).getNextStartedActivity() != null) {
            // screens started before (they are app-wide)
        }
        // Pause and stop, then restart, start and resume, stand for leaving the app and coming
        // back; the tests expect this round trip to start UnlockActivity while the lock is on.
        screen.pause().stop();
        screen.restart().start().resume();
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void j35_appLock() throws Exception {
        phoneLogin("13800000351");
        ActivityController<LockActivity> lc = open(LockActivity.class);
        LockActivity lock = lc.get();
        loginVip(lock);
        Screens.settle();
        turnLockOnWithPattern(lock);
        // Leave the app and come back: the unlock screen.
        Intent unlockIntent = leaveAndReturn(lc);
        assertEquals(UnlockActivity.class.getName(), unlockIntent.getComponent().getClassName());
        ActivityController<UnlockActivity> uc = Robolectric.buildActivity(UnlockActivity.class, unlockIntent).setup();
        UnlockActivity unlock = uc.get();
        PatternLockView unlockView = unlock.findViewById(R.id.patter_lock_view);
        // 0-3-6 differs from the set 0-1-2-5, so the screen must stay open with the error text; 取消
        // is tapped before the right pattern is drawn.
        draw(unlockView, 0, 3, 6);
        Screens.settle();
        assertFalse(unlock.isFinishing());
        assertTrue(Screens.visibleTexts(unlock).contains("图案错误，请重新绘制"));
        VipSteps.tap(unlock, "取消");
        draw(unlockView, 0, 1, 2, 5);
        Screens.settle();
        assertTrue(unlock.isFinishing());
        // The right pattern finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    /** The lock switched off opens straight back in; a failed unlock offers logging out, which clears the user. */
    @Test
    public void j35_lockOffAndLogoutOnFailure() throws Exception {
        phoneLogin("13800000352");
        ActivityController<LockActivity> lc = open(LockActivity.class);
        LockActivity lock = lc.get();
        loginVip(lock);
        Screens.settle();
        turnLockOnWithPattern(lock);
        // A second click on R.id.Nc must leave isLockEnabled false, and the round trip then starts
        // no screen; a third click below enables the lock again.
        lock.findViewById(R.id.Nc).performClick();
        Screens.settle();
        assertFalse(lock.currentUser.isLockEnabled());
        assertEquals(null, leaveAndReturn(lc));
        lock.findViewById(R.id.Nc).performClick();
        Screens.settle();
        Intent unlockIntent = leaveAndReturn(lc);
        assertEquals(UnlockActivity.class.getName(), unlockIntent.getComponent().getClassName());
        UnlockActivity unlock = Robolectric.buildActivity(UnlockActivity.class, unlockIntent).setup().get();
        // 8-7-6 is a wrong pattern; the test then taps 退出登录, which must log out and finish without
        // RESULT_OK.
        draw(unlock.findViewById(R.id.patter_lock_view), 8, 7, 6);
        Screens.settle();
        VipSteps.tap(unlock, "退出登录");
        Screens.settle();
        assertFalse(unlock.currentUser.isLoggedIn());
        assertTrue(unlock.isFinishing());
        assertTrue(shadowOf(unlock).getResultCode() != Activity.RESULT_OK);
    }
}

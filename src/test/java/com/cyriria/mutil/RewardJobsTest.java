/*
 * Tests the reward centre against the test server. setUp resets the server and runs the first
 * launch. A test may then log in with its own phone number before openFromMain reaches the centre
 * through the main screen. openFromMain returns the centre's controller, because watchAd needs it
 * to play the reward video. Coin amounts are checked both on screen and through serverUser, so the
 * two must agree.
 */
package com.cyriria.mutil;

import static com.cyriria.mutil.testing.AccountSteps.serverUser;
import static com.cyriria.mutil.testing.AccountSteps.tapRow;
import static com.cyriria.mutil.testing.AccountSteps.watchAd;
import static com.cyriria.mutil.testing.VipSteps.phoneLogin;
import static com.cyriria.mutil.testing.VipSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyriria.mutil.testing.AccountSteps;
import com.cyriria.mutil.testing.ClonesSteps;
import com.cyriria.mutil.testing.Screens;
import com.cyriria.mutil.testing.VipSteps;
import com.cyriria.mutil.ui.login.LoginActivity;
import com.cyriria.mutil.ui.main.MainActivity;
import com.cyriria.mutil.ui.reward.RewardCenterActivity;
import com.cyriria.mutil.ui.reward.RewardDetailActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 7: the reward centre (J33). */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    @Before
    public void setUp() throws Exception {
        VipSteps.resetServer();
        AccountSteps.launchFirstRun();
    }

    /** Opens the reward centre from the main screen's reward icon (the splash has run: the icon shows with ads on), once the main screen's offer is answered. */
    private ActivityController<RewardCenterActivity> openFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The day's first opening offers the self-update; a later one offers a backup instead.
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(main).contains("以后再说")
                || Screens.visibleTexts(main).contains("备份提示")));
        // One of the two prompts must be dismissed before the reward icon can be clicked. The tap
        // picks 以后再说 for the update offer and 取消 for the backup prompt.
        Screens.tap(main, Screens.visibleTexts(main).contains("以后再说") ? "以后再说" : "取消");
        main.findViewById(R.id.y2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RewardCenterActivity.class.getName(), next.getComponent().getClassName());
        // The centre is built from the very intent the main screen started. The controller is
        // returned rather than the activity, since watchAd drives it.
        return Robolectric.buildActivity(RewardCenterActivity.class, next).setup();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void j33_rewardCentre() throws Exception {
        // The test logs in with its own number, and serverUser reads that same user's coins back.
        phoneLogin("13800000331");
        ActivityController<RewardCenterActivity> rc = openFromMain();
        RewardCenterActivity centre = rc.get();
        // Balance, the server's rules and its exchange items.
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(centre).contains("每日签到可获得20分身豆")));
        List<String> texts = Screens.visibleTexts(centre);
        // The user starts with 300 coins. Signing in adds 20 (320), and a video adds 30 (350).
        assertEquals("300", text(centre, R.id.Sg));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("看视频领30分身豆", "今日剩余5次",
                "2. 每日签到可获得 20 金币", "4. 金币可在奖励中心兑换会员", "1天会员", "7天会员", "30天会员")));
        // Sign-in: the reward video, then the server's sign-in coins.
        Screens.tap(centre, "立即签到");
        Screens.tap(centre, "观看广告");
        watchAd(rc);
        assertTrue(Screens.waitFor(() -> "已签到".equals(text(centre, R.id.S1))));
        assertEquals("签到成功，获得20", toast());
        // Once the sign-in reward is granted, no ad load may still be pending on the sign-in
        // screen.
        assertFalse("no ad load is pending", centre.csjSigninScreen.isLoading());
        assertEquals("320", text(centre, R.id.Sg));
        // The video reward: 30 more coins, one video fewer left today.
        Screens.tap(centre, "立即参与");
        Screens.tap(centre, "观看广告");
        watchAd(rc);
        // Each video lowers the day's remaining count by one, here from 5 to 4.
        assertTrue(Screens.waitFor(() -> "今日剩余4次".equals(text(centre, R.id.Yf))));
        assertEquals("350", text(centre, R.id.Sg));
        assertEquals(350, serverUser("13800000331").getInt("coin"));
        // An exchange for VIP time is billing: the server refuses it unpaid and takes nothing.
        tapRow(centre.findViewById(R.id.rc), "1天会员");
        // The balance covers the cost (350 ≥ 300), yet the exchange fails, and both the screen and
        // the server stay at 350.
        assertTrue(Screens.visibleTexts(centre).contains("兑换需要300分身豆，您当前有350分身豆。"));
        Screens.tap(centre, "立即兑换");
        assertTrue(Screens.waitFor(() -> "兑换1天会员失败！".equals(toast())));
        assertEquals("350", text(centre, R.id.Sg));
        assertEquals(350, serverUser("13800000331").getInt("coin"));
        // The detail screen lists the coin records, newest first.
        centre.findViewById(R.id.base_header_action).performClick();
        Activity detail = Screens.next(centre);
        assertTrue(String.valueOf(detail), detail instanceof RewardDetailActivity);
        RecyclerView records = detail.findViewById(R.id.rv_reward_detail);
        assertTrue(Screens.waitFor(() -> records.getAdapter().getItemCount() >= 2));
        List<String> rows = ClonesSteps.rows(records);
        // Only the two top rows are checked: the video reward comes first, then the sign-in. The
        // detail screen's balance must match the centre's 350.
        assertTrue(rows.toString(), rows.get(0).contains("观看视频奖励") && rows.get(0).contains("+30"));
        assertTrue(rows.toString(), rows.get(1).contains("每日签到") && rows.get(1).contains("+20"));
        assertEquals("350", text(detail, R.id.tv_reward_detail_balance));
    }

    @Test
    public void j33_signInTwiceOnOneDayIsRefused() throws Exception {
        phoneLogin("13800000332");
        ActivityController<RewardCenterActivity> first = openFromMain();
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(first.get()).contains("每日签到可获得20分身豆")));
        // Signed in on a second reward centre meanwhile; the first one still offers it (the button's
        // 立即签到 is the layout's until the server's info is shown).
        ActivityController<RewardCenterActivity> second = openFromMain();
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(second.get()).contains("每日签到可获得20分身豆")));
        Screens.tap(second.get(), "立即签到");
        Screens.tap(second.get(), "观看广告");
        watchAd(second);
        assertTrue(Screens.waitFor(() -> "已签到".equals(text(second.get(), R.id.S1))));
        // The first centre's button still reads 立即签到, so this goes through the same video path.
        // The server refuses, and the button then switches to 已签到.
        Screens.tap(first.get(), "立即签到");
        Screens.tap(first.get(), "观看广告");
        watchAd(first);
        assertTrue(Screens.waitFor(() -> "今天已经签到过了".equals(toast())));
        assertTrue(Screens.waitFor(() -> "已签到".equals(text(first.get(), R.id.S1))));
        // Only one sign-in counted: 300 + 20 = 320, not 340.
        assertEquals(320, serverUser("13800000332").getInt("coin"));
    }

    @Test
    public void j33_loggedOutExchangeAsksToLogIn() throws Exception {
        ActivityController<RewardCenterActivity> rc = openFromMain();
        RewardCenterActivity centre = rc.get();
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(centre).contains("1天会员")));
        tapRow(centre.findViewById(R.id.rc), "1天会员");
        // When logged out, confirming the exchange dialog starts the login screen rather than an
        // exchange.
        Screens.dialog().findViewById(R.id.tv_exchange_dialog_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}

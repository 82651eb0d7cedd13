/*
 * Robolectric tests that drive the login, account-settings and VIP-purchase screens by tapping
 * visible texts, then check both the screen and what the test server reports through AccountSteps
 * and VipSteps. Screens started for a result are not run by Robolectric on its own. nextForResult
 * finds the recorded intent and builds that activity by hand, and the test later passes the result
 * back with receiveResult, so each hop of a login or payment chain is stepped explicitly. Tests
 * that need a signed-in user call phoneLogin first, while j30 does the whole phone-code login
 * through the UI.
 */
package com.cyriria.mutil;

import static com.cyriria.mutil.testing.AccountSteps.serverOrders;
import static com.cyriria.mutil.testing.AccountSteps.serverUser;
import static com.cyriria.mutil.testing.AccountSteps.tapRow;
import static com.cyriria.mutil.testing.VipSteps.phoneLogin;
import static com.cyriria.mutil.testing.VipSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import androidx.recyclerview.widget.RecyclerView;
import com.cyriria.mutil.testing.ClonesSteps;
import com.cyriria.mutil.testing.Screens;
import com.cyriria.mutil.testing.VipSteps;
import com.cyriria.mutil.ui.accountsetting.AccountSettingActivity;
import com.cyriria.mutil.ui.auth.AuthActivity;
import com.cyriria.mutil.ui.auth.AuthPayActivity;
import com.cyriria.mutil.ui.login.Login2Activity;
import com.cyriria.mutil.ui.login.LoginActivity;
import com.cyriria.mutil.ui.personcenter.PersonCenterActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Issue 6: login (J30), account settings (J31), buying VIP (J32). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The Robolectric application, used to build intents and to read the clipboard in j31.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the server state this call leaves.
        VipSteps.resetServer();
    }

    /**
     * Builds the personal centre through setup (create, start, resume), then settles pending work
     * so its header matches the current login state before a test taps it.
     */
    private PersonCenterActivity openCentre() {
        PersonCenterActivity centre = Robolectric.buildActivity(PersonCenterActivity.class,
                new Intent(app, PersonCenterActivity.class)).setup().get();
        Screens.settle();
        return centre;
    }

    /** The screen the activity started for a result, opened as the system would; its intent in intent[0]. */
    private static <T extends Activity> ActivityController<T> nextForResult(Activity from, Class<T> type, Intent[] intent) {
        // Drains the activity's queue of started-for-result intents until one targets type.
        // Entries for other classes are consumed and lost, so a second search for a different
        // screen starts after them.
        assertTrue(type.getSimpleName() + " not started", Screens.waitFor(() -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                // A negative request code marks a launch made with plain startActivity; skipping
                // it keeps only launches that receiveResult can answer.
                if (next.requestCode >= 0 && next.intent.getComponent().getClassName().equals(type.getName())) {
                    // The lambda can't assign a local, so the intent goes out through the
                    // one-element array; callers keep it to pass back to receiveResult.
                    intent[0] = next.intent;
                    return true;
                }
            }
            return false;
        }));
        // Builds the target from the very intent that was sent, so it sees the caller's extras.
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    @Test
    public void j30_login() throws Exception {
        PersonCenterActivity centre = openCentre();
        Intent[] loginIntent = new Intent[1];
        Screens.tap(centre, "点击登录");
        LoginActivity login = nextForResult(centre, LoginActivity.class, loginIntent).get();
        // QQ isn't installed here: the login screen says so and nobody is logged in.
        Screens.tap(login, "QQ登录");
        // waitFor repeats the check until it holds, because the toast may come only after the
        // tap's work ends.
        assertTrue(Screens.waitFor(() -> "QQ未安装".equals(toast())));
        assertFalse(login.currentUser.isLoggedIn());
        // Phone login: the code the server wrote to its log.
        Intent[] phoneIntent = new Intent[1];
        Screens.tap(login, "手机号登录");
        Login2Activity phone = nextForResult(login, Login2Activity.class, phoneIntent).get();
        ((EditText) phone.findViewById(R.id.et_login_phone)).setText("13800000301");
        Screens.tap(phone, "获取验证码");
        // The resend countdown text shows that the code request went out; only then is the code
        // read from the server's test endpoint.
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(phone).stream().anyMatch(t -> t.endsWith("秒后重发"))));
        JSONObject sms = VipSteps.http("GET", "test/sms?phone=13800000301", null);
        String code = sms.getString("code");
        ((EditText) phone.findViewById(R.id.et_login_code)).setText(code.equals("000000") ? "111111" : "000000");
        Screens.tap(phone, "登录");
        assertTrue(Screens.waitFor(() -> "验证码错误".equals(toast())));
        // A wrong code must leave the phone screen open and nobody logged in.
        assertFalse(phone.isFinishing());
        assertFalse(phone.currentUser.isLoggedIn());
        ((EditText) phone.findViewById(R.id.et_login_code)).setText(code);
        Screens.tap(phone, "登录");
        assertTrue(Screens.waitFor(phone::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        // Back through the login screen to the personal centre, whose header shows the user.
        shadowOf(login).receiveResult(phoneIntent[0], Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        shadowOf(centre).receiveResult(loginIntent[0], shadowOf(login).getResultCode(), null);
        // The nickname is 用户 plus the phone number's last four digits: 13800000301 gives 用户0301.
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(centre).contains("用户0301")));
        assertEquals(serverUser("13800000301").getString("id"), centre.currentUser.getUserId());
    }

    /**
     * Opens the account settings by tapping the nickname in the centre's header; Screens.next
     * yields the activity that tap started.
     */
    private AccountSettingActivity openSettings(String nickName) {
        PersonCenterActivity centre = openCentre();
        Screens.tap(centre, nickName);
        Activity settings = Screens.next(centre);
        // The message shows what opened instead if it isn't the settings screen.
        assertTrue(String.valueOf(settings), settings instanceof AccountSettingActivity);
        Screens.settle();
        return (AccountSettingActivity) settings;
    }

    @Test
    public void j31_accountSettings() throws Exception {
        phoneLogin("13800000311");
        String userId = serverUser("13800000311").getString("id");
        AccountSettingActivity settings = openSettings("用户0311");
        RecyclerView rows = settings.findViewById(R.id.kc);
        // On failure the message lists every visible text.
        assertTrue(Screens.visibleTexts(settings).toString(),
                Screens.visibleTexts(settings).containsAll(java.util.Arrays.asList("头像", "昵称", "用户0311", "注销账号", "手机号")));
        // Six taps on the first row show the channel; six on the second copy the user id.
        for (int i = 0; i < 6; i++) {
            tapRow(rows, "头像");
        }
        assertTrue(Screens.visibleTexts(settings).toString(), String.join("", Screens.visibleTexts(settings)).contains("Channel: "));
        // Dismissed here so that the null-dialog check after the next five taps sees only dialogs
        // those taps open.
        Screens.dialog().dismiss();
        for (int i = 0; i < 5; i++) {
            tapRow(rows, "昵称");
        }
        // Five taps on the second row show nothing, which proves it is the sixth tap that copies.
        assertNull(Screens.dialog());
        tapRow(rows, "昵称");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The copied text has the form [用户ID: <id>], where the id is the one the server holds.
        assertEquals("[用户ID: " + userId + "]", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(String.join("", Screens.visibleTexts(settings)).contains("已经复制到剪切版上"));
        Screens.dialog().dismiss();
        // Cancelling the account ends it on the server and logs out here.
        tapRow(rows, "注销账号");
        Screens.tap(settings, "确认注销");
        assertTrue(Screens.waitFor(() -> "注销成功".equals(toast())));
        assertTrue(settings.isFinishing());
        assertFalse(settings.currentUser.isLoggedIn());
        // After cancellation the server no longer knows the phone number.
        assertNull(serverUser("13800000311"));
    }

    @Test
    public void j31_switchOffLogsOutOnThisPhoneOnly() throws Exception {
        phoneLogin("13800000312");
        AccountSettingActivity settings = openSettings("用户0312");
        // The Switch inside the phone-number row is checked while the account is signed in here.
        Switch bound = ClonesSteps.row(settings.findViewById(R.id.kc), "手机号").findViewById(R.id.Nc);
        assertTrue(bound.isChecked());
        // Turning it off asks for confirmation; after 确定 the screen closes and the user is logged
        // out locally only, because serverUser still finds the account, unlike after cancellation
        // in j31_accountSettings.
        bound.performClick();
        Screens.settle();
        Screens.tap(settings, "确定");
        assertTrue(Screens.waitFor(settings::isFinishing));
        assertFalse(settings.currentUser.isLoggedIn());
        assertNotNull(serverUser("13800000312"));
    }

    @Test
    public void j32_buyVip() throws Exception {
        phoneLogin("13800000321");
        PersonCenterActivity centre = openCentre();
        centre.findViewById(R.id.C8).performClick();
        Activity next = Screens.next(centre);
        assertTrue(String.valueOf(next), next instanceof AuthActivity);
        AuthActivity auth = (AuthActivity) next;
        RecyclerView plans = auth.findViewById(R.id.rv_plan_list);
        // Plans load after the screen opens, so the test waits for all three names.
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(auth).containsAll(java.util.Arrays.asList("月度会员", "季度会员", "年度会员"))));
        // No plan chosen yet: nothing to pay.
        Screens.tap(auth, "立即开通");
        assertEquals("请先选择会员套餐", toast());
        // peekNextStartedActivity leaves the queue as it is; the check passes when nothing was
        // started or when the last start was not the pay screen.
        Intent last = shadowOf(auth).peekNextStartedActivity();
        assertFalse(last != null && last.getComponent().getClassName().equals(AuthPayActivity.class.getName()));
        tapRow(plans, "季度会员");
        Screens.tap(auth, "立即开通");
        Intent[] payIntent = new Intent[1];
        AuthPayActivity pay = nextForResult(auth, AuthPayActivity.class, payIntent).get();
        Screens.tap(pay, "确认支付");
        assertTrue(Screens.waitFor(pay::isFinishing));
        // The order was made on the server; the payment answered unpaid, and the user is no VIP.
        assertEquals("支付未完成", toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        JSONArray orders = serverOrders();
        assertEquals(1, orders.length());
        assertEquals("plan_quarter", orders.getJSONObject(0).getString("plan"));
        assertEquals("unpaid", orders.getJSONObject(0).getString("status"));
        // A cancelled result keeps the plans open and the user without VIP, with an empty deal
        // array on the server.
        shadowOf(auth).receiveResult(payIntent[0], Activity.RESULT_CANCELED, null);
        assertFalse(auth.isFinishing());
        assertFalse(auth.currentUser.isVip());
        assertEquals(0, serverUser("13800000321").getJSONArray("deal").length());
        // Had the payment gone through, the plans close and tell their caller so.
        shadowOf(auth).receiveResult(payIntent[0], Activity.RESULT_OK, null);
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
    }

    @Test
    public void j32_payLoggedOutAsksToLogIn() throws Exception {
        // Built with nobody signed in, since setUp leaves the server reset and no login happens.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, new Intent(app, AuthActivity.class)).setup().get();
        RecyclerView plans = auth.findViewById(R.id.rv_plan_list);
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(auth).contains("月度会员")));
        tapRow(plans, "月度会员");
        Screens.tap(auth, "立即开通");
        Intent[] payIntent = new Intent[1];
        AuthPayActivity pay = nextForResult(auth, AuthPayActivity.class, payIntent).get();
        Screens.tap(pay, "确认支付");
        assertTrue(Screens.waitFor(pay::isFinishing));
        assertEquals("请先登录后再开通会员", toast());
        // The pay screen closes, shows the login prompt and starts LoginActivity instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The server records no order.
        assertEquals(0, serverOrders().length());
    }
}

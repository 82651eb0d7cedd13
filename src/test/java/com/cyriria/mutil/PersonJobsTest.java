/*
 * Checks the personal-centre area of the app end to end under Robolectric. Each test opens screens
 * through PersonSteps, taps rows or views, then asserts on visible texts, the next started intent,
 * a web view's loaded URL or the state the test server reports. setUp resets the server and
 * restarts the engine before every test, so checks such as the empty feedback list in j25 start
 * from that reset. nextScreen and classOf turn the next started intent into a class, and
 * loadedPage checks a web page against the server. rate and guideLastPage are the shared openings
 * for the rating and guide tests.
 */
package com.cyriria.mutil;

import static com.cyriria.mutil.testing.ClonesSteps.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.cyriria.mutil.testing.ApiServerProcess;
import com.cyriria.mutil.testing.ClonesSteps;
import com.cyriria.mutil.testing.PersonSteps;
import com.cyriria.mutil.testing.Screens;
import com.cyriria.mutil.testing.VipSteps;
import com.cyriria.mutil.ui.accountsetting.AccountSettingActivity;
import com.cyriria.mutil.ui.addapp.AddAppActivity;
import com.cyriria.mutil.ui.guide.GuideActivity;
import com.cyriria.mutil.ui.login.LoginActivity;
import com.cyriria.mutil.ui.main.MainActivity;
import com.cyriria.mutil.ui.personcenter.AboutActivity;
import com.cyriria.mutil.ui.personcenter.AdviseActivity;
import com.cyriria.mutil.ui.personcenter.AppAboutActivity;
import com.cyriria.mutil.ui.personcenter.CustomSettingActivity;
import com.cyriria.mutil.ui.personcenter.HelpCenterActivity;
import com.cyriria.mutil.ui.personcenter.InfoActivity;
import com.cyriria.mutil.ui.personcenter.PersonCenterActivity;
import com.cyriria.mutil.ui.personcenter.PrivacyActivity;
import com.cyriria.mutil.ui.personcenter.ShowProtocolActivity;
import com.cyriria.mutil.widgets.SwitchButton;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 5: personal centre, help, rating, feedback, about, web pages, protocol and guide (J22-J29). */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {

    /**
     * The app's display name. The share test expects it in the APK's file name, and the page and
     * protocol tests expect it in the server's text.
     */
    private static final String APP = "多开分身";

    @Before
    public void setUp() throws Exception {
        VipSteps.resetServer();
        ClonesSteps.restartEngine();
    }

    private static PersonCenterActivity personCentre() throws Exception {
        return PersonSteps.personCentre(PersonSteps.mainScreen());
    }

    private static Class<?> nextScreen(Activity from) {
        // Fails when nothing was started. An intent without a component, such as an implicit one,
        // gives null instead of a class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        return next.getComponent() == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test as an AssertionError rather than as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The URL the page screen gave its web view, after checking the server serves it with the app's name. */
    private static String loadedPage(Activity page) throws Exception {
        // The view is cast to WebView so its shadow can report the last URL passed to it. The URL
        // must lie under the server's view/ path.
        String url = shadowOf((WebView) page.findViewById(R.id.ri)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiServerProcess.start() + "view/"));
        String[] answer = PersonSteps.get(url);
        assertEquals(url, "200", answer[0]);
        assertTrue(answer[1].contains(APP));
        // The served page must contain the app's name and must not still contain the literal
        // {{name}}.
        assertFalse(answer[1].contains("{{name}}"));
        // Returns the part between the server base and the query. For example, base +
        // view/privacy?… gives view/privacy. A URL without '?' makes indexOf return -1, and
        // substring then throws.
        return url.substring(ApiServerProcess.start().length(), url.indexOf('?'));
    }

    @Test
    public void j22_personalCentreHeaderAndRows() throws Exception {
        PersonCenterActivity pc = personCentre();
        List<String> texts = Screens.visibleTexts(pc);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("个人中心", "点击登录", "已使用1天", "特权功能【开放】")));
        assertEquals(Arrays.asList("帮助中心", "给个好评", "数据备份", "应用管理", "关于我们"), rows(pc.findViewById(R.id.wc)));
        // logged out, the name opens the login screen; logged in it shows the account and opens its settings
        Screens.tap(pc, "点击登录");
        // The login screen is started for a result, so it is read from the for-result queue rather
        // than through nextScreen.
        assertEquals(LoginActivity.class.getName(), shadowOf(pc).getNextStartedActivityForResult().intent.getComponent().getClassName());
        VipSteps.phoneLogin("13800000022");
        // Logging in while the centre is open must refresh its header. settle lets that update run
        // before the name is read.
        Screens.settle();
        TextView name = pc.findViewById(R.id.Ch);
        assertFalse(name.getText().toString().isEmpty());
        assertFalse("点击登录".contentEquals(name.getText()));
        name.performClick();
        assertEquals(AccountSettingActivity.class, nextScreen(pc));
    }

    @Test
    public void j22_daysUsedCountsWholeDaysAndAtLeastOne() throws Exception {
        MainActivity main = PersonSteps.mainScreen();
        android.content.SharedPreferences prefs = main.getSharedPreferences("App-Install-time", 0);
        long day = 24 * 60 * 60 * 1000L;
        // An install time 3.5 days ago is shown as 已使用3天: the half day is dropped, not rounded up.
        prefs.edit().putLong("install_time", System.currentTimeMillis() - day * 7 / 2).commit();
        assertTrue(Screens.visibleTexts(PersonSteps.personCentre(main)).contains("已使用3天"));
        // An install time one day in the future still shows 1 day, the lower bound of the count.
        prefs.edit().putLong("install_time", System.currentTimeMillis() + day).commit();
        assertTrue(Screens.visibleTexts(PersonSteps.personCentre(main)).contains("已使用1天"));
    }

    @Test
    public void j22_shareSendsTheAppsOwnApk() throws Exception {
        // Points the package's sourceDir and publicSourceDir at a temp file with known bytes, so
        // the copy the share makes can be compared byte for byte at the end.
        File apk = File.createTempFile("base", ".apk");
        Files.write(apk.toPath(), "the app's own package".getBytes());
        PackageInfo self = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        self.applicationInfo.sourceDir = apk.getPath();
        self.applicationInfo.publicSourceDir = apk.getPath();
        // The share is exercised with both storage permissions already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonCenterActivity pc = personCentre();
        pc.findViewById(R.id.base_header_action).performClick();
        Intent[] chooser = new Intent[1];
        // The chooser is started asynchronously, so the test polls for it. The one-slot array
        // carries the intent out of the lambda.
        assertTrue(Screens.waitFor(() -> (chooser[0] = shadowOf(pc).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The real share is the ACTION_SEND wrapped as the chooser's EXTRA_INTENT. Its stream must
        // be a content URI of the app's file provider, ending in the app name plus .apk.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.cyriria.mutil.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith(APP + ".apk"));
        File copy = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("share"), APP + ".apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void j22_systemMessageBadgeAndInfoList() throws Exception {
        // Seeds one message on the server before the main screen opens, so the main screen's sync
        // can fetch it.
        VipSteps.http("POST", "test/set", "{\"section\":\"messages\",\"value\":[{\"_id\":\"m1\",\"title\":\"新功能上线\","
                + "\"content\":\"应用伪装已可用\",\"createTime\":\"2024-05-01T02:00:00.000Z\",\"receive\":true,\"link\":\"\"}]}");
        MainActivity main = PersonSteps.mainScreen();
        PersonCenterActivity first = PersonSteps.personCentre(main);
        // the main screen's message sync keeps the message on the device
        assertTrue(Screens.waitFor(() -> {
            try {
                // The count runs through VipSteps.background. The checked exception is rethrown
                // unchecked because the waitFor lambda cannot throw it.
                return VipSteps.background(() -> first.systemMessageDao.countSystemMessages()) == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }));
        // The badge is checked on a second centre, created after the message was stored on the
        // device.
        first.finish();
        PersonCenterActivity pc = PersonSteps.personCentre(main);
        TextView badge = pc.findViewById(R.id.base_header_badge);
        assertTrue(Screens.waitFor(() -> badge.getVisibility() == View.VISIBLE));
        assertEquals("1", badge.getText().toString());
        pc.findViewById(R.id.base_header_menu).performClick();
        // Opening the menu hides the badge at once, before the message screen is even inspected.
        assertEquals(View.GONE, badge.getVisibility());
        Activity info = Screens.next(pc);
        assertTrue(info instanceof InfoActivity);
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(info).contains("应用伪装已可用")));
        assertTrue(Screens.visibleTexts(info).containsAll(Arrays.asList("系统消息", "新功能上线")));
    }

    @Test
    public void j23_helpCentreListsServerEntriesAndTapExpands() throws Exception {
        PersonCenterActivity pc = personCentre();
        PersonSteps.tapRow(pc, R.id.wc, "帮助中心");
        Activity help = Screens.next(pc);
        assertTrue(help instanceof HelpCenterActivity);
        // The list fills from the server, so the test waits until six rows are there before
        // reading them.
        assertTrue(Screens.waitFor(() -> rows(help.findViewById(R.id.zc)).size() == 6));
        List<String> rows = rows(help.findViewById(R.id.zc));
        // the first entry opens expanded, the others collapsed
        assertTrue(rows.get(0), rows.get(0).startsWith("1. 如何添加分身？ 点击首页下方"));
        assertEquals("2. 分身应用打不开怎么办？", rows.get(1));
        assertEquals("6. 金币怎么获得？", rows.get(5));
        // Tapping a collapsed entry expands it, and its answer follows the title. Tapping it again
        // collapses it back to the bare title.
        PersonSteps.tapRow(help, R.id.zc, "2. 分身应用打不开怎么办？");
        assertTrue(rows(help.findViewById(R.id.zc)).get(1).startsWith("2. 分身应用打不开怎么办？ 请先在分身的"));
        PersonSteps.tapRow(help, R.id.zc, "2. 分身应用打不开怎么办？");
        assertEquals("2. 分身应用打不开怎么办？", rows(help.findViewById(R.id.zc)).get(1));
    }

    private static void rate(PersonCenterActivity pc, float stars) {
        // Opens the rating dialog from its row, sets the stars directly on the rating bar and
        // confirms. settle lets the resulting start happen before the caller reads it.
        PersonSteps.tapRow(pc, R.id.wc, "给个好评");
        assertNotNull(Screens.dialog());
        ((MaterialRatingBar) Screens.dialog().findViewById(R.id.Nb)).setRating(stars);
        Screens.dialog().findViewById(R.id.q2).performClick();
        Screens.settle();
    }

    @Test
    public void j24_fiveStarsGoToTheMarketFewerToFeedback() throws Exception {
        PersonCenterActivity pc = personCentre();
        // Five stars start an ACTION_VIEW on the market details page of this package. Three stars,
        // in the same centre, start the feedback screen instead.
        rate(pc, 5);
        Intent market = shadowOf(pc).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.cyriria.mutil"), market.getData());
        rate(pc, 3);
        assertEquals(AdviseActivity.class, nextScreen(pc));
    }

    @Test
    public void j25_feedbackReachesTheServerAndEmptyIsRefused() throws Exception {
        PersonCenterActivity pc = personCentre();
        rate(pc, 3);
        Activity advise = Screens.next(pc);
        assertTrue(advise instanceof AdviseActivity);
        // Submitting with nothing entered is refused with a toast, and the server's feedback list
        // stays empty.
        advise.findViewById(R.id.btn_submit).performClick();
        Screens.settle();
        assertEquals("请输入内容或者选择建议", VipSteps.toast());
        assertEquals(0, VipSteps.http("GET", "test/state", null).getJSONArray("feedback").length());

        ((EditText) advise.findViewById(R.id.et_content)).setText("扫码后闪退");
        ((EditText) advise.findViewById(R.id.et_qq)).setText("123456");
        // the chip is the tap target round its label
        ((View) Screens.findText(advise.getWindow().getDecorView(), "闪退").getParent()).performClick();
        advise.findViewById(R.id.btn_submit).performClick();
        // A successful submit finishes the feedback screen. The server then holds exactly one
        // entry, with the content, the QQ number and the chosen chip's label as a one-element
        // array.
        assertTrue(Screens.waitFor(advise::isFinishing));
        Screens.settle();
        assertEquals("提交成功，感谢您的反馈", VipSteps.toast());
        JSONArray stored = VipSteps.http("GET", "test/state", null).getJSONArray("feedback");
        assertEquals(1, stored.length());
        JSONObject f = stored.getJSONObject(0);
        assertEquals("扫码后闪退", f.getString("content"));
        assertEquals("123456", f.getString("qq"));
        assertEquals("[\"闪退\"]", f.getJSONArray("commonFeedback").toString());
    }

    @Test
    public void j26_aboutRowsOpenTheirPages() throws Exception {
        PersonCenterActivity pc = personCentre();
        PersonSteps.tapRow(pc, R.id.wc, "关于我们");
        Activity about = Screens.next(pc);
        assertTrue(about instanceof AboutActivity);
        // The screen shows the installed versionName with a v prefix.
        assertTrue(Screens.visibleTexts(about).contains("v" + about.getPackageManager()
                .getPackageInfo(about.getPackageName(), 0).versionName));
        // Each pair holds a row label and the page path that loadedPage must return after that row
        // is tapped.
        String[][] rows = {
                {"使用说明", "view/about_use_method"}, {"个人信息收集清单", "view/privacy"},
                {"第三方信息共享清单", "view/protocol"}};
        for (String[] row : rows) {
            PersonSteps.tapRow(about, R.id.rv_about, row[0]);
            assertEquals(row[0], row[1], loadedPage(Screens.next(about)));
        }
        PersonSteps.tapRow(about, R.id.rv_about, "当前版本");
        assertEquals("已经是最新版本", VipSteps.toast());
        PersonSteps.tapRow(about, R.id.rv_about, "意见反馈");
        assertEquals(AdviseActivity.class, nextScreen(about));

        PersonSteps.tapRow(about, R.id.rv_about, "个性化设置");
        Activity custom = Screens.next(about);
        assertTrue(custom instanceof CustomSettingActivity);
        SwitchButton sw = custom.findViewById(R.id.sb_custom_setting);
        boolean before = sw.isChecked();
        sw.performClick();
        Screens.settle();
        // The flipped switch is checked on a newly built CustomSettingActivity, so it must persist
        // beyond the view that was clicked.
        Activity again = Robolectric.buildActivity(CustomSettingActivity.class).setup().get();
        assertEquals(!before, ((SwitchButton) again.findViewById(R.id.sb_custom_setting)).isChecked());

        PersonSteps.tapRow(about, R.id.rv_about, "关于应用");
        Activity appAbout = Screens.next(about);
        assertTrue(appAbout instanceof AppAboutActivity);
        // The contact link opens the protocol page, and the privacy link opens the privacy page.
        appAbout.findViewById(R.id.tv_contact).performClick();
        assertEquals("view/protocol", loadedPage(Screens.next(appAbout)));
        appAbout.findViewById(R.id.tv_privacy).performClick();
        assertEquals("view/privacy", loadedPage(Screens.next(appAbout)));
    }

    @Test
    public void j27_featurePagesLoadFromTheServer() throws Exception {
        PersonCenterActivity pc = personCentre();
        // The two arrays pair by index: the i-th view must open the i-th page.
        int[] links = {R.id.s8, R.id.v8, R.id.Y7, R.id.i8};
        String[] pages = {"view/func_wxdk", "view/func_fsmh", "view/func_pbgg", "view/func_yygl"};
        for (int i = 0; i < links.length; i++) {
            pc.findViewById(links[i]).performClick();
            assertEquals(pages[i], loadedPage(Screens.next(pc)));
        }
        // The pay protocol page is opened through the companion's starter rather than through a
        // view of the centre.
        PrivacyActivity.Companion.startPayProtocol(pc);
        assertEquals("view/pay/protocol", loadedPage(Screens.next(pc)));
    }

    private static Activity guideLastPage() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // The guide has three pages. setCurrentItem(2, false) jumps to the last one without
        // scrolling, and there the indicator must be INVISIBLE.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(Screens.visibleTexts(guide).toString(), Screens.visibleTexts(guide).contains("一机多开"));
        pager.setCurrentItem(2, false);
        Screens.settle();
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.indicator).getVisibility());
        return guide;
    }

    @Test
    public void j28_protocolFromTheGuideShowsTheServersText() throws Exception {
        Activity guide = guideLastPage();
        Screens.tap(guide, "《用户协议》");
        Activity protocol = Screens.next(guide);
        assertTrue(protocol instanceof ShowProtocolActivity);
        // Opening the protocol leaves the guide running. Tapping 立即体验 in j29 finishes it instead.
        assertFalse(guide.isFinishing());
        TextView content = protocol.findViewById(R.id.tv_content);
        // The protocol text comes from the server, so the test waits for the passage that carries
        // the app's name.
        assertTrue(Screens.waitFor(() -> content.getText().toString().contains("本软件（" + APP + "）")));
        assertEquals("用户协议", protocol.getTitle().toString());
    }

    @Test
    public void j29_guideLastPageStartsAddApp() throws Exception {
        Activity guide = guideLastPage();
        Screens.tap(guide, "立即体验");
        assertEquals(AddAppActivity.class, nextScreen(guide));
        assertTrue(guide.isFinishing());
    }
}

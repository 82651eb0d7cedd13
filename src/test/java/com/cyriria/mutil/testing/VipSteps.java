package com.cyriria.mutil.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.andrognito.patternlockview.PatternLockView;
import com.cyriria.mutil.R;
import com.cyriria.mutil.core.custom.core.VirtualCore;
import com.cyriria.mutil.ui.base.BaseActivity;
import com.cyriria.mutil.ui.login.Login2Activity;
import com.cyriria.mutil.ui.login.LoginActivity;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.stream.Stream;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Steps of the VIP, lock and backup tests: server calls, logging in as a user does, host apps, drawing patterns. */
public final class VipSteps {
    private VipSteps() {
    }

    /** Starts the server (once) and forgets its state. */
    public static void resetServer() throws Exception {
        ApiServerProcess.start();
        http("POST", "test/reset", "{}");
    }

    /** The VIP account: a paid record for it lies only in the tests' own copy of the server's data. */
    public static final String VIP_PHONE = "13800000399";
    private static Path vipData;

    /**
     * Starts the server (once) on a copy of its shipped data whose users.json holds the VIP account
     * with a paid record of 30 days, and forgets its state.
     */
    public static void resetServerWithVip() throws Exception {
        if (vipData == null) {
            Path shipped = new java.io.File(ApiServerProcess.root(), "stubs/server/data").toPath();
            vipData = Files.createTempDirectory("server-data");
            try (Stream<Path> files = Files.walk(shipped)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    if (!f.equals(shipped)) {
                        Files.copy(f, vipData.resolve(shipped.relativize(f).toString()));
                    }
                }
            }
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            long now = System.currentTimeMillis();
            Files.writeString(vipData.resolve("users.json"), "[{\"type\": \"phone\", \"phone\": \"" + VIP_PHONE
                    + "\", \"deal\": [{\"createTime\": \"" + iso.format(now) + "\", \"expire\": \""
                    + iso.format(now + 30L * 24 * 60 * 60 * 1000) + "\", \"duration\": 30}]}]");
            ApiServerProcess.start(vipData.toFile());
        }
        http("POST", "test/reset", "{}");
    }

    /** A call to the server stand-in; path is under /api/. */
    public static JSONObject http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiServerProcess.start() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        CharSequence s = ShadowToast.getTextOfLatestToast();
        if (s != null) {
            return s.toString();
        }
        return t.getView() == null ? null : String.join(" ", Screens.texts(t.getView()));
    }

    /** Logs in on the login screen with the phone code the server sent. */
    public static void phoneLogin(String phone) throws Exception {
        ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        LoginActivity login = lc.get();
        login.findViewById(R.id.btn_login_phone).performClick();
        assertTrue(Screens.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null));
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Login2Activity.class.getName(), next.getComponent().getClassName());
        ActivityController<Login2Activity> c2 = Robolectric.buildActivity(Login2Activity.class, next).setup();
        Login2Activity l2 = c2.get();
        ((EditText) l2.findViewById(R.id.et_login_phone)).setText(phone);
        l2.findViewById(R.id.btn_login_send_sms).performClick();
        JSONObject[] sms = new JSONObject[1];
        assertTrue("no SMS code", Screens.waitFor(() -> {
            try {
                sms[0] = http("GET", "test/sms?phone=" + phone, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return sms[0].has("requestId") && !((TextView) l2.findViewById(R.id.btn_login_send_sms)).isEnabled();
        }));
        ((EditText) l2.findViewById(R.id.et_login_code)).setText(sms[0].getString("code"));
        l2.findViewById(R.id.btn_login_phone_submit).performClick();
        assertTrue("login did not finish", Screens.waitFor(l2::isFinishing));
        assertTrue(l2.currentUser.isLoggedIn());
        c2.pause().stop().destroy();
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, null);
        Screens.waitFor(login::isFinishing);
        lc.pause().stop().destroy();
    }

    /** Logs in as the VIP account (see {@link #resetServerWithVip}); the screen then sees a VIP user. */
    public static void loginVip(BaseActivity screen) throws Exception {
        phoneLogin(VIP_PHONE);
        assertTrue("not VIP", Screens.waitFor(() -> screen.currentUser.isVip()));
    }

    /** Clones a phone app into the engine stand-in (clone user 0). */
    public static void cloneInEngine(String pkg, String label) {
        ClonesSteps.hostApp(pkg, label);
        assertEquals(0, VirtualCore.get().installPackage(Uri.parse("package:" + pkg)).resultCode);
    }

    /** Runs work the app keeps off the main thread (database calls) on another thread and returns its result. */
    public static <T> T background(java.util.concurrent.Callable<T> work) throws Exception {
        java.util.concurrent.ExecutorService e = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return e.submit(work).get();
        } finally {
            e.shutdown();
        }
    }

    /**
     * Taps the shown text as a finger does: the touch goes to the text's nearest clickable view
     * (a list row's text reaches the row), in the dialog on top first, then in the activity.
     */
    public static void tap(Activity activity, String text) {
        android.app.Dialog dialog = Screens.dialog();
        android.view.View view = dialog != null ? Screens.findText(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) {
            view = Screens.findText(activity.getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + Screens.visibleTexts(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Whether a view under root, shown or not (a closed dialog's), has this text. */
    public static boolean hasText(android.view.View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (hasText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws a pattern through the dots (0..8, row by row) with one touch. */
    public static void draw(PatternLockView v, int... dots) {
        float cell = v.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = (dots[i] % 3 + 0.5f) * cell;
            float y = (dots[i] / 3 + 0.5f) * cell;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}

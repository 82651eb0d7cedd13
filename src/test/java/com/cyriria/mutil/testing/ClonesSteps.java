package com.cyriria.mutil.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.cyriria.mutil.core.custom.core.VirtualCore;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Steps for the clone jobs: apps on the host phone, the engine's records, rows of lists. */
public final class ClonesSteps {
    private ClonesSteps() {
    }

    /** Installs an app with a launcher activity on the host's package manager. */
    public static void hostApp(String pkg, String label) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = "1.0";
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = ApplicationInfo.FLAG_HAS_CODE;
        ai.sourceDir = "/data/app/" + pkg + "/base.apk";
        ai.publicSourceDir = ai.sourceDir;
        pi.applicationInfo = ai;
        ShadowPackageManager spm = shadowOf(app.getPackageManager());
        spm.installPackage(pi);
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        spm.addActivityIfNotPresent(cn);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            spm.addIntentFilterForActivity(cn, f);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The engine stand-in is a JVM-wide singleton that reads its records once: this makes it read
     * them again from this run's data folder, as a new app process would.
     */
    public static void restartEngine() throws Exception {
        Field store = VirtualCore.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(VirtualCore.get(), null);
    }

    /** POSTs a JSON body to the server stand-in (its /api/test/ calls); returns the answer. */
    public static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiServerProcess.start() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        byte[] body = c.getInputStream().readAllBytes();
        return new String(body, StandardCharsets.UTF_8);
    }

    /** Starts the app from the launcher and agrees to the privacy dialog: the next screen. */
    public static Activity launchAndAgree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(type, launch).setup().get();
        Screens.waitFor(() -> Screens.dialog() != null);
        Screens.tap(splash, "我已阅读并同意《用户协议》和《隐私政策》");
        Screens.tap(splash, "同意");
        Activity[] next = new Activity[1];
        Screens.waitFor(() -> (next[0] = Screens.next(splash)) != null);
        return next[0];
    }

    /** Starts the app from the launcher again (privacy already agreed): the screen it opens. */
    public static Activity launchAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(type, launch).setup().get();
        Activity[] next = new Activity[1];
        Screens.waitFor(() -> (next[0] = Screens.next(splash)) != null);
        return next[0];
    }

    /** The text of the toast shown last, also when it carries its own view (blankj ToastUtils), or null. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            text = String.join(" ", Screens.texts(toast.getView()));
        }
        return text;
    }

    /** Lays the list out on a tall phone screen so each row has a view. */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The row of the list that shows exactly text, or null. */
    public static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (Screens.findText(child, text) != null) {
                return child;
            }
        }
        return null;
    }

    /** The texts of the list's rows, one string per row. */
    public static List<String> rows(RecyclerView list) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join(" ", Screens.texts(list.getChildAt(i))));
        }
        return out;
    }

    /** Taps the item showing text in the list of the dialog on top (lists in dialogs get no layout pass here). */
    public static void pick(Activity activity, String text) {
        Dialog dialog = Screens.dialog();
        if (dialog == null) {
            throw new AssertionError("no dialog on screen");
        }
        for (RecyclerView list : lists(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            layout(list);
        }
        Screens.tap(activity, text);
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}

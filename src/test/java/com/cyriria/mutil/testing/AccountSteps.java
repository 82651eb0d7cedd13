package com.cyriria.mutil.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps of the account and reward tests: the server's view of an account, list rows, the reward ad. */
public final class AccountSteps {
    private AccountSteps() {
    }

    /** The server's account with this phone (coins, VIP deals, coin history), or null when it has none. */
    public static JSONObject serverUser(String phone) throws Exception {
        JSONArray users = VipSteps.http("GET", "test/state", null).getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (phone.equals(users.getJSONObject(i).optString("phone"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Starts the app from its launcher on a first run and agrees to the privacy dialog, so the
     * splash fetches the server's switches; returns once the splash has opened the next screen.
     */
    public static void launchFirstRun() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(com.cyriria.mutil.ui.splash.SplashActivity.class, launch).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.dialog() != null));
        Screens.tap(splash, "我已阅读并同意《用户协议》和《隐私政策》");
        Screens.tap(splash, "同意");
        assertTrue("the splash opened no screen", Screens.waitFor(() -> shadowOf(splash).getNextStartedActivity() != null));
    }

    /** The server's orders. */
    public static JSONArray serverOrders() throws Exception {
        return VipSteps.http("GET", "test/state", null).getJSONArray("orders");
    }

    /** Taps the row of the list that shows text (a tap on the row, as a finger lands on it). */
    public static void tapRow(RecyclerView list, String text) {
        View row = ClonesSteps.row(list, text);
        assertNotNull("no row \"" + text + "\" in " + ClonesSteps.rows(list), row);
        row.performClick();
        Screens.settle();
    }

    /**
     * Watches the reward video the screen opened to its end, closes it, and brings the screen back
     * to the front as the system does when the ad's screen closes.
     */
    public static void watchAd(ActivityController<? extends Activity> screen) {
        Intent[] ad = new Intent[1];
        assertTrue("no reward ad opened", Screens.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(screen.get()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(TTRewardVideoActivity.class.getName())) {
                    ad[0] = next;
                }
            }
            return ad[0] != null;
        }));
        screen.pause().stop();
        ActivityController<TTRewardVideoActivity> video = Robolectric.buildActivity(TTRewardVideoActivity.class, ad[0]).setup();
        View close = video.get().getWindow().getDecorView().findViewWithTag(TTRewardVideoActivity.TAG_CLOSE);
        assertTrue("the video did not end", Screens.waitFor(() -> close.getVisibility() == View.VISIBLE));
        close.performClick();
        video.pause().stop().destroy();
        screen.restart().start().resume();
    }
}

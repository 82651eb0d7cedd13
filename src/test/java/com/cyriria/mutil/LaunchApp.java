/*
 * Drives one full app start for inspection rather than for assertions. launch() starts the API
 * server, builds the launcher activity through start(), captures it with show() and answers the
 * privacy dialog. It then hands that first screen to follow(), which walks up to three screens
 * opened in turn and captures each one. All captures share the shot counter. When the answer is
 * disagree, the run only prints whether the first screen is finishing and stops there.
 */
package com.cyriria.mutil;

import android.app.Activity;
import android.content.Intent;
import com.cyriria.mutil.testing.ApiServerProcess;
import com.cyriria.mutil.testing.Screens;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the server stand-in, launches the app from the manifest's
 * launcher activity under Robolectric on a fresh data directory, answers the privacy dialog
 * (-Dlaunch.answer=agree|disagree), follows each screen the app opens, prints its visible texts
 * and saves a PNG of it under target/screens, then starts the app a second time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    /**
     * Counts the screenshots of the whole run. show() pre-increments it, so the first PNG is named
     * 1-<Screen>.png and the numbering carries on through the second start.
     */
    private int shot;

    @Test
    public void launch() throws Exception {
        System.out.println("server: " + ApiServerProcess.start());
        // Only the exact value disagree declines. A missing property or any other value, even a
        // misspelt one, agrees.
        boolean agree = !"disagree".equals(System.getProperty("launch.answer", "agree"));
        Activity screen = start();
        show(screen);
        if (agree) {
            Screens.tap(screen, "我已阅读并同意《用户协议》和《隐私政策》");
            Screens.tap(screen, "同意");
        } else {
            Screens.tap(screen, "不同意并退出");
        }
        if (!agree) {
            System.out.println("finished: " + screen.isFinishing());
            return;
        }
        follow(screen);
        System.out.println("== started again");
        // The second start builds a new launcher activity in the same run, so it sees whatever the
        // first start left in the app's data.
        follow(start());
    }

    private Activity start() throws Exception {
        // Loads the class named by the package manager's launch intent, so the start follows
        // whatever the manifest marks as launcher. setup() takes the activity through create,
        // start and resume.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    private void follow(Activity screen) throws Exception {
        Activity current = screen;
        // Makes at most three hops. The loop ends early when waitFor gives up, because next[0] is
        // then still null.
        for (int i = 0; i < 3; i++) {
            // The lambda needs effectively final captures, hence the copy of current and the
            // one-slot array that carries the next screen out of it.
            Activity from = current;
            Activity[] next = new Activity[1];
            Screens.waitFor(() -> (next[0] = Screens.next(from)) != null);
            if (next[0] == null) {
                break;
            }
            current = next[0];
            Screens.settle();
            show(current);
        }
    }

    private void show(Activity screen) throws Exception {
        Screens.settle();
        // mutil.root defaults to the working directory, so the PNG lands under
        // ./app/target/screens unless the property is set.
        File png = new File(System.getProperty("mutil.root", "."), "app/target/screens/" + (++shot) + "-"
                + screen.getClass().getSimpleName() + ".png");
        Screens.savePng(screen, png);
        System.out.println("== " + screen.getClass().getName() + "  (" + png + ")");
        for (String text : Screens.visibleTexts(screen)) {
            System.out.println("   " + text);
        }
    }
}

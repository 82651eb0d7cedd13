package com.cyriria.mutil.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.cyriria.mutil.R;
import com.cyriria.mutil.ui.main.MainActivity;
import com.cyriria.mutil.ui.personcenter.PersonCenterActivity;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/** Steps of the personal-centre tests: to the main screen and the personal centre, pages from the server. */
public final class PersonSteps {
    private PersonSteps() {
    }

    /** From the launcher on a first run: agree, add nothing, and the main screen. */
    public static MainActivity mainScreen() throws Exception {
        Activity add = ClonesSteps.launchAndAgree();
        assertNotNull(add);
        Screens.tap(add, "一键添加");
        assertTrue(Screens.waitFor(add::isFinishing));
        Activity main = Screens.next(add);
        assertTrue("main screen: " + main, main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** Taps the main screen's person icon: the personal centre. */
    public static PersonCenterActivity personCentre(MainActivity main) {
        main.findViewById(R.id.p2).performClick();
        Activity pc = Screens.next(main);
        assertTrue("personal centre: " + pc, pc instanceof PersonCenterActivity);
        return (PersonCenterActivity) pc;
    }

    /** Taps the row of a RecyclerView showing text. */
    public static void tapRow(Activity screen, int listId, String text) {
        View row = ClonesSteps.row(screen.findViewById(listId), text);
        assertNotNull("no row " + text + " in " + Screens.visibleTexts(screen), row);
        row.performClick();
        Screens.settle();
    }

    /** GETs a page the web view was given: {HTTP status, body}. */
    public static String[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new java.net.URL(new URI(url).toASCIIString()).openConnection();
        int code = c.getResponseCode();
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String[] {String.valueOf(code), new String(in.readAllBytes(), StandardCharsets.UTF_8)};
        }
    }
}

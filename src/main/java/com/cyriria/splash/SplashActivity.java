/*
 * Shows a full-screen splash while a background task waits for the VirtualCore engine to launch,
 * padding the wait to at least two seconds. Once the task is done, it opens MJChoosedActivity or
 * MainActivity depending on whether the Once "appFirst" tag has been marked for this install, then
 * closes itself.
 */
package com.cyriria.splash;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.lody.virtual.client.core.VirtualCore;
import com.cyriria.R;
import com.cyriria.VCommends;
import com.cyriria.abs.ui.BaseActivity;
import com.cyriria.abs.ui.DensityUtils;
import com.cyriria.main.MJChoosedActivity;
import com.cyriria.main.MainActivity;

import jonathanfinerty.once.Once;

public class SplashActivity extends BaseActivity {

    public static String appFirstKey = "appFirst";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (!Once.beenDone(Once.THIS_APP_INSTALL, VCommends.TAG_NEW_VERSION)) {

        }
        // Set before setContentView so the splash layout is drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
        DensityUtils.task().doInBackground(() -> {
            long startTime = System.currentTimeMillis();
            ensureEngineLaunched();
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            Log.e("engine init time", "engine: " + time);
            // keep the splash screen up for at least two seconds
            long spandTime = 2000 - time;
            if (spandTime > 0) {
                DensityUtils.sleep(spandTime);
            }
        }).done(v -> {
            if (!Once.beenDone(Once.THIS_APP_INSTALL, appFirstKey)) {
                MJChoosedActivity.start(this);
            } else {
                MainActivity.start(this);
            }
            // Finishing drops the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        });
    }

    private void initViews() {
    }

    /**
     * Ensure initialize engine
     */
    private void ensureEngineLaunched() {
        // Blocks the calling background thread only when the engine is not yet launched.
        if (!VirtualCore.get().isEngineLaunched()) {
            VirtualCore.get().waitForEngine();
        }
    }
}

// Part of the CSJ ad SDK stand-in: the reward video screen (the SDK's own activity,
// com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity, declared in the app manifest as the
// SDK's manifest would). It plays a plain 5 s countdown in place of the video: at the end it
// reports completion and the reward, and shows a close button; "跳过" before the end reports a
// skip and no reward. Closing the screen reports the close.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.RewardVideoAdImpl;

public class TTRewardVideoActivity extends Activity {
    public static final String EXTRA_AD_ID = "tt_reward_ad_id";
    public static final int VIDEO_SECONDS = 5;
    /** Tags of the controls, for finding them in the view tree. */
    public static final String TAG_SKIP = "tt_reward_skip";
    public static final String TAG_CLOSE = "tt_reward_close";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoAdImpl ad;
    private int remaining;
    private boolean completed;
    private TextView countdownView;
    private TextView skipView;
    private TextView closeView;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                complete();
            } else {
                countdownView.setText(remaining + " 秒后可领取奖励");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = RewardVideoAdImpl.take(getIntent().getStringExtra(EXTRA_AD_ID));
        if (ad == null) {
            finish();
            return;
        }
        setRequestedOrientation(ad.getOrientation() == 2
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(buildView());
        ad.dispatchShow();
        remaining = VIDEO_SECONDS;
        countdownView.setText(remaining + " 秒后可领取奖励");
        handler.postDelayed(tick, 1000);
    }

    private View buildView() {
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        TextView video = new TextView(this);
        video.setText("激励视频广告");
        video.setTextColor(Color.WHITE);
        video.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        video.setGravity(Gravity.CENTER);
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dispatchBarClick();
            }
        });
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        countdownView = new TextView(this);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countdownView.setPadding(pad, pad, pad, pad);
        root.addView(countdownView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));

        skipView = new TextView(this);
        skipView.setTag(TAG_SKIP);
        skipView.setText("跳过");
        skipView.setTextColor(Color.WHITE);
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        skipView.setPadding(pad, pad, pad, pad);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip();
            }
        });
        root.addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));

        closeView = new TextView(this);
        closeView.setTag(TAG_CLOSE);
        closeView.setText("关闭");
        closeView.setTextColor(Color.BLACK);
        closeView.setBackgroundColor(Color.WHITE);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        closeView.setPadding(pad * 2, pad, pad * 2, pad);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        closeParams.bottomMargin = pad * 4;
        root.addView(closeView, closeParams);
        return root;
    }

    private void complete() {
        if (completed) return;
        completed = true;
        handler.removeCallbacks(tick);
        countdownView.setText("奖励已发放");
        skipView.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
        ad.dispatchCompleteAndReward();
    }

    private void skip() {
        if (completed) return;
        handler.removeCallbacks(tick);
        ad.dispatchSkipped();
        finish();
    }

    /** Back does nothing while the video plays, and closes the screen once it has ended. */
    @Override
    public void onBackPressed() {
        if (completed) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The close reaches the caller before it resumes.
        if (isFinishing() && ad != null) {
            handler.removeCallbacks(tick);
            ad.dispatchClose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tick);
        if (ad != null) {
            ad.dispatchClose();
        }
    }
}

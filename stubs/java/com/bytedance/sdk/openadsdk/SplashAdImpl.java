// Part of the CSJ ad SDK stand-in: a splash ad. Its view is a plain full panel with a "跳过 N"
// button; once attached it reports the show and counts down 5 s, then reports the close
// (count-down over, or skip when the button is tapped). A tap on the panel reports a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

final class SplashAdImpl implements CSJSplashAd {
    static final int COUNT_DOWN_SECONDS = 5;
    /** Tag of the skip button, for finding it in the view tree. */
    public static final String TAG_SKIP = "tt_splash_skip";

    private final Context context;
    private final AdSlot adSlot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdListener listener;
    private FrameLayout splashView;
    private TextView skipView;
    private int remaining;
    private boolean shown;
    private boolean closed;
    private boolean destroyed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                close(CLOSE_TYPE_COUNT_DOWN_OVER);
            } else {
                updateSkipText();
                handler.postDelayed(this, 1000);
            }
        }
    };

    SplashAdImpl(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public View getSplashView() {
        if (destroyed) return null;
        if (splashView == null) {
            splashView = buildView();
        }
        return splashView;
    }

    private FrameLayout buildView() {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                start();
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                handler.removeCallbacks(tick);
            }
        };
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (adSlot.getImgAcceptedHeight() > 0) {
            root.setMinimumHeight(adSlot.getImgAcceptedHeight());
        }
        root.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));

        TextView body = new TextView(context);
        body.setText("开屏广告");
        body.setTextColor(Color.WHITE);
        body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        skipView = new TextView(context);
        skipView.setTag(TAG_SKIP);
        skipView.setTextColor(Color.WHITE);
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        skipView.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        int pad = (int) (8 * density);
        skipView.setPadding(pad * 2, pad, pad * 2, pad);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        skipParams.setMargins(pad, pad * 3, pad * 2, pad);
        root.addView(skipView, skipParams);
        remaining = COUNT_DOWN_SECONDS;
        updateSkipText();
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(CLOSE_TYPE_CLICK_SKIP);
            }
        });

        // A tap only reports the click to the listener and opens nothing. The SDK would also take
        // the user to the ad's landing page or download.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closed && !destroyed && listener != null) {
                    listener.onSplashAdClick(SplashAdImpl.this);
                }
            }
        });
        return root;
    }

    private void updateSkipText() {
        skipView.setText("跳过 " + remaining);
    }

    /** Shows once; a view moved to another parent goes on counting from where it stopped. */
    private void start() {
        if (closed || destroyed) return;
        if (!shown) {
            shown = true;
            if (listener != null) listener.onSplashAdShow(this);
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    private void close(int closeType) {
        if (closed || destroyed) return;
        closed = true;
        handler.removeCallbacks(tick);
        if (listener != null) listener.onSplashAdClose(this, closeType);
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager() {
            @Override
            public void destroy() {
                destroyed = true;
                handler.removeCallbacks(tick);
                listener = null;
            }
        };
    }
}

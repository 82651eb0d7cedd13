// Part of the CSJ ad SDK stand-in: a banner (express) ad. Its view is a plain panel that fills
// the container's width, at least as tall as the height the request accepted; it reports render
// success and show once attached to a window, and a click when tapped.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class ExpressAdImpl implements TTNativeExpressAd {
    /** TTAdConstant.INTERACTION_TYPE_LANDING_PAGE: a tap would open a landing page. */
    static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private FrameLayout adView;
    private boolean shown;
    private boolean destroyed;

    ExpressAdImpl(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    @Override
    public View getExpressAdView() {
        if (destroyed) return null;
        if (adView == null) {
            adView = buildView();
        }
        return adView;
    }

    private FrameLayout buildView() {
        final float density = context.getResources().getDisplayMetrics().density;
        int minHeight = adSlot.getImgAcceptedHeight() > 0 ? adSlot.getImgAcceptedHeight() : (int) (60 * density);
        FrameLayout root = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                onShown(this);
            }
        };
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setMinimumHeight(minHeight);
        root.setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xE0));

        TextView body = new TextView(context);
        body.setText("广告位招租 · 点击了解详情");
        body.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int pad = (int) (2 * density);
        label.setPadding(pad * 2, pad, pad * 2, pad);
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !destroyed) {
                    listener.onAdClicked(v, INTERACTION_TYPE_LANDING_PAGE);
                }
            }
        });
        return root;
    }

    private void onShown(View view) {
        if (shown || destroyed || listener == null) return;
        shown = true;
        float density = context.getResources().getDisplayMetrics().density;
        float widthDp = (adSlot.getImgAcceptedWidth() > 0 ? adSlot.getImgAcceptedWidth() : view.getWidth()) / density;
        float heightDp = view.getMinimumHeight() / density;
        listener.onRenderSuccess(view, widthDp, heightDp);
        listener.onAdShow(view, INTERACTION_TYPE_LANDING_PAGE);
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK calls this back from its dislike menu; the plain banner here offers no menu, so the
     * callback is only held until destroy.
     */
    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
        dislikeCallback = null;
    }
}

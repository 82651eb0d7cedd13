/*
 * Wraps a GDT unified banner. The constructor builds the view, sets a 30-second refresh and adds
 * the view to the container, sized to the screen width. loadAd starts the fetch. A failed load
 * calls sendBannerLoadFailed, then sendError with the code and message, then loadAdError. Closing
 * the ad tears the banner down only when the AdSwitcherStorage flag is on. destory empties the
 * container and destroys the view, after which loadAd has no view to call.
 */
package com.cyriria.ad;

import android.app.Activity;
import android.graphics.Point;
import android.widget.FrameLayout;

import com.cyriria.Const;
import com.cyriria.storage.AdSwitcherStorage;
import com.cyriria.tool.MJLog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GDTBanner extends MJBanner
{
    private FrameLayout container;
    private Activity mActivity;
    public GDTBanner(Activity context, FrameLayout container, LoadAdErrorListener listener) {
        super(context, listener);
        this.container = container;
        this.mActivity = context;

        // The view is created and attached here, but nothing is fetched until loadAd.
        this.bannerView = new UnifiedBannerView(mActivity, Const.GDT.BannerPosID_2, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                MJLog.ade("GDT Banner aderror: " + adError.getErrorCode() + ", msg: " + adError.getErrorMsg());
                sendBannerLoadFailed();
                sendError(adError.getErrorCode(), adError.getErrorMsg());
                loadAdError();
            }

            @Override
            public void onADReceive() {
                MJLog.ade("GDT banner ad receiv");
                sendBannerLoadSuccess();
            }

            @Override
            public void onADExposure() {
                MJLog.ade("GDT banner ad onADExposure");
            }

            @Override
            public void onADClosed() {
                // With the flag on, closing the ad runs destory; otherwise the close is only
                // logged and the view stays in the container.
                if (AdSwitcherStorage.getInstance().isBindLike())
                {
                    destory();
                    MJLog.ade("GDT banner ad closed");
                }else
                {
                    MJLog.ade("GDT banner ad onADClosed");
                }
            }

            @Override
            public void onADClicked() {
                MJLog.ade("GDT banner ad onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                MJLog.ade("GDT banner ad onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                MJLog.ade("GDT banner ad onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                MJLog.ade("GDT banner ad onADCloseOverlay");
            }
        });
        // The refresh interval is in seconds: 30.
        bannerView.setRefresh(30);
        this.container.addView(this.bannerView, getUnifiedBannerLayoutParams(mActivity));
    }
    /**
     * Assigned only in the constructor and nulled by destory.
     */
    UnifiedBannerView bannerView;

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The height is the width divided by 6.4, rounded: a 1080 px screen gives 168.75, which
        // rounds to 169 px.
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    @Override
    public void loadAd() {
        bannerView.loadAD();
    }

    @Override
    public void destory() {
        // Both steps are null-checked, so a second destory call does nothing.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }

        if (this.bannerView != null) {
            this.bannerView.destroy();
            this.bannerView = null;
        }
    }
}

/*
 * Loads one CSJ express banner and puts its rendered view into the container the caller supplies.
 * loadAd clears the container and requests one ad. The load callback keeps the first ad, sets a
 * carousel interval, binds the listeners and starts rendering. The view reaches the container only
 * when rendering succeeds. A load error or a render failure calls loadAdError. destory releases
 * the ad and nulls the container and the loader that loadAd needs, so it ends this object's use.
 */
package com.cyriria.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyriria.Const;
import com.cyriria.ad.csj.TTAdManagerHolder;
import com.cyriria.storage.AdSwitcherStorage;
import com.cyriria.tool.MJLog;

import java.util.List;

public class CSJBanner extends MJBanner
{
    /**
     * The latest loaded ad; it is replaced on each successful load and released in destory.
     */
    private TTNativeExpressAd mTTAd;

    private TTAdNative mTTAdNative;
    private Context mContext;
    private FrameLayout mExpressContainer;

    private TTAdDislike mTTAdDislike;

    /**
     * The activity is both the MJBanner host and the context for the SDK loader, which is created
     * here once and reused by every loadAd.
     */
    public CSJBanner(Activity activity, FrameLayout container, LoadAdErrorListener listener)
    {
        super(activity, listener);
        mExpressContainer = container;
        mContext = activity;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
    }

    @Override
    public void loadAd()
    {
        // Clears the old banner first, so the container stays empty while the new request is in
        // flight.
        mExpressContainer.removeAllViews();
        // Requests exactly one ad for the banner placement, with deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Const.CSJ.BannerPosID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(640, 0)
                .build();
        TTAdNative.NativeExpressAdListener adListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MJLog.ade("CSJ load error : " + code + ", " + message);
                // destory nulls the container, so a late callback after teardown returns here and
                // never reaches loadAdError.
                if (mExpressContainer == null) {
                    return;
                }
                mExpressContainer.removeAllViews();
                loadAdError();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns without calling loadAdError, so the error listener hears
                // nothing in this case.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // 30 × 1000 = 30000 ms between carousel slides.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                // Rendering reports back asynchronously; the view is added only in
                // onRenderSuccess.
                mTTAd.render();
            }
        };
        mTTAdNative.loadBannerExpressAd(adSlot, adListener);
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                MJLog.ade("CSJ 广告被点击");
            }
            @Override
            public void onAdShow(View view, int type) {
                MJLog.ade("CSJ 广告展示");
            }
            @Override
            public void onRenderFail(View view, String msg, int code)
            {
                // Unlike onError, a render failure reports the error without clearing the
                // container.
                MJLog.ade("CSJ render fail:");
                loadAdError();
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                MJLog.ade("CSJ render suc:");
                // The same guard as in onError, for a render that finishes after destory.
                if (mExpressContainer == null) {
                    return;
                }
                // Removing the views before adding keeps at most one banner view in the container.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        // bindDislike never reads customStyle; whether a dislike callback is set depends only on
        // the AdSwitcherStorage flag.
        bindDislike(ad, false);
        // only download-type ads get a download listener
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // Every download callback here is empty.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // When this flag is off, no dislike callback is attached and the SDK is left with its own
        // handling.
        if (AdSwitcherStorage.getInstance().isBindLike())
        {
            MJLog.ade("you bind login button");
            MJLog.ade("bindDislike");
            TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    MJLog.ade("点击 " + value);
                    // Choosing any dislike reason removes the banner from view.
                    mExpressContainer.removeAllViews();
                }

                @Override
                public void onCancel() {
                    MJLog.ade("点击取消 ");
                }

                @Override
                public void onRefuse() {
                    MJLog.ade("onRefuse ");
                }
            };
            // mActivity comes from MJBanner.
            ad.setDislikeCallback(mActivity, dislikeInteractionCallback);
        }else
        {
            MJLog.ade("you no bind login button");
        }
    }



    @Override
    public void destory() {
        // Releases the ad, then drops the references so the activity and container can be
        // collected. The container is emptied before it is nulled.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mTTAdNative = null;
        mContext = null;
        if (mExpressContainer != null) {
            mExpressContainer.removeAllViews();
            mExpressContainer = null;
        }
    }
}

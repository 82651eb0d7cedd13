/*
 * Loads and shows one CSJ express "interaction" ad as soon as it is constructed. The constructor
 * creates a loader and requests a single 300×300 ad. The load callback keeps the first ad, binds
 * listeners, records a start time and starts rendering. Only a successful render calls
 * showInteractionExpressAd on the stored activity. Load and render errors are only logged, so the
 * caller gets no result or failure signal. destroy releases just the loaded ad.
 */
package com.cyriria.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cyriria.Const;
import com.cyriria.ad.csj.DislikeDialog;
import com.cyriria.ad.csj.TTAdManagerHolder;
import com.cyriria.tool.MJLog;

import java.util.List;

public class CSJInteraction
{

    /**
     * Set in the load callback and read by showAd and by onRenderSuccess.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Taken when the load succeeds; the render logs subtract it, so a render done 450 ms later
     * logs "render suc:450".
     */
    private long startTime = 0;

    private TTAdDislike mTTAdDislike;

    private TTAdNative mTTAdNative;
    private Activity mContext;

    /**
     * Makes the "downloading" message log once per instance. It is set on the first progress
     * callback and never reset.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Construction itself sends the network request; there is no separate load call.
     */
    public CSJInteraction(Activity context)
    {
        mContext = context;
        initTTSDKConfig();
    }

    private void initTTSDKConfig()
    {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        String codeId = Const.CSJ.InteractionPosID;
        // The accepted express size is 300 wide by 300 high.
        loadExpressAd(codeId, 300, 300);
    }

    private void loadExpressAd(String codeId, int expressViewWidth,int expressViewHeight) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                .build();
        TTAdNative.NativeExpressAdListener adListener = new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // Errors are only logged: no retry, and the caller is not told.
                MJLog.ade("load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is ignored silently, and no ad is shown.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                // The start time is taken just before render, so the logged durations cover
                // rendering only.
                startTime = System.currentTimeMillis();
                MJLog.ade("load success !");
                showAd();
            }
        };
        mTTAdNative.loadInteractionExpressAd(adSlot, adListener);
    }

    private void showAd() {
        if (this.mTTAd != null) {
            // Rendering is asynchronous; display happens in onRenderSuccess.
            this.mTTAd.render();
        } else {
            MJLog.ade("请先加载广告");
        }
    }
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss()
            {
                MJLog.ade("广告关闭");
            }
            @Override
            public void onAdClicked(View view, int type) {
                MJLog.ade("广告被点击");
            }
            @Override
            public void onAdShow(View view, int type) {
                MJLog.ade("广告展示");
            }
            @Override
            public void onRenderFail(View view, String msg, int code)
            {
                // Logs the milliseconds since load; after a failed render nothing is shown.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                MJLog.ade(msg + " code:" + code);
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView","render suc:"+ (System.currentTimeMillis() - startTime));
                MJLog.ade("渲染成功");
                // The ad is shown on the activity only after rendering succeeds.
                mTTAd.showInteractionExpressAd(mContext);
            }
        });
        // Passing false selects the SDK's default dislike template further down.
        bindDislike(ad, false);
        // only download-type ads get a download listener
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                MJLog.ade("点击开始下载");
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Progress callbacks repeat during a download; this guard limits the log to the
                // first one.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    MJLog.ade("下载中，点击暂停");
                }
            }
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                MJLog.ade("下载暂停，点击继续");
            }
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                MJLog.ade("下载失败，点击重新下载");
            }
            @Override
            public void onInstalled(String fileName, String appName) {
                MJLog.ade("安装完成，点击图片打开");
            }
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                MJLog.ade("点击安装");
            }
        });
    }

    /**
     * 设置广告的不喜欢
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The custom path needs filter words; if there are none, it returns without any dislike
        // handling attached at all.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    // Picking an item only logs the name of the chosen filter word.
                    MJLog.ade("点击 " + filterWord.getName());
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            // The return keeps the default callback below from also being set.
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                MJLog.ade("\t\t\t\t\t\t\t感谢您的反馈!\t\t\t\t\t\t\n我们将为您带来更优质的广告体验");
            }

            @Override
            public void onCancel() {
                MJLog.ade("点击取消 ");
            }

            @Override
            public void onRefuse() {
                MJLog.ade("您已成功提交反馈，请勿重复提交哦！");
            }
        });
    }

    /**
     * Only the ad is released; the loader and the activity reference are kept.
     */
    public void destroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}

/*
 * Loads one express banner through the ad SDK and places its view in the given container. load
 * builds a slot sized to the screen width by 75 dp, creates fresh listeners and requests a banner.
 * When the load callback delivers a non-empty list, the first ad is kept and shown at once. showAd
 * attaches the interaction and dislike listeners and swaps the container's children for the ad
 * view. destroy releases the held ad and empties the container.
 */
package com.cyriria.mutil.ad.gromore

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.cyriria.mutil.Logger

class GroMoreBannerAd(
    private val activity: Activity,
    private val bannerContainer: FrameLayout,
    private val adId: String
) {

    private var expressAd: TTNativeExpressAd? = null
    private var adListener: TTAdNative.NativeExpressAdListener? = null
    private var interactionListener: TTNativeExpressAd.ExpressAdInteractionListener? = null
    private var dislikeCallback: TTAdDislike.DislikeInteractionCallback? = null
    private var loading = false
    /**
     * Cleared on load error, on an empty result, on render failure and once the ad is shown; set
     * only when a non-empty list arrives.
     */
    private var loaded = false

    private fun initListeners() {
        adListener = object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, msg: String) {
                loaded = false
                Logger.logAd("GMBanner load fail: errCode: $code, errMsg: $msg")
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                if (ads == null || ads.isEmpty()) {
                    loaded = false
                    Logger.logAd("GMBanner load success, but list is null")
                } else {
                    loaded = true
                    Logger.logAd("GMBanner load success")
                    // Only the first ad of the list is used; any others are left untouched.
                    expressAd = ads[0]
                    showAd()
                }
            }
        }

        interactionListener = object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                Logger.logAd("GMBanner clicked")
            }

            override fun onAdShow(view: View?, type: Int) {
                loaded = false
                Logger.logAd("GMBanner showed")
            }

            override fun onRenderFail(view: View?, msg: String, code: Int) {
                loaded = false
                Logger.logAd("BMBanner renderFail, errCode${code}, errMsg: $msg")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                Logger.logAd("GMBanner render success")
            }

        }
        dislikeCallback = GroMoreDislikeCallback()
    }

    private fun showAd() {
        expressAd?.let { ad ->
            ad.setExpressInteractionListener(interactionListener)
            ad.setDislikeCallback(activity, dislikeCallback)

            // A null view leaves the container as it was, so any earlier banner stays visible.
            val view = ad.expressAdView
            if (view != null) {
                bannerContainer.removeAllViews()
                bannerContainer.addView(view)
            }
        } ?: Logger.logAd("GMBanner 请先加载广告或等待广告加载完毕后再展示广告")
    }

    /**
     * Every callback here is empty, so dislike events cause nothing in this class.
     */
    private class GroMoreDislikeCallback : TTAdDislike.DislikeInteractionCallback {
        override fun onCancel() {
        }

        override fun onSelected(position: Int, value: String, enforce: Boolean) {
        }

        override fun onShow() {
        }

    }

    fun destroy() {
        expressAd?.destroy()
        bannerContainer.removeAllViews()
    }

    fun load() {
        loading = true
        val adSlot = AdSlot.Builder().setCodeId(adId)
            .setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), SizeUtils.dp2px(75f)).build()
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)

        // Listeners are rebuilt on each load, so they must exist before the request is handed to
        // the SDK.
        initListeners()
        adNative.loadBannerExpressAd(adSlot, adListener)
    }
}

/*
 * Loads a splash ad, places its view in the container once it is rendered, and forwards show,
 * click and close events to the given AdListener. load creates fresh listeners and requests the
 * ad. The render-success callback stores the ad, attaches the splash listener and swaps the view
 * in. Load and render failures both reach listener.onLoadAdError with 0 as the first argument and
 * the SDK's code and message.
 */
package com.cyriria.mutil.ad.gromore

import app.ad.banner.AdListener
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.cyriria.mutil.Logger

class GroMoreSplashAd(
    val activity: Activity,
    val container: FrameLayout,
    private val adId: String,
    private val listener: AdListener
) {

    private var splashAd: CSJSplashAd? = null
    private var loadListener: TTAdNative.CSJSplashAdListener? = null
    private var splashAdListener: CSJSplashAd.SplashAdListener? = null

    companion object {
        const val TAG = "GMSplash"
    }

    private fun initListeners() {
        loadListener = object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess() {
                Logger.logAd("广告加载成功")
            }

            override fun onSplashLoadFail(error: CSJAdError) {
                Logger.logAd("广告加载失败 error: ${error.code}, ${error.msg}")
                listener.onLoadAdError(0, error.code, error.msg)
            }

            // A successful load alone only logs; the view reaches the screen only here, after
            // rendering.
            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                Log.d(TAG, "splash render success")
                splashAd = ad
                splashAd!!.setSplashAdListener(splashAdListener)

                //获取SplashView
                val splashView = splashAd!!.splashView

                // A view can have only one parent, so it is removed from any ViewGroup it sits in
                // before being added to the container.
                detachFromParent(splashView)
                //把SplashView 添加到ViewGroup中
                container.removeAllViews()
                container.addView(splashView)
            }

            override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
                Logger.logAd("广告渲染失败 error: ${error.code}, ${error.msg}")
                listener.onLoadAdError(0, error.code, error.msg)
            }
        }

        splashAdListener = object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd) {
                listener.onADPresent()
            }

            override fun onSplashAdClick(ad: CSJSplashAd) {
                listener.onADClicked()
            }

            // Every close type maps to the same dismissed call.
            override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                listener.onADDismissed()
            }
        }
    }

    private fun requestSplashAd() {
        // The slot asks for the full screen width and 87 percent of the height; for example, a
        // screen 2000 pixels high gives 1740.
        var adSlot = AdSlot.Builder().setCodeId(adId).setImageAcceptedSize(
            ScreenUtils.getAppScreenWidth(), (ScreenUtils.getAppScreenHeight() * 0.87).toInt()
        ).build()
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)

        initListeners()
        adNative.loadSplashAd(adSlot, loadListener, 4000)
    }

    fun load() {
        requestSplashAd()
    }

    fun destroy() {
        // Releases the mediation manager of the rendered ad; nothing happens if rendering never
        // succeeded.
        splashAd?.mediationManager?.destroy()
    }

    fun detachFromParent(splashView: View?) {
        if (splashView != null) {
            if (splashView.parent is ViewGroup) {
                (splashView.parent as ViewGroup).removeView(splashView)
            }
        }
    }
}

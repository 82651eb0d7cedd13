/*
 * Shows or removes a GroMore banner in the given container based on the user session. refresh
 * chooses whether to open or close it, and the bannerOpen flag makes a repeated call with the same
 * outcome only log and return. Opening destroys any earlier banner before loading a new one.
 */
package app.ad.banner

import android.app.Activity
import android.widget.FrameLayout
import com.cyriria.mutil.Logger
import com.cyriria.mutil.ad.gromore.GroMoreBannerAd
import com.cyriria.mutil.storage.AdPropertyStorage
import com.cyriria.mutil.storage.UserSessionManager

class BannerAdManager(
    private val activity: Activity,
    private val container: FrameLayout,
    private val currentUser: UserSessionManager,
    private val adPropertyStorage: AdPropertyStorage
) {

    var banner: GroMoreBannerAd? = null
    private var bannerOpen = false
    /**
     * Read once at construction, so later changes to secondaryAdAppId in the session are not seen
     * here.
     */
    private var placementId: String? = currentUser.secondaryAdAppId

    @Synchronized
    fun refresh() {
        // A null or empty placementId closes the banner even when shouldShowRewardAd is true.
        if (currentUser.shouldShowRewardAd() && !placementId.isNullOrEmpty()) {
            openBanner()
            return
        }

        closeBanner()
    }

    private fun closeBanner() {
        if (!bannerOpen) {
            Logger.e("has closed with same banner status: $bannerOpen")
            return
        }

        Logger.e("close banner status: $bannerOpen")
        bannerOpen = false
        releaseBanner()
    }

    private fun loadBanner() {
        if (placementId.isNullOrEmpty()) {
            return
        }

        banner = GroMoreBannerAd(activity, container, placementId!!).apply {
            load()
        }
    }

    private fun openBanner() {
        if (bannerOpen) {
            Logger.e("has opened with same banner status: $bannerOpen")
            return
        }

        Logger.e("open banner status: $bannerOpen")
        bannerOpen = true
        releaseBanner()
        loadBanner()
    }

    fun releaseBanner() {
        banner?.destroy()
        banner = null
    }
}

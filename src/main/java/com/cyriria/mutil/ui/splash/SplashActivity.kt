/*
 * Runs the launch screen: it gates first use behind a privacy consent dialog, then shows a splash
 * ad or waits out a minimum time, and finally opens the next screen. In onCreate, either
 * fetchPrivacy or init is called on the view model, depending on whether consent was recorded.
 * Each of those answers through LiveData observers that drive the activity: privacy text opens the
 * dialog, and a finished init starts the ad load. Control leaves through goNext, which is reached
 * from the delay, from the ad listener's dismiss or error callbacks, or from onResume once consent
 * exists.
 */
package com.cyriria.mutil.ui.splash

import app.ad.banner.AdListener
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.Logger
import com.cyriria.mutil.R
import com.cyriria.mutil.ad.gromore.GroMoreSplashAd
import com.cyriria.mutil.storage.AppPreferences
import com.cyriria.mutil.ui.addapp.AddAppActivity
import com.cyriria.mutil.ui.base.BaseActivity
import com.cyriria.mutil.ui.main.MainActivity
import com.cyriria.mutil.ui.personcenter.PrivacyActivity
import com.cyriria.mutil.utils.AnalyticsInitializer
import com.cyriria.mutil.utils.ChannelUtils
import com.cyriria.mutil.home.VirtualAppCore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jonathanfinerty.once.Once

@AndroidEntryPoint(BaseActivity::class)
class SplashActivity : Hilt_SplashActivity() {

    val viewModel: SplashViewModel by viewModels()

    @Inject
    lateinit var appPropertyStorage: AppPreferences

    @Inject
    lateinit var virtualAppCore: VirtualAppCore

    override fun getLayoutResId() = R.layout.m0
    /**
     * Null until an ad is actually requested, so onDestroy's safe call does nothing on the no-ad
     * path.
     */
    private var adController: GroMoreSplashAd? = null
    private var wasStopped = false
    private var wasPaused = false
    /**
     * Marks when the minimum splash wait starts. It is reset on consent, so time spent in the
     * dialog is not counted.
     */
    private var startTime = 0L
    lateinit var skipText: String

    private fun loadSplashAd() {
        val adId = viewModel.getSplashAdId()
        // No ad is loaded when this user gets no ads or the ad id is null or empty. The screen
        // only waits out the minimum time.
        if (!viewModel.shouldShowAd() || adId.isNullOrEmpty()) {
            Logger.e("firstLoadSplash no show ad, goNext")
            // Tops up to at least 1500 ms on screen: with 600 ms elapsed the delay is 900 ms; with
            // 2000 ms elapsed it is 0.
            val diff = System.currentTimeMillis() - startTime
            val duration = if (diff > 1500) 0L else 1500 - diff
            viewModel.delayExecute(duration) { goNext() }
            return
        }

        val container = findViewById<FrameLayout>(R.id.Nd)
        // The listener is handed over here, so its dismiss and error callbacks decide when the
        // screen moves on.
        adController = GroMoreSplashAd(this, container, adId, adListener).also {
            it.load()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        skipText = getString(R.string.Z6)
        // Called before the observers are attached and before either fetchPrivacy or init is
        // requested.
        viewModel.resetState()
        setupObservers()
        startTime = System.currentTimeMillis()
        if (ChannelUtils.isDebug()) {
            ToastUtils.showShort(ChannelUtils.getChannel())
        }
        // The Once tag is the only record of consent. Without it, the privacy text is fetched and
        // nothing else starts until the user agrees.
        if (!Once.beenDone(PRIVACY_DIALOG_TAG)) {
            viewModel.fetchPrivacy()
        } else {
            viewModel.init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adController?.destroy()
    }

    /**
     * Consuming back means a dialog-free splash cannot be left by the back key while the ad or
     * delay runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
    }

    override fun onResume() {
        // Coming back after being stopped or paused, for example after leaving for an ad, moves
        // past the splash once. This happens only once privacy has been accepted.
        if (wasStopped && hasShownPrivacy()) {
            // These flags are never cleared, but goNext finishes the activity. Returning from
            // PrivacyActivity before consent does nothing here, because hasShownPrivacy is still
            // false.
            goNextAfterAd()
        } else if (wasPaused && hasShownPrivacy()) {
            goNextAfterAd()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    private fun setupObservers() {
        viewModel.addonOutdatedLiveData.observe(this) { showUpdateDialog() }
        viewModel.privacyLiveData.observe(this) { content -> showPrivacyDialog(content) }
        viewModel.initCompleteLiveData.observe(this) { startFirstLoad() }
    }

    fun startFirstLoad() {
        Logger.e("start first load splash")
        loadSplashAd()
    }

    private fun goNextAfterAd() {
        Logger.logAd("adGoNext")
        goNext()
    }

    /**
     * The First_Launch_app tag sends only the very first pass to AddAppActivity; later passes open
     * MainActivity. Finishing keeps the splash out of the back stack.
     */
    private fun goNext() {
        Logger.logAd("goNext")
        if (!Once.beenDone("First_Launch_app")) {
            Once.markDone("First_Launch_app")
            AddAppActivity.start(this)
        } else {
            MainActivity.start(this)
        }
        finish()
    }

    private fun buildPrivacyText(content: String): CharSequence {
        val spannableStr = SpannableStringBuilder()
        spannableStr.append(content)
        val userClickableSpan: ClickableSpan = object : ClickableSpan() {

            override fun onClick(widget: View) {
                PrivacyActivity.startProtocol(this@SplashActivity)
            }
        }
        // Each clickable span covers exactly the bracketed title found in the content text; a title
        // the text lacks gets none.
        var startIndex = content.indexOf("《用户协议》")
        if (startIndex >= 0) spannableStr.setSpan(
            userClickableSpan,
            startIndex,
            startIndex + "《用户协议》".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val privateClickableSpan: ClickableSpan = object : ClickableSpan() {

            override fun onClick(widget: View) {
                PrivacyActivity.startPrivacy(this@SplashActivity)
            }
        }
        startIndex = content.indexOf("《隐私政策》")
        if (startIndex >= 0) spannableStr.setSpan(
            privateClickableSpan,
            startIndex,
            startIndex + "《隐私政策》".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Unlike the clickable spans, these two colour spans use fixed character ranges that do
        // not depend on where the titles were found.
        val uspan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.w0))
        spannableStr.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.w0
                )
            ), 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStr.setSpan(uspan, 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStr
    }

    private fun showPrivacyDialog(content: String) {
        val startDialog = MaterialDialog(this)
        // Removes the dialog's own background, so only the custom layout is drawn.
        startDialog.view.background = null
        startDialog.customView(R.layout.i1)
        // With both cancel paths off, the dialog can only close through the agree or disagree
        // buttons.
        startDialog.cancelable(false)
            .cancelOnTouchOutside(false)
        startDialog.show()
        val customView: View = startDialog.getCustomView()
        // 同意
        val check = customView.findViewById<AppCompatCheckBox>(R.id.S2)!!
        val agreeView = customView.findViewById<View>(R.id.W1)!!
        agreeView.setOnClickListener { onPrivacyAgreed(agreeView, check, startDialog, this, it) }
        // 不同意
        val disagreeView = customView.findViewById<View>(R.id.f2)!!
        disagreeView.setOnClickListener { onPrivacyDeclined(startDialog, it) }
        val privateText = customView.findViewById<TextView>(R.id.text)!!
        // Needed for the ClickableSpan onClick handlers to receive taps in the TextView.
        privateText.movementMethod = LinkMovementMethod.getInstance()
        privateText.text = buildPrivacyText(content)
    }

    private fun showUpdateDialog() {
        val dialog = MaterialDialog(this)
        dialog.message(null, "为更好兼容新版微信，请更新组件!!", null)
        dialog.positiveButton(null, "立即更新", UpdateClickHandler(dialog, this))
        dialog.show()
    }

    private fun hasShownPrivacy(): Boolean {
        return Once.beenDone(PRIVACY_DIALOG_TAG)
    }

    fun onPrivacyAccepted() {
        findViewById<AppCompatTextView>(R.id.zh).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.qg).visibility = View.GONE
        // Runs only on the consent path. On launches where consent is already recorded, onCreate
        // calls viewModel.init directly and skips these steps.
        virtualAppCore.initialize()
        virtualAppCore.start()
        startTime = System.currentTimeMillis()

        AnalyticsInitializer.initCsjAd(applicationContext)
        // Triggers initCompleteLiveData, which leads to startFirstLoad and the ad load.
        viewModel.init()
    }

    private fun onPrivacyAgreed(
        agreeView: View,
        check: AppCompatCheckBox,
        startDialog: MaterialDialog,
        activity: SplashActivity,
        v: View
    ) {
        // The button is disabled first so repeated taps cannot act while a tap is handled. It is
        // re-enabled only when the box is unchecked.
        agreeView.isClickable = false
        agreeView.isEnabled = false
        if (check.isChecked) {
            // Consent is recorded before onPrivacyAccepted, so hasShownPrivacy is already true
            // when later lifecycle callbacks check it.
            Once.markDone(PRIVACY_DIALOG_TAG)
            startDialog.dismiss()
            activity.onPrivacyAccepted()
        } else {
            ToastUtils.showShort("请仔细阅读并勾选隐私协议")
            agreeView.isClickable = true
            agreeView.isEnabled = true
        }
    }

    /**
     * Declining closes the splash without recording consent, so the dialog appears again on the
     * next launch.
     */
    private fun onPrivacyDeclined(startDialog: MaterialDialog, v: View) {
        startDialog.dismiss()
        finish()
    }

    /**
     * 开屏广告回调
     */
    private val adListener: AdListener = object : AdListener {
        override fun onADPresent() {
            Logger.e("onADPresent")
            // INVISIBLE hides the image but keeps its layout space, so the ad container does not
            // shift.
            findViewById<ImageView>(R.id.A0).visibility = View.INVISIBLE
        }

        override fun onADClicked() {
            Logger.e("onAdClicked")
        }

        override fun onADLoaded(time: Long) {
            Logger.e("onLoaded")
        }

        override fun onADTick(millisUntilFinished: Long) {
            Logger.e("onAdTick: $millisUntilFinished")
        }

        override fun onLoadAdError(type: Int, code: Int, error: String?) {
            Logger.e("Splash onLoadAdError: error: $error , code: $code")
            Logger.e("THIRD_TIME still error , go next")
            // A load failure moves on at once, with no minimum-time wait.
            goNextAfterAd()
        }

        override fun onADDismissed() {
            Logger.e("onADDismissed")
            goNextAfterAd()
        }
    }

    /**
     * Passed as the positive-button callback. It dismisses the dialog it was built with, then asks
     * the view model to install the extension.
     */
    private class UpdateClickHandler(private val dialog: MaterialDialog, val splashActivity: SplashActivity) :
        Function1<MaterialDialog, Unit> {
        override fun invoke(clickedDialog: MaterialDialog) {
            dialog.dismiss()
            splashActivity.viewModel.installExtension()
        }
    }

    companion object {
        /**
         * The Once key read by onCreate and hasShownPrivacy, and marked only when the user agrees
         * with the box checked.
         */
        const val PRIVACY_DIALOG_TAG = "PRIVACY_START_DIALOG"
    }
}

/*
 * Opens a WebView on one of several server-hosted pages, chosen by an integer type passed in the
 * launching Intent. onCreate reads the type, enables JavaScript and bumps a counter in
 * AppPreferences. It then builds the URL from NetworkModule.apiBaseUrl(), a path chosen by type,
 * and the app's name as the name query parameter. The companion's helpers are the way in: each
 * puts a type under the same extra key and launches the activity. Several of them only forward to
 * startProtocol or startPrivacy.
 */
package com.cyriria.mutil.ui.personcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.blankj.utilcode.util.AppUtils
import com.cyriria.mutil.R
import com.cyriria.mutil.di.NetworkModule
import com.cyriria.mutil.storage.AppPreferences
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(HeaderActivity::class)
class PrivacyActivity : Hilt_PrivacyActivity() {
    override fun getLayoutId(): Int {
        return R.layout.h0
    }

    @Inject
    lateinit var appPropertyStorage: AppPreferences

    /**
     * Defaults to the user agreement, which is used when the Intent carries no type extra.
     */
    private var type = TYPE_PROTOCOL
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = this.intent
        if (intent != null) {
            type = intent.getIntExtra(EXTRA_IS_PRIVACY, TYPE_PROTOCOL)
        }
        findViewById<WebView>(R.id.ri)!!.settings.javaScriptEnabled = true
        // Runs each time the activity is created, before the page is chosen.
        appPropertyStorage.incrementPrivacyNumber()

        // Any type outside 0 to 7 matches no branch, so no URL is loaded. For example, start(ctx,
        // TYPE_FSMH) gives type 4 and loads apiBaseUrl() + "view/func_fsmh?name=" followed by the
        // app name.
        when (type) {
            TYPE_PROTOCOL -> {
                findViewById<WebView>(R.id.ri)!!.loadUrl(NetworkModule.apiBaseUrl() + "view/protocol?name=" + AppUtils.getAppName())
            }

            TYPE_PRIVACY ->{
                findViewById<WebView>(R.id.ri)!!.loadUrl(NetworkModule.apiBaseUrl() + "view/privacy?name=" + AppUtils.getAppName())
            }

            TYPE_PAY_PROTOCOL -> {
                findViewById<WebView>(R.id.ri)!!.loadUrl(NetworkModule.apiBaseUrl() + "view/pay/protocol?name=" + AppUtils.getAppName())
            }

            TYPE_WXDK ->{
                findViewById<WebView>(R.id.ri)!!.loadUrl(NetworkModule.apiBaseUrl() + "view/func_wxdk?name=" + AppUtils.getAppName())
            }

            TYPE_FSMH ->{
                findViewById<WebView>(R.id.ri)!!.loadUrl(NetworkModule.apiBaseUrl() + "view/func_fsmh?name=" + AppUtils.getAppName())
            }

            TYPE_PBGG ->{
                findViewById<WebView>(R.id.ri)!!.loadUrl(NetworkModule.apiBaseUrl() + "view/func_pbgg?name=" + AppUtils.getAppName())
            }

            TYPE_YYGL ->{
                findViewById<WebView>(R.id.ri)!!.loadUrl(NetworkModule.apiBaseUrl() + "view/func_yygl?name=" + AppUtils.getAppName())
            }

            TYPE_ABOUT_USE_METHOD ->{
                findViewById<WebView>(R.id.ri)!!.loadUrl(NetworkModule.apiBaseUrl() + "view/about_use_method?name=" + AppUtils.getAppName())
            }

        }
        findViewById<WebView>(R.id.ri)!!.webViewClient = PrivacyWebViewClient()
    }

    companion object {
        /**
         * Every start helper writes this key and onCreate reads it. The three document types stay
         * private and are reached through startProtocol, startPrivacy and startPayProtocol.
         */
        private const val EXTRA_IS_PRIVACY = "is_privacy"
        private const val TYPE_PRIVACY = 0
        private const val TYPE_PROTOCOL = 1
        private const val TYPE_PAY_PROTOCOL = 2

        /**
         * These public types are passed to start by callers and select the func_ pages and the
         * about_use_method page.
         */
        const val TYPE_WXDK = 3
        const val TYPE_FSMH = 4
        const val TYPE_PBGG = 5
        const val TYPE_YYGL = 6
        const val TYPE_ABOUT_USE_METHOD = 7

        /**
         * Accepts any integer; the only check is the when in onCreate, which ignores unknown
         * values.
         */
        fun start(mContext: Context, type: Int) {
            val intent = Intent(mContext, PrivacyActivity::class.java)
            intent.putExtra(EXTRA_IS_PRIVACY, type)
            mContext.startActivity(intent)
        }

        /** The user agreement, as the splash's privacy dialog links it. */
        fun openUserAgreement(mContext: Context) {
            startProtocol(mContext)
        }

        /** The privacy policy, as the splash's privacy dialog links it. */
        fun openPrivacyPolicy(mContext: Context) {
            startPrivacy(mContext)
        }

        /** The user agreement (the contract between user and app), from the about pages. */
        fun startContact(mContext: Context) {
            startProtocol(mContext)
        }

        fun startProtocol(mContext: Context){
            val intent = Intent(mContext, PrivacyActivity::class.java)
            intent.putExtra(EXTRA_IS_PRIVACY, TYPE_PROTOCOL)
            mContext.startActivity(intent)
        }

        fun startPrivacy(mContext: Context){
            val intent = Intent(mContext, PrivacyActivity::class.java)
            intent.putExtra(EXTRA_IS_PRIVACY, TYPE_PRIVACY)
            mContext.startActivity(intent)
        }

        fun startPayProtocol(mContext: Context){
            val intent = Intent(mContext, PrivacyActivity::class.java)
            intent.putExtra(EXTRA_IS_PRIVACY, TYPE_PAY_PROTOCOL)
            mContext.startActivity(intent)
        }
    }
}

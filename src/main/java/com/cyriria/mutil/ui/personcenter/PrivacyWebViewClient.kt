package com.cyriria.mutil.ui.personcenter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the agreement and feature pages' web links inside PrivacyActivity's web view; a link of
 * another scheme (mailto:, tel:, an app's own) goes to whichever app on the phone handles it.
 */
class PrivacyWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        val scheme = uri.scheme
        if (scheme == "http" || scheme == "https") {
            return false
        }
        openOutside(view, uri)
        return true
    }

    private fun openOutside(view: WebView, uri: Uri) {
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}

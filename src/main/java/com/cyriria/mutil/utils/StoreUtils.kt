package com.cyriria.mutil.utils

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils

object StoreUtils {

    /**
     * Opens this app's page in whichever app store handles market:// links.
     */
    fun getMarketIntent(): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppUtils.getAppPackageName()))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}

/*
 * Confirm-button callback for an update prompt: closes the stored dialog, then asks the activity
 * to install the given inner app version, passing true as the third argument.
 */
package com.cyriria.mutil.ui.main

import app.appinfo.AppInfo2 as PackageData
import com.afollestad.materialdialogs.MaterialDialog
import com.cyriria.mutil.data.model.InnerAppVersion

class UpdateConfirmAction(
    private val dialog: MaterialDialog,
    private val activity: MainActivity,
    private val pkgData: PackageData,
    private val appVersion: InnerAppVersion
) : Function1<MaterialDialog, kotlin.Unit> {

    override fun invoke(it: MaterialDialog) {
        dialog.dismiss()
        activity.installInnerApp(pkgData, appVersion, true)
    }
}

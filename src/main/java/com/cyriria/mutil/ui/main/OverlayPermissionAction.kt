/*
 * Closes the dialog, then opens the system settings screen for the permission to draw over other
 * apps.
 */
package com.cyriria.mutil.ui.main

import android.content.Intent
import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog

class OverlayPermissionAction(private val activity: MainActivity) : Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
        it.dismiss()
        val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
        // The package URI points the settings screen at this app rather than at a list of all
        // apps.
        intent.data = Uri.parse("package:${activity.packageName}")
        activity.startActivityForResult(intent, 0)
    }
}

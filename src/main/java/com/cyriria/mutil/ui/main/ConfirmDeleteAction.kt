/*
 * Dialog button callback that deletes the captured app entry through the activity, then closes the
 * dialog.
 */
package com.cyriria.mutil.ui.main

import app.appinfo.AppInfo2
import com.afollestad.materialdialogs.MaterialDialog

class ConfirmDeleteAction(private val activity: MainActivity, private val packageAppData: AppInfo2) :
    Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
        activity.deleteApp(packageAppData)
        it.dismiss()
    }
}

package com.cyriria.mutil.ui.main

import app.appinfo.AppInfo2
import com.afollestad.materialdialogs.MaterialDialog

class ConfirmLaunchAction(private val activity: MainActivity, private val packageAppData: AppInfo2) :
    Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
        // The dialog closes before the launch callback runs.
        it.dismiss()
        activity.registerVaApp(packageAppData)
    }
}

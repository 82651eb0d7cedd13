package com.cyriria.mutil.ui.main

import app.appinfo.AppInfo2
import com.afollestad.materialdialogs.MaterialDialog

class AddShortcutAction(private val activity: MainActivity, private val packageAppData: AppInfo2) :
    Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
        // The dialog closes before the shortcut is asked for.
        it.dismiss()
        activity.addShortcut(packageAppData)
    }
}

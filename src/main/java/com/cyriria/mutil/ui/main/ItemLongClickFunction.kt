package com.cyriria.mutil.ui.main

import app.appinfo.AppInfo2

/**
 * Adapts MainActivity.showAppActionsMenu to a one-argument callback for long presses.
 */
class ItemLongClickFunction(private val activity: MainActivity) : Function1<AppInfo2, Unit> {
    override fun invoke(appInfo: AppInfo2) {
        activity.showAppActionsMenu(appInfo)
    }
}

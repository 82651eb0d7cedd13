package com.cyriria.mutil.ui.main

import app.appinfo.AppInfo2

/**
 * Adapts MainActivity.showAppActionsMenu to a one-argument callback for long presses.
 */
class ItemLongClickFunction(private val receiver: MainActivity) : Function1<AppInfo2, Unit> {
    override fun invoke(p0: AppInfo2) {
        receiver.showAppActionsMenu(p0)
    }
}

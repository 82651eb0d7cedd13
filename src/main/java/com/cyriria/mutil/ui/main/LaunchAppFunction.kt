package com.cyriria.mutil.ui.main

import app.appinfo.AppInfo2

/**
 * Adapts MainActivity.launchOrUpgradeApp to a one-argument callback for the list.
 */
class LaunchAppFunction(private val receiver: MainActivity) : Function1<AppInfo2, Unit> {
    override fun invoke(p0: AppInfo2) {
        receiver.launchOrUpgradeApp(p0)
    }
}

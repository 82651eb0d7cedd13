package com.cyriria.mutil.ui.main

import app.appinfo.AppInfo2

/**
 * Adapts MainActivity.launchOrUpgradeApp to a one-argument callback for the list.
 */
class LaunchAppFunction(private val activity: MainActivity) : Function1<AppInfo2, Unit> {
    override fun invoke(appInfo: AppInfo2) {
        activity.launchOrUpgradeApp(appInfo)
    }
}

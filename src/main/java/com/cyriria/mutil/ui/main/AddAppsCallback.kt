package com.cyriria.mutil.ui.main

import app.appinfo.AppInfo2
import com.cyriria.mutil.data.model.InnerAppVersion

class AddAppsCallback(
    private val activity: MainActivity,
    private val is64Bit: Boolean,
    private val datas: List<AppInfo2>
) : Function1<InnerAppVersion, Unit> {
    override fun invoke(appVersion: InnerAppVersion) {
        // updateWeChat is always true; the URL and code come from the given version.
        activity.startAddApps(true, is64Bit, appVersion.downloadUrl, appVersion.versionCode, datas)
    }
}

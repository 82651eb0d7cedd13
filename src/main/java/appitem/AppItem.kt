package appitem

import app.appinfo.AppInfo

/**
 * One row of the phone's apps (PhoneAppActivity): the app as InstalledAppLoader lists it, and its
 * APK size as text. [lastOpenTime] and [usageTime] are texts the list leaves empty.
 */
class AppItem(
    val appInfo: AppInfo?,
    val lastOpenTime: String,
    val usageTime: String?,
    val size: String
)

package com.cyriria.mutil.ui.personcenter.model

import android.graphics.drawable.Drawable

/**
 * One app inside the engine on the update screen (the in-app WeChat): its installed version and,
 * once the server answered, its newest build. The screen, its view model and its list read the
 * same fields under the names below.
 */
class AppUpdateInfo(
    val pkgName: String,
    val appName: String,
    val icon: Drawable?,
    /** installed version */
    var versionName: String?,
    var versionCode: Long,
    /** the newest build on the server; null until a server entry matched (order as MainActivity passes them) */
    var latestVersionName: String?,
    var latestVersionCode: Long?,
    var versionDownLoadUrl: String?,
    var isOpen: Boolean?,
) {
    /** what the update brings; the server sends none so far */
    var updateDesc: String? = null

    val packageName: String get() = pkgName
    val name: String get() = appName

    var newVersionCode: Long?
        get() = latestVersionCode
        set(value) {
            latestVersionCode = value
        }

    var newVersionName: String?
        get() = latestVersionName
        set(value) {
            latestVersionName = value
        }

    var downloadUrl: String?
        get() = versionDownLoadUrl
        set(value) {
            versionDownLoadUrl = value
        }

    /** The newer build's version code, or null when there is none to update to. */
    val latest: Long? get() = latestVersionCode?.takeIf { it > versionCode }

    val currentMajor: String get() = part(versionName, 0)
    val currentMinor: String get() = part(versionName, 1)
    val latestMajor: String get() = part(latestVersionName, 0)
    val latestMinor: String get() = part(latestVersionName, 1)

    /** The [index]th dot-separated part of a version name ("8.0.33" → 8, 0), "0" when absent. */
    private fun part(name: String?, index: Int): String =
        name?.split('.')?.getOrNull(index)?.takeIf { it.isNotEmpty() } ?: "0"
}

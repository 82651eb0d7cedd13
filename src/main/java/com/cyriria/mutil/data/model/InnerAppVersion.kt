package com.cyriria.mutil.data.model

/**
 * The newest build of an app the engine runs (the in-app WeChat): [bits] 64 or 32, [open] whether
 * it is offered to users, [force] whether the update must be taken.
 */
class InnerAppVersion(
    val packageName: String = "",
    val versionName: String = "",
    val versionCode: Long = 0,
    val downloadUrl: String = "",
    val bits: Int = 64,
    val open: Boolean = false,
    val force: Boolean = false
)

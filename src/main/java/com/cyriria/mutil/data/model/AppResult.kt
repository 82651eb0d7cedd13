package com.cyriria.mutil.data.model

/** A newer build of this app: where to download it and whether the update is forced. */
class AppResult(
    val id: String = "",
    val version: Int = 0,
    val versionName: String = "",
    val downloadUrl: String = "",
    val enable: Boolean = false,
    val forceUpdate: Boolean = false,
    val content: String = ""
)

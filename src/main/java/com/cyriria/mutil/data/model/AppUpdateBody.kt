package com.cyriria.mutil.data.model

/** Asks whether a newer build of this app exists for the channel. */
class AppUpdateBody(
    val packageName: String,
    val versionCode: Int,
    val channel: String,
    val lastUpdateType: Int,
    val timestamp: Long = System.currentTimeMillis()
)

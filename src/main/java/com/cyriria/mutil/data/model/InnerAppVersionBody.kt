package com.cyriria.mutil.data.model

/**
 * One app inside the engine whose latest build is asked for; [abi] is 64 or 32 (the engine's
 * bitness the build must fit).
 */
class InnerAppVersionBody(
    val packageName: String,
    val versionName: String?,
    val versionCode: Long,
    val timestamp: Long,
    val abi: Int
)

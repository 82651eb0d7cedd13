package com.cyriria.mutil.data.model

/** Asks for the ad and feature switches of this app build and channel. */
class PlanEnableBody(
    val app_name: String,
    val version_code: Int,
    val channelId: String,
    val timestamp: Long = System.currentTimeMillis()
)

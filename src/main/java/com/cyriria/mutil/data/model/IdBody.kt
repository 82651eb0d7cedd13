package com.cyriria.mutil.data.model

/** Names a user (or the device's judge id) by [username]. */
class IdBody(
    val username: String,
    val timestamp: Long = System.currentTimeMillis()
)

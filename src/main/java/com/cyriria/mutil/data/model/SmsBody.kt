package com.cyriria.mutil.data.model

/** Asks the server to send a login code to [phone]. */
class SmsBody(
    val phone: String,
    val timestamp: Long = System.currentTimeMillis()
)

package com.cyriria.mutil.data.model

/** Logs in with the operator's one-click token for the phone's own number. */
class OneClickLoginBody(
    val token: String,
    val timestamp: Long = System.currentTimeMillis()
)

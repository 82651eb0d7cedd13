package com.cyriria.mutil.data.model

/** Asks for the server text stored under [key] (e.g. "user_dialog_privacy"). */
class KeyBody(
    val key: String,
    val timestamp: Long = System.currentTimeMillis()
)

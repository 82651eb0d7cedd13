package com.cyriria.mutil.data.model

/** Request body of calls that need no arguments beyond the client time (epoch millis). */
class TimeStampBody(
    val timestamp: Long = System.currentTimeMillis()
)

package com.cyriria.mutil.data.model

/** Asks for the messages created after [lastTime] (epoch millis; 0 = all). */
class SystemMessageBody(
    val timestamp: Long,
    val lastTime: Long
)

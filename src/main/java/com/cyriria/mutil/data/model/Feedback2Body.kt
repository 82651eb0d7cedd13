package com.cyriria.mutil.data.model

/** [FeedbackBody] plus the app version and channel. */
class Feedback2Body(
    val content: String,
    val qq: String,
    val device: String,
    val system: String,
    val commonFeedback: List<String>,
    val appVersion: String,
    val channel: String,
    val phone: String,
    val timestamp: Long = System.currentTimeMillis()
)

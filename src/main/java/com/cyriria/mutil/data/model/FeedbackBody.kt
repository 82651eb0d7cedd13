/*
 * Request body of the feedback call; timestamp defaults to when the body is built.
 */
package com.cyriria.mutil.data.model

class FeedbackBody(
    val content: String,
    val qq: String,
    val device: String,
    val system: String,
    val commonFeedback: List<String>,
    val phone: String,
    val timestamp: Long = System.currentTimeMillis()
)

/*
 * Logs in with a phone number, its SMS code and the requestId from SmsResult.
 */
package com.cyriria.mutil.data.model

class PhoneLoginBody(
    val phone: String,
    val code: String,
    val requestId: String,
    val timestamp: Long = System.currentTimeMillis()
)

package com.cyriria.mutil.data.model

/** Logs in (or signs up) with a QQ or WeChat account; [uid] is that account's open id. */
class SocialLoginBody(
    val uid: String,
    val nickname: String,
    val gender: Int,
    val avatar: String,
    val imei: String = "",
    val timestamp: Long = System.currentTimeMillis()
)

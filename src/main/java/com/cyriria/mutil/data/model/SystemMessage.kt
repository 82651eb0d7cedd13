package com.cyriria.mutil.data.model

/**
 * A message from the app's team to every user. [createTime] is ISO text
 * ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); [click] whether the message opens [link], [check] whether it
 * must be confirmed, [receive] whether it is still sent.
 */
class SystemMessage(
    val _id: String = "",
    val title: String = "",
    val content: String = "",
    val createTime: String = "",
    val click: Boolean = false,
    val check: Boolean = false,
    val receive: Boolean = true,
    val link: String = ""
)

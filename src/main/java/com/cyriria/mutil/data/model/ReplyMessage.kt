package com.cyriria.mutil.data.model

/**
 * The team's answer ([reply]) to one feedback of user [user]; [detail] and [tag] repeat the
 * feedback text and its chosen tags (comma-separated). [createTime] is ISO text as in
 * [SystemMessage].
 */
class ReplyMessage(
    val id: String = "",
    val user: String = "",
    val reply: String = "",
    val createTime: String = "",
    val phone: String = "",
    val qq: String = "",
    val channel: String = "",
    val appVersion: String = "",
    val phoneSystem: String = "",
    val phoneModel: String = "",
    val detail: String = "",
    val tag: String = ""
)

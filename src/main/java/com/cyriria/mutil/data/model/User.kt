package com.cyriria.mutil.data.model

/**
 * The account as the server sends it. VIP time is not a field: it is worked out from [deal]
 * (see DateUtils.toLocalUser). [type] is how the account logs in: "qq", "wechat" or "phone".
 */
class User(
    val id: String = "",
    val wechatUid: String = "",
    val qqUid: String = "",
    val nickName: String = "",
    val gender: Int = 0,
    val avatar: String = "",
    val imei: String = "",
    val type: String = "",
    val phone: String = "",
    val deal: List<Deal>? = null,
    val coin: Int = 0
)

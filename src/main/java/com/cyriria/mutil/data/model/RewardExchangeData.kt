package com.cyriria.mutil.data.model

/**
 * One thing coins buy in the reward centre: [days] VIP days for [coin] coins. [recommend] marks
 * the entry to highlight; [type] 0 = VIP days (the only kind so far).
 */
class RewardExchangeData(
    val id: String = "",
    val title: String = "",
    val subTitle: String = "",
    val icon: String = "",
    val recommend: Boolean = false,
    val coin: Int = 0,
    val days: Int = 0,
    val type: Int = 0
)

package com.cyriria.mutil.data.model

/** Buys the [RewardExchangeData] with id [id]. */
class RewardExchangeBody(
    val id: String,
    val timestamp: Long = System.currentTimeMillis()
)

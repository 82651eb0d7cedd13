package com.cyriria.mutil.data.model

/**
 * Answer to the calls that change the coin balance (consume, sign-in, reward video, exchange):
 * [userCoin] is the new balance, [coin] the change, [signCoin] the coins the sign-in gave,
 * [todayRemainVideoAdCount] the reward videos left today, [updateTime] the VIP expiry (epoch
 * millis as text) after an exchange.
 */
class RewardCoinResult(
    val userCoin: Int = 0,
    val coin: Int = 0,
    val signCoin: Int = 0,
    val todayRemainVideoAdCount: Int = 0,
    val updateTime: String = ""
) : BaseResult()

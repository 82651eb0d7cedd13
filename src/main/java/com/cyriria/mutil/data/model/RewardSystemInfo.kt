package com.cyriria.mutil.data.model

/**
 * The coin rules for everyone: coins a clone launch costs ([launchBranchAppCoin], at most
 * [launchBranchAppCoinDailyLimit] launches a day are charged), the coins a new user starts with
 * ([initCoin]), what coins buy ([exchange]) and the texts that explain it.
 */
class RewardSystemInfo(
    val launchBranchAppCoin: Int? = null,
    val launchBranchAppCoinDailyLimit: Int? = null,
    val initCoin: Int? = null,
    val signCoin: Int = 0,
    val videoAdCoin: Int = 0,
    val videoAdDailyLimit: Int = 0,
    val exchange: List<RewardExchangeData> = emptyList(),
    val coinDescription: String = "",
    val coinDescriptionArray: List<String> = emptyList()
) : BaseResult()

package com.cyriria.mutil.data.model

/**
 * [RewardSystemInfo] as it stands for the logged-in user: balance, whether today's sign-in is
 * still open and what it gives, and how many reward videos are left today.
 */
class RewardUserSystemInfo(
    val userCoin: Int = 0,
    val canSignToday: Boolean = false,
    val signTodayCoin: Int = 0,
    val todayRemainVideoAdCount: Int = 0,
    val videoAdCoin: Int = 0,
    val exchange: List<RewardExchangeData> = emptyList(),
    val coinDescription: String = "",
    val coinDescriptionArray: List<String> = emptyList()
) : BaseResult()

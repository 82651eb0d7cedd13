package com.cyriria.mutil.data.model

/** The user's coin history, newest first. */
class RewardDetailResult(
    val list: List<RewardDetail>? = null,
    val total: Int = 0
) : BaseResult()

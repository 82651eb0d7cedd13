/*
 * Sends a consume-reward request stamped with the current time and, on success, stores the
 * returned coin balance in the view model's coin state.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.data.model.RewardType
import com.cyriria.mutil.retrofit.ApiResult

internal class LaunchAppRewardConsume(
    private val model: MainViewModel
) {
    suspend fun run() {
        // The first constructor parameter keeps its default value
        val rawCosumRequest = RewardType(time = System.currentTimeMillis())
        val result =
            model.appApi.consumeReward(rawCosumRequest)
        // An API error is ignored, so the shown coin count stays as it was.
        when (result) {
            is ApiResult.ApiError -> {}
            is ApiResult.ApiSuccess -> {
                model.coinState.updateCoins(result.data.userCoin)
            }
        }
    }
}

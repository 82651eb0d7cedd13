/*
 * Asks the API to consume a reward stamped with the current time and, on success, copies the
 * returned coin count into the current user.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.data.model.RewardType
import com.cyriria.mutil.retrofit.ApiResult

class LaunchAppRewardBlock(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke() {
        val result = viewModel.appApi.consumeReward(
            RewardType(
                createTs = System.currentTimeMillis()
            )
        )
        // An ApiError is ignored, so the user's coin count stays unchanged.
        when (result) {
            is ApiResult.ApiError -> {
            }
            is ApiResult.ApiSuccess -> {
                viewModel.currentUser.setUserCoin(result.data.userCoin)
            }
        }
    }
}

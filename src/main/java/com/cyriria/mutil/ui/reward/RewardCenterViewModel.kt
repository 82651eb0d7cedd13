package com.cyriria.mutil.ui.reward

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AppApi
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.data.model.BaseResult
import com.cyriria.mutil.data.model.RewardCoinResult
import com.cyriria.mutil.data.model.RewardExchangeBody
import com.cyriria.mutil.data.model.RewardExchangeData
import com.cyriria.mutil.data.model.RewardSystemInfo
import com.cyriria.mutil.data.model.RewardUserSystemInfo
import com.cyriria.mutil.data.model.TimeStampBody
import com.cyriria.mutil.di.NetworkModule
import com.cyriria.mutil.retrofit.ApiResult
import com.cyriria.mutil.storage.UserSessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The reward centre's data: the coin rules for everyone (logged out) or as they stand for the
 * logged-in user, today's sign-in, the reward video and the exchanges. Coin balances the server
 * answers are written to UserSessionManager.
 */
@HiltViewModel
class RewardCenterViewModel @Inject constructor(
    val currentUser: UserSessionManager,
    val appApi: AppApi
) : ViewModel() {

    /** The rules for a user who is not logged in. */
    val rewardSystemInfo = MutableLiveData<RewardSystemInfo>()

    /** The rules as they stand for the logged-in user. */
    val rewardUserSystemInfo = MutableLiveData<RewardUserSystemInfo>()

    /** Today's sign-in: the answer, or null when the request failed. */
    val signinResult = MutableLiveData<RewardCoinResult?>()

    /** Coins one reward video gives. */
    val rewardText = MutableLiveData<String>()

    /** The login of the user has run out (the server answered 401). */
    val loginRequired = MutableLiveData<Boolean>()

    /** false once the screen is gone; answers that come later are dropped. */
    private var active = true

    fun setActive(active: Boolean) {
        this.active = active
    }

    private fun <T> post(liveData: MutableLiveData<T>, value: T) {
        if (active) liveData.value = value
    }

    /** Answers the server refused carry its reason, shown here; failed calls have none. */
    private fun showRefusal(result: ApiResult<*>) {
        val message = ((result as? ApiResult.ApiSuccess)?.data as? BaseResult)?.message
        if (!message.isNullOrEmpty()) ToastUtils.showShort(message)
    }

    private fun isOk(result: ApiResult<*>): Boolean =
        result is ApiResult.ApiSuccess && (result.data as? BaseResult)?.code == 200

    /** The logged-in user's load in flight: one ask while it runs gets its answer, not a second one. */
    private var userInfoLoad: Job? = null

    /**
     * The rules for everyone; they also set what a clone launch costs. A logged-in user gets the
     * rules as they stand for him (loadUserInfo) instead.
     */
    fun loadSystemInfo() {
        loadUserInfo()
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                appApi.getRewardSystemInfo(TimeStampBody(System.currentTimeMillis()))
            }
            if (result is ApiResult.ApiSuccess && isOk(result)) {
                currentUser.applyRewardSystemInfo(result.data)
                post(rewardText, result.data.videoAdCoin.toString())
                if (!currentUser.isLogin()) {
                    post(rewardSystemInfo, result.data)
                }
            } else {
                showRefusal(result)
            }
        }
    }

    /** The logged-in user's balance, sign-in and videos left; nothing when nobody is logged in. */
    fun loadUserInfo() {
        if (!currentUser.isLogin() || userInfoLoad?.isActive == true) return
        userInfoLoad = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                appApi.getRewardUserSystemInfo(TimeStampBody(System.currentTimeMillis()))
            }
            if (result is ApiResult.ApiSuccess && isOk(result)) {
                withContext(Dispatchers.IO) {
                    currentUser.updateCoin(result.data.userCoin)
                }
                post(rewardText, result.data.videoAdCoin.toString())
                post(rewardUserSystemInfo, result.data)
            } else if (isLoginExpired(result)) {
                post(loginRequired, true)
            } else {
                showRefusal(result)
            }
        }
    }

    private fun isLoginExpired(result: ApiResult<*>): Boolean =
        (result is ApiResult.ApiError && result.code == NetworkModule.HTTP_UNAUTHORIZED) ||
            (result is ApiResult.ApiSuccess &&
                (result.data as? BaseResult)?.code == NetworkModule.HTTP_UNAUTHORIZED)

    /**
     * Today's sign-in, once its reward video was watched. A refused sign-in (already signed in
     * today) shows the server's reason and reloads the user's state.
     */
    fun requestSignin() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                appApi.signin(TimeStampBody(System.currentTimeMillis()))
            }
            when {
                result is ApiResult.ApiSuccess && isOk(result) -> {
                    withContext(Dispatchers.IO) {
                        currentUser.updateCoin(result.data.userCoin)
                    }
                    post(signinResult, result.data)
                }
                result is ApiResult.ApiSuccess -> {
                    showRefusal(result)
                    loadUserInfo()
                }
                else -> post(signinResult, null)
            }
        }
    }

    /**
     * The coins of the reward video just watched: the new balance and the videos left today, or
     * null when the server gave none.
     */
    suspend fun loadUserCoin(): RewardCoinResult? {
        val result = withContext(Dispatchers.IO) {
            appApi.rewardVideo(TimeStampBody(System.currentTimeMillis()))
        }
        if (result is ApiResult.ApiSuccess && isOk(result)) {
            withContext(Dispatchers.IO) {
                currentUser.updateCoin(result.data.userCoin)
            }
            return result.data
        }
        showRefusal(result)
        return null
    }

    /**
     * Buys [data] with coins; null when the server refused it (its reason is shown).
     */
    suspend fun exchangePlan(data: RewardExchangeData): RewardCoinResult? {
        val result = withContext(Dispatchers.IO) {
            appApi.exchangeReward(RewardExchangeBody(data.id))
        }
        if (result is ApiResult.ApiSuccess && isOk(result)) {
            withContext(Dispatchers.IO) {
                currentUser.updateCoin(result.data.userCoin)
            }
            return result.data
        }
        showRefusal(result)
        return null
    }
}

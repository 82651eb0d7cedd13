/*
 * Loads a plan from the remote API behind a blocking progress dialog and publishes it through
 * planLiveData, and also answers login and ad-setting questions by delegating to the injected
 * storage objects. In fetchPlan, control starts on the main thread to show the dialog, moves to
 * the IO dispatcher for the network call, then returns to Main to dismiss the dialog and, on
 * error, show a toast.
 */
package com.cyriria.mutil.ui.auth

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AppApi
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.PlanResult
import com.cyriria.mutil.data.model.TimeStampBody
import com.cyriria.mutil.retrofit.ApiResult
import com.cyriria.mutil.storage.AdPropertyStorage
import com.cyriria.mutil.storage.UserSessionManager
import dagger.hilt.android.qualifiers.ActivityContext
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One per screen (activity scoped, injected), so [context] is the screen the loading dialog is
 * shown on.
 */
@ActivityScoped
class AuthViewModel @Inject constructor(
    @ActivityContext val context: Context,
    val currentUser: UserSessionManager,
    val appApi: AppApi,
    val adPropertyStorage: AdPropertyStorage
) :
    ViewModel() {

    /**
     * Stays null until a fetchPlan call succeeds; a failed call leaves the previous value in
     * place, so observers receive nothing new on error.
     */
    val planLiveData = MutableLiveData<PlanResult?>()

    fun fetchPlan() {
        viewModelScope.launch {
            val dialog = MaterialDialog(context)
            dialog.message(R.string.K9)
            // Non-cancelable, so the dialog stays up until one of the result branches below
            // dismisses it.
            dialog.cancelable(false)
            dialog.show()
            // The request runs off the main thread, which is why each dialog and toast call below
            // hops back to Main.
            withContext(Dispatchers.IO) {
                // The request body carries the current time in epoch milliseconds.
                when (val result = appApi.getPlan(TimeStampBody(System.currentTimeMillis()))) {
                    is ApiResult.ApiSuccess -> {
                        // postValue is used because this runs on an IO thread; observers get the
                        // value later on the main thread.
                        planLiveData.postValue(result.data)
                        withContext(Dispatchers.Main) {
                            dialog.dismiss()
                        }
                    }

                    is ApiResult.ApiError -> {
                        withContext(Dispatchers.Main) {
                            dialog.dismiss()
                            ToastUtils.showShort(R.string.J9)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each of these getters reads storage on every call and caches nothing here.
     */
    fun isAdEnabled(): Boolean {
        return adPropertyStorage.adEnabledSetting().get()
    }

    fun isAdShown(): Boolean {
        return adPropertyStorage.adShownSetting().get()
    }

    fun isAdPropertyReady(): Boolean {
        return adPropertyStorage.isReady()
    }

    fun isLoggedIn(): Boolean {
        return currentUser.isLoggedIn()
    }

    fun isAdRewarded():Boolean{
        return adPropertyStorage.adRewardedSetting().get()
    }
}

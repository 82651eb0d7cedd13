package com.cyriria.mutil.ui.login

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AppApi
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.AppUtils
import com.cyriria.mutil.AppLog
import com.cyriria.mutil.R
import com.cyriria.mutil.storage.CurrentUser
import com.cyriria.social.SocialHelper
import com.cyriria.social.callback.SocialLoginCallback
import com.cyriria.social.entities.QQShareEntity
import com.cyriria.social.entities.ThirdInfoEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    @ApplicationContext
    val context: Context,
    val appApi: AppApi,
    val currentUser: CurrentUser
) : ViewModel() {

    /**
     * One helper is shared by every instance of this view model, so the clear() in onCleared acts
     * on this same object for all of them.
     */
    companion object {
        val socialHelper: SocialHelper = SocialHelper.Builder()
            .setQqAppId("YOUR_QQ_APP_ID")
            .build()
    }

    /**
     * Only false is posted in this class, on a null login result or a social error. postValue is
     * used because it may be called from any thread.
     */
    val loginResult = MutableLiveData<Boolean>()

    fun isLogin(): Boolean = currentUser.isLogin()

    /**
     * viewModelScope starts on the main thread, so the dialog is built and shown there before the
     * switch to IO.
     */
    fun fetchUser(msg: Int) {
        viewModelScope.launch {
            val dialog = MaterialDialog(context).apply {
                message(msg)
                show()
            }
            withContext(Dispatchers.IO) {
                runDialogTask(dialog)
            }
        }
    }

    /**
     * Callers run this on Dispatchers.IO, and the dialog is a view, so dismissal switches back to
     * Main.
     */
    private suspend fun runDialogTask(dialog: MaterialDialog) {
        withContext(Dispatchers.Main) {
            dialog.dismiss()
        }
    }

    fun loginWx(activity: Activity, successCallback: () -> Unit) {
        socialHelper.loginWX(activity, object : SocialLoginCallback {
            override fun loginSuccess(data: ThirdInfoEntity?) {
                if (data != null) {
                    // Gender is 1 when qqInfo.gender is "男", 0 for any other value, and 1 when
                    // qqInfo is null.
                    login(
                        data.openId,
                        data.nickname,
                        data.qqInfo?.let { if ("男" == it.gender) 1 else 0 } ?: 1,
                        data.avatar
                    )
                    // login() only launches a coroutine, so this runs before the waiting dialog is
                    // dismissed.
                    successCallback()
                } else {
                    loginResult.postValue(false)
                }
            }

            override fun socialError(message: String?) {
                AppLog.error(message ?: "登陆失败")
                loginResult.postValue(false)
            }
        })
    }

    fun loginQQ(activity: Activity, successCallback: () -> Unit) {
        socialHelper.loginQQ(activity, object : SocialLoginCallback {
            override fun loginSuccess(data: ThirdInfoEntity?) {
                if (data != null) {
                    // Same gender rule as loginWx: "男" gives 1, other values 0, no qqInfo 1.
                    login(
                        data.openId,
                        data.nickname,
                        data.qqInfo?.let { if ("男" == it.gender) 1 else 0 } ?: 1,
                        data.avatar
                    )
                    successCallback()
                } else {
                    loginResult.postValue(false)
                }
            }

            override fun socialError(message: String?) {
                AppLog.error(message ?: "登陆失败")
                loginResult.postValue(false)
            }
        })
    }

    private fun login(openId: String, nickName: String, gender: Int, avatar: String) {
        viewModelScope.launch {
            val dialog = MaterialDialog(context).apply {
                message(R.string.waiting)
                // The user can't cancel this dialog, so it is dismissed only by runDialogTask.
                cancelable(false)
                show()
            }
            withContext(Dispatchers.IO) {
                runDialogTask(dialog)
            }
        }
    }

    fun toPhoneLogin() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
            }
        }
    }

    fun closeDialog(dialog: MaterialDialog) {
        viewModelScope.launch {
            dialog.dismiss()
        }
    }

    fun queryUserCount(callback: (Int) -> Unit) {
        viewModelScope.launch {
        }
    }

    fun dismissDialog(dialog: MaterialDialog) {
        viewModelScope.launch {
            dialog.dismiss()
        }
    }

    fun shareToQq() {
        QQShareEntity.createImageTextInfo(
            AppUtils.getAppName(),
            "http://www.share.example",
            "",
            "一部手机多个账号，同时登陆，自由切换",
            AppUtils.getAppName()
        ).also { shareEntity ->
            socialHelper.shareQQ(context as Activity, shareEntity, QqShareCallback())
        }
    }

    override fun onCleared() {
        super.onCleared()
        // This clears the shared companion helper, not one owned by this instance.
        socialHelper.clear()
    }

    fun oneClickLogin(token: String) {
        viewModelScope.launch {
            MaterialDialog(context).apply {
                message(R.string.waiting)
                cancelable(false)
            }.also { dialog ->
                withContext(Dispatchers.Main) {
                    // The apply block above only configures the dialog; it is shown here, on Main.
                    dialog.show()
                }
                withContext(Dispatchers.IO) {
                    runDialogTask(dialog)
                }
            }
        }
    }

    fun phoneLogin(phone: String, code: String, requestId: String) {
        viewModelScope.launch {
            MaterialDialog(context).apply {
                message(R.string.waiting)
                cancelable(false)
            }.also { dialog ->
                withContext(Dispatchers.Main) {
                    dialog.show()
                }
                withContext(Dispatchers.IO) {
                    runDialogTask(dialog)
                }
            }
        }
    }

    fun sendSms(phone: String, callback: (String) -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
            }
        }
    }
}

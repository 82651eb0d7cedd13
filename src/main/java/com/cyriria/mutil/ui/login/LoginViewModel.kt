/*
 * Runs the sign-in flows for one screen: WeChat and QQ login through a shared SocialHelper,
 * phone-code login, one-click token login, and a refresh of the current account. Each of these
 * shows a waiting dialog, calls AppApi on the IO dispatcher, stores an accepted account in
 * UserSessionManager, posts true or false to loginResult and then dismisses the dialog on the main
 * thread. QQ and WeChat answers arrive only after the screen forwards its activity results to
 * onActivityResult. The same class also fetches the user count, requests SMS codes and shares to
 * QQ.
 */
package com.cyriria.mutil.ui.login

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.content.Intent
import api.AppApi
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.AppLog
import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.OneClickLoginBody
import com.cyriria.mutil.data.model.PhoneLoginBody
import com.cyriria.mutil.data.model.SmsBody
import com.cyriria.mutil.data.model.SocialLoginBody
import com.cyriria.mutil.data.model.TimeStampBody
import com.cyriria.mutil.data.model.UserResult
import com.cyriria.mutil.retrofit.ApiResult
import com.cyriria.mutil.storage.UserSessionManager
import com.cyriria.social.SocialHelper
import com.cyriria.social.callback.SocialLoginCallback
import com.cyriria.social.entities.QQShareEntity
import com.cyriria.social.entities.ThirdInfoEntity
import com.cyriria.mutil.utils.UserUtils
import dagger.hilt.android.qualifiers.ActivityContext
import dagger.hilt.android.scopes.ActivityScoped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * One per screen (activity scoped, injected into the screens that log in), so [context] is that
 * screen: the dialogs below are shown on it.
 */
@ActivityScoped
class LoginViewModel @Inject constructor(
    @ActivityContext
    val context: Context,
    val appApi: AppApi,
    val currentUser: UserSessionManager
) : ViewModel() {

    /**
     * One SocialHelper serves every LoginViewModel, so the clear call in onCleared acts on this
     * shared helper.
     */
    companion object {
        val socialHelper: SocialHelper = SocialHelper.Builder()
            .setQqAppId("YOUR_QQ_APP_ID")
            .build()

        /**
         * Calling getInstance before any LoginViewModel has been constructed throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: LoginViewModel

        /** The view model made last, for results that come back to a screen. */
        @JvmStatic
        fun getInstance(): LoginViewModel = instance
    }

    init {
        // Each construction overwrites the stored instance, so getInstance returns the most recent
        // screen's view model.
        instance = this
    }

    /** QQ answers a login or share through the screen's onActivityResult. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Without this forwarding, the SocialLoginCallback objects handed over in loginWx and
        // loginQQ never fire.
        socialHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * true once the server logged the user in (or fetchUser refreshed the account), false on a null
     * login result, a social error or a refused login. postValue is used because it may be called from any thread.
     */
    val loginResult = MutableLiveData<Boolean>()

    fun isLogin(): Boolean = currentUser.isLogin()

    /**
     * msg is a string resource id. The dialog is built and shown on viewModelScope's main
     * dispatcher, and only the network call and session write move to IO.
     */
    fun fetchUser(msg: Int) {
        viewModelScope.launch {
            val dialog = MaterialDialog(context).apply {
                message(msg)
                show()
            }
            withContext(Dispatchers.IO) {
                // The account as it stands now (VIP time, coins), with the token kept.
                val result = appApi.fetchUserStatus(TimeStampBody(System.currentTimeMillis()))
                // A non-success result, or one with no data or user, gives null, so the session is
                // left untouched and false is posted.
                val user = (result as? ApiResult.ApiSuccess)?.data?.user
                if (user != null) {
                    // The token already held in currentUser is kept, and the second argument is
                    // false where saveLoginResult passes true.
                    currentUser.login(UserUtils.toLocalUser(user, currentUser.token), false)
                }
                loginResult.postValue(user != null)
                // The dialog is dismissed after the result is posted, on both the success and
                // failure paths.
                dismissOnMain(dialog)
            }
        }
    }

    /**
     * Callers run inside IO blocks, so the dismissal is switched to Main.
     */
    private suspend fun dismissOnMain(dialog: MaterialDialog) {
        withContext(Dispatchers.Main) {
            dialog.dismiss()
        }
    }

    /**
     * successCallback runs as soon as login has launched its coroutine, before the server answers;
     * the real outcome reaches loginResult later.
     */
    fun loginWx(activity: Activity, successCallback: () -> Unit) {
        socialHelper.loginWX(activity, object : SocialLoginCallback {
            override fun loginSuccess(data: ThirdInfoEntity?) {
                if (data != null) {
                    // The gender is 1 when qqInfo's gender equals the literal, 0 when it differs,
                    // and 1 when qqInfo is null.
                    login(
                        data.openId,
                        data.nickname,
                        data.qqInfo?.let { if ("男" == it.gender) 1 else 0 } ?: 1,
                        data.avatar,
                        wechat = true
                    )
                    successCallback()
                } else {
                    loginResult.postValue(false)
                }
            }

            override fun socialError(message: String?) {
                // The same fallback text is used for both the log and the toast when the SDK gives
                // no message.
                AppLog.error(message ?: "登陆失败")
                ToastUtils.showShort(message ?: "登陆失败")
                loginResult.postValue(false)
            }
        })
    }

    fun loginQQ(activity: Activity, successCallback: () -> Unit) {
        socialHelper.loginQQ(activity, object : SocialLoginCallback {
            override fun loginSuccess(data: ThirdInfoEntity?) {
                if (data != null) {
                    // This uses the same gender mapping as loginWx; wechat keeps its default of
                    // false, so login calls qqLogin.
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
                ToastUtils.showShort(message ?: "登陆失败")
                loginResult.postValue(false)
            }
        })
    }

    private fun login(openId: String, nickName: String, gender: Int, avatar: String, wechat: Boolean = false) {
        viewModelScope.launch {
            val dialog = MaterialDialog(context).apply {
                message(R.string.waiting)
                // The user can't cancel this dialog, so it is dismissed only by dismissOnMain.
                cancelable(false)
                show()
            }
            withContext(Dispatchers.IO) {
                val body = SocialLoginBody(openId, nickName, gender, avatar)
                // The wechat flag is the only thing that picks the endpoint, and both endpoints
                // take the same SocialLoginBody.
                saveLoginResult(if (wechat) appApi.wechatLogin(body) else appApi.qqLogin(body))
                dismissOnMain(dialog)
            }
        }
    }

    /**
     * A login answer with the account reaches UserSessionManager (saved and made current); any
     * other answer shows its reason. Runs on IO.
     */
    private suspend fun saveLoginResult(result: ApiResult<UserResult>) {
        // Only an ApiSuccess whose code is 200 and whose user is present gives a user. For
        // example, ApiSuccess with code 500 gives null and takes the else branch.
        val user = (result as? ApiResult.ApiSuccess)?.data?.takeIf { it.code == 200 }?.user
        if (result is ApiResult.ApiSuccess && user != null) {
            // The repeated is-check lets result.data be read, and a null token is stored as an
            // empty string.
            currentUser.login(UserUtils.toLocalUser(user, result.data.token ?: ""), true)
            loginResult.postValue(true)
        } else {
            val message = (result as? ApiResult.ApiSuccess)?.data?.message
            // This function runs on IO, so the toast is switched to Main; the server's message is
            // preferred over network_problem.
            withContext(Dispatchers.Main) {
                if (message.isNullOrEmpty()) ToastUtils.showShort(R.string.network_problem) else ToastUtils.showShort(message)
            }
            loginResult.postValue(false)
        }
    }

    fun toPhoneLogin() {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // A ToPhoneLoginCoroutine is built around this view model and invoked on the main
                // dispatcher.
                ToPhoneLoginCoroutine(this@LoginViewModel)()
            }
        }
    }

    fun closeDialog(dialog: MaterialDialog) {
        viewModelScope.launch {
            // The dismissal is launched in viewModelScope, so it is skipped once the view model
            // has been cleared; dismissDialog behaves the same way.
            dialog.dismiss()
        }
    }

    fun queryUserCount(callback: (Int) -> Unit) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                appApi.getUserCount(TimeStampBody(System.currentTimeMillis()))
            }
            if (result is ApiResult.ApiSuccess && result.data.code == 200) {
                // The callback runs on the main dispatcher, and only for code 200; any other
                // result calls nothing.
                callback(result.data.count)
            }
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
        // The shared social helper is cleared when this view model is cleared.
        socialHelper.clear()
    }

    fun oneClickLogin(token: String) {
        viewModelScope.launch {
            // The dialog is built on the launching thread and shown through Main before the IO
            // call, which uses the same saveLoginResult path as the social logins.
            MaterialDialog(context).apply {
                message(R.string.waiting)
                cancelable(false)
            }.also { dialog ->
                withContext(Dispatchers.Main) {
                    dialog.show()
                }
                withContext(Dispatchers.IO) {
                    saveLoginResult(appApi.oneClickLogin(OneClickLoginBody(token)))
                    dismissOnMain(dialog)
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
                    // requestId is the value that sendSms handed to its callback, so sendSms must
                    // succeed before this call.
                    saveLoginResult(appApi.phoneLogin(PhoneLoginBody(phone, code, requestId)))
                    dismissOnMain(dialog)
                }
            }
        }
    }

    /** Asks the server to send the code; the callback gets the request id that login hands back. */
    fun sendSms(phone: String, callback: (String) -> Unit) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                appApi.sendSms(SmsBody(phone))
            }
            if (result is ApiResult.ApiSuccess && result.data.code == 200) {
                callback(result.data.requestId)
            } else {
                val message = (result as? ApiResult.ApiSuccess)?.data?.message
                // On failure the server's message is shown if it is non-empty, otherwise
                // network_problem, and the callback is not called.
                if (message.isNullOrEmpty()) ToastUtils.showShort(R.string.network_problem) else ToastUtils.showShort(message)
            }
        }
    }
}

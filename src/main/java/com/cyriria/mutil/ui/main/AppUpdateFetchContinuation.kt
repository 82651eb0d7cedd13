/*
 * Refreshes the signed-in user, then either checks whether a backup reminder is due or fetches
 * app-update and inner-app version data, and finally syncs system and reply messages into
 * systemMessageDao. It runs as an extension of MainViewModel, reading and writing its state:
 * currentUser, appPropertyStorage, the innerAppVersions map and several LiveData fields that
 * observers read. The steps run in a fixed order: user refresh first, then needFetchUpdate picks
 * one of two branches, then message sync. Reply messages are fetched only while still logged in.
 */
package com.cyriria.mutil.ui.main

import com.blankj.utilcode.util.AppUtils
import com.cyriria.mutil.Logger
import com.cyriria.mutil.data.model.AppResult
import com.cyriria.mutil.data.model.AppUpdateBody
import com.cyriria.mutil.data.model.InnerAppVersionBody
import com.cyriria.mutil.data.model.InnerAppVersionListBody
import com.cyriria.mutil.data.model.InnerAppVersionResult
import com.cyriria.mutil.data.model.LocalReplyMessage
import com.cyriria.mutil.data.model.LocalSystemMessage
import com.cyriria.mutil.data.model.LocalUser
import com.cyriria.mutil.data.model.SystemMessageBody
import com.cyriria.mutil.data.model.TimeStampBody
import com.cyriria.mutil.data.model.User
import com.cyriria.mutil.retrofit.ApiResult.ApiError
import com.cyriria.mutil.retrofit.ApiResult.ApiSuccess
import com.cyriria.mutil.utils.ChannelUtils
import com.cyriria.mutil.utils.UserUtils
import com.cyriria.mutil.home.VaUserHelper

internal suspend fun MainViewModel.appUpdateFetchContinuation() {
    // Milliseconds since the stored login time; a login time in the future makes this negative,
    // which sends a logged-in user to the lighter status check.
    val activeUserMillis = System.currentTimeMillis() - currentUser.loginTime()
    ChannelUtils.isLazyEnabled()
    // 25 days
    val threshold = 25 * 24 * 60 * 60 * 1000L

    // The threshold is 25 × 86,400,000 = 2,160,000,000 ms. A login 30 days old takes the full
    // fetchUser path, which saves the token the server returns; a login 10 days old takes
    // fetchUserStatus, which keeps the current token.
    if (currentUser.isLogin() && activeUserMillis > threshold) {
        val authBody = TimeStampBody(System.currentTimeMillis())
        when (val authResult = appApi.fetchUser(authBody)) {
            is ApiSuccess -> {
                val loginUser: User? = authResult.data.user
                if (loginUser != null) {
                    // A null token from the server is stored as an empty string rather than
                    // skipping the save.
                    val localUser: LocalUser = UserUtils.toLocalUser(loginUser, authResult.data.token ?: "")
                    currentUser.saveUser(localUser, true)
                } else {
                    Logger.log("token timeout postvalue 2")
                    // A reply with no user posts 2 and an API error posts 3; the status branch
                    // below uses the same two codes.
                    reloginLiveData.postValue(2)
                }
            }

            is ApiError -> {
                Logger.log("token timeout postvalue 3")
                reloginLiveData.postValue(3)
            }
        }
    } else if (currentUser.isLogin()) {
        val authBody = TimeStampBody(System.currentTimeMillis())
        when (val authResult = appApi.fetchUserStatus(authBody)) {
            is ApiSuccess -> {
                val loginUser: User? = authResult.data.user
                if (loginUser != null) {
                    val localUser: LocalUser = UserUtils.toLocalUser(loginUser, currentUser.token())
                    currentUser.saveUser(localUser, false)
                } else {
                    reloginLiveData.postValue(2)
                }
            }

            is ApiError -> {
                Logger.log("fetch user info failed")
                reloginLiveData.postValue(3)
            }
        }
    }

    // When no update fetch is needed, only the backup reminder is checked; the update and version
    // requests are skipped entirely.
    if (!needFetchUpdate) {
        val backupPromptDays: Int =
            appPropertyStorage.backupTintInterval.get()
        // The interval in days becomes milliseconds as a Long, so it does not overflow; for
        // example, 7 days is 604,800,000 ms. A value of 0 or less turns the reminder off.
        if (backupPromptDays > 0 && System.currentTimeMillis() - appPropertyStorage.backupWxAppTime
                .get() > backupPromptDays * 86400000L
        ) {
            backupPromptLiveData.postValue(0)
        }
    } else {
        val packageName = AppUtils.getAppPackageName()
        val versionCode = AppUtils.getAppVersionCode()
        val channel = ChannelUtils.getChannel()
        val lastUpdateType = appPropertyStorage.lastUpdateType()
        val appTimeStamp = System.currentTimeMillis()
        val appUpdateBody =
            AppUpdateBody(packageName, versionCode, channel, lastUpdateType, appTimeStamp)
        when (val appResultApiResult = appApi.fetchAppUpdate(appUpdateBody)) {
            is ApiSuccess -> {
                val appResult: AppResult? =
                    appResultApiResult.data.app
                if (appResult != null) {
                    // When the response carries no app, nothing is posted and observers keep their
                    // previous value.
                    appResultLiveData.postValue(appResult)
                }
            }

            is ApiError -> {
                Logger.log("ApiError " + appResultApiResult.error + "")
            }
        }

        // This branch always asks with abiType(true), while innerAppInfoFetchContinuation lets the
        // caller choose.
        val abi = VaUserHelper.abiType(true)
        val appVersionBody = InnerAppVersionBody(
            "com.tencent.mm",
            "",
            0,
            System.currentTimeMillis(),
            abi
        )
        val appVersionListBody =
            InnerAppVersionListBody(
                arrayListOf(appVersionBody),
                System.currentTimeMillis()
            )
        when (val appVersionListResponseApiResult =
            appApi.fetchInnerAppVersions(appVersionListBody)) {
            is ApiSuccess -> {
                val appVersionListResponse: InnerAppVersionResult =
                    appVersionListResponseApiResult.data
                // A null or empty list leaves the map as it is; entries with the same package name
                // overwrite each other, so the last one wins.
                if (appVersionListResponse.latest?.isNotEmpty() == true) {
                    for (app in appVersionListResponse.latest) {
                        innerAppVersions.put(app.packageName, app)
                    }
                }
            }

            is ApiError -> {
                Logger.log(
                    "ApiError " + appVersionListResponseApiResult.error + ""
                )
            }
        }
    }

    // Any exception during message sync is swallowed here, so this function never fails because of
    // messages.
    try {
        val systemMessageResponseApiResult = appApi.fetchSystemMessages(
            SystemMessageBody(
                System.currentTimeMillis(),
                systemMessageDao.lastSystemMessageTime() ?: 0
            )
        )
        if (systemMessageResponseApiResult is ApiSuccess) {
            val systemMessages: List<LocalSystemMessage> =
                toLocalSystemMessages(systemMessageResponseApiResult.data)
            systemMessageDao.insertSystemMessages(systemMessages)
        }

        // Returning here skips only the reply sync, because it is the last step.
        if (!currentUser.isLogin()) {
            return
        }

        val replyMessageResponseApiResult = appApi.fetchReplyMessages(
            SystemMessageBody(
                System.currentTimeMillis(),
                systemMessageDao.lastReplyMessageTime(currentUser.userId) ?: 0
            )
        )
        // A failure while converting or inserting replies is dropped here, after the system
        // messages have already been saved.
        try {
            if (replyMessageResponseApiResult is ApiSuccess) {
                val replyMessages: List<LocalReplyMessage> =
                    toLocalReplyMessages(replyMessageResponseApiResult.data)
                systemMessageDao.insertReplyMessages(replyMessages)
            }
        } catch (_: Exception) {
        }
    } catch (_: Exception) {
    }
}

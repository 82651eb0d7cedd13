/*
 * Installs only the package com.tencent.mm. The file comes from getWxFile or, when that yields
 * null, is downloaded with the OkHttpClient from the url that getFileUrl returns. It is then
 * installed with start and outcome callbacks posted to the main thread, as ExternalInstallTask
 * does.
 */
package com.cyriria.mutil.task.bitupdate

import android.net.Uri
import api.AppApi
import com.cyriria.mutil.Logger
import com.cyriria.mutil.data.db.AddAppInfoDao
import com.cyriria.mutil.data.model.InnerAppVersionBody
import com.cyriria.mutil.data.model.InnerAppVersionListBody
import com.cyriria.mutil.retrofit.ApiResult.ApiError
import com.cyriria.mutil.retrofit.ApiResult.ApiSuccess
import com.cyriria.mutil.home.VaUserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class StableInstallTask(
    pkgName: String,
    appName: String,
    maxAttempts: Int,
    addAppInfoDao: AddAppInfoDao,
    private val okHttpClient: OkHttpClient,
    private val appApi: AppApi
) : BaseInstallTask(pkgName, appName, maxAttempts, addAppInfoDao) {

    // Asks the server for the latest download url of the WeChat package
    private suspend fun getFileUrl(): String? {
        // The reply is matched by package name below, not by position in the list.
        val versions = appApi.getVersions(
            InnerAppVersionListBody(
                listOf(
                    InnerAppVersionBody(
                        "com.tencent.mm",
                        "",
                        0L,
                        System.currentTimeMillis(),
                        VaUserHelper.abiType(true)
                    )
                ),
                System.currentTimeMillis()
            )
        )
        when (versions) {
            is ApiSuccess -> {
                // The inner return leaves getFileUrl with the first matching entry's downloadUrl;
                // when latest is null or has no such entry, control falls through to return null.
                return versions.data.latest?.firstOrNull {
                    it.packageName == "com.tencent.mm"
                }?.let {
                    return it.downloadUrl
                }
            }

            is ApiError -> {
                // An error is only logged, and the caller receives null.
                Logger.logAd("ApiError ${versions.error}")
            }
        }
        return null
    }

    override suspend fun doInstall(callback: VaEventListener): InstallResult {
        // Any other package returns NOT_WECHAT before any file lookup, download or callback.
        if ("com.tencent.mm" != pkgName) {
            return InstallResult(InstallResult.Status.NOT_WECHAT, appName, pkgName)
        }
        val cacheFile = getWxFile(true)
        // A non-null file from getWxFile skips both the version request and the download.
        val realFile = cacheFile ?: downloadWxFile(getFileUrl(), okHttpClient, callback, true)
        // onInstallStarted is never called on this path.
        if (realFile == null) {
            return InstallResult(InstallResult.Status.FAILED, appName, pkgName)
        }
        withContext(Dispatchers.Main) {
            callback.onInstallStarted(appName)
        }
        val status = installFromUri(Uri.fromFile(realFile))
        withContext(Dispatchers.Main) {
            if (status.isSuccess) {
                callback.onInstalled(appName)
            } else {
                callback.onInstallFailed(appName, status.code)
            }
        }
        return status
    }
}

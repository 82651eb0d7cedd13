/*
 * Installs a batch of apps through the inherited updateFromUri. When isCheckLocalVersion is set,
 * it first makes sure com.tencent.mm ("微信") is at least minVersionCode, using a found file or else
 * downloading one, then installs the apps in datas in list order. Each step reports its start and
 * outcome to the callback on the main thread and records install version 2 in addAppInfoDao on
 * success. The first failure ends the run with INSTALL_FAILED.
 */
package com.cyriria.mutil.task.bitupdate

import android.net.Uri
import app.appinfo.AppInfo2
import com.blankj.utilcode.util.AppUtils
import com.cyriria.mutil.data.db.AddAppInfoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class BitUpdateInstallTask(
    val datas: List<AppInfo2>,
    private val url: String,
    private val minVersionCode: Long,
    val addAppInfoDao: AddAppInfoDao,
    private val okHttpClient: OkHttpClient,
    val isPreferLocal: Boolean,
    val isCheckLocalVersion: Boolean
) : BaseInstallTask(
    "",
    "",
    0,
    addAppInfoDao,
) {
    override suspend fun doInstall(callback: VaEventListener): InstallResult {

        if (isCheckLocalVersion) {
            var file = getWxFile(isPreferLocal)

            //如果微信版本比服务器版本低，则更新
            if (file != null && minVersionCode > (AppUtils.getApkInfo(file)?.versionCode ?: 0)) {
                // A local APK reporting versionCode 100 against a minVersionCode of 120 is
                // dropped, which forces a download. An unreadable APK counts as 0, so it is
                // dropped whenever minVersionCode is above 0.
                file = null
            }

            if (file == null) {
                file = downloadWxFile(url, okHttpClient, callback, isPreferLocal)
                if (file == null) {
                    // A failed download returns before any app in datas is touched.
                    return InstallResult(InstallResult.DOWNLOAD_FAILED, "微信", "com.tencent.mm")
                }
            }

            withContext(Dispatchers.Main) {
                callback.onInstallStarted("微信")
            }
            val result = updateFromUri(Uri.fromFile(file))
            withContext(Dispatchers.Main) {
                if (result.isSuccess) {
                    callback.onInstalled("微信")
                } else {
                    callback.onInstallFailed("微信", result.code)
                }
            }
            if (result.isSuccess) {
                addAppInfoDao.updateInstallVersion("com.tencent.mm", 2)
            } else {
                return InstallResult(
                    InstallResult.INSTALL_FAILED,
                    "微信",
                    "com.tencent.mm"
                )
            }
        }


        for (appInfo in datas) {
            // The name falls back from filePath to appName to an empty string, and the callbacks
            // and any failure result carry it.
            val name = appInfo.filePath ?: appInfo.appName ?: ""
            withContext(Dispatchers.Main) {
                callback.onInstallStarted(name)
            }
            // Apps in datas are addressed by a package: Uri built from packageName, not by a file.
            val result = updateFromUri(Uri.parse("package:${appInfo.packageName}"))
            withContext(Dispatchers.Main) {
                if (result.isSuccess) {
                    callback.onInstalled(name)
                } else {
                    callback.onInstallFailed(name, result.code)
                }
            }

            if (result.isSuccess) {
                addAppInfoDao.updateInstallVersion(
                    appInfo.packageName,
                    2
                )
            } else {
                return InstallResult(
                    InstallResult.INSTALL_FAILED, name, appInfo.packageName
                )
            }
        }
        // This point is reached only when every step succeeded, including an empty datas list with
        // the check disabled.
        return InstallResult(InstallResult.SUCCESS, "所有程序", "")
    }

}

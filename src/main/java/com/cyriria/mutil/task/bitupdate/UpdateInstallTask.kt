/*
 * Updates only the com.tencent.mm package from an APK file, and any other package returns
 * UNSUPPORTED without touching files. A cached file is reused if its version code reaches
 * minVersionCode; otherwise a new one is downloaded. The update then runs through updateFromUri on
 * a file Uri, and the listener hears the start and the outcome on the main thread.
 */
package com.cyriria.mutil.task.bitupdate

import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.cyriria.mutil.data.db.AddAppInfoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.File

/**
 * 使用缓存或下载的微信安装包进行更新安装
 */
class UpdateInstallTask(
    pkgName: String,
    appName: String,
    private val url: String,
    private val minVersionCode: Long,
    addAppInfoDao: AddAppInfoDao,
    private val okHttpClient: OkHttpClient,
    val useCache: Boolean
) : BaseInstallTask(pkgName, appName, 0, addAppInfoDao) {
    override suspend fun doInstall(callback: VaEventListener): InstallResult {
        if ("com.tencent.mm" != pkgName) {
            return InstallResult(InstallResult.Status.UNSUPPORTED, appName, pkgName)
        }

        var file: File?
        // 优先使用缓存的安装包，版本过低则重新下载
        file = getCachedWxFile(useCache)
        if (file != null) {
            val apkInfo = AppUtils.getApkInfo(file)
            // An APK whose info is null counts as version 0. With minVersionCode 5, such a cached
            // file is dropped and downloaded again.
            if (minVersionCode > (apkInfo?.versionCode ?: 0)) {
                file = null
            }
        }
        if (file == null) {
            // If the download returns null, the task ends with FAILED before onInstallStarted is
            // called.
            file = downloadWxFile(url, okHttpClient, callback, useCache)
                ?: return InstallResult(InstallResult.Status.FAILED, appName, pkgName)
        }

        withContext(Dispatchers.Main) {
            callback.onInstallStarted(appName)
        }
        val uri = Uri.fromFile(file)
        val result = updateFromUri(uri)
        withContext(Dispatchers.Main) {
            if (result.isSuccess) {
                callback.onInstalled(appName)
            } else {
                callback.onInstallFailed(appName, result.code)
            }
        }
        return result
    }
}

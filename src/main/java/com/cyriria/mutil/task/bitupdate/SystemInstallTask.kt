/*
 * Installs an app by package name. It runs installFromUri on a package: Uri built from pkgName,
 * logs the result code, and reports start, success or failure to the listener.
 */
package com.cyriria.mutil.task.bitupdate

import android.net.Uri
import com.cyriria.mutil.Logger
import com.cyriria.mutil.data.db.AddAppInfoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 调用系统的Intent进行的安装
 * 失败会返回
 */
class SystemInstallTask(
    pkgName: String,
    appName: String,
    maxAttempts: Int,
    addAppInfoDao: AddAppInfoDao
) : BaseInstallTask(pkgName, appName, maxAttempts, addAppInfoDao) {
    override suspend fun doInstall(callback: VaEventListener): InstallResult {
        withContext(Dispatchers.Main) {
            callback.onInstallStarted(appName)
        }
        val uri = Uri.parse("package:$pkgName")
        val result = installFromUri(uri)
        Logger.log("install $appName result: ${result.code}")
        // Only the listener callbacks switch to Dispatchers.Main. The install itself runs on the
        // caller's dispatcher.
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

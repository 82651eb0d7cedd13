/*
 * Installs an app from a caller-supplied Uri. doInstall posts the start callback on the main
 * thread and runs installFromUri off it. It then posts success or the failure code on the main
 * thread and returns that same result.
 */
package com.cyriria.mutil.task.bitupdate

import android.net.Uri
import com.cyriria.mutil.data.db.AddAppInfoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExternalInstallTask(pkgName: String, appName: String, val appUri: Uri, maxAttempts: Int, addAppInfoDao: AddAppInfoDao) :
    BaseInstallTask(pkgName, appName, maxAttempts, addAppInfoDao) {

    override suspend fun doInstall(callback: VaEventListener): InstallResult {
        withContext(Dispatchers.Main) {
            callback.onInstallStarted(appName)
        }
        val status = installFromUri(appUri)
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

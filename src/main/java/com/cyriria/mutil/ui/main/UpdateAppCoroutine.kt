/*
 * Installs one app from update info, with the Main and IO dispatchers taking turns: start is
 * signalled on Main, the install task is built and run on IO, and the result is reported back on
 * Main through the same callback.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.AppLog
import com.cyriria.mutil.task.va.InstallCallback
import kotlinx.coroutines.Dispatchers
import com.cyriria.mutil.ui.personcenter.model.AppUpdateInfo
import kotlinx.coroutines.withContext

internal class UpdateAppCoroutine(
    private val callback: InstallCallback,
    private val model: MainViewModel,
    private val info: AppUpdateInfo,
    private val is64Bit: Boolean
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            callback.onStart()
            var isInstallSuccess = true
            withContext(Dispatchers.IO) {
                // A missing version name becomes an empty string and a missing version code
                // becomes 0.
                val installTask = model.vaInstallAppFactory.createInstallTask(
                    info.packageName,
                    info.appName,
                    info.versionName ?: "",
                    info.versionCode ?: 0L,
                    is64Bit
                )
                val result = installTask.install(callback)
                if (result.isSuccess().not()) {
                    isInstallSuccess = false
                    AppLog.log("Install ${info.appName} failed, stop task")
                }
            }
            // The IO block has returned by this point, so the flag already holds the install
            // result.
            callback.onFinish(isInstallSuccess)
        }
    }
}

/*
 * Installs an update for one app and reports progress through a VaEventListener. onStarted and
 * onCompleted run on the main thread. Between them, the update task is built and installed on the
 * IO dispatcher. onCompleted receives whether the install result was successful.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.ui.personcenter.model.AppUpdateInfo as AppUpdateRequest
import com.cyriria.mutil.Logger
import com.cyriria.mutil.task.bitupdate.VaEventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateAppBlock(
    private val callback: VaEventListener,
    private val viewModel: MainViewModel,
    private val info: AppUpdateRequest,
    private val is64Bit: Boolean,
) {
    suspend operator fun invoke() {

        withContext(Dispatchers.Main) {

            // onStarted fires on the main thread before the install starts, not after it.
            callback.onStarted()

            // Starts true and is cleared only by a failed result; if doInstall throws, onCompleted
            // is never called.
            var isInstallSuccess = true

            withContext(Dispatchers.IO) {
                val updateApk = viewModel.vaInstallAppFactory.createUpdateTask(
                    info.pkgName,
                    info.appName,
                    info.versionDownLoadUrl ?: "",
                    info.latestVersionCode ?: 0L,
                    is64Bit,
                )

                val result = updateApk.doInstall(callback)

                if (!result.isSuccess) {
                    isInstallSuccess = false
                    Logger.log("Install ${info.appName} failed, stop task")
                }
            }

            callback.onCompleted(isInstallSuccess)

        }

    }

}

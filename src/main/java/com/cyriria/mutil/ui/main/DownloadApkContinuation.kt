/*
 * Downloads the APK named by an AppResult's downloadUrl into the directory from StorageLocations,
 * using the view model's okHttpClient. Progress goes to the listener through
 * DownloadApkProgressCallback, and the final result goes to DownloadApkCallbackWorker on the main
 * thread. downloadApkStart calls it on Dispatchers.IO.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.data.model.AppResult
import com.cyriria.mutil.storage.StorageLocations
import com.cyriria.mutil.task.ApkDownloadListener
import com.cyriria.mutil.task.DownloadTask
import com.cyriria.mutil.ui.main.MainViewModel.DownloadApkCallbackWorker
import com.cyriria.mutil.ui.main.MainViewModel.DownloadApkProgressCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainViewModel.downloadApkContinuation(
    app: AppResult,
    callback: ApkDownloadListener
) {
    val task = DownloadTask(
        okHttpClient, app.downloadUrl, StorageLocations.apkDirectory(),
        StorageLocations.apkFileName(), true
    )
    val result = task.download(DownloadApkProgressCallback(callback))
    // The final result is delivered on the main thread, so the listener can touch UI; progress
    // callbacks stay on the download's context.
    withContext(Dispatchers.Main) {
        DownloadApkCallbackWorker(result, callback).invoke()
    }
}

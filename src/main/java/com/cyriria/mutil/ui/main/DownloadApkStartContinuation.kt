/*
 * Calls onStart on the caller's context, then runs downloadApkContinuation on Dispatchers.IO,
 * suspending until the download and its result callback finish.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.data.model.AppResult
import com.cyriria.mutil.task.ApkDownloadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainViewModel.downloadApkStart(
    appResult: AppResult,
    callback: ApkDownloadListener
) {
    callback.onStart()
    withContext(Dispatchers.IO) {
        downloadApkContinuation(appResult, callback)
    }
}

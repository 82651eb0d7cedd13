/*
 * Adapts a DownloadCallback to a plain progress lambda by forwarding each progress value to
 * onProgress.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.task.DownloadCallback

class DownloadApkProgressCallback(private val callback: DownloadCallback):(Int)->Unit {
    override fun invoke(progress: Int) {
        callback.onProgress(progress)
    }
}

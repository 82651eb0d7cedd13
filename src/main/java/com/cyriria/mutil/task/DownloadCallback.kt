package com.cyriria.mutil.task

import java.io.File

/**
 * Listener of a download: progress in percent, the finished file, or an error message.
 */
interface DownloadCallback {

    fun onProgress(progress: Int)

    fun onError(msg: String)

    operator fun invoke(file: File)
}

package com.cyriria.mutil.task

import java.io.File

/**
 * Listener of the app's own update download. Callers report through either name set:
 * onDownloaded/onFailed or onSuccess/onFailure (and the [DownloadCallback] calls), which end in
 * the same two methods.
 */
interface ApkDownloadListener : DownloadCallback {

    fun onStart()

    fun onDownloaded(file: File)

    fun onFailed(msg: String)

    fun onSuccess(file: File) = onDownloaded(file)

    fun onFailure(msg: String) = onFailed(msg)

    override fun onError(msg: String) = onFailed(msg)

    override fun invoke(file: File) = onDownloaded(file)
}

/*
 * Runs a whole download in one suspend call on the IO dispatcher. It checks whether an existing
 * file can be reused, requests url, streams the body into tempFile while posting percentages to
 * the main thread, and checks the byte count. It then swaps tempFile into file. On any failure or
 * cancellation tempFile is deleted, so file only ever holds a complete download.
 */
package com.cyriria.mutil.task

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads [url] into [tempFile] and, once complete, moves it to [file]. With [overwrite] an
 * existing [file] is downloaded again; without it an existing [file] is the result at once.
 */
class DownloadTask(
    private val okHttpClient: OkHttpClient,
    private val url: String?,
    private val file: File,
    private val tempFile: File,
    private val overwrite: Boolean
) {

    /** Downloads into [fileName] in [dir], through "[fileName].tmp" beside it. */
    constructor(
        okHttpClient: OkHttpClient,
        url: String?,
        dir: File,
        fileName: String,
        overwrite: Boolean
    ) : this(okHttpClient, url, File(dir, fileName), File(dir, "$fileName.tmp"), overwrite)

    /**
     * Runs the download on the IO dispatcher and reports progress (0..100, each value once) on the
     * main thread. Never throws: a failure is the result's error.
     */
    suspend fun download(onProgress: (Int) -> Unit): DownloadResult = withContext(Dispatchers.IO) {
        try {
            // The file is reused without any network request. Only overwrite=true forces a new
            // download.
            if (!overwrite && file.isFile) {
                return@withContext DownloadResult(file, null)
            }
            if (url.isNullOrEmpty()) {
                throw IOException("no download url")
            }
            file.parentFile?.mkdirs()
            tempFile.parentFile?.mkdirs()
            val request = Request.Builder().url(url).build()
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("HTTP ${response.code} for $url")
                }
                val body = response.body ?: throw IOException("empty body for $url")
                // contentLength is -1 when the server sends no length. Then no progress is posted
                // and the length check below is skipped.
                val total = body.contentLength()
                var done = 0L
                var lastPercent = -1
                body.byteStream().use { input ->
                    tempFile.outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            if (total > 0) {
                                // With total 1,000,000 and done 65,536 this gives 6. Comparing
                                // against lastPercent means the same percentage is posted only
                                // once.
                                val percent = (done * 100 / total).toInt()
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    // Switching to Main suspends the read loop until onProgress
                                    // has run.
                                    withContext(Dispatchers.Main) { onProgress(percent) }
                                }
                            }
                        }
                    }
                }
                // Catches a stream that ended early. For example, 700,000 of 1,000,000 bytes gives
                // an error instead of a truncated file.
                if (total > 0 && done != total) {
                    throw IOException("download of $url ended at $done of $total bytes")
                }
            }
            // File.renameTo may fail when the target exists, depending on the platform, so the old
            // file is removed first.
            if (file.exists() && !file.delete()) {
                throw IOException("cannot replace $file")
            }
            if (!tempFile.renameTo(file)) {
                throw IOException("cannot move $tempFile to $file")
            }
            DownloadResult(file, null)
        } catch (e: CancellationException) {
            tempFile.delete()
            throw e
        } catch (e: Exception) {
            tempFile.delete()
            DownloadResult(null, e)
        }
    }
}

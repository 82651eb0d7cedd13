package com.cyriria.mutil.task

import java.io.File

/**
 * What a [DownloadTask] ended with: the downloaded file, or null with the error that stopped it.
 */
class DownloadResult(val file: File?, val error: Throwable?) {

    /** Same as [error]. */
    val exception: Throwable?
        get() = error
}

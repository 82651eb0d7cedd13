/*
 * Dispatches a finished download. A non-null file goes to the callback's invoke operator;
 * otherwise any exception is printed and onError receives a fixed message.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.task.DownloadCallback
import com.cyriria.mutil.task.DownloadResult

class DownloadApkResultCoroutine(private val result: DownloadResult, private val callback: DownloadCallback) {
    fun invoke(){
        if (result.file != null){
            callback(result.file!!)
        }else{
            result.exception?.printStackTrace()
            callback.onError("下载更新包失败!")
        }
    }
}

/*
 * Wraps an install in callback notifications. onStart runs on the caller's dispatcher, the install
 * step runs on the IO dispatcher, and onFinish gets the step's Boolean result back on the caller's
 * dispatcher.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.task.va.InstallCallback
import items.MainItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BitUpdateAppInnerCoroutine(
    private val callback: InstallCallback,
    private val viewModel: MainViewModel,
    private val datas: MutableList<MainItem>?,
    private val url: String,
    private val versionCode: Long,
    private val is64Bit: Boolean,
    private val isWx: Boolean
) {

    suspend operator fun invoke() {
        callback.onStart()
        val isSuccess = withContext(Dispatchers.IO) {
            BitUpdateAppInstallCoroutine(
                viewModel,
                datas,
                url,
                versionCode,
                is64Bit,
                isWx,
                callback
            )()
        }
        // Reached only if the install step returns; an exception thrown inside withContext
        // propagates and skips onFinish.
        callback.onFinish(isSuccess)
    }
}

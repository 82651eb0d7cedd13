/*
 * Switches to the main dispatcher and runs the inner update step there, so its start and finish
 * callbacks fire on the main thread. It suspends until the whole install has completed.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.task.va.InstallCallback
import items.MainItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BitUpdateAppCoroutine(
    private val callback: InstallCallback,
    private val viewModel: MainViewModel,
    private val datas: MutableList<MainItem>?,
    private val url: String,
    private val versionCode: Long,
    private val is64Bit: Boolean,
    private val isWx: Boolean
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            BitUpdateAppInnerCoroutine(
                callback,
                viewModel,
                datas,
                url,
                versionCode,
                is64Bit,
                isWx
            )()
        }

    }
}

/*
 * Builds an install task from the view model's factory using all the update parameters, runs it,
 * and reduces its result to a success flag.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.task.va.InstallCallback
import items.MainItem

internal class BitUpdateAppInstallCoroutine(
    private val viewModel: MainViewModel,
    private val datas: MutableList<MainItem>?,
    private val url: String,
    private val versionCode: Long,
    private val is64Bit: Boolean,
    private val isWx: Boolean,
    private val callback: InstallCallback
) {

    suspend operator fun invoke(): Boolean {
        val task =
            viewModel.installTaskFactory()
                .createInstallTask(datas, url, versionCode, is64Bit, isWx)
        // The same callback the caller uses for onStart and onFinish is also handed to the task.
        return task.install(callback).isSuccess
    }
}

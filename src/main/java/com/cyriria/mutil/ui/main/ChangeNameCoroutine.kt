/*
 * Runs the rename on the IO dispatcher and passes its success flag to the callback, which runs in
 * the context that invoked this coroutine.
 */
package com.cyriria.mutil.ui.main

import items.MainItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChangeNameCoroutine(
    private val callback: (Boolean) -> Unit,
    private val viewModel: MainViewModel,
    private val data: MainItem,
    private val name: String
) {

    suspend operator fun invoke() {
        val isSuccess = withContext(Dispatchers.IO) {
            ChangeNameUpdateCoroutine(
                viewModel, data, name
            )()
        }
        callback(isSuccess)
    }
}

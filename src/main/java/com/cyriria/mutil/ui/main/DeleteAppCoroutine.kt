/*
 * Removes an app on the IO dispatcher, then hands the success flag to the callback in the invoking
 * coroutine's context.
 */
package com.cyriria.mutil.ui.main

import items.MainItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteAppCoroutine(
    private val callback: (Boolean) -> Unit,
    private val data: MainItem,
    private val viewModel: MainViewModel
) {

    suspend operator fun invoke() {
        val isSuccess = withContext(Dispatchers.IO) {
            DeleteAppRemoveCoroutine(data, viewModel)()
        }
        callback(isSuccess)
    }
}

/*
 * Asks the view model's coin state to refresh when run.
 */
package com.cyriria.mutil.ui.main

internal class LaunchAppRefresh(
    private val model: MainViewModel
) {

    suspend fun run() {
        model.coinState.refresh()
    }
}

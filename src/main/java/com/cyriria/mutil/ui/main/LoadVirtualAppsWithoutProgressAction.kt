/*
 * Loads the virtual apps through the view model's manager and posts the result to its LiveData.
 */
package com.cyriria.mutil.ui.main

import android.content.Context

internal class LoadVirtualAppsWithoutProgressAction(
    private val model: MainViewModel,
    private val context: Context
) {
    suspend fun run() {
        // postValue hands the list to observers on the main thread, so this can run on any
        // dispatcher.
        model.virtualAppsLiveData.postValue(model.virtualAppManager.loadVirtualApps(context))
    }
}

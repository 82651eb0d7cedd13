/*
 * Loads the virtual apps through the view model's manager and posts the result to its LiveData.
 */
package com.cyriria.mutil.ui.main

import android.content.Context

internal class LoadVirtualAppsAction(
    private val model: MainViewModel,
    private val context: Context
) {
    suspend fun run() {
        model.virtualAppsLiveData.postValue(model.virtualAppManager.loadVirtualApps(context))
    }
}

/*
 * Gives each item its 1-based position in list order, then submits the whole list to the package
 * adapter.
 */
package com.cyriria.mutil.ui.main

import appitem.MainItem

internal class UpdateAppOrderAction(
    private val packageAppDatas: List<MainItem>,
    private val model: MainViewModel
) {
    suspend fun run() {
        // Indices are assigned starting at 1
        var index = 0
        packageAppDatas.forEach { app ->
            index++
            app.setIndex(index)
        }
        model.packageAdapter.submitList(packageAppDatas)
    }
}

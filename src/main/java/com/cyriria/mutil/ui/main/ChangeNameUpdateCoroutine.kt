/*
 * Renames a stored app record, found by the item's package name and user id, by setting its custom
 * name.
 */
package com.cyriria.mutil.ui.main

import items.MainItem

internal class ChangeNameUpdateCoroutine(
    private val viewModel: MainViewModel,
    private val data: MainItem,
    private val name: String
) {

    operator fun invoke(): Boolean {
        var isSuccess = false
        try {
            val apps = viewModel.appDao().queryApps(data.packageName(), data.userId())
            // Only the first matching record is changed. No match, a null list or any exception
            // leaves the result false.
            if (!apps.isNullOrEmpty()) {
                apps[0].customAppName = name
                viewModel.appDao().updateApp(apps[0])
                isSuccess = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isSuccess
    }
}

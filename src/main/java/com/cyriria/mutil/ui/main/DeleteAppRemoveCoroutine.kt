/*
 * Uninstalls the app for the item's package name and user id, then deletes its stored record, and
 * returns whether the uninstall succeeded.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.va.VirtualAppUtils
import items.MainItem

internal class DeleteAppRemoveCoroutine(private val data: MainItem, private val viewModel: MainViewModel) {
    operator fun invoke():Boolean{
        var success = false
        try {
            success = VirtualAppUtils.uninstall(
                data.packageName(),
                data.userId()
            )
            // Only drop the stored record once the virtual app is really gone
            if (success) {
                viewModel.appDao().deleteApp(
                    data.packageName(),
                    data.userId()
                )
            }
        } catch (e: Exception) {
            // Exceptions are printed and the result stays as already set, so if deleteApp throws
            // after a successful uninstall, true is still returned.
            e.printStackTrace()
        }
        return success
    }
}

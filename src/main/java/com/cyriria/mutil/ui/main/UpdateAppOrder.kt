/*
 * Replaces all stored package-app rows with the given list, working on the IO dispatcher.
 */
package com.cyriria.mutil.ui.main

import androidx.lifecycle.viewModelScope
import appdata.MainItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun MainViewModel.updateAppOrder(packageAppDatas: List<MainItem>) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            // Clearing first leaves only the new rows afterwards.
            packageAppDataDao.deleteAll()
            // Only Normal items are stored: three items with one other kind insert two rows.
            packageAppDataDao.insertAll(*packageAppDatas.filterIsInstance<MainItem.Normal>().map {
                it.data
            }.toTypedArray())
        }
    }
}

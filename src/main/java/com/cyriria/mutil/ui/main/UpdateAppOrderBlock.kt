/*
 * Sets each entry's usageTime to its 1-based list position, so the third item gets 3, then saves
 * the new order in one batch.
 */
package com.cyriria.mutil.ui.main

import app.appinfo.AppInfo2

class UpdateAppOrderBlock(
    private val packageAppDatas: List<AppInfo2>,
    private val viewModel: MainViewModel,
) {
    operator fun invoke() {
        // Positions are stored starting at 1
        packageAppDatas.forEachIndexed { index, addAppInfo ->
            addAppInfo.usageTime = (index + 1).toLong()
        }
        // Passes a new mutable copy of the list to the DAO.
        viewModel.addAppInfoDao.batchUpdateOrders(packageAppDatas.toMutableList())
    }
}

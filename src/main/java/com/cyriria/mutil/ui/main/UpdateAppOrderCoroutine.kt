package com.cyriria.mutil.ui.main

import app.appinfo.AppInfo2 as PackageAppData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the order update off the main thread.
suspend fun UpdateAppOrderCoroutine(packageAppDatas: List<PackageAppData>, viewModel: MainViewModel) =
    withContext(Dispatchers.IO) {
        // UpdateAppOrderBlock runs on an IO pool thread, and the caller suspends until it
        // finishes.
        UpdateAppOrderBlock(packageAppDatas, viewModel)()
    }

/*
 * Asks the server for the latest version data of one fixed package, with an ABI chosen by is64Bit,
 * and caches each returned entry in innerAppVersions keyed by package name. The request matches
 * the one in appUpdateFetchContinuation, which always passes true. An API error is only logged,
 * and the map is left unchanged.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.Logger
import com.cyriria.mutil.data.model.InnerAppVersionBody
import com.cyriria.mutil.data.model.InnerAppVersionListBody
import com.cyriria.mutil.data.model.InnerAppVersionResult
import com.cyriria.mutil.home.VaUserHelper
import com.cyriria.mutil.retrofit.ApiResult.ApiError
import com.cyriria.mutil.retrofit.ApiResult.ApiSuccess

internal suspend fun MainViewModel.innerAppInfoFetchContinuation(is64Bit: Boolean) {
    val appVersionBody = InnerAppVersionBody(
        "com.tencent.mm",
        "",
        0,
        System.currentTimeMillis(),
        VaUserHelper.abiType(is64Bit)
    )
    // The list holds a single entry and carries its own timestamp, separate from the entry's.
    val appVersionListBody =
        InnerAppVersionListBody(arrayListOf(appVersionBody), System.currentTimeMillis())

    when (val appVersionListResponseApiResult = appApi.fetchInnerAppVersions(appVersionListBody)) {
        is ApiSuccess -> {
            val appVersionListResponse: InnerAppVersionResult =
                appVersionListResponseApiResult.data
            // A null or empty list leaves the map untouched; entries with the same package name
            // overwrite earlier ones.
            if (appVersionListResponse.latest?.isNotEmpty() == true) {
                for (app in appVersionListResponse.latest) {
                    innerAppVersions.put(app.packageName, app)
                }
            }
        }

        is ApiError -> {
            Logger.log(
                "ApiError " + appVersionListResponseApiResult.error + ""
            )
        }
    }
}

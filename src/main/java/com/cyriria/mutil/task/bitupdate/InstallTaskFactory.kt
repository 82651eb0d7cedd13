/*
 * Builds install tasks for each install route, giving each one the shared AddAppInfoDao and, where
 * needed, the injected HTTP client and API. Callers choose the route by method: a batch of
 * AppInfo2 entries with a URL, an external Uri, a package install, or an update from a URL. Only
 * createInstallTask chooses between two task types at runtime.
 */
package com.cyriria.mutil.task.bitupdate

import android.net.Uri
import app.appinfo.AppInfo2
import com.cyriria.mutil.Logger
import com.cyriria.mutil.data.db.AddAppInfoDao
import com.cyriria.mutil.storage.AppPreferences
import api.AppApi
import okhttp3.OkHttpClient
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InstallTaskFactory @Inject constructor(
    val okHttpClient: OkHttpClient,
    val appApi: AppApi,
    val appPropertyStorage: AppPreferences,
    val addAppInfoDao: AddAppInfoDao
) {

    fun createBatchTask(
        datas: List<AppInfo2>,
        url: String,
        minVersionCode: Long,
        preferLocal: Boolean,
        checkLocalVersion: Boolean
    ): BaseInstallTask {
        return BitUpdateInstallTask(
            datas, url, minVersionCode, addAppInfoDao, okHttpClient, preferLocal, checkLocalVersion
        )
    }

    fun createUriTask(uri: Uri, pkgName: String, appName: String): BaseInstallTask {
        // The attempt count is fixed at 1 here, while createInstallTask takes it from the caller.
        return ExternalInstallTask(pkgName, appName, uri, 1, addAppInfoDao)
    }

    /**
     * 安装单个应用方法
     */
    fun createInstallTask(pkgName: String, appName: String, maxAttempts: Int): BaseInstallTask {
        // StableInstallTask is chosen only for exactly com.tencent.mm with the preference enabled.
        // Every other case falls back to SystemInstallTask.
        return if ("com.tencent.mm" == pkgName && appPropertyStorage.isInstallWxAppInAppEnabled()) {
            Logger.log("install $appName through StableInstall")
            StableInstallTask(
                pkgName, appName, maxAttempts, addAppInfoDao, okHttpClient, appApi
            )
        } else {
            Logger.log("install $appName through SystemInstall")
            SystemInstallTask(pkgName, appName, maxAttempts, addAppInfoDao)
        }
    }

    fun createUpdateTask(
        pkgName: String,
        appName: String,
        url: String,
        minVersionCode: Long,
        useCache: Boolean
    ): BaseInstallTask {
        return UpdateInstallTask(
            pkgName,
            appName,
            url,
            minVersionCode,
            addAppInfoDao,
            okHttpClient,
            useCache
        )
    }

}

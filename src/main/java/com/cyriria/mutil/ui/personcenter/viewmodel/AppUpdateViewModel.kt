/*
 * Looks up one hard-coded package inside the virtual environment, asks the server for its latest
 * version and runs its in-app update. fetchUpdateAppInfos works on the IO dispatcher. It builds an
 * AppUpdateInfo from the installed copy's label, icon and version, sends it to
 * appApi.fetchLatestVersions and posts a one-element list to updateAppInfos. It posts an empty
 * list instead when the preference is off or the package is not installed. A failed request leaves
 * the list untouched and posts 0 to updateStatus. updateApp takes an AppUpdateInfo filled in by
 * that fetch, runs the install task off the main thread and reports start and end to the listener
 * on the main thread.
 */
package com.cyriria.mutil.ui.personcenter.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyriria.mutil.Logger
import com.cyriria.mutil.core.assistant.InstalledInfoCache
import com.cyriria.mutil.core.custom.core.VirtualCore
import com.cyriria.mutil.data.model.InnerAppVersionBody
import com.cyriria.mutil.data.model.InnerAppVersionListBody
import com.cyriria.mutil.retrofit.ApiResult
import com.cyriria.mutil.storage.AppPreferences
import com.cyriria.mutil.task.bitupdate.InstallTaskFactory
import com.cyriria.mutil.task.bitupdate.VaEventListener
import com.cyriria.mutil.utils.ChannelUtils
import com.cyriria.mutil.home.VaUserHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import api.AppApi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.cyriria.mutil.ui.personcenter.model.AppUpdateInfo

@HiltViewModel
class AppUpdateViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val vaInstallAppFactory: InstallTaskFactory,
    val appApi: AppApi,
    val appPropertyStorage: AppPreferences
) : ViewModel() {
    /**
     * An empty list means there is nothing to update, not that something failed.
     */
    val updateAppInfos = MutableLiveData<List<AppUpdateInfo>>()
    /**
     * The shown code only ever sets this to 0, and only when the version request fails.
     */
    val updateStatus = MutableLiveData<Int>()

    fun fetchUpdateAppInfos() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // postValue is needed because this runs on an IO thread; return@withContext leaves
                // only the IO block, after which the coroutine ends.
                if (!appPropertyStorage.isInstallWxAppInAppEnabled()) {
                    updateAppInfos.postValue(arrayListOf())
                    return@withContext;
                }
                if (!VirtualCore.get().isAppInstalled("com.tencent.mm")) {
                    updateAppInfos.postValue(arrayListOf())
                    return@withContext;
                }
                // Both lookups below use the first user id the package is installed under.
                val info = VirtualCore.get().getInstalledAppInfo("com.tencent.mm", 0)

                // A failed lookup is retried once
                val applicationInfo = try {
                    info.getApplicationInfo(info.installedUserIds[0])
                } catch (e: Exception) {
                    info.getApplicationInfo(info.installedUserIds[0])
                }
                val packageInfo = try {
                    info.getPackageInfo(info.installedUserIds[0])
                } catch (e: Exception) {
                    info.getPackageInfo(info.installedUserIds[0])
                }

                var appName: String? = null
                var icon: Drawable? = null

                try {
                    // The cache is checked first, and the package manager is used only on a miss.
                    // Any failure here leaves appName and icon null rather than aborting the
                    // fetch, and a null name is later passed on as an empty string.
                    val app = InstalledInfoCache.get(applicationInfo.packageName)
                    val packageManager = context.packageManager
                    if (app == null) {
                        appName = applicationInfo.loadLabel(packageManager).toString()
                        icon = applicationInfo.loadIcon(packageManager)
                    } else {
                        appName = app.label
                        icon = app.icon
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                // The four latest-version fields start null and are set only if the server reports
                // a matching package.
                val app = AppUpdateInfo(
                    "com.tencent.mm",
                    appName ?: "",
                    icon,
                    packageInfo.versionName,
                    PackageInfoCompat.getLongVersionCode(packageInfo),
                    null,
                    null,
                    null,
                    null
                )

                // The current time in milliseconds is sent twice, once in the item and once in the
                // list body.
                val response = appApi.fetchLatestVersions(
                    InnerAppVersionListBody(
                        arrayListOf(
                            InnerAppVersionBody(
                                app.pkgName,
                                app.versionName,
                                app.versionCode,
                                System.currentTimeMillis(),
                                VaUserHelper.abiType(true)
                            )
                        ), System.currentTimeMillis()
                    )
                )

                when (response) {
                    is ApiResult.ApiError -> {
                        response.throwable.printStackTrace()
                        updateStatus.postValue(0)
                    }

                    is ApiResult.ApiSuccess -> {
                        val result = response.data.latest
                        if (result != null && result.isNotEmpty()) {
                            for (item in result) {
                                // Outside debug builds, entries whose open flag is false are
                                // skipped. If several entries match the package, the last one
                                // wins: with matches of versionCode 100 and then 105,
                                // latestVersionCode ends as 105.
                                if (!ChannelUtils.isDebug() && !item.open) {
                                    continue
                                }
                                if (item.packageName == app.pkgName) {
                                    app.latestVersionCode = item.versionCode
                                    app.versionDownLoadUrl = item.downloadUrl
                                    app.latestVersionName = item.versionName
                                    app.isOpen = item.open
                                }
                            }
                        }
                        // This is posted even when nothing matched, in which case
                        // latestVersionCode stays null.
                        updateAppInfos.postValue(arrayListOf(app))
                    }
                }
            }
        }
    }

    fun updateApp(
        info: AppUpdateInfo,
        callback: VaEventListener
    ) {
        viewModelScope.launch {

            // The listener callbacks run on Main. Only task creation and install hop to IO, and
            // this block suspends until they return.
            withContext(Dispatchers.Main) {
                callback.onStarted()

                // This is set inside the IO block and read only after that block has finished.
                var isInstallSuccess = true

                withContext(Dispatchers.IO) {

                    // A missing URL becomes an empty string and a missing latest code becomes 0L,
                    // so a task is still created if this is called before a successful fetch.
                    val task = vaInstallAppFactory.createUpdateTask(
                        info.pkgName,
                        info.appName,
                        info.versionDownLoadUrl ?: "",
                        info.latestVersionCode ?: 0L,
                        true
                    )
                    val installResult = task.doInstall(callback)

                    // A failed install is only logged, so the caller learns of it solely through
                    // onCompleted(false).
                    if (!installResult.isSuccess) {
                        isInstallSuccess = false
                        Logger.log("Install ${info.appName} failed, stop task")
                    }
                }

                callback.onCompleted(isInstallSuccess)
            }
        }
    }
}

package com.cyriria.mutil.ui.app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AppApi
import app.appinfo.AppInfo2
import app.list.InstalledAppLoader
import com.cyriria.mutil.data.model.MaskApp
import com.cyriria.mutil.data.model.TimeStampBody
import com.cyriria.mutil.home.RestoreStatus
import com.cyriria.mutil.retrofit.ApiResult
import com.cyriria.mutil.storage.UserSessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The disguise screen's data (FakeAppActivity): the clones with their disguise as the loader reads
 * it from the clone rows (isPinned: disguised, filePath: the name shown, category: the icon), the
 * disguises the server offers, and saving a clone's disguise.
 */
@HiltViewModel
class AppViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val currentUser: UserSessionManager,
    val installedAppLoader: InstalledAppLoader,
    val appApi: AppApi
) : ViewModel() {

    val appsLiveData = MutableLiveData<List<AppInfo2>>()

    val maskAppsLiveData = MutableLiveData<List<MaskApp>>()

    fun loadApps() {
        viewModelScope.launch {
            val apps = withContext(Dispatchers.IO) {
                installedAppLoader.getPkgListWithFake(context)
            }
            appsLiveData.value = apps
        }
    }

    fun fetchMaskApps() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                appApi.getMaskApps(TimeStampBody(System.currentTimeMillis()))
            }
            if (result is ApiResult.ApiSuccess && result.data.code == 200) {
                maskAppsLiveData.value = result.data.list ?: emptyList()
            }
        }
    }

    /**
     * Saves [mask] as the disguise of the clone [app] (its name and icon on the main screen), or
     * takes the disguise off when [mask] is null. A VIP feature: nothing is saved for others. The
     * main screen reloads its grid after the save.
     */
    fun saveFake(app: AppInfo2, mask: MaskApp?) {
        if (!currentUser.isVip()) return
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                installedAppLoader.updateFakeData(
                    AppInfo2(
                        packageName = app.packageName,
                        appName = mask?.name,
                        versionCode = app.versionCode,
                        icon = app.icon,
                        isSystem = app.isSystem,
                        isEnabled = app.isEnabled,
                        versionName = app.versionName,
                        installTime = app.installTime,
                        isPinned = mask != null,
                        category = mask?.icon
                    )
                )
            }
            RestoreStatus.get().value = 0
            loadApps()
        }
    }
}

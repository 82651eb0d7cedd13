/*
 * Backs the main screen's list of apps run through VirtualCore and the actions on them: launch,
 * delete, rename, install, update and message conversion. The screen observes the LiveData fields,
 * and each action runs in viewModelScope with blocking work moved to Dispatchers.IO. Results
 * return through LiveData or a callback. The nested classes are one-shot steps that hold an
 * action's arguments, and a Ref.BooleanRef carries a result out of the IO block to the code that
 * resumes after it. A launch passes, in order, through the account gate in launchApp, then
 * requestFloatPermission and the permission check, then bootVirtualApp. innerAppVersions and the
 * stored update-check time are the state shared between calls.
 */
package com.cyriria.mutil.ui.main

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.Logger
import com.cyriria.mutil.core.assistant.compat.CompatChecker
import com.cyriria.mutil.core.assistant.compat.PermissionChecker
import com.cyriria.mutil.core.communication.InstalledAppInfo
import com.cyriria.mutil.core.custom.core.VirtualCore
import com.cyriria.mutil.core.custom.ipc.PermissionClient
import com.cyriria.mutil.core.custom.ipc.VirtualProcessClient
import com.cyriria.mutil.core.provider.extension.ExtensionPackageChecker
import com.cyriria.mutil.data.db.AddAppInfoDao
import com.cyriria.mutil.data.db.SystemMessageDao
import com.cyriria.mutil.data.model.AppResult
import com.cyriria.mutil.data.model.InnerAppVersion
import com.cyriria.mutil.data.model.LocalReplyMessage
import com.cyriria.mutil.data.model.LocalSystemMessage
import com.cyriria.mutil.data.model.LocalUser
import com.cyriria.mutil.data.model.ReplyMessageList
import com.cyriria.mutil.data.model.SystemMessageList
import com.cyriria.mutil.storage.AppPreferences
import com.cyriria.mutil.storage.UserSessionManager
import com.cyriria.mutil.task.ApkDownloadListener
import com.cyriria.mutil.task.AppInstallTask
import com.cyriria.mutil.task.bitupdate.InstallTaskFactory
import com.cyriria.mutil.task.bitupdate.VaEventListener
import com.cyriria.mutil.utils.ChannelUtils
import com.cyriria.mutil.utils.DateUtils
import com.cyriria.mutil.home.ArchUtils
import com.cyriria.mutil.widgets.dialog.MessageDialog
import app.appinfo.AppInfo2
import app.list.InstalledAppLoader
import api.AppApi
import com.cyriria.mutil.ui.personcenter.model.AppUpdateInfo as AppUpdateRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import com.cyriria.mutil.task.DownloadResult
import com.cyriria.mutil.home.VaUserHelper
import kotlin.jvm.internal.Ref

/**
 * 负责主列表的业务流程与 App 管理操作。
 *
 * @property vaInstallAppFactory 负责创建安装任务的工厂。
 * @property addAppInfoDao 访问数据库的 DAO。
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val appApi: AppApi,
    val currentUser: UserSessionManager,
    val appPropertyStorage: AppPreferences,
    val vaInstallAppFactory: InstallTaskFactory,
    val okHttpClient: OkHttpClient,
    val addAppInfoDao: AddAppInfoDao,
    val systemMessageDao: SystemMessageDao,
    val appRepository: InstalledAppLoader
) : ViewModel() {
    /**
     * The list shown on screen; no method of this class writes it, though the loading blocks get
     * this view model as an argument.
     */
    val appDatasLiveData = MutableLiveData<List<AppInfo2>>()

    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Posted by launchApp with the tapped app when it is an extension package and the extension
     * package is not installed, so the screen can offer to install it.
     */
    val selectedAppLiveData = MutableLiveData<AppInfo2>()

    /**
     * This is a getter, not a stored field: each read returns UserSessionManager's own LiveData,
     * so observers here and there see the same values.
     */
    val currentUserStatusLiveData: MutableLiveData<Int>
        get() = currentUser.coinLiveData

    val localUserLiveData: MutableLiveData<LocalUser?>
        get() = currentUser.localUserLiveData

    val appResultLiveData = MutableLiveData<AppResult>()

    /**
     * requestFloatPermission sets this to 1 when the extension package lacks its permission.
     */
    val extensionPermissionLiveData = MutableLiveData<Int>()
    /**
     * requestFloatPermission sets this to 1 when an overlay is required and the app cannot draw
     * overlays.
     */
    val overlayPermissionLiveData = MutableLiveData<Int>()

    /**
     * Cached inner-app versions keyed by package name, one entry per package. getInnerApkInfo and
     * getInnerAppVersion read it, and removeInnerVersion drops entries so that the next
     * fetchInnerAppInfo goes to the network again.
     */
    internal val innerAppVersions = HashMap<String, InnerAppVersion>()
        val backupPromptLiveData = MutableLiveData<Int>()

        /**
         * 调试渠道每分钟检查一次，否则每天一次
         */
        internal val needFetchUpdate: Boolean
            get() {
                // Reading this property has a side effect: a true result stores the current time,
                // so a second read right after it returns false.
                val before = appPropertyStorage.checkUpdateAppTime.get()
                // The window is 60,000 ms on the debug channel and 86,400,000 ms otherwise. For
                // example, a last check 30 minutes ago on a release channel gives false, and one
                // 25 hours ago gives true.
                if (System.currentTimeMillis() - before > (if (ChannelUtils.isDebug()) 60 * 1000 else 24 * 60 * 60 * 1000)) {
                    appPropertyStorage.checkUpdateAppTime.set(System.currentTimeMillis())
                    return true
                }
                return false
            }

        /**
         * launchApp posts 1 when a logged-in user without VIP status lacks coin enhancement, and 2
         * when a user who is not logged in has no remaining issuance. In both cases the app is not
         * started.
         */
        var launchStateLiveData: MutableLiveData<Int> = MutableLiveData()

    val reloginLiveData = MutableLiveData<Int>()

    fun getIsLogin() = currentUser.isLoggedIn()
        val isVip: Boolean
            get() = currentUser.isVip()

        /**
         * Reads the same preference that decides whether getInnerApkInfo returns anything.
         */
        val innerAppUpdateSwitchOpen: Boolean
            get() = appPropertyStorage.openInnerWxAppChecker

        /**
     * 是否可以免费启动应用
     */
    fun canAdFreeToLaunchApp(): Boolean {
        // Both session checks must hold. launchApp uses this only for users without VIP status.
        return currentUser.isNoneVipLogin() && currentUser.isAdOpen()
    }

    fun isInstallWxAppInAppEnabled(): Boolean {
        return appPropertyStorage.isInstallWxAppInAppEnabled()
    }

    /**
     * 查询内部微信apk版本
     */
    fun getInnerApkInfo(info: AppInfo2): InnerAppVersion? {
        return if (!appPropertyStorage.openInnerWxAppChecker) {
            // The cached entry is returned only while the checker switch is on and it is strictly
            // newer than the installed build (whose version code AppInfo2 keeps in installTime).
            // For example, installed 100 against cached 120 returns the entry, while 120 against
            // 120 returns null.
            null
        } else innerAppVersions[info.packageName]?.takeIf { info.installTime < it.versionCode }
    }

    /**
     * Unlike getInnerApkInfo, this ignores the checker switch and the installed version and
     * matches only on the architecture. A cached entry whose bits differ from
     * ArchUtils.getBits(is64Bit) yields null.
     */
    fun getInnerAppVersion(info: AppInfo2, is64Bit: Boolean): InnerAppVersion? {
        val version = innerAppVersions[info.packageName]
        if (version != null && ArchUtils.getBits(is64Bit) == version.bits) {
            return version
        }
        return null
    }

    fun launchApp(data: AppInfo2, activity: Activity) {
        try {
                var needLaunch = true
                // VIP users, and users for whom canAdFreeToLaunchApp is false, skip the whole gate
                // and go straight to recording the launch.
                if (!isVip && canAdFreeToLaunchApp()) {
                    if (currentUser.isLoggedIn()) {
                        if (!currentUser.isCoinEnhanced()) {
                            launchStateLiveData.postValue(1)
                            return
                        }
                        // The reward block runs on its own coroutine and the launch goes on
                        // without waiting for it. Its errors are not caught here.
                        viewModelScope.launch {
                            withContext(Dispatchers.IO) {
                                LaunchAppRewardBlock(this@MainViewModel)()
                            }
                        }
                    } else if (!currentUser.hasRemainingIssuance()) {
                        launchStateLiveData.postValue(2)
                        return
                    }
                }
                // The launch is recorded, and the count block below started, before the user id
                // and package check, so both happen even when that check returns.
                currentUser.recordLaunchApp()

                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        try {
                            LaunchAppCountBlock(this@MainViewModel)()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                val userId = data.userId
                val packageName = data.packageName
                // A userId of -1, or a null or empty package name, ends the launch silently after
                // it has been counted.
                if (userId == -1 || packageName == null || packageName.isEmpty()) {
                    return
                }

                // Below API 23 the package-info, extension and permission checks are skipped and
                // the app is booted directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    // 首次查询失败时重试一次
                    val installedAppInfo: InstalledAppInfo = try {
                        VirtualCore.get().getInstalledAppInfo(packageName, userId)
                    } catch (ignore: Exception) {
                        // If the retry also throws, the exception reaches the outer catch and the
                        // app is not launched.
                        VirtualCore.get().getInstalledAppInfo(packageName, userId)
                    }
                    val applicationInfo: ApplicationInfo = try {
                        installedAppInfo.getApplicationInfo(userId)
                    } catch (ignore: Exception) {
                        installedAppInfo.getApplicationInfo(userId)
                    }

                    val isExtPackage = VirtualCore.get().isExtPackage(packageName)
                    if (isExtPackage && !VirtualCore.get().isExtPackageInstalled()) {
                        selectedAppLiveData.postValue(data)
                        return
                    }
                    // A missing extension or overlay permission is asked for first (the prompt
                    // observes the LiveData that requestFloatPermission posts).
                    if (isExtPackage && requestFloatPermission()) {
                        return
                    }

                    // Only apps that PermissionChecker says need checking have their permission
                    // list fetched through PermissionClient.
                    if (PermissionChecker.needCheckPermissions(applicationInfo)) {
                        val permissions =
                                PermissionClient.get().getPermissions(installedAppInfo.packageName)
                        val check = PermissionChecker.checkPermissions(permissions, isExtPackage)
                        if (!check) {
                            // When any permission fails the check, the launch is handed to
                            // PermissionRequestActivity with the user id and package. needLaunch
                            // stays false, so nothing is booted here.
                            PermissionRequestActivity.start(
                                    activity,
                                    permissions,
                                    data.appName ?: "",
                                    userId,
                                    packageName,
                                    6
                            )
                            needLaunch = false
                        }
                    }
                }

                if (needLaunch) {
                    // The entry is set to disabled just before booting.
                    data.enabled = false
                    bootVirtualApp(userId, packageName)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    /**
     * Checks the extension package again even though launchApp already did, because this can be
     * called directly. Each refusal shows a Toast and returns without launching.
     */
    fun bootVirtualApp(userId: Int, packageName: String) {
        if (VirtualCore.get().isExtPackage(packageName)) {
                if (!VirtualCore.get().isExtPackageInstalled()) {
                    Toast.makeText(context, "Please install Extension Package.", Toast.LENGTH_SHORT)
                            .show()
                    return
                }

                if (!ExtensionPackageChecker.hasPermission()) {
                    Toast.makeText(context, "No Permission to boot extension package.", Toast.LENGTH_SHORT)
                            .show()
                    return
                }
            }
        // 启动失败时重试一次
        try {
            // One retry is made if the first launch throws. A second failure is only printed, so
            // the caller is not told.
            VirtualProcessClient.get().launchApp(userId, packageName)
        } catch (ignore: Exception) {
            try {
                VirtualProcessClient.get().launchApp(userId, packageName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadVirtualApps(context: Context) {
        viewModelScope.launch {
                // The coroutine runs on the main dispatcher, so value can be set directly. The
                // flag is always reset because errors from the listing are caught inside the IO
                // block. The end is posted: when the IO block finishes before this coroutine
                // suspends, it goes on at once, and a value set directly would reach the screen
                // before the list that the block posted.
                loadingLiveData.value = true
                withContext(Dispatchers.IO) {
                    try {
                        GetVirtualAppsBlock(this@MainViewModel, context)()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                loadingLiveData.postValue(false)
            }
    }

    /**
     * Unlike loadVirtualApps, this sets no loading flag and does not catch errors from the listing
     * block.
     */
    fun loadVirtualAppsWithoutProgress(context: Context) {
        viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    GetVirtualAppsWithoutProgressBlock(this@MainViewModel, context)()
                }
            }
    }

    /**
     * 安装插件
     */
    fun installExtensionApp(data: AppInfo2) {
        viewModelScope.launch {
                // The task is created with the application context. Any result other than
                // successCode() counts as failure.
                val result = AppInstallTask(context).install()
                if (result != AppInstallTask.successCode()) {
                    // The toast is switched to Main explicitly, so it is shown on the UI thread
                    // whatever dispatcher install() resumed on.
                    withContext(Dispatchers.Main) {
                        ToastUtils.showShort("安装插件失败,请打开应用后重新安装")
                    }
                }
            }
    }

    /**
     * After removal, getInnerAppVersion returns null for this package until the cache is filled
     * again.
     */
    fun removeInnerVersion(pkgName: String) {
            innerAppVersions.remove(pkgName)
    }

    fun setInstallWxAppInApp(isOpen: Boolean) {
        appPropertyStorage.setInstallWxAppInApp(isOpen)
    }

    /**
     *  更新应用
     */
    fun updateApp(
            info: AppUpdateRequest,
            is64Bit: Boolean,
            callback: VaEventListener,
    ) {
        // UpdateAppBlock gets the callback and this view model. Any result reaches the caller only
        // through the callback.
        viewModelScope.launch { UpdateAppBlock(callback, this@MainViewModel, info, is64Bit)() }
    }

    fun saveAppOrder(packageAppDatas: List<AppInfo2>) {
        viewModelScope.launch { UpdateAppOrderCoroutine(packageAppDatas, this@MainViewModel) }
    }

    fun upgradeApps(
            updateWeChat: Boolean,
            is64Bit: Boolean,
            url: String,
            versionCode: Long,
            datas: List<AppInfo2>,
            callback: VaEventListener,
    ) {
        viewModelScope.launch {
            // toMutableList gives the batch task its own copy, so the caller's list is not changed
            // by the update.
            BitUpdateAppLaunch(
                    callback,
                    datas.toMutableList(),
                    url,
                    versionCode,
                    is64Bit,
                    updateWeChat,
            )()
        }
    }

    fun changeAppName(name: String, data: AppInfo2, callback: (isSuccess: Boolean) -> Unit) {
        viewModelScope.launch { ChangeNameLaunch(callback, data, name)() }
    }

    /**
     * 请求悬浮窗权限
     */
    @RequiresApi(23)
    fun requestFloatPermission(): Boolean {
        // Returns true only when a permission prompt was posted, which tells launchApp to stop. It
        // uses setValue, which LiveData only allows on the main thread. At most one of the two
        // LiveData fields is set per call, and the extension permission is checked first.
        if (VirtualCore.get().isExtPackageInstalled()) {
                if (!ExtensionPackageChecker.hasPermission()) {
                    extensionPermissionLiveData.value = 1
                    return true
                } else if (CompatChecker.isOverlayRequired()) {
                    if (!Settings.canDrawOverlays(context)) {
                        overlayPermissionLiveData.value = 1
                        return true
                    }
                }
            }
        return false
    }

    fun deleteApp(data: AppInfo2, callback: (isSuccess: Boolean) -> Unit) {
        viewModelScope.launch { DeleteAppLaunch(callback, data)() }
    }

    fun downloadApk(app: AppResult, callback: ApkDownloadListener) {
        viewModelScope.launch { downloadApkStart(app, callback) }
    }

    /**
     * 查询应用信息
     */
    fun getAppUpdate() {
        // Logs around the IO work. Whether a fetch happens at all is decided inside
        // appUpdateFetchContinuation.
        viewModelScope.launch {
                Logger.log("Start fetch data")
                withContext(Dispatchers.IO) {
                    // needFetchUpdate is read on IO, once, inside the continuation. Reading it starts
                    // a new window even if the fetch that follows fails.
                    appUpdateFetchContinuation()
                }
                Logger.log("end fetch data")
            }
    }

    /**
     * A cached entry matching the architecture is passed to the callback at once, with no dialog
     * and no coroutine.
     */
    fun fetchInnerAppInfo(data: AppInfo2, is64Bit: Boolean, callback: (InnerAppVersion) -> Unit) {
        val version = getInnerAppVersion(data, is64Bit)
        if (version != null) {
            callback(version)
            return
        }
        viewModelScope.launch {
            // The dialog is shown on the main dispatcher, before the switch to IO.
            val dialog = MessageDialog(context, "获取内部微信版本信息!")
            dialog.show()
            withContext(Dispatchers.IO) {
                try {
                    innerAppInfoFetchContinuation(is64Bit)
                } catch (e: Exception) {
                    // Errors are caught inside the IO block so that the dialog is always dismissed
                    // afterwards.
                    e.printStackTrace()
                }
            }
            dialog.dismiss()
            // Success is judged only by reading the cache again. If no entry with matching bits is
            // present after the fetch, the user sees a network-failure toast and the callback is
            // never called.
            val innerVersion = getInnerAppVersion(data, is64Bit)
            if (innerVersion == null) {
                ToastUtils.showShort("获取内部微信版本信息失败，请检查网络情况！！")
            } else {
                callback(innerVersion)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun toLocalSystemMessages(systemMessageList: SystemMessageList): List<LocalSystemMessage> {
            val list = systemMessageList.list
            // A null or empty list gives an empty result, so callers never get null.
            if (list.isNullOrEmpty()) {
                return emptyList()
            } else {
                val localSystemMessages =
                        ArrayList<LocalSystemMessage>()
                list.forEach {
                    // One message is built per entry, in the original order, with createTime
                    // turned into epoch millis. The last constructor argument is always false.
                    val createTimeMillis = DateUtils.parseTimeMillis(it.createTime)
                    localSystemMessages.add(
                            LocalSystemMessage(
                                    it._id,
                                    it.title,
                                    it.content,
                                    createTimeMillis,
                                    it.click,
                                    it.check,
                                    it.receive,
                                    it.link,
                                    false
                            )
                    )
                }
                return localSystemMessages
            }
        }

    /**
     * Mirrors toLocalSystemMessages for reply messages: an empty or null list gives an empty list,
     * and each entry keeps its order, has its time parsed and gets false as its last argument.
     */
    fun toLocalReplyMessages(replyMessageList: ReplyMessageList): List<LocalReplyMessage> {
            val list = replyMessageList.list
            return if (list.isNullOrEmpty()) {
                emptyList()
            } else {
                val localSystemMessages =
                        ArrayList<LocalReplyMessage>()
                list.forEach {
                    val createTimeMillis = DateUtils.parseTimeMillis(it.createTime)
                    localSystemMessages.add(
                            LocalReplyMessage(
                                    it.id,
                                    it.user,
                                    it.reply,
                                    createTimeMillis,
                                    it.phone,
                                    it.qq,
                                    it.channel,
                                    it.appVersion,
                                    it.phoneSystem,
                                    it.phoneModel,
                                    it.detail,
                                    it.tag,
                                    false
                            )
                    )
                }
                localSystemMessages
            }
        }

    /**
     * Adapts a plain (Int) -> Unit progress function to the listener, passing each progress value
     * through unchanged.
     */
    class DownloadApkProgressCallback(private val callback: ApkDownloadListener) : (Int) -> Unit {
        override fun invoke(progress: Int) {
            callback.onProgress(progress)
        }
    }

    /**
     * invoke is not an operator here, so callers must call invoke() by name.
     */
    class DownloadApkCallbackWorker(private val result: DownloadResult, private val callback: ApkDownloadListener) {
        fun invoke() {
            // A non-null file always means success, even if error is also set. Otherwise the
            // error, if any, is printed and a fixed failure message is reported.
            if (result.file != null) {
                callback.onSuccess(result.file!!)
            } else {
                result.error?.printStackTrace()
                callback.onFailure("下载更新包失败!")
            }
        }
    }

    /**
     * The callback runs after withContext returns, so it is called on the launching coroutine's
     * dispatcher and not on IO.
     */
    inner class DeleteAppLaunch(private val callback: (Boolean) -> Unit, private val data: AppInfo2) {
        suspend operator fun invoke() {
            // A new BooleanRef starts as false, so any failure inside the worker reports false.
            val isSuccess = Ref.BooleanRef()
            withContext(Dispatchers.IO) {
                DeleteAppWorker(isSuccess, data).invoke()
            }
            callback(isSuccess.element)
        }
    }

    inner class ChangeNameLaunch(private val callback: (Boolean) -> Unit, private val data: AppInfo2, private val name: String) {
        suspend operator fun invoke() {
            val isSuccess = Ref.BooleanRef()
            withContext(Dispatchers.IO) {
                ChangeNameWorker(data, name, isSuccess).invoke()
            }
            callback(isSuccess.element)
        }
    }

    inner class BitUpdateAppLaunch(private val callback: VaEventListener, private val datas: MutableList<AppInfo2>, private val url: String, private val versionCode: Long, private val is64Bit: Boolean, private val isWx: Boolean) {
        suspend operator fun invoke() {
            // Runs on Main so listener calls such as onStarted reach the UI thread; only the
            // download step switches to IO.
            withContext(Dispatchers.Main) {
                BitUpdateAppFlow(callback, datas, url, versionCode, is64Bit, isWx).invoke()
            }
        }
    }

    /**
     * The result flag is written from the IO block and read by DeleteAppLaunch after the switch
     * back.
     */
    inner class DeleteAppWorker(private val isSuccess: Ref.BooleanRef, private val data: AppInfo2) {
        operator fun invoke() {
            try {
                // The first argument passed is data.versionCode. The same pair of values keys the
                // database delete below.
                isSuccess.element = VaUserHelper.removeVaApp(data.versionCode, data.packageName)
                if (isSuccess.element) {
                    // The stored row is deleted only after removal returned true. If the delete
                    // then throws, the flag stays true.
                    addAppInfoDao.deleteByUserAndPackage(data.versionCode, data.packageName)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fills the flag that ChangeNameLaunch passes to its callback.
     */
    inner class ChangeNameWorker(private val data: AppInfo2, private val name: String, private val isSuccess: Ref.BooleanRef) {
        operator fun invoke() {
            try {
                val list = addAppInfoDao.findByUserAndPackage(data.versionCode, data.packageName)
                // No matching row leaves the flag false.
                if (!list.isNullOrEmpty()) {
                    // Only the first matching row gets the new name, even if more rows match.
                    val info = list[0]
                    info.customAppName = name
                    addAppInfoDao.update(info)
                    isSuccess.element = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Tells the listener the update has started before any download. Only BitUpdateAppDownload
     * runs on IO.
     */
    inner class BitUpdateAppFlow(private val callback: VaEventListener, private val datas: MutableList<AppInfo2>, private val url: String, private val versionCode: Long, private val is64Bit: Boolean, private val isWx: Boolean) {
        suspend operator fun invoke() {
            callback.onStarted()
            // Starts as true and is always overwritten by the batch result when the install
            // returns normally.
            val isInstallSuccess = Ref.BooleanRef().apply { element = true }
            withContext(Dispatchers.IO) {
                BitUpdateAppDownload(datas, url, versionCode, is64Bit, isWx, callback, isInstallSuccess).invoke()
            }
            // Reached only if the install returns normally; an exception from createBatchTask or
            // doInstall skips this call.
            callback.onCompleted(isInstallSuccess.element)
        }
    }

    inner class BitUpdateAppDownload(private val datas: MutableList<AppInfo2>, private val url: String, private val versionCode: Long, private val is64Bit: Boolean, private val isWx: Boolean, private val callback: VaEventListener, private val isInstallSuccess: Ref.BooleanRef) {
        suspend operator fun invoke() {
            // The factory builds one batch task covering every app in datas.
            val installApp = vaInstallAppFactory.createBatchTask(datas, url, versionCode, is64Bit, isWx)
            val result = installApp.doInstall(callback)
            // Only result.isSuccess is kept. Progress and errors reach the listener through
            // doInstall itself.
            isInstallSuccess.element = result.isSuccess
        }
    }
}

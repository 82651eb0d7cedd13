/*
 * Loads the phone's selectable apps into a sectioned list for display, and installs chosen apps or
 * an external package through tasks from the injected factory. loadPhoneApps works on the IO
 * dispatcher: it builds AppItem entries keyed by sortKeyOf, sorts them, moves up to three named
 * apps to the front, adds header and letter-index rows, then posts the combined list to
 * appsLiveData. installApps and addExternalApp both call onStarted on the given VaEventListener
 * first and leave per-install events to the task. Only installApps reports onCompleted with an
 * overall flag. The two preference methods read and write one flag in AppPreferences.
 */
package com.cyriria.mutil.ui.addapp

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.cyriria.mutil.Logger
import com.cyriria.mutil.R
import com.cyriria.mutil.storage.AppPreferences
import com.cyriria.mutil.storage.UserSessionManager
import com.cyriria.mutil.task.bitupdate.InstallResult
import com.cyriria.mutil.task.bitupdate.InstallTaskFactory
import com.cyriria.mutil.task.bitupdate.VaEventListener
import com.cyriria.mutil.utils.PinyinUtils
import app.list.InstalledAppLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import phoneapp.AppItem
import java.util.Locale
import javax.inject.Inject

/**
 * 添加应用页面的 ViewModel：加载手机已安装应用列表，并安装选中的应用或外部安装包。
 */
class AddAppViewModel @Inject constructor(
    val vaInstallAppFactory: InstallTaskFactory,
    val appPropertyStorage: AppPreferences,
    val appRepository: InstalledAppLoader,
    val currentUser: UserSessionManager,
) : ViewModel() {

    // ─── 公开 LiveData ────────────────────────────────────────────────────────

    val appsLiveData = MutableLiveData<List<AppItem>>()

    // ─── 公开方法 ──────────────────────────────────────────────────────────────

    /**
     * 加载手机已安装的应用，按优先应用和拼音索引排序分组后发布结果。
     */
    fun loadPhoneApps(context: Context) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val appsInPhone = mutableListOf<AppItem>()
                appRepository.getSelectableApps(context).forEach { appInfo ->
                    val appItem = AppItem(appInfo, sortKeyOf(appInfo.name), null)
                    appsInPhone.add(appItem)
                }

                // 1. 先按拼音进行排序，"#" 排在最后
                appsInPhone.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) {
                    if (it.sortKey == "#") "\uFFFF" else it.sortKey
                })

                // 2. 从排序结果中提取优先展示的应用
                val wechat = appsInPhone.firstOrNull { it.appInfo?.name == "微信" }
                val qq = appsInPhone.firstOrNull { it.appInfo?.name == "QQ" }
                val douyin = appsInPhone.firstOrNull { it.appInfo?.name == "抖音" }

                // This list becomes the whole posted result. The named apps enter it in a fixed
                // order (douyin, qq, wechat) whatever their sorted position, and removing them
                // from appsInPhone keeps them from appearing twice.
                val priorityApps = mutableListOf<AppItem>()
                if (douyin != null) {
                    appsInPhone.remove(douyin)
                    priorityApps.add(douyin)
                }
                if (qq != null) {
                    appsInPhone.remove(qq)
                    priorityApps.add(qq)
                }
                if (wechat != null) {
                    appsInPhone.remove(wechat)
                    priorityApps.add(wechat)
                }

                if (priorityApps.isNotEmpty()) {
                    // The first header is inserted at index 0 only after the priority count is
                    // known, and is skipped when none of the three apps was found.
                    val title = context.getString(R.string.K6, priorityApps.size)
                    priorityApps.add(0, AppItem(null, "", title, 0, 1))
                }

                if (appsInPhone.size > 0) {
                    val title = context.getString(R.string.L6, appsInPhone.size)
                    priorityApps.add(AppItem(null, "", title, 0, 1))
                }

                // 3. 给普通应用添加索引项
                for (i in appsInPhone.indices) {
                    val prev = if (i - 1 >= 0) appsInPhone[i - 1] else null
                    val now = appsInPhone[i]
                    // Because the list is sorted, equal keys are adjacent, so each run of a key
                    // gets exactly one index row before it. The first app has no previous item and
                    // always gets one. For keys A, A, B the rows are A-index, A, A, B-index, B.
                    if (now.sortKey != prev?.sortKey) {
                        priorityApps.add(AppItem(null, "", now.sortKey, 0, 2))
                    }
                    priorityApps.add(now)
                }

                // postValue is used because this block runs off the main thread.
                appsLiveData.postValue(priorityApps)
            }
        }
    }

    /**
     * 安装用户选中的手机应用。
     *
     * 逐个创建并执行安装任务，任一应用安装失败即停止，结束后通过 [callback] 回报整体结果。
     */
    fun installApps(apps: List<AppItem>, callback: VaEventListener) {
        viewModelScope.launch {
            callback.onStarted()
            var result = true
            withContext(Dispatchers.IO) {
                for (app in apps) {
                    // Items without appInfo, such as header or index rows, are skipped and do not
                    // change the result.
                    val appInfo = app.appInfo ?: continue
                    val task = vaInstallAppFactory.createInstallTask(
                        appInfo.packageName,
                        appInfo.name?.toString() ?: "",
                        app.count
                    )
                    val installResult = task.doInstall(callback)
                    // The first failure stops the remaining apps. An empty or all-skipped list
                    // leaves result true.
                    if (!installResult.isSuccess()) {
                        result = false
                        Logger.log("Install ${appInfo.name ?: ""} failed, stop task")
                        break
                    }
                }
            }
            // This runs after the IO block returns, back on the viewModelScope dispatcher.
            callback.onCompleted(result)
        }
    }

    /**
     * 安装通过外部 URI 提供的安装包。
     *
     * 先解析安装包基础信息再创建安装任务；无法解析时在主线程回报失败。
     */
    fun addExternalApp(uri: Uri, callback: VaEventListener) {
        viewModelScope.launch {
            callback.onStarted()
            withContext(Dispatchers.IO) {
                // Only the URI's path is parsed, and a null result means no package info could be
                // read.
                val apkInfo = AppUtils.getApkInfo(uri.path)
                if (apkInfo == null) {
                    withContext(Dispatchers.Main) {
                        callback.onInstallFailed(
                            "",
                            InstallResult.Status.failure()
                        )
                    }
                    // This returns from the withContext block only, and no completion callback is
                    // made on this path.
                    return@withContext
                }
                val task = vaInstallAppFactory.createUriTask(uri, apkInfo.packageName, apkInfo.name)
                // The returned result is not inspected here; reporting is left to the task through
                // callback.
                task.doInstall(callback)
            }
        }
    }

    /** 返回是否尚未开启在应用内安装微信。 */
    fun isInstallWxAppInAppOff() = !appPropertyStorage.isInstallWxAppInApp()

    /** 设置是否在应用内安装微信。 */
    fun setInstallWxAppInApp(installWxAppInApp: Boolean) {
        appPropertyStorage.setInstallWxAppInApp(installWxAppInApp)
    }

    /**
     * 将应用名映射为列表索引字母。
     *
     * 以字母开头的名称取拼音首字母并转为大写，其余情况统一归入 `#`。
     */
    private fun sortKeyOf(sequence: CharSequence?): String {
        // Null and empty names share the "#" bucket.
        if (sequence.isNullOrEmpty()) return "#"
        val firstChar = sequence[0]
        return when {
            // A name starting with a digit or symbol goes to "#", while CJK characters count as
            // letters and reach the pinyin lookup.
            !Character.isLetter(firstChar) -> "#"
            else -> PinyinUtils.getPinyinFirstLetter(sequence).uppercase(Locale.ROOT)
        }
    }

    companion object {
        const val STATE_IDLE = 0

        const val STATE_LOADING = 1

        const val STATE_DONE = 2
    }
}

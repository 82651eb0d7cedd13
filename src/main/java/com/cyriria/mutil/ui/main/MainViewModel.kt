package com.cyriria.mutil.ui.main

import app.appinfo.AppInfo2
import com.cyriria.mutil.data.db.AddAppInfoDao
import com.cyriria.mutil.task.ApkDownloadListener
import com.cyriria.mutil.task.DownloadResult
import com.cyriria.mutil.task.bitupdate.VaEventListener
import com.cyriria.mutil.task.bitupdate.VaInstallAppFactory
import com.cyriria.mutil.home.VaUserHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 负责主列表的业务流程与 App 管理操作。
 *
 * @property vaInstallAppFactory 负责创建安装任务的工厂。
 * @property addAppInfoDao 访问数据库的 DAO。
 */
class MainViewModel(
    private val vaInstallAppFactory: VaInstallAppFactory,
    private val addAppInfoDao: AddAppInfoDao
) {

    /**
     * Adapts the listener to a plain (Int) -> Unit so it can be passed wherever a progress lambda
     * is expected.
     */
    class DownloadApkProgressCallback(private val callback: ApkDownloadListener) : (Int) -> Unit {
        override fun invoke(progress: Int) {
            callback.onProgress(progress)
        }
    }

    class DownloadApkCallbackWorker(private val result: DownloadResult, private val callback: ApkDownloadListener) {
        fun invoke() {
            // A null file means failure even when no error is attached; the error is only logged
            // if present.
            if (result.file != null) {
                callback.onSuccess(result.file!!)
            } else {
                result.error?.printStackTrace()
                callback.onFailure("下载更新包失败!")
            }
        }
    }

    inner class DeleteAppLaunch(private val callback: (Boolean) -> Unit, private val data: AppInfo2) {
        suspend operator fun invoke() {
            // The IO block writes the result into this holder; the callback runs after withContext
            // returns, back on the caller's dispatcher.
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
            // Runs on Main so listener calls such as onFinished reach the UI thread; only the
            // download step switches to IO.
            withContext(Dispatchers.Main) {
                BitUpdateAppFlow(callback, datas, url, versionCode, is64Bit, isWx).invoke()
            }
        }
    }

    inner class DeleteAppWorker(private val isSuccess: Ref.BooleanRef, private val data: AppInfo2) {
        operator fun invoke() {
            try {
                // The stored record is deleted only after removeVaApp reports success. Any
                // exception is logged rather than thrown, so the callback still runs.
                isSuccess.element = VaUserHelper.removeVaApp(data.versionCode, data.packageName)
                if (isSuccess.element) {
                    addAppInfoDao.deleteAppInfo(data.versionCode, data.packageName)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class ChangeNameWorker(private val data: AppInfo2, private val name: String, private val isSuccess: Ref.BooleanRef) {
        operator fun invoke() {
            try {
                val list = addAppInfoDao.queryAppInfos(data.versionCode, data.packageName)
                // A null or empty result leaves the flag false. Only the first matching row gets
                // the new name.
                if (!list.isNullOrEmpty()) {
                    val info = list[0]
                    info.customAppName = name
                    addAppInfoDao.updateAppInfo(info)
                    isSuccess.element = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class BitUpdateAppFlow(private val callback: VaEventListener, private val datas: MutableList<AppInfo2>, private val url: String, private val versionCode: Long, private val is64Bit: Boolean, private val isWx: Boolean) {
        suspend operator fun invoke() {
            // Signals the listener before the download starts.
            callback.onFinished()
            val isInstallSuccess = Ref.BooleanRef().apply { element = true }
            withContext(Dispatchers.IO) {
                BitUpdateAppDownload(datas, url, versionCode, is64Bit, isWx, callback, isInstallSuccess).invoke()
            }
            // Reached only if the install returns normally; an exception from createTask or
            // doInstall skips this call.
            callback.onAutoBackupChanged(isInstallSuccess.element)
        }
    }

    inner class BitUpdateAppDownload(private val datas: MutableList<AppInfo2>, private val url: String, private val versionCode: Long, private val is64Bit: Boolean, private val isWx: Boolean, private val callback: VaEventListener, private val isInstallSuccess: Ref.BooleanRef) {
        suspend operator fun invoke() {
            val installApp = vaInstallAppFactory.createTask(datas, url, versionCode, is64Bit, isWx)
            val result = installApp.doInstall(callback)
            isInstallSuccess.element = result.isSuccess
        }
    }
}

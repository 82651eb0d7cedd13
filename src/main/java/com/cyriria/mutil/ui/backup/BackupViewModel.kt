/*
 * Backs up and restores the package named by WECHAT_PACKAGE_NAME inside the VirtualCore engine,
 * and keeps the backup settings in AppPreferences. A backup runs on the IO dispatcher. It checks
 * the package's bitness against the engine and the extension, writes a JSON BackupList of user ids
 * under a millisecond timestamp, then copies app data for each user id through
 * ExtensionPackageChecker for 64-bit packages or through BackupFiles otherwise. backupWxAppTime is
 * the shared state: a successful backup stores its timestamp and deletes the previous backup,
 * deleteBackupData clears it, and restoreData reads it to locate what to restore. Results reach
 * the caller as a VaResult through callbacks launched in viewModelScope.
 */
package com.cyriria.mutil.ui.backup

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.backup.BackupFiles
import com.cyriria.mutil.Logger
import com.cyriria.mutil.core.custom.core.VirtualCore
import com.cyriria.mutil.core.provider.extension.ExtensionPackageChecker
import com.cyriria.mutil.data.db.AddAppInfoDao
import com.cyriria.mutil.storage.AppPreferences
import com.cyriria.mutil.task.AppInstallTask
import com.cyriria.mutil.task.bitupdate.VaResult
import com.cyriria.mutil.task.bitupdate.VirtualAppInstaller
import com.squareup.moshi.Moshi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import json.PlatformAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.cyriria.backup.BackupItem
import com.cyriria.backup.BackupList
import dagger.hilt.android.qualifiers.ApplicationContext

private const val WECHAT_PACKAGE_NAME = "com.tencent.mm"

@HiltViewModel
class BackupViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val appPropertyStorage: AppPreferences,
    val addAppInfoDao:AddAppInfoDao
) : ViewModel() {
    /**
     * Building the Moshi adapter is put off until backupAdapter is first read, which happens only
     * inside the IO blocks of writeBackupFile and restoreData.
     */
    private val moshiLazy = lazy {
        Moshi.Builder().add(PlatformAdapterFactory()).build()
            .adapter(BackupList::class.java)
    }

    private val backupAdapter by moshiLazy

    /**
     * Writes one BackupItem per user id. It returns false when the write fails or throws, so the
     * caller skips the app backup.
     */
    private fun writeBackupFile(time: Long, packageName: String, userIds: IntArray): Boolean {
        // The list holds one item per user id, so user ids [0, 10] give (packageName, 0) and
        // (packageName, 10); an empty array still serializes and writes an empty list.
        val list = userIds.map { BackupItem(packageName, it) }
        val backup = BackupList(list)
        return try {
            val backupJson = backupAdapter.toJson(backup)
            FileIOUtils.writeFileFromString(BackupFiles.getBackupFilePath(time), backupJson)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun isExtInstalled(): Boolean {
        return ExtensionPackageChecker.isInstalled()
    }


    /**
     * A missing package is reported at once on the calling thread; otherwise all checks and file
     * work run on Dispatchers.IO, and the callback runs after withContext returns.
     */
    fun backupData(callback: (vaResult: VaResult) -> Unit) {
        if (!VirtualCore.get().isPackageInstalled(WECHAT_PACKAGE_NAME)) {
            callback(VaResult.wechatNotInstalled())
            return
        }
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val is64BitPackage = VirtualCore.get().is64BitPackage(WECHAT_PACKAGE_NAME)
                // The engine check comes before the extension check, so a 64-bit package on a
                // 32-bit engine reports wechat64BitRequired even when the extension is also
                // absent.
                if (is64BitPackage && !VirtualCore.get().isEngine64Bit) {
                    // 检查是否是 64 位手机
                    return@withContext VaResult.wechat64BitRequired()
                }
                // 手机系统为 64 位，插件未安装
                if (is64BitPackage && !isExtInstalled()) {
                    return@withContext VaResult.pluginNotStartedError()
                }

                //检查微信是否已安装
                val installedResult =
                    VirtualCore.get().getInstallInfo(WECHAT_PACKAGE_NAME, 0)
                // Only user 0's install info is consulted; if it is not installed, nothing is
                // written and the result is wechatAlreadyStable.
                if (!installedResult.installed) {
                    return@withContext VaResult.wechatAlreadyStable()
                }
                // 保证VA引擎已启动;
                VirtualCore.get().prepareEngine()
                // This single timestamp names the metadata file and every per-user data copy from
                // this run, and it is the value stored on success.
                val backupTime = System.currentTimeMillis()
                val userIds = VirtualCore.get().getUserIds(WECHAT_PACKAGE_NAME)
                val isMetaFileSave =
                    writeBackupFile(backupTime, WECHAT_PACKAGE_NAME, userIds)
                // 元数据写入失败时不再备份应用
                val isAppBackup = isMetaFileSave && userIds.all {
                    // The all call stops at the first user id whose copy is not SUCCESS, so later
                    // users are not copied; in the else branch is64BitPackage is always false.
                    val backupResult = if (is64BitPackage) {
                        ExtensionPackageChecker.backupApp(
                            backupTime,
                            WECHAT_PACKAGE_NAME,
                            it
                        )
                    } else {
                        BackupFiles.backupApp(
                            backupTime,
                            WECHAT_PACKAGE_NAME,
                            it,
                            is64BitPackage
                        )
                    }
                    backupResult == BackupFiles.BackupResult.SUCCESS
                }

                // The old timestamp is read before the new one is stored, and the old backup is
                // deleted only after every step succeeded; 0 means no earlier backup. For example,
                // with last=1000 and new=2000, the preference becomes 2000 and backup 1000 is
                // deleted. On failure the earlier timestamp and files stay as they were.
                if (isMetaFileSave && isAppBackup) {
                    // 删除旧的备份
                    val lastBackupTime = appPropertyStorage.backupWxAppTime.get()
                    // 保存新的备份
                    appPropertyStorage.backupWxAppTime.set(backupTime)
                    if (lastBackupTime > 0) {
                        BackupFiles.deleteBackup(lastBackupTime)
                    }
                    VaResult.noError()
                } else {
                    VaResult.backupStorageError()
                }
            }
            callback(result)
        }
    }

    /**
     * The stored timestamp is reset to 0 before the files are deleted, so getLastBackupTime
     * returns 0 from then on; the callback runs after the delete call returns.
     */
    fun deleteBackupData(callback: () -> Unit) {
        viewModelScope.launch {
            val lastBackupTime = appPropertyStorage.backupWxAppTime.get()
            appPropertyStorage.backupWxAppTime.set(0)
            if (lastBackupTime > 0) {
                BackupFiles.deleteBackup(lastBackupTime)
            }
            callback()
        }
    }


    /**
     * Returns 0 when no backup is recorded, matching the > 0 checks used before deleting.
     */
    fun getLastBackupTime(): Long = appPropertyStorage.backupWxAppTime.get()

    fun installExt() {
        viewModelScope.launch {
            // 安装扩展包
            val result = withContext(Dispatchers.IO) {
                val appInstallTask = AppInstallTask(context)
                appInstallTask.install()
            }
            // Only the failure code from installFailedCode shows a toast; any other result
            // produces no feedback here.
            if (result == AppInstallTask.installFailedCode()) {
                ToastUtils.showShort("安装插件失败")
            }
        }
    }

    /**
     * Backed by the needBackupDialog preference, the same key that setAutoBackupEnabled writes.
     */
    fun isAutoBackupEnabled(): Boolean {
        return appPropertyStorage.needBackupDialog.get()
    }

    fun restoreData(callback: (vaResult: VaResult) -> Unit) {
        // When isInstallInAppWithRestore is set, the result is wechatRestoreNotNeeded and no
        // engine or file work happens.
        if (appPropertyStorage.isInstallInAppWithRestore()) {
            callback(VaResult.wechatRestoreNotNeeded())
            return
        }
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val is64BitPackage = VirtualCore.get().is64BitPackage(WECHAT_PACKAGE_NAME)
                if (is64BitPackage && !VirtualCore.get().isEngine64Bit) {
                    // 检查是否是 64 位手机
                    return@withContext VaResult.wechat64BitRequired()
                }
                // 手机系统为 64 位，插件未安装
                if (is64BitPackage && !isExtInstalled()) {
                    return@withContext VaResult.pluginNotStartedError()
                }
                // 保证VA引擎已启动;
                VirtualCore.get().prepareEngine()
                // The restore source is the timestamp of the last successful backup; after
                // deleteBackupData it is 0.
                val backupTime = appPropertyStorage.backupWxAppTime.get()
                val backupInitDataFile = BackupFiles.getInitFile(backupTime)
                Logger.debug("get initFile: ${backupInitDataFile.absoluteFile}")
                if (backupInitDataFile.exists()) {
                    val backupList = try {
                        val fileString = FileIOUtils.readFile2String(backupInitDataFile)
                        // A null or empty file ends the restore directly with backupFileNotFound;
                        // a parse exception instead yields null and reaches the same result
                        // through the else branch.
                        if (fileString.isNullOrEmpty()) {
                            return@withContext VaResult.backupFileNotFound()
                        }
                        backupAdapter.fromJson(fileString)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    return@withContext if (backupList != null) {
                        // The package is reinstalled from the backup list first; any code other
                        // than CODE_NONE is returned unchanged and no data is restored.
                        val vaResponse = VirtualAppInstaller(
                            WECHAT_PACKAGE_NAME,
                            backupList,
                            addAppInfoDao
                        ).install()
                        if (vaResponse.code != VaResult.CODE_NONE) {
                            return@withContext vaResponse
                        }
                        // Data is restored item by item in file order, and the first non-SUCCESS
                        // result returns restoreFailed, leaving earlier users already restored.
                        backupList.items.forEach {
                            val result = if (is64BitPackage) {
                                ExtensionPackageChecker.restoreApp(
                                    backupTime,
                                    WECHAT_PACKAGE_NAME,
                                    it.userId
                                )
                            } else {
                                BackupFiles.restoreApp(
                                    backupTime,
                                    WECHAT_PACKAGE_NAME,
                                    it.userId,
                                    is64BitPackage
                                )
                            }
                            val isSuccess = result == BackupFiles.BackupResult.SUCCESS
                            if (!isSuccess) {
                                return@withContext VaResult.restoreFailed()
                            }
                        }
                        return@withContext VaResult.noError()
                    } else {
                        VaResult.backupFileNotFound()
                    }
                }
                // Reached only when the metadata file does not exist, since every path inside the
                // exists branch returns.
                VaResult.backupFileNotFound()
            }
            callback(result)
        }

    }

    fun setAutoBackupEnabled(enabled: Boolean) {
        appPropertyStorage.needBackupDialog.set(enabled)
    }

    /**
     * The interval is stored in days under backupTintInterval with no range check, so 0 or
     * negative values are saved as given.
     */
    fun setBackupInterval(days: Int) {
        appPropertyStorage.backupTintInterval.set(days)
    }

}

/*
 * Base for tasks that get an APK and install it into the virtual environment, possibly as several
 * user copies. Subclasses implement doInstall using these helpers. getWxFile prefers a cached file
 * at StorageLocations.wxFile, then a copy of the device's installed package if its signatures fit
 * the requested 32/64-bit flavor. downloadWxFile fetches the file over HTTP and reports progress
 * through the listener. installFromUri adds one install per loop pass and records each in
 * addAppInfoDao.
 */
package com.cyriria.mutil.task.bitupdate

import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.cyriria.mutil.Logger
import com.cyriria.mutil.core.assistant.compat.WxCompat
import com.cyriria.mutil.core.custom.core.VirtualCore
import com.cyriria.mutil.core.env.AppEnvironment
import com.cyriria.mutil.data.db.AddAppInfoDao
import com.cyriria.mutil.data.model.AddAppInfo
import com.cyriria.mutil.storage.StorageLocations
import com.cyriria.mutil.task.DownloadTask
import com.cyriria.mutil.home.VaUserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.File

abstract class BaseInstallTask(
    val pkgName: String,
    val appName: String,
    val maxAttempts: Int,
    private val addAppInfoDao: AddAppInfoDao
) {
    /**
     * Deletes before inserting so that repeated installs for the same user and package do not
     * leave duplicate rows from this path.
     */
    private fun recordInstall(userId: Int, pkg: String) {
        addAppInfoDao.deleteByUserAndPackage(userId, pkg)
        addAppInfoDao.insert(
            AddAppInfo(
                null,
                pkg,
                userId,
                null,
                0,
                false,
                null,
                null,
                2,
                0L
            )
        )
    }

    /**
     * A null url returns null at once, before any listener call. The download uses the temp
     * location and ends at the same StorageLocations.wxFile path that getCachedWxFile checks.
     */
    protected suspend fun downloadWxFile(
        url: String?,
        okHttpClient: OkHttpClient,
        callback: VaEventListener,
        is64: Boolean
    ): File? {
        if (url == null) {
            return null
        }

        val downloadTask = DownloadTask(
            okHttpClient,
            url,
            StorageLocations.wxFile(is64),
            StorageLocations.wxTempFile(is64),
            true
        )


        // Start and outcome callbacks run on the main dispatcher. Progress values are passed on as
        // the downloader delivers them, without switching threads.
        withContext(Dispatchers.Main) {
            callback.onDownloadStarted("微信")
        }

        val result = downloadTask.download {
            callback.onProgressUpdated(
                "微信",
                it
            )
        }

        withContext(Dispatchers.Main) {
            // A missing file counts as failure and triggers onDownloadFailed. The returned null
            // tells the caller the same thing.
            if (result.file == null) {
                result.error?.printStackTrace()
                callback.onDownloadFailed("微信")
            } else {
                callback.onDownloaded("微信")
            }
        }
        return result.file
    }

    /**
     * Returns null if the package is not on the device, has no path, lacks the signature for the
     * requested flavor, or the copy fails. On success the copy becomes the cached file for later
     * getCachedWxFile calls.
     */
    protected fun copySystemWxFile(is64: Boolean): File? {
        val appInfo = AppUtils.getAppInfo("com.tencent.mm")
        if (appInfo == null) {
            return null
        }

        val apkPath = appInfo.packagePath ?: return null
        val signatures = WxCompat.readSignatures(apkPath)
        if (if (is64) WxCompat.contains64(signatures) else WxCompat.contains32(signatures)) {
            val wxFile = StorageLocations.wxFile(is64)
            if (FileUtils.copy(apkPath, wxFile.absolutePath)) {
                Logger.info("copy wx file from system")
                return wxFile
            }
        } else {
            Logger.info("system wx file no contain 64")
        }
        return null
    }

    protected fun getCachedWxFile(is64: Boolean): File? {
        val wxFile = StorageLocations.wxFile(is64)
        // Only existence is checked, so a partial or stale file still counts as cached.
        if (!wxFile.exists()) {
            return null
        }
        return wxFile
    }

    /**
     * The cached file wins, and the system copy is tried only when nothing is cached.
     */
    protected fun getWxFile(is64: Boolean): File? {
        val cachedFile = getCachedWxFile(is64)
        if (cachedFile != null) {
            return cachedFile
        }
        return copySystemWxFile(is64)
    }

    protected fun installFromUri(
        uri: Uri
    ): InstallResult {
        Logger.info("start install $appName")
        // Each pass installs one more copy rather than retrying a failure. With maxAttempts 3 on
        // an absent package, pass one installs for user 0 and passes two and three install for the
        // next free ids. A value of 0 or less skips the loop and reports success.
        for (i in 0 until maxAttempts step 1) {
            val installedAppInfo = VirtualCore.get().getInstalledAppInfo(pkgName, 0)
            if (installedAppInfo != null) {
                val userIds = installedAppInfo.installedUserIds
                // Use the first user id that breaks the 0, 1, 2, ... sequence, else the next one
                var id = userIds.size
                // With installedUserIds [0, 1, 3] the loop stops at index 2, so id is 2. With [0,
                // 1, 2] there is no mismatch, and id stays 3.
                for ((indexed, user) in userIds.withIndex()) {
                    if (user != indexed) {
                        id = indexed
                        break
                    }
                }
                Logger.info("install $appName  by id: $id")
                val user = AppEnvironment.get().getUser(id)
                // The user is created only when missing. A null result ends the whole call with
                // failure, and copies from earlier passes stay installed and recorded.
                if (user == null) {
                    val create = AppEnvironment.get().createUser("MJ ${id + 1}", 2)
                    if (create == null) {
                        return InstallResult(
                            InstallResult.Status.failure(),
                            appName,
                            pkgName
                        )
                    }
                }

                val result = VirtualCore.get()
                    .installUser(id, pkgName)
                Logger.info("install user by id: $appName result: $result")
                // Any failed pass returns immediately, so success means every pass succeeded.
                if (!result) {
                    return InstallResult(
                        InstallResult.Status.failure(),
                        appName,
                        pkgName
                    )
                }
                recordInstall(id, pkgName)
            } else {
                Logger.info("first install $appName")
                // The first install comes from the uri and is recorded for user 0. Later passes
                // see the package as installed and take the branch above.
                val result = VaUserHelper.install(uri)
                if (result.resultCode != 0) {
                    Logger.info("install result: ${result.resultCode}")
                    return InstallResult(
                        InstallResult.Status.failure(),
                        appName,
                        pkgName
                    )
                }
                recordInstall(0, pkgName)
            }
        }

        return InstallResult(
            InstallResult.Status.success(),
            appName,
            pkgName
        )
    }

    /**
     * Makes one attempt with no user handling and no DAO record. Any nonzero resultCode is a
     * failure.
     */
    protected fun updateFromUri(uri: Uri): InstallResult {
        Logger.info("start update $appName")
        val result = VaUserHelper.update(uri)
        if (result.resultCode != 0) {
            Logger.info("install result: ${result.resultCode}")
            return InstallResult(
                InstallResult.Status.failure(),
                appName,
                pkgName
            )
        }

        return InstallResult(
            InstallResult.Status.success(),
            appName,
            pkgName
        )
    }

    abstract suspend fun doInstall(
        callback: VaEventListener,
    ): InstallResult
}

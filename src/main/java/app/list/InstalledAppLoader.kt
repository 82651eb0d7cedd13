/*
 * Builds app lists for the UI from two sources: apps installed inside VirtualCore, and, for
 * getSelectableApps only, packages installed on the device itself. loadAllPkgData and
 * createPkgData turn VirtualCore install records into AppInfo2 entries. They take the label and
 * icon from InstalledInfoCache when it has them and from PackageManager otherwise. The list
 * methods then copy fields from AddAppInfoDao rows onto matching entries and sort them with the
 * shared comparator, getFakePkgData does the same for one package and user, and updateFakeData
 * writes edits back to the stored row. Entries match rows by package name plus the entry's
 * versionCode compared with the row's appUserId.
 */
package app.list

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import app.appinfo.AppInfo
import app.appinfo.AppInfo2
import com.cyriria.mutil.core.CoreFilter
import com.cyriria.mutil.core.assistant.InstalledInfoCache
import com.cyriria.mutil.core.communication.InstalledAppInfo
import com.cyriria.mutil.core.custom.core.VirtualCore
import com.cyriria.mutil.core.custom.ipc.IpcClient
import com.cyriria.mutil.core.custom.ipc.IpcHelper
import com.cyriria.mutil.core.custom.stub.StubFilter
import com.cyriria.mutil.data.db.AddAppInfoDao
import com.cyriria.mutil.data.model.AddAppInfo
import com.cyriria.mutil.home.VaUserHelper
import javax.inject.Inject
import javax.inject.Singleton

/**
 * With javax.inject, one instance is shared within the injecting component, so every caller uses
 * the same injected DAO.
 */
@Singleton
class InstalledAppLoader @Inject constructor(private val addAppInfoDao: AddAppInfoDao) {

    companion object {
        // Sorts by usageTime, falling back to lastOpenTime when both usageTimes are unset
        private val comparator = Comparator<AppInfo2> { o1, o2 ->
            var a1: Long = o1.usageTime
            var a2: Long = o2.usageTime
            // The fallback applies only when both usageTimes are zero. For example, usageTime 0
            // against 5 puts the 0 first, while 0 against 0 with lastOpenTime 7 and 3 puts the 3
            // first.
            if (a1 == 0L && a2 == 0L) {
                a1 = o1.lastOpenTime
                a2 = o2.lastOpenTime
            }
            // The order is ascending, and compareTo is used instead of subtraction, which could
            // overflow for Long values far apart.
            a1.compareTo(a2)
        }

        /**
         * Builds one AppInfo2 for pkg as installed in VirtualCore user 0, tagged with userId; it
         * returns null when the install record can't be fetched or any later step throws.
         */
        private fun createPkgData(context: Context, pkg: String, userId: Int): AppInfo2? {
            // After an exception the lookup is tried one more time, and only a second failure
            // gives up with null.
            var installedAppInfo = try {
                VirtualCore.get().getInstalledAppInfo(pkg, 0)
            } catch (e: Exception) {
                try {
                    VirtualCore.get().getInstalledAppInfo(pkg, 0)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    return null
                }
            }

            return try {
                var applicationInfo = try {
                    // Application and package info come from the first user listed for the app,
                    // not from userId, so they are the same whichever userId is asked for. A null
                    // record or an empty user array throws here and is caught below, giving null.
                    installedAppInfo!!.getApplicationInfo(installedAppInfo.getInstalledUsers()[0])
                } catch (e: Exception) {
                    installedAppInfo!!.getApplicationInfo(installedAppInfo.getInstalledUsers()[0])
                }

                var packageInfo = try {
                    installedAppInfo!!.getPackageInfo(installedAppInfo.getInstalledUsers()[0])
                } catch (e: Exception) {
                    installedAppInfo!!.getPackageInfo(installedAppInfo.getInstalledUsers()[0])
                }
                var enabled = VirtualCore.get().isAppEnabled(installedAppInfo!!.packageName)
                var label: String? = null
                var icon: Drawable? = null
                // A failure while loading the label or icon is contained here, and the entry is
                // still built with a null label or icon.
                try {
                    val packageManager = context.packageManager

                    // The cache is checked first so that PackageManager loading is skipped when
                    // the cache has the package.
                    val installedInfo = InstalledInfoCache.get(applicationInfo!!.packageName)
                    if (installedInfo == null) {
                        label = applicationInfo!!.loadLabel(packageManager).toString()
                        icon = applicationInfo!!.loadIcon(packageManager)
                    } else {
                        label = installedInfo.label
                        icon = installedInfo.icon
                    }
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
                // The sixth argument is true exactly when isLaunched(userId) is false for this
                // user.
                AppInfo2(
                    pkg,
                    label,
                    userId,
                    icon,
                    enabled,
                    !installedAppInfo!!.isLaunched(userId),
                    packageInfo!!.versionName?:"",
                    PackageInfoCompat.getLongVersionCode(packageInfo!!)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Lists every launchable app in VirtualCore user 0 and adds one AppInfo2 per user id it is
     * installed for. Label, icon, version and enabled flag are computed once per package and
     * reused, so a package installed for users 0 and 2 yields two entries that differ only in
     * userId and the launched flag. The result is unsorted; callers sort it.
     */
    private fun loadAllPkgData(context: Context): List<AppInfo2> {
        // The call is retried once, but a second exception escapes to the caller, unlike in
        // createPkgData.
        var installedAppInfos : List<InstalledAppInfo> = try{
            VirtualCore.get().getInstalledApps(0)
        }catch (e :Exception){
            Log.e("MJEngine",e.stackTraceToString())
            VirtualCore.get().getInstalledApps(0)
        }
        var result = mutableListOf<AppInfo2>()
        val packageManager = context.packageManager
        for (installedAppInfo in installedAppInfos) {
            val enabled = try {
                VirtualCore.get().isPackageLaunchable(installedAppInfo.packageName)
            } catch (e :Exception){
                Log.e("MJEngine",e.stackTraceToString())
                VirtualCore.get().isPackageLaunchable(installedAppInfo.packageName)
            }
            // A package that isn't launchable is left out of every list built from this method.
            if (!enabled) {
                continue
            }
            val pkg = installedAppInfo.packageName
            // These retried lookups have no outer catch, so a repeated failure, or a package with
            // no installed users, ends the whole load with an exception.
            val applicationInfo = try {
                installedAppInfo.getApplicationInfo(installedAppInfo.getInstalledUsers()[0])
            } catch (e :Exception){
                installedAppInfo.getApplicationInfo(installedAppInfo.getInstalledUsers()[0])
            }
            val packageInfo = try {
                installedAppInfo.getPackageInfo(installedAppInfo.getInstalledUsers()[0])
            } catch (e :Exception){
                installedAppInfo.getPackageInfo(installedAppInfo.getInstalledUsers()[0])
            }
            val appEnabled = VirtualCore.get().isAppEnabled(installedAppInfo.packageName)
            var label: String? = null
            var icon: Drawable? = null
            // If this block throws, label and icon stay null for all of this package's entries.
            try {

                val installedInfo = InstalledInfoCache.get(applicationInfo!!.packageName)
                if (installedInfo == null) {
                    label = applicationInfo!!.loadLabel(packageManager).toString()
                    icon = applicationInfo!!.loadIcon(packageManager)
                } else {
                    label = installedInfo!!.label
                    icon = installedInfo.icon
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            for (userId in installedAppInfo.getInstalledUsers()) {
                result.add(AppInfo2(pkg, label, userId, icon, appEnabled, !installedAppInfo.isLaunched(userId),
                    packageInfo!!.versionName?:"",
                    PackageInfoCompat.getLongVersionCode(packageInfo!!)
                ))
            }
        }
        return result
    }

    /**
     * Gives callers the same DAO the loaders read from, so rows written through it are picked up
     * by the next list load.
     */
    fun getAddAppInfoDao(): AddAppInfoDao {
        return addAppInfoDao
    }

    //获取单个虚拟机中的指定应用
    fun getFakePkgData(context: Context, pkg: String, userId: Int): AppInfo2? {
        val pkgData = createPkgData(context, pkg, userId)
        if (pkgData == null) return null
        val result = addAppInfoDao.findByUserAndPackage(userId, pkg)
        if (result.isNullOrEmpty()) return null
        // Only the first matching row is used, and its fields are copied into differently named
        // AppInfo2 fields, the same mapping getPkgListWithFake uses except for sortOrder.
        pkgData.filePath = result[0].customAppName
        pkgData.usageTime = result[0].id ?: 0L
        pkgData.isPinned = result[0].fakeAppEnable
        pkgData.priority = result[0].fakeAppIconRes
        pkgData.category = result[0].fakeAppIconUrl
        // The IPC results are optional here: if getDeviceConfig throws, isHidden is not set
        // either, and the entry is still returned.
        try {
            pkgData.deviceConfig = IpcHelper.get()
                .getDeviceConfig(pkgData.versionCode, pkgData.packageName)
            pkgData.isHidden = IpcClient.get().isHidden(pkgData.packageName,pkgData.versionCode)
        }catch (e:Exception){
            e.printStackTrace()
        }
        return pkgData
    }

    /**
     * Copies stored rows onto the full list, asks the IPC client for the hidden flag of every
     * entry and sorts ascending by usageTime, which holds the row id for matched entries. An
     * exception from isHidden aborts the whole list.
     */
    fun getPkgListWithFake(context: Context): List<AppInfo2> {
        val result = mutableListOf<AppInfo2>()
        var loadAllPkgData = loadAllPkgData(context)
        val appInfoList = addAppInfoDao.getAll()
        val mutableAppInfoList = appInfoList.toMutableList()
        for (appInfo in loadAllPkgData) {
            appInfo.isHidden = IpcClient.get().isHidden(appInfo.packageName,appInfo.versionCode)
            var removeAppInfo: AddAppInfo? = null
            // Each matched row is removed so that it can match at most one entry. Of two entries
            // with the same key, the second can match only another row with that key, and rows
            // that match no entry are ignored.
            for (row in mutableAppInfoList) {
                if (appInfo.versionCode == row.appUserId && appInfo.packageName == row.packageName) {
                    appInfo.filePath = row.customAppName
                    appInfo.usageTime = row.id ?: 0L
                    appInfo.isPinned = row.fakeAppEnable
                    appInfo.priority = row.fakeAppIconRes
                    appInfo.category = row.fakeAppIconUrl
                    appInfo.sortOrder = row.installVersion
                    removeAppInfo = row
                    break
                }
            }
            removeAppInfo?.let { mutableAppInfoList.remove(it) }
        }
        // sortedWith returns a new list, but its entries are the same objects updated above.
        val list = loadAllPkgData.sortedWith(comparator)
        if (list.isNotEmpty()) {
            result.addAll(list)
        }
        return result
    }

    /**
     * Works like getPkgListWithFake, but it fetches the device config for each matched entry
     * instead of the hidden flag. An exception from getDeviceConfig aborts the whole list.
     */
    fun getPkgListWithIcons(context: Context): List<AppInfo2> {
        val result = ArrayList<AppInfo2>()
        val loadAllPkgData = loadAllPkgData(context)
        val appInfoList = addAppInfoDao.getAll()
        val mutableAppInfoList = appInfoList.toMutableList()
        loadAllPkgData.forEach { appInfo ->
            var removeAppInfo: AddAppInfo? = null
            for (row in mutableAppInfoList) {
                if (appInfo.versionCode == row.appUserId && appInfo.packageName == row.packageName) {
                    appInfo.filePath = row.customAppName
                    appInfo.usageTime = row.id ?: 0L
                    appInfo.isPinned = row.fakeAppEnable
                    appInfo.priority = row.fakeAppIconRes
                    appInfo.category = row.fakeAppIconUrl
                    appInfo.deviceConfig = IpcHelper.get().getDeviceConfig(appInfo.versionCode,appInfo.packageName)
                    appInfo.sortOrder = row.installVersion
                    removeAppInfo = row
                    break

                }
            }
            removeAppInfo?.let { mutableAppInfoList.remove(it) }
        }
        val list = loadAllPkgData.sortedWith(comparator)
        if (list.isNotEmpty()) {
            result.addAll(list)
        }
        return result
    }

    /**
     * The row's order goes into usageTime and the row id into lastOpenTime, so entries sort by
     * order and fall back to row id only when both orders are 0. For example, orders 2 and 1 put 1
     * first, and orders 0 and 0 with ids 9 and 4 put id 4 first.
     */
    fun getPkgListWithOrder(context: Context): List<AppInfo2> {
        val result = mutableListOf<AppInfo2>()
        val loadAllPkgData = loadAllPkgData(context)
        val appInfoList = addAppInfoDao.getAll()
        val mutableAppInfoList = appInfoList.toMutableList()
        loadAllPkgData.forEach { appInfo ->
            var removeAppInfo: AddAppInfo? = null
            for (row in mutableAppInfoList) {
                if (appInfo.versionCode == row.appUserId && appInfo.packageName == row.packageName) {
                    appInfo.filePath = row.customAppName
                    appInfo.lastOpenTime = row.id ?: 0L
                    appInfo.usageTime = row.order
                    appInfo.isPinned = row.fakeAppEnable
                    appInfo.priority = row.fakeAppIconRes
                    appInfo.category = row.fakeAppIconUrl
                    appInfo.sortOrder = row.installVersion
                    removeAppInfo = row
                    break
                }
            }
            removeAppInfo?.let { mutableAppInfoList.remove(it) }
        }
        val list = loadAllPkgData.sortedWith(comparator)
        if (list.isNotEmpty()) {
            result.addAll(list)
        }
        return result
    }

    /**
     * Lists packages installed on the device that can be offered for adding, each with its
     * requested permissions. A package is skipped if it is a stub, filtered by CoreFilter,
     * excluded by VaUserHelper, lacks FLAG_HAS_CODE, is on the block list or has no source
     * directory.
     */
    fun getSelectableApps(context: Context):List<AppInfo>{
        val packageManager = context.packageManager
        val installedPackages: List<PackageInfo> =
            packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)
        val apps: MutableList<AppInfo> = ArrayList()
        for (packageInfo in installedPackages) {
            if (StubFilter.isStubPackage(packageInfo.packageName)) {
                continue
            }
            if (CoreFilter.isFiltered(packageInfo.packageName)) {
                continue
            }
            if (VaUserHelper.isExcluded(packageInfo)) {
                continue
            }
            if ((packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_HAS_CODE) == 0) {
                continue
            }
            var blocked = false
            // The block list is fetched again and scanned linearly for every package.
            for (blockApp in VaUserHelper.getBlockApps()) {
                if (packageInfo.packageName == blockApp.packageName) {
                    blocked = true
                    break
                }
            }
            if (blocked) {
                continue
            }
            // publicSourceDir is preferred, and sourceDir is used only when it is null.
            val source = packageInfo.applicationInfo!!.publicSourceDir ?: packageInfo.applicationInfo!!.sourceDir
            if (source == null) {
                continue
            }
            // A package already installed in VirtualCore user 0 reports that install's APK path
            // and installed-user count; otherwise the host source path and a count of 0 are used.
            // The lookup is retried once, and a second exception escapes.
            val installedAppInfo = try {
                VirtualCore.get().getInstalledAppInfo(packageInfo.packageName, 0)
            } catch (e :Exception){
                VirtualCore.get().getInstalledAppInfo(packageInfo.packageName, 0)
            }
            val appInfo = AppInfo(
                packageInfo.packageName,
                installedAppInfo?.getApkPath() ?: source,
                true,
                packageInfo.applicationInfo!!.loadIcon(packageManager),
                packageInfo.applicationInfo!!.loadLabel(packageManager),
                installedAppInfo?.getInstalledUsers()?.size ?: 0,
                packageInfo.applicationInfo!!.targetSdkVersion,
                packageInfo.requestedPermissions
            )
            apps.add(appInfo)
        }
        return apps
    }

    /**
     * The default list is the order-based one, so any change to getPkgListWithOrder also changes
     * this result.
     */
    fun getDefaultPkgList(context: Context): List<AppInfo2> {
        return getPkgListWithOrder(context)
    }

    //更新假数据
    fun updateFakeData(pkgData: AppInfo2) {
        val result = addAppInfoDao.findByUserAndPackage(
            pkgData.versionCode,
            pkgData.packageName
        )
        if (!result.isNullOrEmpty()) {
            result[0].customAppName = pkgData.appName
            result[0].fakeAppEnable = pkgData.isPinned
            result[0].fakeAppIconUrl = pkgData.category
            addAppInfoDao.update(result[0])
        }
    }
}

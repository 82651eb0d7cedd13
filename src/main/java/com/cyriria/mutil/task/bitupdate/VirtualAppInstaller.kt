/*
 * Reinstalls a package into the virtual environment and recreates the users listed in a
 * BackupList. install removes any existing copy and installs the package for user 0. It then makes
 * sure every user id up to the highest one in the list exists and installs each non-zero user's
 * entry. Each successful install is recorded through AddAppInfoDao.
 */
package com.cyriria.mutil.task.bitupdate

import android.net.Uri
import com.cyriria.backup.BackupList
import com.cyriria.mutil.core.custom.core.VirtualCore
import com.cyriria.mutil.core.env.AppEnvironment
import com.cyriria.mutil.data.db.AddAppInfoDao
import com.cyriria.mutil.data.model.AddAppInfo
import com.cyriria.mutil.home.VaUserHelper

class VirtualAppInstaller(val packageName: String, val backupList: BackupList, val addAppInfoDao: AddAppInfoDao) {

    private fun insertAppInfo(userId: Int, pkg: String) {
        addAppInfoDao.deleteByUserAndPackage(userId, pkg)
        addAppInfoDao.insert(AddAppInfo(null, pkg, userId, null, 0, false, null, null, 2, 0L))
    }

    fun install(): VaResult {

        if (VirtualCore.get().isAppInstalled(packageName)) {
            VirtualCore.get().uninstallApp(packageName)
        }
        val check = VaUserHelper.install(Uri.parse("package:${packageName}"))
        // Any nonzero resultCode aborts before anything is recorded.
        if (check.resultCode != 0) {
            return VaResult.wechatInstallFailed()
        }
        insertAppInfo(0, packageName)
        // 创建用户
        var maxUserId = 0
        // With an empty list or only user 0, maxUserId stays 0 and only user 0 is checked.
        backupList.items.forEach {
            if (it.userId > maxUserId) {
                maxUserId = it.userId
            }
        }
        // This checks ids 0 to maxUserId; for example, max 3 checks 0, 1, 2 and 3.
        for (i in 0..maxUserId) {
            if (AppEnvironment.get().getUser(i) == null) {
                // Names are one-based, so a missing user 2 is created as "MJ 3".
                val newUser = AppEnvironment.get().createUser("MJ ${(i + 1)}", 2)
                if (newUser == null) {
                    // Returning here leaves the package installed and recorded for user 0 and for
                    // any users created before this point.
                    return VaResult.createVaUserError()
                }
            }
        }
        backupList.items.forEach {
            // User 0 was installed and recorded above, so its entries are skipped.
            if (it.userId == 0) return@forEach
            val status = VirtualCore.get().installUser(it.userId, it.packageName)
            if (!status) {
                // A failure stops the loop, and earlier users keep their installs and records.
                return VaResult.wechatInstallFailed()
            }
            insertAppInfo(it.userId, it.packageName)
        }
        return VaResult.noError()
    }
}

package com.cyriria.mutil.home

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.blankj.utilcode.util.ImageUtils
import app.appinfo.AppInfo2
import com.cyriria.mutil.core.communication.VAppInstallerResult
import com.cyriria.mutil.core.custom.core.VirtualCore

/**
 * The app's side of the virtual-app engine: installs into and removes from the engine, desktop
 * shortcuts to clones, the apps the picker leaves out, and the shared clone-change status.
 */
object VaUserHelper {

    /** See [RestoreStatus]. */
    val restoreStatus: MutableLiveData<Int>
        get() = RestoreStatus.get()

    fun changeLiveData(): LiveData<Int> = restoreStatus

    /**
     * Asks the phone's launcher to pin a desktop shortcut to this clone (main screen: more →
     * 添加至桌面), under its custom name or label and with its icon. The shortcut starts the
     * clone's package as the engine launches it. False when the package can't be started or the
     * launcher refuses pinned shortcuts.
     */
    fun addShortcut(appInfo: AppInfo2): Boolean {
        val context = VirtualCore.get().context
        val intent = context.packageManager.getLaunchIntentForPackage(appInfo.packageName)
            ?: return false
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val label = appInfo.filePath ?: appInfo.appName ?: appInfo.packageName
        val builder = ShortcutInfoCompat.Builder(context, "${appInfo.packageName}@${appInfo.versionCode}")
            .setShortLabel(label)
            .setIntent(intent)
        appInfo.icon?.let { builder.setIcon(IconCompat.createWithBitmap(ImageUtils.drawable2Bitmap(it))) }
        return ShortcutManagerCompat.requestPinShortcut(context, builder.build(), null)
    }

    /** The ABI of the WeChat build asked from the server: its bits, see [ArchUtils]. */
    fun abiType(is64Bit: Boolean): Int = ArchUtils.getBits(is64Bit)

    /**
     * Installs a package into the engine for user 0, from the phone ("package:" URI) or from an
     * APK file; resultCode 0 is success.
     */
    fun install(uri: Uri): VAppInstallerResult = VirtualCore.get().installPackage(uri)

    /** Replaces the APK of a package the engine holds; resultCode 0 is success. */
    fun update(uri: Uri): VAppInstallerResult = VirtualCore.get().updatePackage(uri)

    /** Removes one user's copy of the package from the engine. */
    fun removeVaApp(userId: Int, packageName: String): Boolean {
        return VirtualCore.get().uninstallPackageAsUser(packageName, userId)
    }

    /** System apps (not updated by the user) are not offered for cloning. */
    fun isExcluded(packageInfo: PackageInfo): Boolean {
        val flags = packageInfo.applicationInfo?.flags ?: return true
        return (flags and ApplicationInfo.FLAG_SYSTEM) != 0 &&
                (flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
    }

    /** A package the picker never offers. */
    class BlockApp(val packageName: String)

    /** The engine's own packages: the host app and its extension can't be cloned. */
    fun getBlockApps(): List<BlockApp> {
        val policy = VirtualCore.get().hostPolicy
        return listOf(BlockApp(policy.hostPackage), BlockApp(policy.addonPackage))
    }
}

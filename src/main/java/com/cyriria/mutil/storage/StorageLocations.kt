package com.cyriria.mutil.storage

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * Folders and files the app writes: extracted APKs and icons and shared APKs (in its external
 * files dir, where the user can reach them; null while external storage is not there), the
 * downloaded update of the app itself, and the downloaded WeChat APKs.
 */
object StorageLocations {

    private fun externalDir(name: String): File? {
        val dir = Utils.getApp().getExternalFilesDir(name) ?: return null
        dir.mkdirs()
        return dir
    }

    private fun internalDir(name: String): File {
        val dir = File(Utils.getApp().filesDir, name)
        dir.mkdirs()
        return dir
    }

    /** Where extracted APKs of the phone's apps go. */
    fun apkDir(): File? = externalDir("apk")

    /** Where saved icons of the phone's apps go. */
    fun iconDir(): File? = externalDir("icon")

    /** Where APKs are copied to be shared. */
    fun shareDir(): File? = externalDir("share")

    /** Same as [shareDir]. */
    fun getShareDir(): File? = shareDir()

    /** Folder of the downloaded update of the app itself. */
    fun apkDirectory(): File = externalDir("update") ?: internalDir("update")

    /** Name of the downloaded update of the app itself, in [apkDirectory]. */
    fun apkFileName(): String = "update.apk"

    /** The downloaded or copied WeChat APK of the given width. */
    fun wxFile(is64: Boolean): File = File(internalDir("wx"), if (is64) "wechat64.apk" else "wechat32.apk")

    /** Where [wxFile] is downloaded to before it is complete. */
    fun wxTempFile(is64: Boolean): File = File(wxFile(is64).path + ".tmp")
}

package com.cyriria.mutil.task

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.cyriria.mutil.Logger
import com.cyriria.mutil.di.NetworkModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * Installs the engine's extension (addon): downloads the addon APK this app version goes with from
 * the app server to its files dir and hands it to the system installer.
 */
class AppInstallTask(private val context: Context) {

    companion object {
        private const val ADDON_ASSET = "engine-arm64"
        private const val ADDON_FILE = "addon-arm64-5.apk"

        fun successCode(): Int = InstallResult.successCode()

        fun installFailedCode(): Int = InstallResult.failedCode()
    }

    object InstallResult {
        /** The system installer was opened with the addon APK. */
        fun successCode(): Int = 0

        fun failedCode(): Int = 1
    }

    /** Returns [successCode] once the installer is open, else [installFailedCode]. */
    suspend fun install(): Int = withContext(Dispatchers.IO) {
        try {
            val dir = File(context.filesDir, "cyriria")
            dir.mkdirs()
            val file = File(dir, "$ADDON_ASSET.apk")
            file.delete()
            URL(NetworkModule.apiBaseUrl() + "download/" + ADDON_FILE).openStream().use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            val intent = Intent(Intent.ACTION_VIEW)
            val uri: Uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri.fromFile(file)
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            withContext(Dispatchers.Main) {
                context.startActivity(intent)
            }
            successCode()
        } catch (e: Exception) {
            Logger.log("install addon failed: $e")
            installFailedCode()
        }
    }

    /** Same as [install]. */
    suspend fun execute(): Int = install()
}

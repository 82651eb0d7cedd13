/*
 * Loads the selectable installed apps with their apk sizes into LiveData, and extracts, saves or
 * shares one app's apk or icon by package name. All work runs in viewModelScope on Dispatchers.IO
 * and reports back through postValue, toasts or a main-thread callback. Each file action fails at
 * once on an empty package name. It ends in a failure toast when the source is missing, the target
 * directory is null or anything throws, and it returns early only on success.
 */
package com.cyriria.mutil.ui.main

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.list.InstalledAppLoader
import appitem.AppItem
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.cyriria.mutil.storage.StorageLocations
import com.cyriria.mutil.utils.FileSizeUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import java.io.File
import java.io.IOException

@HiltViewModel
class PhoneAppViewModel @Inject constructor(val appRepository: InstalledAppLoader) :
    ViewModel() {
    /**
     * Written only through postValue, because getPhoneApps fills it from an IO thread.
     */
    private val _appsLiveData = MutableLiveData<List<AppItem>>()
    val appsLiveData: MutableLiveData<List<AppItem>> get() = _appsLiveData
    fun getPhoneApps(
        context: Context,
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val appItemList = mutableListOf<AppItem>()
                appRepository.getSelectableApps(context).forEach {
                    // Size is the installed apk's byte length, formatted by FileSizeUtils.size; if
                    // anything here throws, the size is empty and the app is still listed.
                    val size = try {
                        FileSizeUtils.size(File(AppUtils.getAppPath(it.packageName)).length())
                    } catch (e: Exception) {
                        ""
                    }

                    appItemList.add(
                        AppItem(
                            appInfo = it,
                            lastOpenTime = "",
                            null,
                            size = size
                        )
                    )
                }
                _appsLiveData.postValue(appItemList)
            }

        }
    }


    fun saveApp(pkgName: String) {
        // Empty input fails at once on the caller's thread, without launching a coroutine.
        if (TextUtils.isEmpty(pkgName)) {
            ToastUtils.showShort("提取apk文件失败")
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val file = File(AppUtils.getAppPath(pkgName))
                if (file.exists()) {
                    val targetDir = StorageLocations.apkDir()
                    if (targetDir != null) {
                        // The name is the app name followed directly by the package name, e.g.
                        // "Notes" and "com.example.notes" give "Notescom.example.notes.apk".
                        val targetFile = File(targetDir, AppUtils.getAppName(pkgName) + pkgName + ".apk")
                        targetFile.deleteOnExit()
                        // A false return is turned into an exception so that it reaches the shared
                        // failure toast below.
                        if (!FileUtils.copy(file, targetFile)) throw IOException("copy to $targetFile failed")
                        ToastUtils.showShort("提取apk文件成功")
                        // Leaving the coroutine here is what skips the failure toast at the end of
                        // the block.
                        return@launch
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached when the apk file is missing, the directory is null, or anything above
            // threw.
            ToastUtils.showShort("提取apk文件失败")
        }
    }

    fun saveAppIcon(pkgName: String) {
        if (TextUtils.isEmpty(pkgName)) {
            ToastUtils.showShort("保存图标失败")
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val drawable = AppUtils.getAppIcon(pkgName)
                if (drawable != null) {
                    val iconDir = StorageLocations.iconDir()
                    if (iconDir != null) {
                        // Uses the same naming as saveApp with a .png extension, e.g.
                        // "Notescom.example.notes.png".
                        val targetFile = File(iconDir, AppUtils.getAppName(pkgName) + pkgName + ".png")
                        targetFile.deleteOnExit()
                        // The drawable is turned into a bitmap and written as PNG; a false result
                        // goes to the failure toast, the same as a failed copy.
                        if (!ImageUtils.save(
                            ImageUtils.drawable2Bitmap(drawable),
                            targetFile,
                            Bitmap.CompressFormat.PNG
                        )) throw IOException("save to $targetFile failed")
                        ToastUtils.showShort("保存图标成功")
                        return@launch
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ToastUtils.showShort("保存图标失败")
        }

    }

    /**
     * startShare gets the Uri on the main thread, and only after the copy has succeeded.
     */
    fun shareApp(pkgName: String, startShare: (shareUri: Uri) -> Unit) {

        if (TextUtils.isEmpty(pkgName)) {
            ToastUtils.showShort("分享apk失败")
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val file = File(AppUtils.getAppPath(pkgName))
                if (file.exists()) {
                    val shareDir = StorageLocations.shareDir()

                    if (shareDir != null) {
                        // Only the app name is used here, e.g. "Notes.apk", unlike the extracted
                        // copy.
                        val destFile = File(shareDir, AppUtils.getAppName(pkgName) + ".apk")
                        destFile.deleteOnExit()
                        if (!FileUtils.copy(file, destFile)) throw IOException("copy to $destFile failed")
                        // Main makes startShare run on the UI thread, and anything thrown inside
                        // still reaches the outer catch.
                        withContext(Dispatchers.Main) {
                            // From Android 7 on, files are shared through the app's FileProvider
                            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // The authority must match a FileProvider declared for this
                                // package, with destFile under its configured paths; otherwise
                                // getUriForFile throws and the failure toast shows.
                                FileProvider.getUriForFile(
                                    Utils.getApp(),
                                    Utils.getApp().packageName + ".fileprovider",
                                    destFile
                                )
                            } else {
                                Uri.fromFile(destFile)
                            }
                            startShare.invoke(
                                uri
                            )
                        }
                        return@launch
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ToastUtils.showShort("分享apk失败")
        }
    }

}

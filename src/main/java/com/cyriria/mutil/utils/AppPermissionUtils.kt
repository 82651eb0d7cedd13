/*
 * Wraps the utilcode PermissionUtils request flow with explanation dialogs for storage and
 * installed-app-list access. requestPermissions is the shared entry point: it asks for the given
 * permissions and funnels the result through logPermissionResult. The storage and installed-apps
 * helpers first check the current grant and call success at once when it is there. Otherwise they
 * show a SimpleDialog whose continue callback starts the request.
 */
package com.cyriria.mutil.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PermissionInfo
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.widgets.dialog.SimpleDialog

object AppPermissionUtils {

    /**
     * Not a platform Manifest permission; hasInstalledAppsPermission checks whether the device
     * defines it at all.
     */
    const val installedAppsPermission: String = "com.android.permission.GET_INSTALLED_APPS"

    fun getInstalledAppsPermission(): String = installedAppsPermission

    /**
     * fail runs if any permission ends up denied, including denied forever.
     */
    fun requestPermissions(permissions: Array<String>, fail: () -> Unit, success: () -> Unit) {
        PermissionUtils.permission(*permissions)
            .callback { allGranted: Boolean, granted: List<String>, deniedForever: List<String>, denied: List<String> ->
                logPermissionResult(success, fail, allGranted, granted, deniedForever, denied)
            }
            .request()
    }

    fun requestStoragePermission(activity: Activity, title: String, success: () -> Unit) {
        // Both read and write must already be granted to skip the dialog.
        if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            success()
        }else{
            // Declining the dialog and denying the system request both end in the same toast
            // naming the title action, and success is not called on either path.
            SimpleDialog(activity).setup("存储权限说明", "用于当前APP分享等功能。", "以后再说", "继续", {
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), {
                    ToastUtils.showShort("媒体访问权限被拒绝，${title}失败")
                }, {
                    success()
                })
            }, {
                ToastUtils.showShort("媒体访问权限被拒绝，${title}失败")
            }).show()
        }
    }

    /**
     * Logs all four result lists at error level, then calls exactly one of success or fail; a
     * partial grant counts as failure.
     */
    private fun logPermissionResult(
        success: () -> Unit,
        fail: () -> Unit,
        isAllGranted: Boolean,
        granted: List<String>,
        deniedForever: List<String>,
        denied: List<String>
    ) {
        Log.e(
            "MJPermissionUtils", "result: isAllGranted: " + isAllGranted +
                    " granted: " + granted + "  deniedForever: " + deniedForever + "  denied: " + denied
        )
        if (isAllGranted) {
            success.invoke()
        } else {
            fail.invoke()
        }
    }

    /**
     * Uses the caller's title for the dialog, and the dialog's other button calls fail directly
     * without any request.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun requestInstalledAppsPermission(activity: Activity, title: String, fail: () -> Unit, success: () -> Unit) {
        if (PermissionUtils.isGranted(installedAppsPermission)){
            success.invoke()
        }else{
            SimpleDialog(activity).setup(title, "为了确保\"分身\"功能能够正常运行，我们需要获取您手机的应用列表权限。这个权限将允许我们查看您已安装的应用程序列表，以便您可以方便地选择要进行分身的应用。", "以后再说", "继续", {
                requestPermissions(arrayOf(installedAppsPermission), fail, success)
            }, fail).show()
        }
    }

    /**
     * Reports whether the device declares the permission, not whether it is granted.
     * getPermissionInfo throws for an unknown name, the catch leaves value null, and the result is
     * false.
     */
    fun hasInstalledAppsPermission(context: Context): Boolean {
        var value: PermissionInfo? = null
        try {
            value = context.packageManager.getPermissionInfo(installedAppsPermission, 0)
        } catch (_: Exception) {

        }
        return value != null
    }

}

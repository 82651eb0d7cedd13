package app.appinfo

import android.graphics.drawable.Drawable

/**
 * One app of the phone offered for cloning.
 */
class AppInfo(
    val packageName: String,

    // apk文件的路径（已分身时为引擎里的路径）
    val path: String,

    // 是否从手机已安装的应用直接分身
    val fastOpen: Boolean,

    val icon: Drawable?,

    // app名字
    val name: CharSequence?,

    // 已有的分身数
    val cloneCount: Int,

    val targetSdkVersion: Int,

    val requestedPermissions: Array<String>?
)

package app.appinfo

import android.graphics.drawable.Drawable
import com.cyriria.mutil.core.communication.MJDeviceConfig

/**
 * Only packageName and versionName are non-null strings; name, icon and file path may be absent.
 */
class AppInfo2(
    /**
     * app ID
     */
    val packageName: String,

    // app名字
    val appName: String?,

    // app 版本号
    val versionCode: Int,

    // app icon
    val icon: Drawable?,

    // 是否是系统应用
    val isSystem: Boolean,

    // app是否启用
    var isEnabled: Boolean,

    // app 版本
    var versionName: String,

    // app安装和更新的时间
    var installTime: Long,

    // apk文件的路径
    var filePath: String? = null,

    // 最后一次打开时间
    var lastOpenTime: Long = 0L,

    // 打开时长
    var usageTime: Long = 0L,

    // 是否置顶
    var isPinned: Boolean = false,

    var priority: Int? = null,

    // 类型
    var category: String? = null,

    // 设备配置
    var deviceConfig: MJDeviceConfig? = null,

    // 在分组内的排序
    var sortOrder: Int? = 0,

    // 是否隐藏
    var isHidden: Boolean = false,
) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * A versionCode of 0 counts as no version code, so this returns false for it.
     */
    fun hasVersionCode(): Boolean = versionCode != 0

    /** The clone's user id in the engine (what versionCode holds). */
    val userId: Int
        get() = versionCode

    /** Same as [isEnabled]: true until the clone is first launched. */
    @set:JvmName("updateEnabled")
    var enabled: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
        }
}

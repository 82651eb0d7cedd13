/*
 * Shows a short toast saying that installing the plugin package failed.
 */
package com.cyriria.mutil.ui.main

import com.blankj.utilcode.util.ToastUtils

internal class InstallFailedToast {
    suspend fun run() {
        ToastUtils.showShort("安装插件包失败")
    }
}

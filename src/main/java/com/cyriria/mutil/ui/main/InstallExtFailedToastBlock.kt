/*
 * Shows a fixed short toast message through ToastUtils; takes no arguments.
 */
package com.cyriria.mutil.ui.main

import com.blankj.utilcode.util.ToastUtils

class InstallExtFailedToastBlock {
    operator fun invoke() {
        ToastUtils.showShort("安装插件包失败")
    }
}

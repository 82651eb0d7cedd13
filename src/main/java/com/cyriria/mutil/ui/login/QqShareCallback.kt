package com.cyriria.mutil.ui.login

import com.blankj.utilcode.util.ToastUtils
import com.cyriria.social.callback.SocialShareCallback

/**
 * Answers the QQ share started by LoginViewModel.shareToQq with a short toast.
 */
class QqShareCallback : SocialShareCallback {
    override fun shareSuccess(shareTarget: Int) {
        ToastUtils.showShort("分享成功")
    }

    override fun socialError(msg: String?) {
        ToastUtils.showShort(msg ?: "分享失败")
    }
}

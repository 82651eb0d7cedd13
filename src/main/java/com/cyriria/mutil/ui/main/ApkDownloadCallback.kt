/*
 * Relays APK download events to a progress dialog: shown on start, updated with progress, and
 * dismissed on failure (with a toast) or once the downloaded file's install intent is launched.
 */
package com.cyriria.mutil.ui.main

import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.task.ApkDownloadListener
import com.cyriria.mutil.ui.addapp.ProgressDialogHelper
import java.io.File

class ApkDownloadCallback(
    private val progressHelper: ProgressDialogHelper,
    private val activity: MainActivity
) : ApkDownloadListener {

    override fun onFailed(msg: String) {
        progressHelper.dismiss()
        ToastUtils.showShort("下载Apk更新包失败")
    }

    override fun onStart() {
        progressHelper.show()
    }

    override fun onDownloaded(file: File) {
        activity.startActivity(activity.buildInstallIntent(file))
        progressHelper.dismiss()
    }

    override fun onProgress(progress: Int) {
        progressHelper.updateProgress(progress)
        // Progress events re-open the dialog if it is not already visible.
        if (!progressHelper.isShowing) {
            progressHelper.show()
        }
    }
}

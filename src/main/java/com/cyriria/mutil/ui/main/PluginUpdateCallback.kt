/*
 * Drives the UI through a plugin update: the progress dialog follows the download, the add-app
 * dialog follows installation, and toasts and log lines report each outcome. Completion reloads
 * the virtual app list on success and closes the add-app dialog either way. The is64Bit flag is
 * fixed at construction and decides whether a matching install marks the in-app install state in
 * the view model.
 */
package com.cyriria.mutil.ui.main

import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.Logger
import com.cyriria.mutil.task.bitupdate.VaEventListener
import com.cyriria.mutil.ui.addapp.AddAppDialogHelper
import com.cyriria.mutil.ui.addapp.ProgressDialogHelper

class PluginUpdateCallback(
    private val progressHelper: ProgressDialogHelper,
    private val addAppHelper: AddAppDialogHelper,
    private val is64Bit: Boolean,
    private val activity: MainActivity,
) : VaEventListener {

    override fun onDownloadFailed(name: String) {
        Logger.log("$name 下载失败")
        if (progressHelper.isShowing) {
            progressHelper.dismiss()
        }
        ToastUtils.showShort("下载 ${name}插件失败，请点击重试")
    }

    override fun onCompleted(isSuccess: Boolean) {
        if (isSuccess) {
            activity.viewModel.loadVirtualApps(activity)
            ToastUtils.showShort("升级成功")
        }
        // Closed regardless of success, since onInstalled does not close it in this callback.
        if (addAppHelper.isShowing) {
            addAppHelper.dismiss()
        }
    }

    override fun onInstallFailed(name: String, reason: Int) {
        Logger.log("$name 升级失败, code: $reason")
        if (addAppHelper.isShowing) {
            addAppHelper.dismiss()
        }
        ToastUtils.showShort("升级${name}失败")
    }

    /**
     * Success toasts come from onCompleted; this method only records the special case.
     */
    override fun onInstalled(name: String) {
        // Flags the upgrade only when the name matches this literal and the 64-bit build was
        // installed.
        if (name == "微信" && is64Bit) {
            activity.viewModel.setInstallWxAppInApp(true)
        }
    }

    override fun onProgressUpdated(name: String, progress: Int) {
        progressHelper.updateProgress(progress)
        if (!progressHelper.isShowing) {
            progressHelper.show()
        }
    }

    override fun onDownloadStarted(name: String) {
        progressHelper.setContent("你正在更新 $name 插件")
        if (!progressHelper.isShowing) {
            progressHelper.show()
        }
        Logger.log("$name 开始下载")
    }

    override fun onInstallStarted(name: String) {
        addAppHelper.setTitle("升级中")
        addAppHelper.setTintText("正在升级${name}，请耐心等待")
        // Repeated install starts reuse the open dialog and only refresh its texts.
        if (!addAppHelper.isShowing) {
            addAppHelper.show()
        }
    }

    override fun onDownloaded(name: String) {
        if (progressHelper.isShowing) {
            progressHelper.dismiss()
        }
    }

    /**
     * Run start needs no UI change.
     */
    override fun onStarted() {}
}

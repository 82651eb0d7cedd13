/*
 * Maps plugin download and install events onto two dialogs. The progress dialog covers download
 * start, progress and its end or failure, while the add-app dialog covers the install phase and
 * closes when installation succeeds or fails. Outcomes are reported through toasts and log lines,
 * and a successful overall completion reloads the virtual app list through the activity's view
 * model.
 */
package com.cyriria.mutil.ui.main

import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.Logger
import com.cyriria.mutil.task.bitupdate.VaEventListener
import com.cyriria.mutil.ui.addapp.AddAppDialogHelper
import com.cyriria.mutil.ui.addapp.ProgressDialogHelper

class PluginInstallCallback(
    private val progressHelper: ProgressDialogHelper,
    private val addAppHelper: AddAppDialogHelper,
    private val activity: MainActivity
) : VaEventListener {

    override fun onDownloadFailed(name: String) {
        Logger.log("$name 下载失败")
        // Dismisses only when visible, as the other terminal events do.
        if (progressHelper.isShowing) {
            progressHelper.dismiss()
        }
        ToastUtils.showShort("下载 ${name}插件失败")
    }

    override fun onCompleted(isSuccess: Boolean) {
        // Only a successful run reloads the app list; an unsuccessful one does nothing here.
        if (isSuccess) {
            activity.viewModel.loadVirtualApps(activity)
        }
    }

    override fun onInstallFailed(name: String, reason: Int) {
        Logger.log("$name 升级失败, code: $reason")
        if (addAppHelper.isShowing) {
            addAppHelper.dismiss()
        }
        ToastUtils.showShort("升级${name}失败")
    }

    override fun onInstalled(name: String) {
        ToastUtils.showShort("升级${name}成功")
        if (addAppHelper.isShowing) {
            addAppHelper.dismiss()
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
        addAppHelper.show()
    }

    override fun onDownloaded(msg: String) {
        if (progressHelper.isShowing) {
            progressHelper.dismiss()
        }
    }

    /**
     * No action is needed when the overall run starts.
     */
    override fun onStarted() {}
}

/*
 * Lists installed apps that have updates and runs an update when a row is tapped. The view model
 * supplies the list and status through LiveData observed in onCreate. updateApp hands a listener
 * to the view model, and its callbacks drive two dialogs: a progress dialog for the download phase
 * and an install dialog for the upgrade phase. When the update completes, the matching row's
 * current version fields take the new values and its pending-update fields are cleared, so the
 * adapter redraws it as up to date.
 */
package com.cyriria.mutil.ui.personcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.Logger
import com.cyriria.mutil.R
import com.cyriria.mutil.task.bitupdate.VaEventListener
import com.cyriria.mutil.ui.addapp.AddAppDialogHelper
import com.cyriria.mutil.ui.addapp.ProgressDialogHelper
import com.cyriria.mutil.ui.personcenter.adapter.AppUpdateAdapter
import com.cyriria.mutil.ui.personcenter.model.AppUpdateInfo
import com.cyriria.mutil.ui.personcenter.viewmodel.AppUpdateViewModel
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import androidx.recyclerview.widget.RecyclerView

@AndroidEntryPoint(HeaderActivity::class)
class AppUpdateActivity : Hilt_AppUpdateActivity() {

    /**
     * The viewModels delegate ties the view model to this activity, so it survives configuration
     * changes such as rotation.
     */
    private val viewModel: AppUpdateViewModel by viewModels()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AppUpdateActivity::class.java))
        }
    }

    lateinit var adapter: AppUpdateAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.app_update_title)
        adapter = AppUpdateAdapter(this)
        // Tapping a row passes that row's AppUpdateInfo straight to updateApp.
        adapter.itemClickListener = ::updateApp
        val rv_app = findViewById<RecyclerView>(R.id.rv_app)!!
        rv_app.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_app.adapter = adapter
        rv_app.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL),
        )
        // A null or empty result is ignored, so any rows already shown stay visible; a non-empty
        // list replaces all rows at once.
        viewModel.updateAppInfos.observe(this) { data ->
            if (data != null && data.isNotEmpty()) {
                adapter.items.clear()
                adapter.items.addAll(data)
                adapter.notifyDataSetChanged()
            }
        }
        // Every emission shows the same toast, whatever value it carries.
        viewModel.updateStatus.observe(this) {
            ToastUtils.showShort(R.string.app_update_status_tip)
        }
        viewModel.fetchUpdateAppInfos()
    }

    /**
     * Each tap creates fresh dialog helpers and registers both with the activity before any
     * callback can show them.
     */
    private fun updateApp(app: AppUpdateInfo) {
        val progressHelper = ProgressDialogHelper(this)
        registerDialog(progressHelper.dialog)
        val addAppHelper = AddAppDialogHelper(this)
        registerDialog(addAppHelper.dialog)
        viewModel.updateApp(app, object : VaEventListener {
            override fun onDownloadStarted(appName: String) {
                progressHelper.content = "你正在更新${appName}插件"
                // The dialog is shown only if it is hidden; onProgressUpdated also reshows it, so
                // a progress update that arrives while the dialog is hidden brings it back.
                if (!progressHelper.isShowing) {
                    progressHelper.show()
                }
                Logger.log("$appName 开始下载")
            }

            override fun onProgressUpdated(appName: String, percent: Int) {
                progressHelper.updateProgress(percent)
                if (!progressHelper.isShowing) {
                    progressHelper.show()
                }
            }

            override fun onInstallStarted(appName: String) {
                addAppHelper.title = "升级中"
                addAppHelper.tintText = "正在升级${appName}，请耐心等待"
                addAppHelper.show()
            }

            // Only a true flag changes rows. For example, if the matching row has newVersionCode
            // 12 and newVersionName "2.0", app ends with versionCode 12 and versionName "2.0". A
            // null code becomes 0 and a null name becomes an empty string, and all update fields
            // are then cleared.
            override fun onCompleted(enabled: Boolean) {
                if (enabled) {
                    for (item in adapter.items) {
                        if (item.packageName == app.packageName) {
                            val versionCode = item.newVersionCode
                            app.versionCode = versionCode ?: 0L
                            val newVersionName = item.newVersionName
                            if (newVersionName != null) {
                                app.versionName = newVersionName
                            } else {
                                app.versionName = ""
                            }
                            app.newVersionCode = null
                            app.newVersionName = null
                            app.downloadUrl = null
                            app.updateDesc = null
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }

            // A failure dismisses only the dialog of its own phase: download failures close the
            // progress dialog, and install failures close the install dialog.
            override fun onDownloadFailed(appName: String) {
                Logger.log("$appName 下载失败")
                if (progressHelper.isShowing) {
                    progressHelper.dismiss()
                }
                ToastUtils.showShort("下载${appName}插件失败")
            }

            override fun onInstallFailed(appName: String, code: Int) {
                Logger.log("$appName 升级失败, code: $code")
                if (addAppHelper.isShowing) {
                    addAppHelper.dismiss()
                }
                ToastUtils.showShort("升级${appName}失败")
            }

            override fun onInstalled(appName: String) {
                ToastUtils.showShort("升级${appName}成功")
                if (addAppHelper.isShowing) {
                    addAppHelper.dismiss()
                }
            }

            // Finishing the download closes the progress dialog; the install dialog is opened
            // separately by onInstallStarted.
            override fun onDownloaded(appName: String) {
                if (progressHelper.isShowing) {
                    progressHelper.dismiss()
                }
            }

            // Start needs no UI, because the dialogs appear on the download and install callbacks.
            override fun onStarted() {
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_app_update
    }
}

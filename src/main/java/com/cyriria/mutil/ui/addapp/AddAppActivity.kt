/*
 * Shows the installed apps in a sectioned list with a letter bar, behind the installed-apps
 * permission, and installs the selected apps through AddAppViewModel while dialogs follow download
 * and install progress. onCreate starts loading through requestInstalledAppsPermission, and
 * appsLiveData then hides the spinner and fills AppSelectAdapter. When permission is refused, an
 * action is shown that either asks again or opens the settings page. onRestart reloads after the
 * user returns from there. An install run closes the screen through finishWithResult when
 * completion reports isAutoBackup, which either sets the restore status for the calling main
 * screen or opens MainActivity.
 */
package com.cyriria.mutil.ui.addapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.Logger
import com.cyriria.mutil.R
import com.cyriria.mutil.core.assistant.compat.CompatChecker
import com.cyriria.mutil.storage.AppPreferences
import com.cyriria.mutil.task.bitupdate.VaEventListener
import com.cyriria.mutil.ui.main.MainActivity
import com.cyriria.mutil.utils.AppPermissionUtils
import com.cyriria.mutil.home.VaUserHelper
import com.cyriria.mutil.widgets.fastscroll.SlideBar
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import phoneapp.AppItem

/**
 * Lists the installed apps for selection and installs the chosen ones. forResult decides whether
 * finishing reports back to the caller or opens MainActivity.
 */
@AndroidEntryPoint(HeaderActivity::class)
class AddAppActivity : Hilt_AddAppActivity() {
    override fun getLayoutId(): Int = R.layout.E

    @Inject
    lateinit var viewModel: AddAppViewModel

    @Inject
    lateinit var appPropertyStorage: AppPreferences

    lateinit var mAdapter: AppSelectAdapter
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Set only just before opening the app-details settings page, so onRestart reacts to a return
     * from there and not to other restarts.
     */
    private var resumeFromPermission = false

    /**
     * Each run makes fresh progress and install dialogs and registers them with the base activity.
     * Download callbacks drive the progress dialog, and install callbacks drive the install
     * dialog.
     */
    private fun installApps(apps: List<AppItem>) {
        val progressDialog = ProgressDialogHelper(this).also {
            registerDialog(it.dialog)
        }
        val addAppDialog = AddAppDialogHelper(this).also {
            registerDialog(it.dialog)
        }
        viewModel.installApps(apps, object : VaEventListener {

            override fun onDownloadFailed(appName: String) {
                Logger.log("$appName 下载失败")
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                ToastUtils.showShort("下载" + appName + "插件失败")
            }

            override fun onDownloadStarted(appName: String) {
                progressDialog.setContent("你正在下载 $appName 插件")
                if (progressDialog.isShowing.not()) {
                    progressDialog.show()
                }
                Logger.log("$appName 开始下载")
            }

            override fun onProgressUpdated(appName: String, progress: Int) {
                // Shown here as well as on start, so the dialog reappears if progress arrives
                // after an earlier onDownloaded dismissed it.
                progressDialog.updateProgress(progress)
                if (progressDialog.isShowing.not()) {
                    progressDialog.show()
                }
            }

            override fun onInstallStarted(appName: String) {
                addAppDialog.show()
            }

            override fun onInstallFailed(appName: String, code: Int) {
                if (addAppDialog.isShowing) {
                    addAppDialog.dismiss()
                }
                ToastUtils.showShort("安装" + appName + "失败")
            }

            override fun onInstalled(appName: String) {
                if (addAppDialog.isShowing) {
                    addAppDialog.dismiss()
                }
            }

            // Only a completion with isAutoBackup closes the screen. Otherwise the user stays on
            // the list.
            override fun onCompleted(isAutoBackup: Boolean) {
                if (isAutoBackup) {
                    finishWithResult()
                }
            }

            override fun onDownloaded(appName: String) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }

            override fun onStarted() {

            }
        })
    }

    /**
     * Installs the single app given by uri. Only the install callbacks drive a dialog here,
     * because the download callbacks are left empty.
     */
    private fun installFromUri(uri: Uri) {
        registerDialog(ProgressDialogHelper(this).dialog)
        val addAppDialog = AddAppDialogHelper(this).also {
            registerDialog(it.dialog)
        }
        viewModel.addExternalApp(uri,
            object : VaEventListener {
                override fun onDownloadFailed(appName: String) {

                }

                override fun onDownloadStarted(appName: String) {

                }

                override fun onProgressUpdated(appName: String, progress: Int) {

                }

                override fun onInstallStarted(appName: String) {
                    addAppDialog.show()
                }

                override fun onInstallFailed(appName: String, code: Int) {
                    if (addAppDialog.isShowing) {
                        addAppDialog.dismiss()
                    }
                    ToastUtils.showShort("安装" + appName + "失败")
                }

                override fun onInstalled(appName: String) {
                    if (addAppDialog.isShowing) {
                        addAppDialog.dismiss()
                    }
                }

                override fun onCompleted(isAutoBackup: Boolean) {
                    if (isAutoBackup) {
                        finishWithResult()
                    }
                }

                override fun onDownloaded(appName: String) {

                }

                override fun onStarted() {

                }
            })
    }

    /**
     * Replaces the loading spinner with the denied state. The U1 action then opens the app's
     * settings page when the system prompt can no longer appear, or asks again otherwise.
     */
    private fun showPermissionDenied() {
        findViewById<ProgressBar>(R.id.ib).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.Y4).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.U1).setText(R.string.I6)
        findViewById<AppCompatTextView>(R.id.U1).setOnClickListener {
            if (isInstalledAppsPermissionDeniedForever()) {
                resumeFromPermission = true
                PermissionUtils.launchAppDetailsSettings()
            } else {
                requestInstalledAppsPermission()
            }
        }
    }

    /**
     * Denied with "don't ask again": the prompt would not show, so only the settings page helps.
     */
    private fun isInstalledAppsPermissionDeniedForever(): Boolean {
        val permission = AppPermissionUtils.getInstalledAppsPermission()
        // Examples: if granted, this returns false. If refused once while a rationale may still be
        // shown, it returns false and leads to a new request. If refused with no rationale
        // allowed, it returns true and leads to the settings page.
        return !PermissionUtils.isGranted(permission) &&
            !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
    }

    private fun requestInstalledAppsPermission() {
        // The request with its two callbacks runs only when both checks return true, and it
        // returns early so the list loads once, from the granted callback. In every other case the
        // list loads at once.
        if (CompatChecker.isRequirePermission()) {
            if (AppPermissionUtils.hasInstalledAppsPermission(this)) {
                AppPermissionUtils.requestInstalledAppsPermission(
                    this,
                    "权限说明",
                    {
                        ToastUtils.showShort("权限被拒绝，获取应用列表失败")
                        showPermissionDenied()
                    },
                    {
                        showRefreshButton()
                        viewModel.loadPhoneApps(this)
                    }
                )
                return
            }
        }
        viewModel.loadPhoneApps(this)
        showRefreshButton()
    }

    /**
     * Y4 becomes INVISIBLE, keeping its space, and U1 now runs startInstallCheck, which goes
     * straight to confirmInstall for the apps currently selected.
     */
    private fun showRefreshButton() {
        findViewById<AppCompatImageView>(R.id.Y4).visibility = View.INVISIBLE
        findViewById<AppCompatTextView>(R.id.U1).setText(R.string.z6)
        findViewById<AppCompatTextView>(R.id.U1).setOnClickListener { startInstallCheck() }
    }

    private fun confirmInstall() {
        // The selection is read once and captured by both dialog buttons, so those buttons install
        // exactly this list.
        val selectedApps = mAdapter.getSelectedApps()
        val isWx = selectedApps.any {
            it.appInfo?.packageName == "com.tencent.mm"
        }
        Logger.log("isWx: $isWx")
        // WeChat lets the user pick between normal and stable install
        if (isWx && viewModel.isInstallWxAppInAppOff()) {
            Logger.log("show stable dialog")
            val dialog = MaterialDialog(this).apply {
                title(null, "请选择安装方式")
                message(
                    null,
                    "稳定安装时间较长，但后续使用更稳定"
                )
                negativeButton(null, "正常安装") { dialog ->
                    viewModel.setInstallWxAppInApp(false)
                    dialog.dismiss()
                    installApps(selectedApps)
                }
                positiveButton(null, "稳定安装（推荐）") { dialog ->
                    viewModel.setInstallWxAppInApp(true)
                    dialog.dismiss()
                    installApps(selectedApps)
                }
            }
            dialog.show()
        } else {
            installApps(selectedApps)
        }
    }

    private fun startInstallCheck() {
        confirmInstall()
    }

    /**
     * If forResult is true, restoreStatus is set to 2 for the screen that started this one.
     * Otherwise MainActivity is opened. In both cases this activity then finishes.
     */
    override fun finishWithResult() {
        if (forResult) {
            VaUserHelper.restoreStatus.value = 2
        } else {
            MainActivity.start(this)
        }
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishWithResult()
    }

    companion object {
        private const val REQUEST_CODE_ADD_APP = 0x31
        private const val FROM_WHERE = "from_where"

        /**
         * From the main screen the result goes back to it; from the splash or the guide, finishing
         * opens the main screen.
         */
        fun start(context: Context) {
            if (context is MainActivity) {
                startForResult(context)
            } else {
                startBeforeMain(context)
            }
        }

        fun startForResult(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, AddAppActivity::class.java)
                    .apply {
                        // This is true here and false in startBeforeMain. onCreate reads it into
                        // forResult and defaults to true when it is missing.
                        putExtra(FROM_WHERE, true)
                    },
                REQUEST_CODE_ADD_APP
            )
        }

        fun startBeforeMain(context: Context) {
            context.startActivity(
                Intent(context, AddAppActivity::class.java)
                    .apply {
                        putExtra(FROM_WHERE, false)
                    }
            )
        }
    }

    /**
     * Stays true unless the intent carries FROM_WHERE as false, so an intent without the extra
     * reports back rather than opening MainActivity.
     */
    private var forResult = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.J6)
        forResult = intent.getBooleanExtra(FROM_WHERE, true)
        mAdapter = AppSelectAdapter(this)
        findViewById<RecyclerView>(R.id.Cc).adapter = mAdapter
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.Cc).layoutManager = layoutManager
        // The letter bar and the list stay in step both ways. Picking a letter scrolls that
        // section to the top, and scrolling moves the bar's current index to the section of the
        // first visible row.
        findViewById<SlideBar>(R.id.Ad).setOnLetterSelectedListener(object : SlideBar.OnLetterSelectedListener {
            override fun onLetterSelected(index: Int) {
                layoutManager.scrollToPositionWithOffset(
                    mAdapter.getSectionAt(index), 0
                )
            }

            override fun onShowLetter(index: Int?) {
                // A null index shows the first letter.
                findViewById<AppCompatTextView>(R.id.th).text = SlideBar.letters[index ?: 0].toString()
                findViewById<AppCompatTextView>(R.id.th).visibility = View.VISIBLE
            }

            override fun onHideLetter(index: Int?) {
                findViewById<AppCompatTextView>(R.id.th).visibility = View.GONE
            }
        })
        findViewById<RecyclerView>(R.id.Cc).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
                findViewById<SlideBar>(R.id.Ad).setCurrentIndex(mAdapter.getSectionIndexForPosition(firstVisibleItemPosition))
            }
        })

        // Each new list replaces the adapter's data and hides the spinner, including after a
        // reload from onRestart.
        viewModel.appsLiveData.observe(this) {
            findViewById<ProgressBar>(R.id.ib).visibility = View.GONE
            mAdapter.phoneApps = it
        }
        requestInstalledAppsPermission()
    }

    override fun onRestart() {
        super.onRestart()
        // The flag is cleared first so a later restart does not check again. After a return from
        // settings, the list reloads with the spinner shown, or the denied state is shown again.
        if (resumeFromPermission) {
            resumeFromPermission = false
            if (PermissionUtils.isGranted(AppPermissionUtils.getInstalledAppsPermission())) {
                findViewById<ProgressBar>(R.id.ib).visibility = View.VISIBLE
                showRefreshButton()
                viewModel.loadPhoneApps(this)
            } else {
                showPermissionDenied()
            }
        }


    }


}

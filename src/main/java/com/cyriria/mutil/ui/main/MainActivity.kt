/*
 * Runs the home screen, which lists the added app clones in a three-column staggered grid and
 * routes each user action to MainViewModel or to another screen. initViews wires the buttons and
 * the grid. onCreate then builds the banner and calls observeViewModel, which turns each LiveData
 * emission into a view-visibility change or a dialog and starts the first load. Taps on list items
 * pass through launchOrUpgradeApp, which can stop the launch and offer an upgrade instead. The
 * upgrade, install and download paths each register their progress dialogs before handing a
 * callback object to the view model.
 */
package com.cyriria.mutil.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.Logger
import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.AppResult
import com.cyriria.mutil.data.model.InnerAppVersion
import com.cyriria.mutil.storage.AdPropertyStorage
import com.cyriria.mutil.ui.addapp.AddAppActivity
import com.cyriria.mutil.ui.addapp.AddAppDialogHelper
import com.cyriria.mutil.ui.addapp.ProgressDialogHelper
import com.cyriria.mutil.ui.auth.AuthActivity
import com.cyriria.mutil.ui.login.LoginActivity
import com.cyriria.mutil.ui.personcenter.PersonCenterActivity
import com.cyriria.mutil.ui.reward.RewardCenterActivity
import com.cyriria.mutil.home.VaUserHelper
import com.cyriria.mutil.widgets.dialog.ListDialog
import com.cyriria.mutil.widgets.progress.CircularProgressBar
import app.appinfo.AppInfo2
import app.ad.banner.BannerAdManager
import com.cyriria.mutil.ui.personcenter.model.AppUpdateInfo as AppUpdateRequest
import com.cyriria.mutil.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import androidx.activity.viewModels
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

    companion object {
        /**
         * Only creates the intent and starts the activity; it adds no extras or flags, so the
         * caller's task and back stack decide how the screen opens.
         */
        fun start(context: Activity) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }

    val viewModel: MainViewModel by viewModels()

    lateinit var adapter: MainListAdapter

    lateinit var bannerView: BannerAdManager

    @Inject
    lateinit var adPropertyStorage: AdPropertyStorage

    override fun initViews() {
        super.initViews()
        val addAppLayout: AppCompatImageView = findViewById(R.id.p5)!!
        addAppLayout.setOnClickListener { AddAppActivity.start(this) }

        val personCenterLayout: ImageView = findViewById(R.id.p2)!!
        personCenterLayout.setOnClickListener { PersonCenterActivity.start(this) }

        val phoneAppLayout: AppCompatImageView = findViewById(R.id.q7)!!
        phoneAppLayout.setOnClickListener { PhoneAppActivity.start(this) }

        // The same view (w2) is also the button for the auth and login screens. INVISIBLE keeps
        // its layout space when ads are disabled, and its click listener is still set below.
        if (adPropertyStorage.isEnabled()) {
            findViewById<ImageView>(R.id.w2)!!.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.w2)!!.visibility = View.INVISIBLE
        }

        val adAuthLayout = findViewById<ImageView>(R.id.w2)!!
        adAuthLayout.setOnClickListener {
            // A VIP or a logged-in user goes to AuthActivity, with the current ad flag passed
            // along. Anyone else is sent to login first. The reward dialog in observeViewModel
            // repeats this same check.
            if (viewModel.isVip || viewModel.getIsLogin()) {
                AuthActivity.start(this, adPropertyStorage.isEnabled())
            } else {
                LoginActivity.start(this)
            }
        }

        // When launching without an ad is allowed, the Ld view is hidden and the animated reward
        // entry (y2) stays visible and clickable. Otherwise Ld shows, y2 is removed from layout,
        // and y2 gets no click listener.
        if (viewModel.canAdFreeToLaunchApp()) {
            findViewById<View>(R.id.Ld)!!.visibility = View.GONE
            val adRewardLayout = findViewById<LottieAnimationView>(R.id.y2)!!
            adRewardLayout.setOnClickListener {
                RewardCenterActivity.start(this)
            }
        } else {
            findViewById<View>(R.id.Ld)!!.visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.y2)!!.visibility = View.GONE
        }

        // The adapter has to exist before observeViewModel runs, because the loading and data
        // observers read and replace adapter.items.
        adapter = MainListAdapter(this)
        adapter.itemClick = LaunchAppFunction(this)
        adapter.itemLongClick = ItemLongClickFunction(this)
        val staggeredGridLayoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        val vaAppHomeRcView = findViewById<RecyclerView>(R.id.Ec)!!
        vaAppHomeRcView.layoutManager = staggeredGridLayoutManager
        vaAppHomeRcView.adapter = adapter
        // Reordering is done by dragging, which DragCallback handles. Each drop saves the new
        // order through the view model.
        val itemTouchHelper = ItemTouchHelper(DragCallback())
        itemTouchHelper.attachToRecyclerView(vaAppHomeRcView)
    }

    fun observeViewModel() {
        viewModel.loadingLiveData.observe(this@MainActivity) { isShow ->
            if (isShow) {
                findViewById<RecyclerView>(R.id.Ec)!!.visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.g8)!!.visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.f7)!!.visibility = View.INVISIBLE
                findViewById<ProgressBar>(R.id.jb)!!.visibility = View.VISIBLE
            } else {
                // Empty vs. list views are chosen from the adapter contents when loading ends, and
                // again when a reload without progress brings new items.
                if (adapter.items.isNullOrEmpty()) {
                    findViewById<RecyclerView>(R.id.Ec)!!.visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.g8)!!.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.f7)!!.visibility = View.VISIBLE
                } else {
                    findViewById<RecyclerView>(R.id.Ec)!!.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.g8)!!.visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.f7)!!.visibility = View.INVISIBLE
                }
                findViewById<ProgressBar>(R.id.jb)!!.visibility = View.INVISIBLE
            }
        }

        viewModel.appDatasLiveData.observe(this) { datas ->
            adapter.items = ArrayList(datas)
            // Setting the flag to false again, only when it is already false, makes the loading
            // observer above run once more. The empty or list views are then recomputed from the
            // items just assigned. While loading is true, nothing is emitted, so the progress bar
            // stays up.
            if (viewModel.loadingLiveData.value == false) {
                viewModel.loadingLiveData.value = false
            }
        }

        viewModel.selectedAppLiveData.observe(this) { data ->
            showArchWarning(data)
        }

        viewModel.localUserLiveData.observe(this) {
            updateLoginIcon()
            // The banner is refreshed whenever the local user changes. bannerView must therefore
            // be initialised before observeViewModel registers this observer, which onCreate does.
            bannerView.refresh()
        }

        viewModel.currentUserStatusLiveData.observe(this@MainActivity) { status ->
            if (status == userSession.version) {
                viewModel.loadVirtualAppsWithoutProgress(this)
            }
        }

        viewModel.appResultLiveData.observe(this@MainActivity) { appResult ->
            showUpdateDialog(appResult)
        }

        viewModel.overlayPermissionLiveData.observe(this@MainActivity) {
            MaterialDialog(this).show {
                title(text = "注意！")
                message(text = "需要获取相应权限，来启动插件！")
                // Both permission prompts use the same title and message. They differ only in the
                // positive action: OverlayPermissionAction here, StartIntentAction in the next
                // observer.
                positiveButton(text = "立即授权", click = OverlayPermissionAction(this@MainActivity))
            }
        }

        viewModel.extensionPermissionLiveData.observe(this@MainActivity) {
            MaterialDialog(this).show {
                title(text = "注意！")
                message(text = "需要获取相应权限，来启动插件！")
                positiveButton(text = "立即授权", click = StartIntentAction(this@MainActivity))
            }
        }

        viewModel.backupPromptLiveData.observe(this@MainActivity) {
            // Unlike the permission prompts, this dialog offers a cancel button that just
            // dismisses it. The backup action receives the dialog as well as the activity.
            val dialog = MaterialDialog(this).apply {
                title(text = "备份提示")
                message(text = "是否现在进行备份？")
                positiveButton(text = "立即备份", click = OpenBackupAction(this, this@MainActivity))
                negativeButton(text = "取消") {
                    dismiss()
                }
            }
            dialog.show()
        }

        viewModel.reloginLiveData.observe(this) {
            // The message is filled with the session's user name. The two task objects are passed
            // to LoginPromptDialog as its actions, one to log out and one to log in again.
            LoginPromptDialog(
                this,
                getString(R.string.W1, userSession.name),
                LogoutTask(this),
                ReloginTask(this),
            ).show()
        }

        viewModel.launchStateLiveData.observe(this) {
            // A new RewardDialog is built on every emission, so repeated launch-state events each
            // open their own dialog. Both buttons dismiss it before they navigate.
            val rewardDialog = RewardDialog(this)
            if (adPropertyStorage.isEnabled()) {
                rewardDialog.authButton().visibility = View.VISIBLE
            } else {
                rewardDialog.authButton().visibility = View.GONE
            }
            rewardDialog.rewardButton().setOnClickListener {
                rewardDialog.dismiss()
                RewardCenterActivity.start(this)
            }
            rewardDialog.authButton().setOnClickListener {
                rewardDialog.dismiss()
                if (viewModel.isVip || viewModel.getIsLogin()) {
                    AuthActivity.start(this, adPropertyStorage.isEnabled())
                } else {
                    LoginActivity.start(this)
                }
            }
            rewardDialog.show()
        }

        //加载插件应用
        viewModel.loadVirtualApps(this)

        // The update check starts after the first load request. A result comes back through
        // appResultLiveData and opens showUpdateDialog.
        viewModel.getAppUpdate()
    }

    private fun updateLoginIcon() {
        val loginLayout = findViewById<ImageView>(R.id.w2)!!
        // The same w2 view shows one drawable for VIP users and another for everyone else. It is
        // refreshed each time the local user changes.
        if (viewModel.isVip) {
            loginLayout.setImageResource(R.drawable.m4)
        } else {
            loginLayout.setImageResource(R.drawable.l4)
        }
    }

    /**
     * Drag is allowed in every direction, so items can move across columns of the grid. The swipe
     * flags are 0, so swiping is disabled and onSwiped is never reached.
     */
    inner class DragCallback : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or
            ItemTouchHelper.START or ItemTouchHelper.END,
        0
    ) {
        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // The adapter is updated on every step of the drag. The order is saved only once, in
            // clearView when the item is dropped, and not on each move.
            adapter.moveItem(
                viewHolder.absoluteAdapterPosition,
                target.absoluteAdapterPosition
            )
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        /**
         * Resets the 1.1 scale set in onSelectedChanged, then saves the current adapter order. A
         * null or empty list saves nothing.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            viewHolder.itemView.scaleX = 1f
            viewHolder.itemView.scaleY = 1f

            val dataList: List<AppInfo2>? = adapter.items
            dataList?.let {
                if (it.isNotEmpty()) {
                    viewModel.saveAppOrder(it)
                }
            }
            super.clearView(recyclerView, viewHolder)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder?.itemView?.scaleX = 1.1f
                viewHolder?.itemView?.scaleY = 1.1f
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun interpolateOutOfBoundsScroll(
            recyclerView: RecyclerView,
            viewSize: Int,
            viewSizeOutOfBounds: Int,
            totalSize: Int,
            msSinceStartScroll: Long
        ): Int {
            // Returning 0 stops the list from scrolling by itself when a dragged item nears the
            // edge, so dragging only reorders what is already on screen.
            return 0
        }
    }

    @SuppressLint("CheckResult")
    private fun showArchWarning(appInfo: AppInfo2) {
        MaterialDialog(this).show {
            // appName is nullable. A null name is left out of the message instead of printing
            // "null". The other dialogs in this class use the same ?: "" pattern.
            message(text = "本应用2021年8月1日后仅支持64位APP，如需分身32位${appInfo.appName ?: ""}，需安装兼容插件后使用！")
            negativeButton(text = "不安装", click = DismissCapturedAction(this))
            positiveButton(text = "立即安装") {
                // The install starts before the dialog closes. Any progress or result from it
                // comes back through the view model, not this dialog.
                viewModel.installExtensionApp(appInfo)
                dismiss()
            }
        }
    }

    fun showAppActionsMenu(appInfo: AppInfo2) {
        ListDialog(
            this,
            mutableListOf("添加至桌面", "分身设置", "移除分身"),
            false
        ) { index ->
            val dialog: MaterialDialog
            // The index follows the three labels: 0 asks for confirmation before adding a
            // shortcut, 1 opens the settings screen with no dialog, and 2 asks for confirmation
            // before removing the clone. Branches 1 and else return before `dialog` is used, so
            // the shared setup below only runs when a dialog was built.
            when (index) {
                0 -> {
                    dialog = MaterialDialog(this)
                    with(dialog) {
                        title(res = R.string.r1)
                        positiveButton(res = R.string.L0, click = AddShortcutAction(this@MainActivity, appInfo))
                        negativeButton(res = R.string.E0, click = DismissAction())
                    }
                }
                1 -> {
                    AppSettingActivity.start(this, appInfo.packageName, appInfo.versionCode)
                    return@ListDialog
                }
                2 -> {
                    dialog = MaterialDialog(this)
                    with(dialog) {
                        title(text = getString(R.string.M0) + (appInfo.appName ?: ""))
                        message(text = getString(R.string.M0) + (appInfo.appName ?: "") + "？")
                        positiveButton(res = R.string.L0, click = ConfirmDeleteAction(this@MainActivity, appInfo))
                        negativeButton(res = R.string.E0, click = DismissOtherAction())
                    }
                }
                else -> {
                    return@ListDialog
                }
            }
            dialog.cancelOnTouchOutside(true)
            dialog.show()
        }.show()
    }

    fun launchOrUpgradeApp(appInfo: AppInfo2) {
        // Before launching, every listed item is checked, not only the tapped one. Items with a
        // version code are skipped. Among the rest, sortOrder below 2 marks an entry for upgrade,
        // and null counts as 2. For example, sortOrder 1 is collected, while null or 3 is not.
        val dataList = adapter.items
        if (!dataList.isNullOrEmpty()) {
            val list32Bit = arrayListOf<AppInfo2>()
            var wxData: AppInfo2? = null
            for (data in dataList) {
                if (data.hasVersionCode()) continue
                Logger.log("Your ${data.packageName} installversion = ${data.sortOrder}")
                if ((data.sortOrder ?: 2) < 2) {
                    // An entry with this fixed package name is kept apart and gets its own upgrade
                    // dialog. Every other marked entry goes into list32Bit.
                    if ("com.tencent.mm" == data.packageName) {
                        wxData = data
                    } else {
                        list32Bit.add(data)
                    }
                }
            }
            if (wxData != null) {
                // The three branches give these cases. Switch on with a system entry shows the
                // dialog with is64Bit true. Switch off with a non-system entry shows it with
                // false. Switch off with a system entry shows it with true. Switch on with a
                // non-system entry shows nothing and falls through to the list32Bit check.
                if (viewModel.innerAppUpdateSwitchOpen && wxData.isSystem) {
                    showWeChatUpgrade(wxData, dataList, true)
                    return
                } else if (!viewModel.innerAppUpdateSwitchOpen && !wxData.isSystem) {
                    showWeChatUpgrade(wxData, dataList, false)
                    return
                } else if (!viewModel.innerAppUpdateSwitchOpen && wxData.isSystem) {
                    showWeChatUpgrade(wxData, dataList, true)
                    return
                }
            }
            if (list32Bit.isNotEmpty()) {
                showUpgradeDialog(dataList)
                return
            }
        }

        // When that setting is on and the view model has a newer plugin version for the tapped
        // app, the update dialog replaces the launch.
        if (viewModel.isInstallWxAppInAppEnabled()) {
            val latestVersion = viewModel.getInnerApkInfo(appInfo)
            if (latestVersion != null) {
                showPluginUpdateDialog(appInfo, latestVersion)
                return
            }
        }
        viewModel.launchApp(appInfo, this)
        // The whole list is redrawn after a launch, not just the tapped item.
        adapter.notifyDataSetChanged()
    }

    private fun showUpgradeDialog(datas: List<AppInfo2>) {
        MaterialDialog(this).show {
            message(text = "新版应用调整为兼容64位应用，已添加的分身需修复后继续使用!!")
            positiveButton(text = "立即升级") {
                // The generic upgrade passes false for both flags, an empty URL and version 0,
                // along with the whole list. Only the per-package path below supplies real values,
                // through AddAppsCallback.
                startAddApps(false, false, "", 0, datas)
            }
        }
    }

    private fun showWeChatUpgrade(wxData: AppInfo2, datas: List<AppInfo2>, is64Bit: Boolean) {
        MaterialDialog(this).show {
            message(text = "为更好兼容新版微信，请更新组件！！")
            positiveButton(text = "立即升级") {
                viewModel.fetchInnerAppInfo(wxData, is64Bit, AddAppsCallback(this@MainActivity, is64Bit, datas))
            }
        }
    }

    private fun showUpdateDialog(appResult: AppResult) {
        val updateDialog = UpdateDialog(this)
        updateDialog.setContent(appResult.content)
        // A forced update hides the later button, so the dialog can only be left through the
        // confirm action. Its forceView is registered with the base activity.
        if (appResult.forceUpdate) {
            registerDialog(updateDialog.forceView())
            updateDialog.laterButton().visibility = View.GONE
        } else {
            updateDialog.laterButton().visibility = View.VISIBLE
            updateDialog.laterButton().setOnClickListener { updateDialog.dismiss() }
        }
        updateDialog.confirmButton().setOnClickListener {
            updateDialog.dismiss()
            downloadApkUpdate(appResult)
        }
        updateDialog.show()
    }

    /**
     * Both dialog helpers are created and registered before the upgrade starts.
     * PluginUpdateCallback receives both of them and the is64Bit flag, so it can update whichever
     * one the progress needs.
     */
    fun startAddApps(
        updateWeChat: Boolean,
        is64Bit: Boolean,
        url: String,
        versionCode: Long,
        datas: List<AppInfo2>,
    ) {
        val progressDialogHelper = ProgressDialogHelper(this)
        registerDialog(progressDialogHelper.dialog)
        val addAppDialogHelper = AddAppDialogHelper(this)
        registerDialog(addAppDialogHelper.dialog)
        viewModel.upgradeApps(
            updateWeChat,
            is64Bit,
            url,
            versionCode,
            datas,
            PluginUpdateCallback(progressDialogHelper, addAppDialogHelper, is64Bit, this)
        )
    }

    fun installInnerApp(
        data: AppInfo2,
        version: InnerAppVersion,
        is64Bit: Boolean,
    ) {
        // The arguments are positional. The first five come from the installed entry and the last
        // four from the new version, with a null appName passed as an empty string.
        val request = AppUpdateRequest(
            data.packageName,
            data.appName ?: "",
            data.icon,
            data.versionName,
            data.installTime,
            version.versionName,
            version.versionCode,
            version.downloadUrl,
            version.open,
        )
        val progressDialogHelper = ProgressDialogHelper(this)
        registerDialog(progressDialogHelper.dialog)
        val addAppDialogHelper = AddAppDialogHelper(this)
        registerDialog(addAppDialogHelper.dialog)
        viewModel.updateApp(request, is64Bit, PluginInstallCallback(progressDialogHelper, addAppDialogHelper, this))
    }

    private fun downloadApkUpdate(appResult: AppResult) {
        val progressDialogHelper = ProgressDialogHelper(this)
        registerDialog(progressDialogHelper.dialog)
        progressDialogHelper.setContent("正在下载Apk更新包！")
        viewModel.downloadApk(appResult, ApkDownloadCallback(progressDialogHelper, this))
    }

    @SuppressLint("CheckResult")
    private fun showPluginUpdateDialog(appInfo: AppInfo2, version: InnerAppVersion) {
        // For a version that is not forced, the stored version entry for the package is removed
        // before the dialog appears, whatever the user then picks. A forced version keeps its
        // entry and gets no cancel button.
        val isForce = version.force
        if (!isForce) {
            viewModel.removeInnerVersion(appInfo.packageName)
        }
        MaterialDialog(this).show {
            message(text = "需要更新${appInfo.appName ?: ""}插件")
            positiveButton(
                text = "立即安装",
                click = UpdateConfirmAction(this, this@MainActivity, appInfo, version)
            )
            if (!isForce) {
                negativeButton(
                    text = "取消",
                    click = DismissDialogAction(this)
                )
            }
        }
    }

    private fun renameApp(name: String, appInfo: AppInfo2) {
        // Only a zero-length name is rejected. A name made only of spaces is passed on unchanged.
        if (name.isEmpty()) {
            ToastUtils.showShort("输入的名称为空")
        } else {
            viewModel.changeAppName(
                name,
                appInfo,
                AliasUpdateHandler(appInfo, name, this)
            )
        }
    }

    fun deleteApp(appInfo: AppInfo2) {
        // On success the full list is reloaded with the progress view, and the toast shows the
        // name, or an empty name if appName is null. On failure only the failure toast is shown.
        viewModel.deleteApp(appInfo) { isSuccess ->
            if (isSuccess) {
                viewModel.loadVirtualApps(this)
                ToastUtils.showShort("删除[${appInfo.appName ?: ""}]成功")
            } else {
                ToastUtils.showShort("删除[${appInfo.appName ?: ""}]失败")
            }
        }
    }

    fun buildInstallIntent(
        file: File,
    ): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        // Before API 24 a plain file URI is used. From 24 on, the URI comes from FileProvider
        // under the authority "<packageName>.fileprovider", which has to match a provider declared
        // in the manifest, or getUriForFile throws. The flag is set with `=` before NEW_TASK is
        // added, so on those versions the intent ends up with both flags.
        val uri: Uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(file)
        } else {
            val authority = "$packageName.fileprovider"
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            FileProvider.getUriForFile(this, authority, file)
        }
        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // NEW_TASK lets the returned intent start the package installer from outside this
        // activity's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    fun addShortcut(appInfo: AppInfo2) {
        VaUserHelper.addShortcut(appInfo)
    }

    override fun getLayoutResId(): Int {
        return R.layout.b0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 6 with RESULT_OK is handled. Missing extras become an empty package
        // and user id -1, and are still passed to bootVirtualApp.
        if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK) {
                val pkg = data?.getStringExtra("pkg") ?: ""
                val userId = data?.getIntExtra("user_id", -1) ?: -1
                viewModel.bootVirtualApp(userId, pkg)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The banner is built before observeViewModel, because the localUser observer calls
        // bannerView.refresh() and would fail on an uninitialised lateinit.
        val adContainer = findViewById<FrameLayout>(R.id.z0)!!
        bannerView = BannerAdManager(this, adContainer, userSession, adPropertyStorage)
        bannerView.refresh()
        observeViewModel()

        //监听应用更新情况。
        VaUserHelper.changeLiveData().observe(this@MainActivity) {
            // Every change reported by VaUserHelper triggers a full reload with the progress view,
            // separate from the silent reload driven by user status.
            viewModel.loadVirtualApps(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner after the base teardown. bannerView is always set in onCreate before
        // this can run.
        bannerView.releaseBanner()
    }

    @SuppressLint("CheckResult")
    fun showProgressDialog() {
        // The dialog cannot be cancelled by back or by an outside tap. It starts at "0%" with a
        // maximum of 100, and the text view and dialog are handed to ClearMemoryTask, which runs
        // in mainScope.
        val progressDialog = MaterialDialog(this).apply {
            view.background = null
            customView(R.layout.U0)
            cancelable(false)
            cancelOnTouchOutside(false)
        }
        val customView = progressDialog.getCustomView()
        val textView = customView.findViewById<AppCompatTextView>(R.id.nh)!!.apply {
            text = "0%"
        }
        customView.findViewById<CircularProgressBar>(R.id.N3)!!.apply {
            setProgressMax(100f)
        }
        progressDialog.show()
        mainScope.launch { ClearMemoryTask(progressDialog, textView).run() }
    }
}

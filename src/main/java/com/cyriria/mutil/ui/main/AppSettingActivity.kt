package com.cyriria.mutil.ui.main

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import android.widget.Switch
import app.appinfo.AppInfo2
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.cyriria.mutil.R
import com.cyriria.mutil.core.custom.ipc.NotificationManagerProxy
import com.cyriria.mutil.data.model.MaskApp
import com.cyriria.mutil.ui.base.HeaderActivity
import com.cyriria.mutil.widgets.dialog.ListDialog
import dagger.hilt.android.AndroidEntryPoint

/**
 * Settings of one clone (main screen: more → 分身设置): its notifications on or off in the engine,
 * and a disguise taken from the server's mask apps (the name and icon the main screen shows for
 * it). Save writes both: the notification switch to the engine, the disguise to the clone's row,
 * and the main screen reloads its list.
 */
@AndroidEntryPoint(HeaderActivity::class)
class AppSettingActivity : Hilt_AppSettingActivity() {

    companion object {
        private const val EXTRA_PKG = "pkg"
        private const val EXTRA_USER_ID = "user_id"

        fun start(context: Context, pkg: String, userId: Int) {
            val intent = Intent(context, AppSettingActivity::class.java)
            intent.putExtra(EXTRA_PKG, pkg)
            intent.putExtra(EXTRA_USER_ID, userId)
            context.startActivity(intent)
        }
    }

    val viewModel: AppSettingViewModel by viewModels()

    private var pkg: String = ""
    private var userId: Int = 0
    private var appInfo: AppInfo2? = null
    private var maskApps: List<MaskApp> = emptyList()

    /** The disguise on screen: the chosen mask's name and icon URL. */
    private var maskName: String? = null
    private var maskIcon: String? = null

    private lateinit var notificationSwitch: Switch
    private lateinit var disguiseSwitch: Switch

    override fun getLayoutResId(): Int {
        return R.layout.main_app_setting
    }

    override fun initViews() {
        super.initViews()
        setTitle(R.string.main_app_setting_title)
        pkg = intent.getStringExtra(EXTRA_PKG) ?: ""
        userId = intent.getIntExtra(EXTRA_USER_ID, 0)
        notificationSwitch = findViewById<Switch>(R.id.main_setting_notification)!!
        disguiseSwitch = findViewById<Switch>(R.id.main_setting_disguise)!!
        disguiseSwitch.setOnCheckedChangeListener { _, isChecked ->
            findViewById<View>(R.id.main_setting_mask_row)?.visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<View>(R.id.main_setting_mask_row)?.setOnClickListener { chooseMask() }
        findViewById<View>(R.id.main_setting_save)?.setOnClickListener { save() }

        viewModel.packageAppLiveData.observe(this) { data -> showApp(data) }
        viewModel.maskAppsLiveData.observe(this) { list -> maskApps = list ?: emptyList() }
        // Posted only when the mask apps could not be fetched.
        viewModel.maskAppsFailedLiveData.observe(this) {
            ToastUtils.showShort(R.string.main_setting_mask_failed)
        }
        viewModel.getAppInfo(pkg, userId)
        viewModel.fetchMaskApp()
    }

    private fun showApp(data: AppInfo2?) {
        if (data == null) {
            ToastUtils.showShort(R.string.main_setting_load_failed)
            finish()
            return
        }
        appInfo = data
        findViewById<ImageView>(R.id.main_setting_icon)?.setImageDrawable(data.icon)
        findViewById<TextView>(R.id.main_setting_name)?.text =
            "${data.appName ?: ""}${if (data.versionCode != 0) data.versionCode.toString() else ""}"
        notificationSwitch.isChecked = try {
            NotificationManagerProxy.get().areNotificationsEnabledForPackage(pkg, userId)
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
        // A disguised clone keeps the mask's name as its custom name and the mask's icon URL.
        if (data.isPinned) {
            showMask(data.filePath, data.category)
        }
        disguiseSwitch.isChecked = data.isPinned
        findViewById<View>(R.id.main_setting_mask_row)?.visibility =
            if (data.isPinned) View.VISIBLE else View.GONE
    }

    private fun showMask(name: String?, icon: String?) {
        maskName = name
        maskIcon = icon
        findViewById<TextView>(R.id.main_setting_mask_name)?.text =
            if (name.isNullOrEmpty()) getString(R.string.main_setting_mask_none) else name
        val iconView = findViewById<ImageView>(R.id.main_setting_mask_icon) ?: return
        if (icon.isNullOrEmpty()) {
            iconView.setImageDrawable(null)
        } else {
            Glide.with(this).load(icon).into(iconView)
        }
    }

    private fun chooseMask() {
        if (maskApps.isEmpty()) {
            ToastUtils.showShort(R.string.main_setting_mask_empty)
            return
        }
        ListDialog(this, maskApps.map { it.name }.toMutableList(), false) { index ->
            val mask = maskApps[index]
            showMask(mask.name, mask.icon)
        }.show()
    }

    private fun save() {
        val data = appInfo ?: return
        val disguise = disguiseSwitch.isChecked && !maskName.isNullOrEmpty()
        if (disguiseSwitch.isChecked && !disguise) {
            ToastUtils.showShort(R.string.main_setting_mask_choose)
            return
        }
        // Turning the disguise off drops the mask's name; a clone that was not disguised keeps its
        // custom name.
        val customName = if (disguise) maskName else if (data.isPinned) null else data.filePath
        val saved = AppInfo2(
            data.packageName,
            customName,
            data.versionCode,
            data.icon,
            data.isSystem,
            data.isEnabled,
            data.versionName,
            data.installTime,
            customName,
        )
        saved.isPinned = disguise
        saved.category = if (disguise) maskIcon else null
        val notificationsEnabled = notificationSwitch.isChecked
        viewModel.enableAppNotification(pkg, userId, notificationsEnabled)
        viewModel.savePackageAppData(saved, notificationsEnabled)
        appInfo = saved
        // The screen stays open while the view model writes; back leaves it.
        ToastUtils.showShort(R.string.main_setting_saved)
    }
}

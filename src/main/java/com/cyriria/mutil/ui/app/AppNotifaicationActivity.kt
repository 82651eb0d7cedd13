/*
 * Loads the clone list on the IO dispatcher and fills enabled with each clone's notification state
 * from NotificationManagerProxy. Only after that does it hand the list to the adapter. Each row's
 * switch reads enabled. A toggle writes enabled first and then the engine on the IO dispatcher, so
 * rows rebound while scrolling show the new state at once.
 */
package com.cyriria.mutil.ui.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appinfo.AppInfo2
import app.list.InstalledAppLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyriria.mutil.R
import com.cyriria.mutil.core.custom.ipc.NotificationManagerProxy
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * App通知 (from AppManageActivity's second row): each clone with a switch that lets it post
 * notifications or not, kept in the engine per clone (package and user).
 */
@AndroidEntryPoint(HeaderActivity::class)
class AppNotifaicationActivity : Hilt_AppNotifaicationActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AppNotifaicationActivity::class.java))
        }
    }

    @Inject
    lateinit var installedAppLoader: InstalledAppLoader

    /** The clones with whether each may notify, read from the engine together with the list. */
    private val enabled = HashMap<String, Boolean>()

    /**
     * The versionCode part separates clones of the same package, for example "com.x:0" and
     * "com.x:2".
     */
    private fun key(app: AppInfo2) = "${app.packageName}:${app.versionCode}"

    private val notificationAdapter = object : BaseQuickAdapter<AppInfo2, BaseViewHolder>(R.layout.item_app_notification) {
        override fun convert(holder: BaseViewHolder, item: AppInfo2) {
            holder.setImageDrawable(R.id.iv_app_notification_icon, item.icon)
            // A versionCode of 0 adds no suffix; 2 turns "WeChat" into "WeChat2".
            val userIndex = if (item.versionCode != 0) item.versionCode.toString() else ""
            holder.setText(R.id.tv_app_notification_name, "${item.appName ?: item.packageName}$userIndex")
            val switch = holder.getView<Switch>(R.id.sw_app_notification)
            // The listener is dropped before the state is set, so a recycled row reports nothing.
            switch.setOnCheckedChangeListener(null)
            // A clone missing from the map shows as allowed.
            switch.isChecked = enabled[key(item)] ?: true
            switch.setOnCheckedChangeListener { _, isChecked -> setEnabled(item, isChecked) }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_app_notification

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.app_notification_title)
        findViewById<RecyclerView>(R.id.rv_app_notification)!!.apply {
            layoutManager = LinearLayoutManager(this@AppNotifaicationActivity)
            adapter = notificationAdapter
        }
        loadApps()
    }

    private fun loadApps() {
        activityScope.launch {
            val apps = withContext(Dispatchers.IO) {
                // The same versionCode is passed to the engine as the second argument next to the
                // package name.
                val list = installedAppLoader.getDefaultPkgList(this@AppNotifaicationActivity)
                list.forEach {
                    enabled[key(it)] = NotificationManagerProxy.get()
                        .areNotificationsEnabledForPackage(it.packageName, it.versionCode)
                }
                list
            }
            // The list is set only after every clone's state is in enabled, so the first bind
            // already shows the engine's values.
            notificationAdapter.setList(apps)
            findViewById<View>(R.id.tv_app_notification_empty)!!.visibility =
                if (apps.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun setEnabled(app: AppInfo2, enable: Boolean) {
        // The map is updated before the engine write is launched, so a rebind during the write
        // keeps the user's choice.
        enabled[key(app)] = enable
        activityScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // Here versionCode is the last argument, after the new state.
                    NotificationManagerProxy.get().setNotificationsEnabled(app.packageName, enable, app.versionCode)
                } catch (e: Exception) {
                    // The clone was removed meanwhile; the list is read again.
                    e.printStackTrace()
                }
            }
        }
    }
}

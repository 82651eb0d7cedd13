/*
 * Shows a two-column grid of AppItem entries loaded by the view model and opens an action menu for
 * a tapped entry. onCreate builds the adapter and listeners, subscribes to the view model's list,
 * then asks it to load, so each emitted list replaces the grid contents. Tapping an item looks up
 * its AppItem by position and shows a dialog whose chosen index decides whether to launch, share,
 * open settings for, or extract files from that package; sharing and extraction run inside a
 * storage permission request's callback.
 */
package com.cyriria.mutil.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyriria.mutil.R
import com.cyriria.mutil.utils.AppPermissionUtils
import com.cyriria.mutil.widgets.dialog.ListDialog

import com.cyriria.mutil.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

import androidx.activity.viewModels

import appitem.AppItem

@AndroidEntryPoint(BaseActivity::class)
class PhoneAppActivity : Hilt_PhoneAppActivity() {

    companion object Launcher {

        /**
         * Passes no extras, so what the screen shows depends only on what the view model loads.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PhoneAppActivity::class.java))
        }
    }

    override fun getLayoutId(): Int =
        R.layout.m1

    val viewModel: PhoneAppViewModel by viewModels()
    lateinit var phoneAppAdapter: AppAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter must exist before the observer below is registered, because updateApps
        // writes into this lateinit field.
        phoneAppAdapter = AppAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                handleItemClick(adapter, view, position)
            }
        }
        findViewById<LinearLayout>(R.id.Y1)!!.setOnClickListener {
            onBackClick(it)
        }
        findViewById<TextView>(R.id.Wb)!!.setOnClickListener {
            onEmptyClick(it)
        }
        findViewById<RecyclerView>(R.id.Cc)!!.apply {
            adapter = phoneAppAdapter
            layoutManager = GridLayoutManager(this@PhoneAppActivity, 2, LinearLayoutManager.VERTICAL, false)
        }
        // Observing with this activity as lifecycle owner pauses delivery while it is not started,
        // and registering before getPhoneApps ensures the loaded list reaches the grid.
        viewModel.appsLiveData.observe(this) { list ->
            updateApps(list)
        }
        viewModel.getPhoneApps(this)
    }

    private fun handleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The position indexes the adapter's current data, which is the list last passed to
        // updateApps.
        showAppMenu(phoneAppAdapter.getItem(position))
    }

    private fun onBackClick(view: View) {
        finish()
    }

    // Clicks on this view are consumed without any action.
    private fun onEmptyClick(view: View) {}


    private fun updateApps(list: List<AppItem>) {
        // setList replaces the whole data set rather than appending, so repeated emissions do not
        // duplicate entries.
        phoneAppAdapter.setList(list)
    }

    private fun showAppMenu(item: AppItem) {
        // Each action is chosen by its index in this label list, so reordering the labels changes
        // which action each entry runs.
        ListDialog(this, mutableListOf("打开应用", "分享应用", "应用详情", "提取.apk", "提取图标"), highlightFirst = true) { index ->
            if (index == 0) {
                AppUtils.launchApp(item.appInfo?.packageName)
            } else if (index == 2) {
                AppUtils.launchAppDetailsSettings(item.appInfo?.packageName)
            } else if (index == 1) {
                AppPermissionUtils.requestStoragePermission(this, "分享应用") {
                    val packageName = item.appInfo?.packageName ?: ""
                    // shareApp calls back with the value that is put into EXTRA_STREAM; the
                    // wildcard MIME type lets the chooser offer any ACTION_SEND handler.
                    viewModel.shareApp(packageName) {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        shareIntent.putExtra(Intent.EXTRA_STREAM, it)
                        shareIntent.type = "*/*"
                        startActivity(Intent.createChooser(shareIntent, "分享"))
                    }
                }
            } else if (index == 3) {
                // The activity only places extraction behind the permission request; where the
                // file is written is decided by the view model.
                AppPermissionUtils.requestStoragePermission(this, "提取.apk") {
                    val packageName = item.appInfo?.packageName ?: ""
                    viewModel.saveApp(packageName)
                }
            } else if (index == 4) {
                AppPermissionUtils.requestStoragePermission(this, "提取图标") {
                    val packageName = item.appInfo?.packageName ?: ""
                    viewModel.saveAppIcon(packageName)
                }
            }
        }.showWithIconAndTitle(
            item.appInfo?.icon, item.appInfo?.name?.toString() ?: ""
        )
    }
}

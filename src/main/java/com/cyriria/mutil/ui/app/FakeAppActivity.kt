/*
 * Shows each clone's disguise state and lets the user pick or remove one. onCreate wires the
 * adapter, starts observing both LiveData streams, and then asks the view model to load the clones
 * and fetch the disguises; both requests finish in the background. maskApps caches the latest
 * disguise list, which chooseFake reads when the user taps a row. The list stays empty until a
 * fetch succeeds, because a failed fetch posts nothing.
 */
package com.cyriria.mutil.ui.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appinfo.AppInfo2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.MaskApp
import com.cyriria.mutil.ui.app.viewmodel.AppViewModel
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * 伪装应用 (VIP, from AppManageActivity's first row): lists the clones with the disguise each
 * wears; tapping one offers the server's disguises (another app's name and icon) or taking the
 * disguise off, and the choice is saved to the clone's row, which the main screen shows.
 */
@AndroidEntryPoint(HeaderActivity::class)
class FakeAppActivity : Hilt_FakeAppActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FakeAppActivity::class.java))
        }
    }

    private val viewModel: AppViewModel by viewModels()

    private var maskApps: List<MaskApp> = emptyList()

    private val fakeAdapter = object : BaseQuickAdapter<AppInfo2, BaseViewHolder>(R.layout.item_fake_app) {
        override fun convert(holder: BaseViewHolder, item: AppInfo2) {
            holder.setImageDrawable(R.id.iv_fake_app_icon, item.icon)
            // versionCode works as a clone number suffix, with 0 adding none. For example, appName
            // "Chat" with versionCode 2 shows "Chat2"; a null appName falls back to packageName.
            val userIndex = if (item.versionCode != 0) item.versionCode.toString() else ""
            holder.setText(R.id.tv_fake_app_name, "${item.appName ?: item.packageName}$userIndex")
            // A disguised row's state text includes filePath, shown as an empty string when it is
            // null.
            holder.setText(
                R.id.tv_fake_app_state,
                if (item.isPinned) getString(R.string.fake_app_state_on, item.filePath ?: "")
                else getString(R.string.fake_app_state_off)
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_fake_app

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.fake_app_title)
        findViewById<RecyclerView>(R.id.rv_fake_app)!!.apply {
            layoutManager = LinearLayoutManager(this@FakeAppActivity)
            adapter = fakeAdapter
        }
        fakeAdapter.setOnItemClickListener { _, _, position ->
            chooseFake(fakeAdapter.data[position])
        }
        // Each emission replaces the whole list, and an empty list shows the empty label instead.
        viewModel.appsLiveData.observe(this) { apps ->
            fakeAdapter.setList(apps)
            findViewById<View>(R.id.tv_fake_app_empty)!!.visibility = if (apps.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.maskAppsLiveData.observe(this) { maskApps = it }
        viewModel.loadApps()
        // A tap that comes before this fetch succeeds takes the empty branch in chooseFake.
        viewModel.fetchMaskApps()
    }

    /** The first entry takes the disguise off; the others are the server's disguises. */
    private fun chooseFake(app: AppInfo2) {
        if (maskApps.isEmpty()) {
            ToastUtils.showShort(R.string.fake_app_no_mask)
            // Fetches again so that a later tap can find the disguises.
            viewModel.fetchMaskApps()
            return
        }
        // Index 0 is kept for removing the disguise, so disguise i sits at i + 1. For example,
        // picking index 2 saves maskApps[1].
        val names = listOf(getString(R.string.fake_app_none)) + maskApps.map { it.name }
        MaterialDialog(this).show {
            title(R.string.fake_app_choose)
            listItems(items = names) { _, index, _ ->
                viewModel.saveFake(app, if (index == 0) null else maskApps[index - 1])
                // The toast appears at once, before the background save has finished.
                ToastUtils.showShort(R.string.fake_app_saved)
            }
        }
    }
}

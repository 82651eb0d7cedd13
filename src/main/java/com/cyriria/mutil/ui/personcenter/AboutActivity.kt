/*
 * Shows the about screen as a one-column list of seven rows and turns each row tap into a
 * navigation or a toast. buildMenuItems fixes the row order, and the click listener set in
 * onCreate dispatches on that same index, so the two must change together. If a row is inserted in
 * the list but not in the when, every later row opens the wrong screen.
 */
package com.cyriria.mutil.ui.personcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.R
import com.cyriria.mutil.ui.accountsetting.AccountSettingAdapter
import com.cyriria.mutil.ui.accountsetting.AccountSettingState
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(HeaderActivity::class)
class AboutActivity : Hilt_AboutActivity() {

    /**
     * Starts the screen from any Context with a bare Intent, so the activity needs no extras.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

    /**
     * Rows are in display order. Only index 1 carries extra text in its fifth argument: the
     * about_current_version format filled with the running app's version name. For example, a
     * format of "v%s" with version 1.2.0 gives "v1.2.0".
     */
    private fun buildMenuItems(): List<AccountSettingState> = mutableListOf<AccountSettingState>().apply {
        val appVersion = String.format(getString(R.string.about_current_version), AppUtils.getAppVersionName())
        add(AccountSettingState(R.string.user_privacy_protocol, null, null, null, null, true, true, false))
        add(AccountSettingState(R.string.current_version, null, null, null, appVersion, true, true, false))
        add(AccountSettingState(R.string.personal_list_collect, null, null, null, null, true, true, false))
        add(AccountSettingState(R.string.personal_list_share, null, null, null, null, true, true, false))
        add(AccountSettingState(R.string.advise, null, null, null, null, true, true, false))
        add(AccountSettingState(R.string.to_set, null, null, null, null, true, true, false))
        add(AccountSettingState(R.string.about_app, null, null, null, null, true, true, false))
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.top_menu_about)
        // Span count 1 with vertical orientation makes the grid behave as a plain single-column
        // list.
        findViewById<RecyclerView>(R.id.rv_about)!!.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)
        val adapter = AccountSettingAdapter(this, buildMenuItems())
        findViewById<RecyclerView>(R.id.rv_about)!!.adapter = adapter
        // The adapter's Boolean argument is ignored and only the position selects the action.
        // Position 1 opens nothing and only toasts that the version is current, and any position
        // outside 0 to 6 falls through the when with no effect.
        adapter.itemClickListener = { position: Int, _: Boolean ->
            // Positions follow the order of buildMenuItems()
            when (position) {
                0 -> {
                    PrivacyActivity.start(this, PrivacyActivity.TYPE_ABOUT_USE_METHOD)
                }
                1 -> {
                    ToastUtils.showShort(R.string.already_newest_version)
                }
                2 -> {
                    PrivacyActivity.startPrivacy(this)
                }
                3 -> {
                    PrivacyActivity.startContact(this)
                }
                4 -> {
                    AdviseActivity.start(this)
                }

                5 -> {
                    CustomSettingActivity.start(this)
                }
                6 -> {
                    AppAboutActivity.start(this)
                }
            }
        }

    }


}

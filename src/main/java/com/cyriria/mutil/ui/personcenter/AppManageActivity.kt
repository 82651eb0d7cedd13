/*
 * Shows an app-management menu and routes taps on its rows to other screens. buildMenuItems fixes
 * the row order, and the click listener in onCreate switches on that same position, so the two
 * must stay in step. Opening the fake-app screen needs a VIP user. Anyone else gets a dialog whose
 * text depends on the ad flag, and confirming it sends the user to authentication or login
 * depending on login state.
 */
package com.cyriria.mutil.ui.personcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.cyriria.mutil.AppConstants
import com.cyriria.mutil.R
import com.cyriria.mutil.storage.AdPropertyStorage
import com.cyriria.mutil.ui.accountsetting.AccountSettingAdapter
import com.cyriria.mutil.ui.accountsetting.AccountSettingState
import com.cyriria.mutil.ui.app.AppNotifaicationActivity
import com.cyriria.mutil.ui.app.FakeAppActivity
import com.cyriria.mutil.ui.auth.AuthActivity
import com.cyriria.mutil.ui.login.LoginActivity
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(HeaderActivity::class)
class AppManageActivity : Hilt_AppManageActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, AppManageActivity::class.java))
        }
    }

    /**
     * Injected, and read only when a row is tapped or the dialog is confirmed, so the ad flag is
     * current at tap time rather than at creation.
     */
    @Inject
    lateinit var adPropertyStorage: AdPropertyStorage

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.app_manage_title)
        val recycler_view = findViewById<RecyclerView>(R.id.recycler_view)!!
        // A grid with a span count of 1 lays the rows out as a single vertical column.
        recycler_view.layoutManager = GridLayoutManager(this, 1, RecyclerView.VERTICAL, false)
        val adapter = AccountSettingAdapter(this, buildMenuItems())
        recycler_view.adapter = adapter
        // The index is the adapter position, so it matches the order in buildMenuItems: 0 is the
        // fake-app row and 1 is the app-notification row.
        adapter.itemClickListener = { index, menuItem ->
            when (index) {
                0 -> {
                    if (getUserStorage().isVip()) {
                        FakeAppActivity.start(this)
                    } else {
                        // The message differs only by ad flag, while the confirm action is the
                        // same for both messages.
                        showMessageDialog(
                            if (adPropertyStorage.isAdEnabled()) {
                                R.string.fake_app_locked_ad_message
                            } else {
                                R.string.fake_app_locked_message
                            },
                        )
                    }
                }
                1 -> {
                    AppNotifaicationActivity.start(this)
                }
            }
        }
    }

    /**
     * On confirm, a logged-in user goes to AuthActivity with the current ad flag and anyone else
     * goes to the login screen; cancel only dismisses the dialog.
     */
    private fun showMessageDialog(@StringRes messageRes: Int) {
        val dialog = MaterialDialog(this)
        dialog.message(messageRes)
        dialog.positiveButton(R.string.dialog_confirm) {
            if (getUserStorage().isLogin()) {
                AuthActivity.start(this, adPropertyStorage.isAdEnabled())
            } else {
                LoginActivity.startLogin(this)
            }
        }
        dialog.negativeButton(R.string.dialog_cancel) { it ->
            it.dismiss()
        }
        dialog.show()
    }

    /**
     * The order of the adds decides the positions that the click handler switches on, so inserting
     * a row ahead of the first two shifts which screen each tap opens.
     */
    private fun buildMenuItems(): List<AccountSettingState> {
        val menuItems = mutableListOf<AccountSettingState>()
        // 伪装应用
        AccountSettingState(
            /* titleRes = */ R.string.menu_fake_app,
            /* title = */ null,
            /* iconRes = */ null,
            /* imageUrl = */ null,
            /* rightText = */ null,
            /* arrowVisible = */ true,
            /* dividerVisible = */ true,
            /* switchVisible = */ false,
        ).let {
            menuItems.add(it)
        }

        // app通知
        AccountSettingState(
            /* titleRes = */ R.string.menu_app_notification,
            /* title = */ null,
            /* iconRes = */ null,
            /* imageUrl = */ null,
            /* rightText = */ null,
            /* arrowVisible = */ true,
            /* dividerVisible = */ true,
            /* switchVisible = */ false,
        ).let {
            menuItems.add(it)
        }

        // This row is added only when crash reporting is off, so the list holds either two or
        // three rows.
        if (!AppConstants.INSTANCE.isCrashReportingEnabled) {
            AccountSettingState(
                /* titleRes = */ R.string.menu_app_manage_optional,
                /* title = */ null,
                /* iconRes = */ null,
                /* imageUrl = */ null,
                /* rightText = */ null,
                /* arrowVisible = */ true,
                /* dividerVisible = */ true,
                /* switchVisible = */ false,
            ).let {
                menuItems.add(it)
            }
        }

        return menuItems
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_app_manage
    }
}

/*
 * Shows the account settings screen as a one-column list of four rows and acts on taps by row
 * position. createSettingItems builds the rows and stores the last one in socialItem, which the
 * click handler later flips back when the user cancels. Rows 0 and 1 count taps in idTapCount and
 * channelTapCount. Row 2 asks for confirmation and then runs logoutUser, which calls appApi.logout
 * on the IO dispatcher. Turning off row 3's switch asks for confirmation before clearing the login
 * state and closing the screen.
 */
package com.cyriria.mutil.ui.accountsetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.IdBody
import com.cyriria.mutil.retrofit.ApiResult
import com.cyriria.mutil.ui.addapp.AddAppDialogHelper
import com.cyriria.mutil.utils.ChannelUtils
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import api.AppApi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(HeaderActivity::class)
class AccountSettingActivity : Hilt_AccountSettingActivity() {

    companion object {
        /**
         * Opens the screen from any activity; no extras are passed.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, AccountSettingActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Assigned in createSettingItems, which onCreate calls before the adapter and its listener
     * exist, so the click handler always sees it initialised.
     */
    private lateinit var socialItem: AccountSettingState

    /** The logged-in user as this screen shows it; the session is injected by the base. */
    private val accountViewModel by lazy { AccountSettingViewModel(currentUser) }

    /**
     * Injected by Hilt and used only by logoutUser.
     */
    @Inject
    lateinit var appApi: AppApi

    override fun getLayoutId(): Int {
        return R.layout.N
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.V)
        // A span count of 1 makes the grid lay out like a plain vertical list.
        findViewById<RecyclerView>(R.id.kc)!!.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)
        val adapter = AccountSettingAdapter(this, createSettingItems())
        findViewById<RecyclerView>(R.id.kc)!!.adapter = adapter
        // Positions follow the order in which createSettingItems adds rows, so reordering those
        // adds changes which branch handles each row.
        adapter.itemClickListener = { position, isChecked ->
            when (position) {
                0 -> {
                    // Every sixth tap shows the channel
                    channelTapCount++
                    if (channelTapCount % 6 == 0) {
                        MaterialDialog(this).apply {
                            message(text = "Channel: ${ChannelUtils.getChannel()}")
                            show()
                        }
                    }
                }
                1 -> {
                    // Every sixth tap copies the user id to the clipboard
                    idTapCount++
                    if (idTapCount % 6 == 0) {
                        // The same text is copied to the clipboard and shown in the dialog.
                        val userIdText = "[用户ID: ${accountViewModel.getUserId()}]"
                        ClipboardUtils.copyText(userIdText)
                        MaterialDialog(this).apply {
                            message(text = "$userIdText , 已经复制到剪切版上")
                            show()
                        }
                    }
                }
                2 -> {
                    showLogoutConfirm()
                }
                3 -> {
                    // Position 3 reacts only when its switch is turned off.
                    if (!isChecked) {
                        MaterialDialog(this).apply {
                            message(R.string.O)
                            positiveButton(R.string.L0) {
                                // The dialog is dismissed first, and clearLoginState runs off the
                                // main thread. finish is called only after clearLoginState has
                                // returned.
                                activityScope.launch {
                                    it.dismiss()
                                    withContext(Dispatchers.IO) {
                                        accountViewModel.clearLoginState()
                                    }
                                    finish()
                                }
                            }
                            // By this point the switch view already shows off, so cancelling sets
                            // the shared row back to checked and redraws the list to keep both in
                            // step.
                            negativeButton(R.string.E0) {
                                it.dismiss()
                                socialItem.setChecked(true)
                                adapter.notifyDataSetChanged()
                            }
                        }.show()
                    }
                }
            }
        }
    }

    private fun createSettingItems(): MutableList<AccountSettingState> {
        val accountSettingStates = mutableListOf<AccountSettingState>()
        // Only the first two rows take data from the view model: the avatar URL and the nickname.
        accountSettingStates.add(AccountSettingState(R.string.P, null, R.drawable.S3, accountViewModel.avatarUrl, null, false, true, false))
        accountSettingStates.add(AccountSettingState(R.string.Q, null, R.drawable.T3, null, accountViewModel.nickName, false, true, false))
        accountSettingStates.add(AccountSettingState(R.string.N, null, null, null, null, true, true, false))
        // QQ is checked before phone, so a user flagged as both gets the QQ item.
        val socialItemSta = if (accountViewModel.isQqLogin) {
            AccountSettingState(R.string.S, null, R.drawable.U3, null, null, false, false, true)
        } else if (accountViewModel.isPhoneLogin){
            AccountSettingState(R.string.R, null, R.drawable.L4, null, null, false, false, true)
        } else {
            AccountSettingState(R.string.W, null, R.drawable.V3, null, null, false, false, true)
        }
        // The switch starts on, so the first user action on this row can only be turning it off,
        // which is the case that position 3 handles.
        socialItem = socialItemSta.apply { setChecked(true) }
        accountSettingStates.add(socialItem)
        return accountSettingStates
    }

    fun showLogoutConfirm() {
        MaterialDialog(this).apply {
            message(text = "注销账号后系统将清除所有账号相关信息，包括已有的VIP权限!!!!!")
            // Only this button goes on to logoutUser; the negative button just closes the dialog.
            positiveButton(text = "确认注销") {
                it.dismiss()
                logoutUser()
            }
            negativeButton(R.string.E0) { it.dismiss() }
        }.show()
    }

    fun logoutUser() {
        val addAppDialogHelper = AddAppDialogHelper(this)
        addAppDialogHelper.setTitle("注销账号中!")
        addAppDialogHelper.setTintText("正在注销账号，请稍后...")
        // The progress dialog is shown on the main thread while the request runs on IO. isSuccess
        // becomes true only for an ApiSuccess whose code is 200. Any other result keeps the screen
        // open and shows a failure toast so the user can try again.
        activityScope.launch {
            addAppDialogHelper.show()
            var isSuccess = false
            withContext(Dispatchers.IO) {
                // The request body carries the user id and the current time in milliseconds.
                val result = appApi.logout(IdBody(accountViewModel.getUserId(), System.currentTimeMillis()))
                if (result is ApiResult.ApiSuccess) {
                    if (result.data.code == 200) {
                        accountViewModel.clearLoginState()
                        isSuccess = true
                    }
                }
            }
            // The dialog is dismissed before branching, so it closes on both success and failure.
            addAppDialogHelper.dismiss()
            if (isSuccess) {
                ToastUtils.showShort("注销成功")
                finish()
            } else {
                ToastUtils.showShort("注销失败，请重试")
            }
        }
    }

    /**
     * Both counters start at zero for each new activity instance, so a recreated screen starts
     * counting again.
     */
    private var idTapCount = 0
    private var channelTapCount = 0

}

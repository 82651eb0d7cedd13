package com.cyriria.mutil.ui.main

import android.content.Context
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.cyriria.mutil.R

/**
 * Shown when a clone launch needs coins the user lacks: earn coins in the reward centre (reward
 * videos) or become VIP. The caller sets the buttons' listeners and their visibility.
 */
class RewardDialog(val context: Context) {
    val dialog = MaterialDialog(context)

    private val rewardView: TextView
    private val authView: TextView

    init {
        // 自定义布局
        dialog.customView(R.layout.main_dialog_reward, null, false, true, false, false)

        val dialogView = dialog.getCustomView()
        rewardView = dialogView.findViewById(R.id.main_reward_earn)!!
        authView = dialogView.findViewById(R.id.main_reward_auth)!!
    }

    fun rewardButton(): View = rewardView

    fun authButton(): View = authView

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        // 设置圆角
        dialog.cornerRadius(24f)
        dialog.show()
    }
}

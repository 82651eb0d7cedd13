package com.cyriria.mutil.ui.reward

import android.content.Context
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.RewardExchangeData

/**
 * Asks to confirm one exchange. With coins enough it offers the exchange; without, it tells how
 * many are missing and offers a reward video instead (while videos are left today), whose reward
 * text the screen keeps up to date. onConfirm gets the entry and whether the coins fell short;
 * onDismiss runs when the dialog closes without it.
 */
class ExchangeDialog(
    val context: Context,
    val rewardExchangeData: RewardExchangeData,
    val userCoin: Int,
    val rewardId: String,
    val remainingAdCount: Int,
    val onConfirm: (RewardExchangeData, Boolean) -> Unit,
    val onDismiss: () -> Unit
) {
    private val notEnough = userCoin < rewardExchangeData.coin
    private val dialog = MaterialDialog(context)
    private val rewardTextView: TextView
    private var confirmed = false

    init {
        dialog.customView(R.layout.dialog_exchange, null, false, false, false, false)
        val view = dialog.getCustomView()
        view.findViewById<TextView>(R.id.tv_exchange_dialog_title)!!.text = rewardExchangeData.title
        view.findViewById<TextView>(R.id.tv_exchange_dialog_content)!!.text = if (notEnough) {
            context.getString(R.string.reward_exchange_not_enough, rewardExchangeData.coin, userCoin, rewardExchangeData.coin - userCoin)
        } else {
            context.getString(R.string.reward_exchange_content, rewardExchangeData.coin, userCoin)
        }
        rewardTextView = view.findViewById<TextView>(R.id.tv_exchange_dialog_reward)!!
        val confirm = view.findViewById<TextView>(R.id.tv_exchange_dialog_confirm)!!
        if (notEnough) {
            if (remainingAdCount > 0) {
                rewardTextView.visibility = View.VISIBLE
                rewardTextView.setText(R.string.reward_exchange_video)
                confirm.setText(R.string.reward_exchange_watch_video)
            } else {
                rewardTextView.visibility = View.GONE
                confirm.visibility = View.GONE
            }
        } else {
            rewardTextView.visibility = View.GONE
            confirm.setText(R.string.reward_exchange_confirm)
        }
        confirm.setOnClickListener {
            confirmed = true
            dialog.dismiss()
            onConfirm(rewardExchangeData, notEnough)
        }
        view.findViewById<TextView>(R.id.tv_exchange_dialog_cancel)!!.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnDismissListener {
            if (!confirmed) onDismiss()
        }
    }

    /** true when the dialog offers a reward video, the one case its text follows the screen. */
    fun offersVideo(): Boolean = notEnough && remainingAdCount > 0

    fun updateRewardText(text: String) {
        if (offersVideo()) rewardTextView.text = text
    }

    fun show() {
        dialog.show()
    }
}

package com.cyriria.mutil.ui.main

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.cyriria.mutil.R

/**
 * The self-update offer: the new version's notes, a later button and an update button. The caller
 * sets the buttons' listeners.
 */
class UpdateDialog(val context: Context) {
    val dialog = MaterialDialog(context)

    private val contentView: TextView
    private val laterView: TextView
    private val confirmView: TextView

    init {
        // 自定义布局
        dialog.customView(R.layout.main_dialog_update, null, false, true, false, false)

        val dialogView = dialog.getCustomView()
        contentView = dialogView.findViewById(R.id.main_update_content)!!
        laterView = dialogView.findViewById(R.id.main_update_later)!!
        confirmView = dialogView.findViewById(R.id.main_update_confirm)!!
    }

    fun setContent(content: String) {
        contentView.text = content
    }

    /**
     * For a forced update: back and outside taps no longer close the dialog. Returns the dialog so
     * the screen can dismiss it when it is destroyed.
     */
    fun forceView(): Dialog {
        dialog.cancelable(false)
        dialog.cancelOnTouchOutside(false)
        return dialog
    }

    fun laterButton(): View = laterView

    fun confirmButton(): View = confirmView

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        // 设置圆角
        dialog.cornerRadius(24f)
        dialog.show()
    }
}

/*
 * Shows a fixed message in a MaterialDialog that neither the back press nor an outside tap can
 * close, so it stays up until dismiss is called. isShowing lets callers check the dialog's state
 * before showing or dismissing it again.
 */
package com.cyriria.mutil.widgets.dialog

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView

import com.cyriria.mutil.R

class MessageDialog(val context: Context, val message: String) {
    val dialog = MaterialDialog(context)
    private val messageView: AppCompatTextView

    init {
        dialog.customView(R.layout.d1, null, false, false, false, false)
        dialog.cancelOnTouchOutside(false)
        dialog.cancelable(false)
        messageView = dialog.getCustomView().findViewById(R.id.yg)!!
        messageView.text = message
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    fun show() {
        dialog.show()
    }
}

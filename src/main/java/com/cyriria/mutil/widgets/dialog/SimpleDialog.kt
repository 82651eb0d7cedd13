/*
 * Wraps a MaterialDialog around a custom layout with a title, a message and two buttons. Call
 * setup before show, since setup fills the texts and attaches the listeners. Each button dismisses
 * the dialog and then calls its own no-argument callback. setup returns this for chaining, and
 * show rounds the corners to 24 and returns the MaterialDialog.
 */
package com.cyriria.mutil.widgets.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.cyriria.mutil.R

class SimpleDialog(val context: Context) {
    val dialog = MaterialDialog(context)

    /// 标题
    val titleView: TextView

    /// 内容
    val contentView: TextView

    /// 取消按钮
    val negButton: TextView

    /// 确定按钮
    val posButton: TextView

    init {
        // 自定义布局
        dialog.customView(R.layout.c1, null, false, true, false, false)

        // 获取自定义布局中的dialog控件
        val dialogView = dialog.getCustomView()
        // These are the same ids that ConfirmDialog looks up, here in a different layout. Because
        // of the !!, construction throws if any id is absent.
        titleView = dialogView.findViewById(R.id.zg)!!
        contentView = dialogView.findViewById(R.id.xg)!!
        negButton = dialogView.findViewById(R.id.Ba)!!
        posButton = dialogView.findViewById(R.id.Ab)!!
    }

    private fun handleNegClick(onNeg: () -> Unit, view: View) {
        dialog.dismiss()
        onNeg.invoke()
    }

    private fun handlePosClick(onPos: () -> Unit, view: View) {
        dialog.dismiss()
        onPos.invoke()
    }

    /**
     * Calling setup again replaces both texts and listeners, because each setOnClickListener call
     * overrides the previous one.
     */
    fun setup(
        title: String,
        content: String,
        negativeText: String,
        positiveText: String,
        onPos: () -> Unit,
        onNeg: () -> Unit
    ): SimpleDialog {
        titleView.text = title
        contentView.text = content
        negButton.text = negativeText
        posButton.text = positiveText
        negButton.setOnClickListener { handleNegClick(onNeg, it) }
        posButton.setOnClickListener { handlePosClick(onPos, it) }
        return this
    }

    fun show(): MaterialDialog {
        // 设置圆角
        dialog.cornerRadius(24f)

        dialog.show()
        return dialog
    }
}

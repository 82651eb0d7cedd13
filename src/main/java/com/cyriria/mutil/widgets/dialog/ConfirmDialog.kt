/*
 * Wraps a MaterialDialog around a custom confirm layout holding a title, a message, two buttons
 * and an agree checkbox. Call setup before show, since setup fills the texts and attaches the
 * click listeners. Either button dismisses the dialog and then passes the checkbox's current
 * checked state to its own callback. setup returns the instance, so the calls can be chained.
 */
package com.cyriria.mutil.widgets.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.cyriria.mutil.R

class ConfirmDialog(val context: Context) {
    val dialog = MaterialDialog(context)

    /// 标题
    val titleView: TextView

    /// 内容
    val contentView: TextView

    /// 取消按钮
    val negButton: TextView

    /// 确定按钮
    val posButton: TextView

    val agreeCheckBox: AppCompatCheckBox

    init {
        // 自定义布局
        dialog.customView(R.layout.T0, null, false, true, false, false)

        // 获取自定义布局中的dialog控件
        val dialogView = dialog.getCustomView()
        // Every lookup is forced non-null with !!, so if the layout lacks any of these ids,
        // constructing the dialog throws.
        titleView = dialogView.findViewById(R.id.zg)!!
        contentView = dialogView.findViewById(R.id.xg)!!
        negButton = dialogView.findViewById(R.id.Ba)!!
        posButton = dialogView.findViewById(R.id.Ab)!!
        agreeCheckBox = dialogView.findViewById(R.id.S2)!!
    }

    /**
     * Dismisses before invoking the callback, so the callback runs after this dialog has been
     * asked to close. It receives whatever the checkbox shows at tap time.
     */
    private fun handleNegClick(onNeg: (Boolean) -> Unit, view: View) {
        dialog.dismiss()
        onNeg.invoke(agreeCheckBox.isChecked)
    }

    private fun handlePosClick(onPos: (Boolean) -> Unit, view: View) {
        dialog.dismiss()
        onPos.invoke(agreeCheckBox.isChecked)
    }

    /**
     * Calling setup again replaces the texts and both listeners, because each setOnClickListener
     * call overrides the previous listener.
     */
    fun setup(
        title: String,
        content: String,
        negativeText: String,
        positiveText: String,
        onPos: (Boolean) -> Unit,
        onNeg: (Boolean) -> Unit
    ): ConfirmDialog {
        titleView.text = title
        contentView.text = content
        negButton.text = negativeText
        posButton.text = positiveText
        negButton.setOnClickListener { handleNegClick(onNeg, it) }
        posButton.setOnClickListener { handlePosClick(onPos, it) }
        return this
    }

    /**
     * Rounds the corners to 24 before showing. Returns the underlying MaterialDialog so callers
     * can configure or dismiss it further.
     */
    fun show(): MaterialDialog {
        // 设置圆角
        dialog.cornerRadius(24f)

        dialog.show()
        return dialog
    }
}

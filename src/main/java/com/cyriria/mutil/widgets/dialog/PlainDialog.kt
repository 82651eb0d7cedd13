/*
 * Displays a MaterialDialog whose only content is a fixed custom layout. The dialog's own
 * background is removed so the layout supplies the look. It has no buttons or callbacks of its
 * own; callers reach the MaterialDialog through the dialog field.
 */
package com.cyriria.mutil.widgets.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.cyriria.mutil.R

class PlainDialog(val context: Context) {
    val dialog = MaterialDialog(context)

    init {
        dialog.view.background = null

        // 自定义布局
        dialog.customView(R.layout.e1, null, false, false, false, false)
        dialog.getCustomView()
    }

    fun show() {
        dialog.show()
    }
}

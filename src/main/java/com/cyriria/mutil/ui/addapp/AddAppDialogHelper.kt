/*
 * Wraps a modal dialog built from a custom layout and keeps its title and hint text views so
 * callers can change both while it is shown; because back press and outside touches cannot close
 * it, the caller must call dismiss.
 */
package com.cyriria.mutil.ui.addapp

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.cyriria.mutil.R

class AddAppDialogHelper(val context:Context) {

    val dialog: MaterialDialog
    val isShowing: Boolean
        get() = dialog.isShowing
    var title: String
        get() = titleView.text.toString()
        /**
         * The setter gets another JVM name because its default name would clash with the setTitle
         * method it calls.
         */
        @JvmName("updateTitle") set(value) = setTitle(value)
    var tintText: String
        get() = tintView.text.toString()
        @JvmName("updateTintText") set(value) = setTintText(value)
    private val titleView:AppCompatTextView
    private val tintView: AppCompatTextView

    init {
       dialog = MaterialDialog(context)
        dialog.customView(R.layout.P0)
        dialog.cancelable(false)
        dialog.cancelOnTouchOutside(false)
        val customView = dialog.getCustomView()
        // Both views are looked up once here, and the non-null assertions fail construction if the
        // layout lacks either id.
        tintView = customView.findViewById<AppCompatTextView>(R.id.yg)!!
        titleView = customView.findViewById<AppCompatTextView>(2131297217)!!
        titleView.text = "添加分身"
        tintView.text = "第一次添加需要较长时间，请耐心等待"
    }

    fun setTintText(text: String) {
        tintView.text = text
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun dialog(): MaterialDialog = dialog

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }

}

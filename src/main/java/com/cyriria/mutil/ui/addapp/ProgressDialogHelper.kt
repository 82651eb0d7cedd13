/*
 * Wraps a modal dialog whose custom layout holds a numeric progress bar and a content line.
 * Callers show it, push progress and text while work runs, and then dismiss it, since back press
 * and outside touches cannot close it.
 */
package com.cyriria.mutil.ui.addapp

import android.content.Context
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.cyriria.mutil.Logger
import com.cyriria.mutil.R
import com.cyriria.mutil.widgets.progress.NumberProgressBar

class ProgressDialogHelper(context: Context) {

    val dialog = MaterialDialog(context)
    val isShowing:Boolean
        get() = dialog.isShowing
    var content: String
        get() = contentView.text.toString()
        /**
         * The setter gets another JVM name so it does not clash with setContent, which it calls.
         */
        @JvmName("updateContent") set(value) = setContent(value)
    private val progressBar: NumberProgressBar
    private val contentView:TextView

    init {
        dialog.customView(R.layout.V0)
        dialog.cancelable(false)
        dialog.cancelOnTouchOutside(false)
        val customView = dialog.getCustomView()
        progressBar = customView.findViewById<NumberProgressBar>(R.id.Hb)!!
        // Both views are looked up once, and the non-null assertions fail construction if the
        // layout lacks either id.
        contentView = customView.findViewById<TextView>(2131297156)!!
    }

    fun updateProgress(progress: Int) {
        // Each update is logged before the bar is set.
        Logger.log("progress: $progress")
        progressBar.progress = progress
    }

    fun setContent(content: String) {
        contentView.text = content
    }

    fun dialog(): MaterialDialog = dialog

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }

}

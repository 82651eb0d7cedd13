/*
 * Holds a percentage and writes it to a text view, so 42 is shown as 42%.
 */
package com.cyriria.mutil.ui.main

import androidx.appcompat.widget.AppCompatTextView

class ProgressTextUpdate(private val textView: AppCompatTextView, private val progress: Int) {
    fun update() {
        textView.text = "$progress%"
    }
}

package com.cyriria.mutil.ui.main

import androidx.appcompat.widget.AppCompatTextView

class ProgressTextUpdate(private val tv: AppCompatTextView, private val i: Int) {
    fun update() {
        // No clamping: 42 shows "42%", 150 shows "150%".
        tv.text = "$i%"
    }
}

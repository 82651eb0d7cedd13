package com.cyriria.mutil.widgets.fastscroll

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * Vertical letter index beside the app list. Touching or dragging over it reports the letter
 * under the finger; the list highlights the letter of its first visible section through
 * setCurrentIndex.
 */
class SlideBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    interface OnLetterSelectedListener {
        /** The finger moved onto the letter at index. */
        fun onLetterSelected(index: Int)

        /** The letter at index should be shown large while the finger is down. */
        fun onShowLetter(index: Int?)

        /** The finger left the bar. */
        fun onHideLetter(index: Int?)
    }

    private var listener: OnLetterSelectedListener? = null

    /** Highlighted letter; -1 for none. */
    private var currentIndex = -1

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }

    fun setOnLetterSelectedListener(listener: OnLetterSelectedListener) {
        this.listener = listener
    }

    fun setCurrentIndex(index: Int) {
        if (index != currentIndex) {
            currentIndex = index
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cellHeight = cellHeight()
        val x = width / 2f
        for (i in letters.indices) {
            paint.color = if (i == currentIndex) SELECTED_COLOR else NORMAL_COLOR
            paint.isFakeBoldText = i == currentIndex
            // Each letter is centred in its cell.
            val y = paddingTop + cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(letters[i].toString(), x, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val index = indexAt(event.y)
                if (index != currentIndex || event.actionMasked == MotionEvent.ACTION_DOWN) {
                    setCurrentIndex(index)
                    listener?.onLetterSelected(index)
                    listener?.onShowLetter(index)
                }
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.onHideLetter(currentIndex)
                performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun cellHeight(): Float = (height - paddingTop - paddingBottom).toFloat() / letters.length

    /** The letter under y, kept inside the bar when the finger slides past either end. */
    private fun indexAt(y: Float): Int {
        val cell = cellHeight()
        if (cell <= 0f) return 0
        return ((y - paddingTop) / cell).toInt().coerceIn(0, letters.length - 1)
    }

    companion object {
        /** The sections in list order: the letters, then "#" for names that start otherwise. */
        const val letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#"

        fun sectionChars(): String = letters

        private val NORMAL_COLOR = Color.parseColor("#FF666666")
        private val SELECTED_COLOR = Color.parseColor("#FF3F7CFF")
    }
}

/*
 * Draws a horizontal progress bar from max and progress in onDraw: the reached bar up to a share
 * of the free width, the percentage text just after it, then the unreached bar to the right edge.
 * Both setters validate their value and redraw. onMeasure asks for a height that fits the taller
 * of the bar and the text.
 */
package com.cyriria.mutil.widgets.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * A flat bar with the percentage written at the end of the reached part:
 * reached bar, "42%", unreached bar.
 */
class NumberProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var max = 100
        set(value) {
            // Zero or negative values are ignored and the old max is kept, so the divisions in
            // onDraw never divide by zero.
            if (value > 0) {
                field = value
                invalidate()
            }
        }

    var progress = 0
        set(value) {
            // Clamped to the current max: with max 100, setting 150 gives 100 and -5 gives 0.
            field = value.coerceIn(0, max)
            invalidate()
        }

    private val barHeight = dp(2.5f)
    private val textOffset = dp(4f)

    private val reachedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF3F7CFF") }
    private val unreachedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFCCCCCC") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF3F7CFF")
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The wanted height is the larger of the 2.5dp bar and the text's line height, plus
        // vertical padding. resolveSize lets an exact or at-most parent spec override it.
        val wanted = (maxOf(barHeight, textPaint.descent() - textPaint.ascent()) + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer division truncates the percentage: progress 1 of max 3 shows "33%".
        val text = "${progress * 100 / max}%"
        val textWidth = textPaint.measureText(text)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val centerY = height / 2f
        // The text sits where the reached part ends; the bars leave room for it on both sides.
        val available = right - left - textWidth - textOffset * 2
        // With left 0, right 200, text width 20 and offset 4, available is 172, so progress 50 of
        // 100 puts reachedEnd at 86.
        val reachedEnd = left + available * progress / max
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint)
        }
        // At zero progress no reached bar is drawn, and the text starts flush at the left edge
        // with no offset.
        val textStart = if (reachedEnd > left) reachedEnd + textOffset else left
        // The baseline is shifted by half of descent plus ascent, which centres the text
        // vertically on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        val unreachedStart = textStart + textWidth + textOffset
        // At full progress unreachedStart works out to exactly right, so the unreached bar is
        // skipped.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint)
        }
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}

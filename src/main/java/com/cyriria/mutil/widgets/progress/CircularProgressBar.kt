package com.cyriria.mutil.widgets.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * A ring whose arc fills from the top, clockwise, up to progressMax and starts again, for as
 * long as the view is shown (the memory-clearing dialog, whose text counts the percentage).
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var progressMax = 100f

    /** The progress drawn, advanced one step per frame. */
    private var progress = 0f

    private val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressBar.strokeWidth
        color = Color.parseColor("#FFE6ECF5")
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressBar.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FF3F7CFF")
    }

    private val oval = RectF()

    fun setProgressMax(max: Float) {
        progressMax = max
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(oval, 0f, 360f, false, backgroundPaint)
        if (progressMax <= 0f) return
        canvas.drawArc(oval, -90f, 360f * progress / progressMax, false, progressPaint)
        // 60 frames fill the ring once.
        progress += progressMax / 60f
        if (progress > progressMax) {
            progress = 0f
        }
        postInvalidateOnAnimation()
    }
}

package com.cyriria.mutil.ui.theme

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * The theme previews' carousel look: the page in the middle is full size and opaque, its
 * neighbours shrink and fade as they move out to the sides.
 */
class ThemePageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // position is 0 for the page in the middle and -1 / 1 one page to the left / right; the
        // ViewPager's side padding keeps the neighbours partly in view.
        val offset = abs(position).coerceAtMost(1f)
        val scale = MAX_SCALE - (MAX_SCALE - MIN_SCALE) * offset
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = MAX_ALPHA - (MAX_ALPHA - MIN_ALPHA) * offset
    }

    companion object {
        private const val MIN_SCALE = 0.85f
        private const val MAX_SCALE = 1f
        private const val MIN_ALPHA = 0.6f
        private const val MAX_ALPHA = 1f
    }
}

package com.cyriria.mutil

/**
 * Defaults for the feedback screen's suggestion chips.
 */
object FeedbackDefaults {

    /** Analytics key every suggestion chip carries. */
    private const val KEY_SUGGESTION = "MJAdvise"

    @JvmStatic
    fun defaultValue(): String = KEY_SUGGESTION
}

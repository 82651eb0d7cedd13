package com.cyriria.mutil.utils

import java.util.Locale

object FileSizeUtils {

    /**
     * A byte count as text in the largest fitting unit, e.g. 1536 → "1.50KB", 52428800 → "50.00MB".
     */
    fun size(bytes: Long): String {
        val kb = 1024.0
        return when {
            bytes < kb -> "${bytes}B"
            bytes < kb * kb -> String.format(Locale.ROOT, "%.2fKB", bytes / kb)
            bytes < kb * kb * kb -> String.format(Locale.ROOT, "%.2fMB", bytes / (kb * kb))
            else -> String.format(Locale.ROOT, "%.2fGB", bytes / (kb * kb * kb))
        }
    }
}

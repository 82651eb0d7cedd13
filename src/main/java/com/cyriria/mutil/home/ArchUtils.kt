package com.cyriria.mutil.home

/**
 * CPU width of the WeChat builds the server hands out: its version entries carry it as bits.
 */
object ArchUtils {

    fun getBits(is64Bit: Boolean): Int = if (is64Bit) 64 else 32
}

package com.cyriria.mutil.utils

import android.icu.text.Transliterator

object PinyinUtils {

    /**
     * Chinese characters to toneless pinyin through ICU ("微信" → "wei xin"); other text passes
     * through as it is.
     */
    private val toPinyin: Transliterator by lazy {
        Transliterator.getInstance("Han-Latin; Latin-ASCII")
    }

    /**
     * The first letter of the name's pinyin in lower case ("微信" → "w", "QQ" → "q"), or "#" when
     * the name does not start with something that spells as a letter.
     */
    fun getPinyinFirstLetter(text: CharSequence): String {
        if (text.isEmpty()) return "#"
        val first = try {
            toPinyin.transliterate(text[0].toString())
        } catch (e: Exception) {
            e.printStackTrace()
            text[0].toString()
        }
        val letter = first.firstOrNull { !it.isWhitespace() } ?: return "#"
        return if (letter in 'a'..'z' || letter in 'A'..'Z') letter.lowercase() else "#"
    }
}

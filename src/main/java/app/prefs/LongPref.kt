/*
 * Wraps one SharedPreferences Long key; get, set and value all use the same preference, and hasKey
 * tells a stored value apart from the default.
 */
package app.prefs

import android.content.SharedPreferences

class LongPref(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: Long
) {
    var value: Long
        get() = prefs.getLong(key, defaultValue)
        set(value) {
            prefs.edit().putLong(key, value).apply()
        }

    fun hasKey(): Boolean = prefs.contains(key)

    fun get(): Long = value

    fun set(value: Long) {
        this.value = value
    }

}

/*
 * Wraps one SharedPreferences Int key; reading throws ClassCastException if the key holds another
 * type, and writes use apply() without waiting for the disk.
 */
package app.prefs

import android.content.SharedPreferences

class IntPref(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: Int
) {
    var value: Int
        get() = prefs.getInt(key, defaultValue)
        set(value) {
            prefs.edit().putInt(key, value).apply()
        }

    fun hasKey(): Boolean = prefs.contains(key)

    fun get(): Int = value

    fun set(value: Int) {
        this.value = value
    }

}

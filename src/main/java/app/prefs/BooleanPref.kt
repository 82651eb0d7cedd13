/*
 * Wraps one SharedPreferences Boolean key: reads return the stored value, or defaultValue when it
 * is absent, and writes go through apply(), which saves to disk asynchronously.
 */
package app.prefs

import android.content.SharedPreferences

class BooleanPref(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean
) {
    var value: Boolean
        get() = prefs.getBoolean(key, defaultValue)
        set(value) {
            prefs.edit().putBoolean(key, value).apply()
        }

    fun hasKey(): Boolean = prefs.contains(key)

    fun get(): Boolean = value

    fun set(value: Boolean) {
        this.value = value
    }

}

/*
 * Wraps one SharedPreferences String key; because defaultValue is non-null, getString returns it
 * for a missing key, and writes are saved asynchronously by apply().
 */
package app.prefs

import android.content.SharedPreferences

class StringPref(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: String
) {
    var value: String
        get() = prefs.getString(key, defaultValue)!!
        set(value) {
            prefs.edit().putString(key, value).apply()
        }

    fun hasKey(): Boolean = prefs.contains(key)

    fun get(): String = value

    fun set(value: String) {
        this.value = value
    }

}

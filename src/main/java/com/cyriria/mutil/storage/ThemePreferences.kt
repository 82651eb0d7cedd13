/*
 * Persists a single night-theme flag in its own private "App-theme" preferences file, defaulting
 * to false. isNightMode and setNightMode read and write it through themeEnabled, which is also
 * public, so callers can use the pref directly.
 */
package com.cyriria.mutil.storage

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import app.prefs.BooleanPref

@Singleton
class ThemePreferences @Inject constructor(@ApplicationContext val context: Context) {

    private val themePrefs: SharedPreferences by lazy {
        context.getSharedPreferences("App-theme", Context.MODE_PRIVATE)
    }

    val themeEnabled: BooleanPref by lazy {
        BooleanPref(themePrefs, THEME_KEY, false)
    }

    /** The stored flag means the night theme; the base activity applies it to every screen. */
    fun isNightMode(): Boolean = themeEnabled.value

    /**
     * Writes through the same pref that isNightMode reads, so the next read returns the new value.
     */
    fun setNightMode(night: Boolean) {
        themeEnabled.value = night
    }

    companion object {
        private const val THEME_KEY = "theme_key"
    }
}

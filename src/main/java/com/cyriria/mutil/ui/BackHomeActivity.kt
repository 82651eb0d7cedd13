package com.cyriria.mutil.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Opened by the engine (see BackHomeConfig) when a clone goes back home: shows the phone's home
 * screen and closes.
 */
class BackHomeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val home = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            startActivity(home)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }
}

/*
 * Kills every app in the virtual core, then animates a 1 to 100 counter in the text view over at
 * least 1.5 seconds before closing the dialog.
 */
package com.cyriria.mutil.ui.main

import androidx.appcompat.widget.AppCompatTextView
import com.afollestad.materialdialogs.MaterialDialog
import com.cyriria.mutil.core.custom.core.VirtualCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ClearMemoryTask(
    private val dialog: MaterialDialog,
    private val textView: AppCompatTextView
) {

    suspend fun run() {
        try {
            VirtualCore.get().killAllApps()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        withContext(Dispatchers.IO) {
            // Animate the counter from 1 to 100 on the main thread
            for (i in 1..100) {
                delay(15)
                withContext(Dispatchers.Main) {
                    ProgressTextUpdate(textView, i).update()
                }
            }
        }
        // Runs back on the caller's dispatcher once the IO block returns.
        dialog.dismiss()
    }
}

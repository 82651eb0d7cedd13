/*
 * Closes the dialog, then starts whatever intent IntentFactory builds for the activity.
 */
package com.cyriria.mutil.ui.main

import com.afollestad.materialdialogs.MaterialDialog
import com.cyriria.mutil.core.other.IntentFactory

class StartIntentAction(private val activity: MainActivity) : Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
        it.dismiss()
        // A null intent skips the launch, and any error while starting is only printed.
        IntentFactory.create(activity)?.let {
            try {
                activity.startActivity(it)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}

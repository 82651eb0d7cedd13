/*
 * Closes the dialog captured at construction, not the one passed to invoke, then opens
 * BackupActivity from the activity.
 */
package com.cyriria.mutil.ui.main

import com.afollestad.materialdialogs.MaterialDialog
import com.cyriria.mutil.ui.backup.BackupActivity

class OpenBackupAction(private val dialog: MaterialDialog, private val activity: MainActivity) :
    Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
        dialog.dismiss()
        BackupActivity.start(activity)
    }
}

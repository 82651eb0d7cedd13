/*
 * Dialog button callback that dismisses the stored dialog and ignores the one passed to invoke.
 */
package com.cyriria.mutil.ui.main

import com.afollestad.materialdialogs.MaterialDialog

class DismissDialogAction(
    private val dialog: MaterialDialog
) : Function1<MaterialDialog, kotlin.Unit> {

    override fun invoke(it: MaterialDialog) {
        dialog.dismiss()
    }
}

/*
 * Closes the dialog given at construction and ignores the dialog passed to invoke.
 */
package com.cyriria.mutil.ui.main

import com.afollestad.materialdialogs.MaterialDialog

class DismissCapturedAction(private val dialog: MaterialDialog) : Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
        dialog.dismiss()
    }
}

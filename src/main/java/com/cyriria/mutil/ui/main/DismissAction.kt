/*
 * Dialog button callback that only closes the dialog it receives.
 */
package com.cyriria.mutil.ui.main

import com.afollestad.materialdialogs.MaterialDialog

class DismissAction : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}

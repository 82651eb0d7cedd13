/*
 * Dialog button callback that closes the dialog passed to it.
 */
package com.cyriria.mutil.ui.main

import com.afollestad.materialdialogs.MaterialDialog

class DismissOtherAction : Function1<MaterialDialog, Unit> {
    override fun invoke(it: MaterialDialog) {
        it.dismiss()
    }
}

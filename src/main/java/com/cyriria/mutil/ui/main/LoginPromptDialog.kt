package com.cyriria.mutil.ui.main

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.cyriria.mutil.R

/**
 * Tells the user the login has to be done again. It can't be dismissed by touch or back: cancel
 * runs onCancel, the login button onLogin; both close the dialog first.
 */
class LoginPromptDialog(
    val context: Context,
    val message: String,
    val onCancel: () -> Unit,
    val onLogin: () -> Unit
) {
    private val dialog = MaterialDialog(context)

    init {
        dialog.title(R.string.login_prompt_title)
        dialog.message(text = message)
        dialog.cancelable(false)
        dialog.cancelOnTouchOutside(false)
        dialog.negativeButton(R.string.cancel) {
            it.dismiss()
            onCancel()
        }
        dialog.positiveButton(R.string.login_prompt_login) {
            it.dismiss()
            onLogin()
        }
    }

    fun show() {
        dialog.show()
    }
}

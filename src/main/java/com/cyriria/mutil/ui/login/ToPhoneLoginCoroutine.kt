/*
 * Opens Login2Activity from the view model's context, which must be an Activity or the cast
 * throws.
 */
package com.cyriria.mutil.ui.login

import android.app.Activity

internal class ToPhoneLoginCoroutine(private val viewModel: LoginViewModel) {
    operator fun invoke() {
        Login2Activity.start(viewModel.context as Activity)
    }
}

/*
 * Ends the user session and sends the user to the login screen.
 */
package com.cyriria.mutil.ui.main

import com.cyriria.mutil.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReloginTask(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        activity.mainScope.launch {
            withContext(Dispatchers.Main) {
                activity.userSession.logout()
            }
            // This runs only after withContext returns, so logout has finished before
            // LoginActivity starts.
            LoginActivity.start(activity)
        }
    }
}

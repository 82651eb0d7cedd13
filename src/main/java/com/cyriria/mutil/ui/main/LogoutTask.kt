/*
 * Launches a coroutine in the activity's mainScope that runs the session logout on the main
 * dispatcher.
 */
package com.cyriria.mutil.ui.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LogoutTask(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        activity.mainScope.launch {
            withContext(Dispatchers.Main) {
                activity.userSession.logout()
            }
        }
    }
}

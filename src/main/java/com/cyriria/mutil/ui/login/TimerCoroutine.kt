/*
 * Runs the tick countdown on the IO dispatcher; invoke suspends until the whole countdown ends.
 */
package com.cyriria.mutil.ui.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TimerCoroutine(private val callback: (time: Int) -> Unit) {
    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            TimerTickCoroutine(callback).invoke()
        }
    }
}

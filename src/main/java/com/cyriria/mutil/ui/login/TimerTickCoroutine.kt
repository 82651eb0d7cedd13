package com.cyriria.mutil.ui.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class TimerTickCoroutine(private val callback: (time: Int) -> Unit) {
    suspend fun invoke() {
        // Counts down from 60 to 0, reporting each second on the main thread
        var time = 60
        // The callback fires 61 times (60 down to 0), and one more delay follows the final 0.
        while (time >= 0) {
            withContext(Dispatchers.Main) { callback(time) }
            delay(1000)
            time--
        }
    }
}

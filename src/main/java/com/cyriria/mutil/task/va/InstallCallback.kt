package com.cyriria.mutil.task.va

import com.cyriria.mutil.task.bitupdate.VaEventListener

/**
 * Install listener with a start and a finish call around the task's [VaEventListener] calls;
 * they are the listener's onStarted and onCompleted.
 */
interface InstallCallback : VaEventListener {

    fun onStart() = onStarted()

    fun onFinish(isSuccess: Boolean) = onCompleted(isSuccess)
}

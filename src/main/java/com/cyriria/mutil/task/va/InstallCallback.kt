package com.cyriria.mutil.task.va

import com.cyriria.mutil.task.bitupdate.VaEventListener

/**
 * Install listener with a start and a finish call around the task's [VaEventListener] calls;
 * they are the listener's onFinished and onAutoBackupChanged.
 */
interface InstallCallback : VaEventListener {

    fun onStart() = onFinished()

    fun onFinish(isSuccess: Boolean) = onAutoBackupChanged(isSuccess)
}

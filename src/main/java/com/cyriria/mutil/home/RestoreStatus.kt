package com.cyriria.mutil.home

import androidx.lifecycle.MutableLiveData

/**
 * Tells the main screen that the clones changed outside it: 1 after a backup was restored, 2
 * after clones were added. The main screen reloads its list on each value.
 */
object RestoreStatus {

    private val status = MutableLiveData<Int>()

    fun get(): MutableLiveData<Int> = status
}

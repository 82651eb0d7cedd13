package com.cyriria.mutil.home

import android.content.Context
import com.cyriria.mutil.core.custom.core.VirtualCore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Starts the virtual-app engine once the user has agreed to the privacy terms.
 */
class VirtualAppCore @Inject constructor(@ApplicationContext val context: Context) {

    /** Loads the engine's records of installed clones and users. */
    fun initialize() {
        VirtualCore.get().prepareEngine()
    }

    fun start() {
        if (!VirtualCore.get().isEngineLaunched()) {
            VirtualCore.get().launchEngine()
        }
    }
}

package com.cyriria.mutil.va

import com.cyriria.mutil.core.custom.core.VirtualCore

object VirtualAppUtils {

    /** Removes one user's copy of the package from the engine; false when that user has none. */
    fun uninstall(packageName: String, userId: Int): Boolean {
        return VirtualCore.get().uninstallPackageAsUser(packageName, userId)
    }
}

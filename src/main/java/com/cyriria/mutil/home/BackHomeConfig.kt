/*
 * Supplies a fixed host policy: every package is allowed, none is blocked or hidden, the home and
 * default-enabled switches are on, and only one package name counts as special. Compat support
 * comes from CompatChecker. The back-home intent always targets BackHomeActivity inside the
 * package that getHostPackage returns.
 */
package com.cyriria.mutil.home

import android.content.ComponentName
import android.content.Intent
import com.cyriria.mutil.core.assistant.compat.CompatChecker
import com.cyriria.mutil.core.custom.core.HostPolicy
import com.cyriria.mutil.ui.BackHomeActivity

class BackHomeConfig internal constructor() : HostPolicy() {

    override fun isSpecialPackage(packageName: String?): Boolean {
        return packageName == "com.seeyon.cmp"
    }

    override fun isHomeEnabled(): Boolean = true

    override fun getAddonPackage(): String = "com.cyriria.mutil.addon.arm64"

    override fun getHostPackage(): String = "com.cyriria.mutil"

    override fun isCompatSupported(): Boolean = CompatChecker.isCompatSupported()

    override fun isAllowedPackage(packageName: String): Boolean {
        return true
    }

    override fun isBlockedPackage(packageName: String?): Boolean {
        return false
    }

    override fun isHiddenPackage(packageName: String): Boolean {
        return false
    }


    override fun isDefaultEnabled(): Boolean {
        return true
    }

    /**
     * Ignores the incoming intent and builds a new one. FLAG_ACTIVITY_NEW_TASK lets it be started
     * from a context that is not an activity.
     */
    override fun getBackHomeIntent(intent: Intent?): Intent {
        return Intent().apply {
            component = ComponentName(getHostPackage(), BackHomeActivity::class.java.name)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun isMarketIntent(intent: Intent): Boolean {
        // A null data URI gives null, and null == true is false, so intents without data are not
        // market intents. Only a URI whose scheme is exactly market matches.
        return intent.data?.let { it.scheme == "market" } == true
    }
}

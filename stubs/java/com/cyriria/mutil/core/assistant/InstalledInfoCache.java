// Stand-in for the virtual-app engine's label/icon cache (com.cyriria.mutil.core, not served).
package com.cyriria.mutil.core.assistant;

import android.graphics.drawable.Drawable;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Label and icon of each installed package, read once when the engine installs or updates it, so
 * lists don't load them from the APK again. Kept in memory: after a restart it is empty and
 * callers read the APK.
 */
public final class InstalledInfoCache {

    public static final class CacheItem {
        public final String packageName;
        public final String label;
        public final Drawable icon;

        public CacheItem(String packageName, String label, Drawable icon) {
            this.packageName = packageName;
            this.label = label;
            this.icon = icon;
        }
    }

    private static final ConcurrentHashMap<String, CacheItem> CACHE = new ConcurrentHashMap<>();

    private InstalledInfoCache() {
    }

    /** Null when nothing is cached for the package. */
    public static CacheItem get(String packageName) {
        return packageName == null ? null : CACHE.get(packageName);
    }

    public static void put(String packageName, String label, Drawable icon) {
        CACHE.put(packageName, new CacheItem(packageName, label, icon));
    }

    public static void remove(String packageName) {
        CACHE.remove(packageName);
    }
}

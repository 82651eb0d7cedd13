/*
 * Keeps in memory the last AdLabMapsResult handed over and a flag that an install happened, and
 * derives from both whether a download is needed; nothing is persisted, so both start empty again
 * in a new process.
 */
package com.cyriria.storage;

import com.cyriria.data.model.result.AdLabMapsResult;

public class AdInfoStorage {
    private static AdInfoStorage mStorage = null;
    private AdLabMapsResult labMaps;
    private boolean hasInstall = false;

    public static AdInfoStorage getInstance() {
        if (mStorage == null) {
            mStorage = new AdInfoStorage();
        }
        return mStorage;
    }

    /**
     * False with no result, no lab, or lab type 1; otherwise true only while the result is enabled
     * and hasInstall() has not yet been called.
     */
    public synchronized boolean isNeedDownload() {
        if (labMaps == null || labMaps.lab == null) {
            return false;
        }
        if (labMaps.lab.type == 1) {
            return false;
        }

        return labMaps.enable && !hasInstall;
    }

    public synchronized void hasInstall() {
        hasInstall = true;
    }

    public synchronized void setAdLabMaps(AdLabMapsResult result) {
        labMaps = result;
    }

    public AdLabMapsResult getAdLabMaps() {
        return labMaps;
    }
}

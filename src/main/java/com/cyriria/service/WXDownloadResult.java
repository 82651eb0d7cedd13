/*
 * Holds a download's progress value, whether it has finished, and the resulting file, all as
 * mutable public fields.
 */
package com.cyriria.service;

import java.io.File;

public class WXDownloadResult {

    public int progress;

    public boolean done;

    public File wxFile;

    public WXDownloadResult(int progress, boolean done, File wxFile) {
        this.progress = progress;
        this.done = done;
        this.wxFile = wxFile;
    }
}

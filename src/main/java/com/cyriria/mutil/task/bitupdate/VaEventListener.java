package com.cyriria.mutil.task.bitupdate;

import androidx.annotation.NonNull;

/**
 * Callbacks of an install run (download, then install, of one or more apps). Each appName is the
 * app's name as the user sees it.
 */
public interface VaEventListener {

    void onDownloadFailed(@NonNull String appName);

    /** The whole run ended; true when every app was installed. */
    void onCompleted(boolean allInstalled);

    /**
     * Installing this app failed with the given failure code.
     */
    void onInstallFailed(@NonNull String appName, int code);

    void onInstalled(@NonNull String appName);

    /** Download progress, 0 to 100. */
    void onProgressUpdated(@NonNull String appName, int percent);

    void onDownloadStarted(@NonNull String appName);

    void onInstallStarted(@NonNull String appName);

    void onDownloaded(@NonNull String appName);

    /** The run starts. */
    void onStarted();

}

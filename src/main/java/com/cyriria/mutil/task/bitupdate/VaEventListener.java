package com.cyriria.mutil.task.bitupdate;

import androidx.annotation.NonNull;

/**
 * Callbacks of an install run (download, then install, of one or more apps). The names don't say
 * what each reports; the tasks call them as noted on each. Each pluginId is the app's name.
 */
public interface VaEventListener {

    /** The download failed. */
    void onBackupStarted(@NonNull String pluginId);

    /** The whole run ended; true when every app was installed. */
    void onAutoBackupChanged(boolean auto);

    /**
     * Installing this app failed; percent is the failure code.
     */
    void onPluginInstalled(@NonNull String pluginId, int percent);

    /** This app was installed. */
    void onPluginFailed(@NonNull String pluginId);

    /** Download progress, 0 to 100. */
    void onProgressUpdated(@NonNull String pluginId, int percent);

    /** The download starts. */
    void onRestoreStarted(@NonNull String pluginId);

    /** Installing this app starts. */
    void onRestoreFailed(@NonNull String pluginId);

    /** The download is complete. */
    void onMessage(@NonNull String msg);

    /** The run starts. */
    void onFinished();

}

package com.cyriria.mutil.task.bitupdate;

import annotations.NonNull;

/**
 * Callbacks for a plugin backup, install and restore run. Each pluginId is non-null.
 */
public interface VaEventListener {

    void onBackupStarted(@NonNull String pluginId);

    void onAutoBackupChanged(boolean auto);

    /**
     * percent reports how far the install has progressed.
     */
    void onPluginInstalled(@NonNull String pluginId, int percent);

    void onPluginFailed(@NonNull String pluginId);

    void onProgressUpdated(@NonNull String pluginId, int percent);

    void onRestoreStarted(@NonNull String pluginId);

    void onRestoreFailed(@NonNull String pluginId);

    void onMessage(@NonNull String msg);

    void onFinished();

}

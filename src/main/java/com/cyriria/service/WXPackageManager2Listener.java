/*
 * Callback that WXPackageManager2.notifyWxRestoreSuccess invokes on every registered listener.
 */
package com.cyriria.service;

public interface WXPackageManager2Listener {
    void wxAppRestore();
}

/*
 * Requests the two storage permissions for BackupActivity and routes the answer to its granted,
 * denied and never-ask-again callbacks by hand.
 */
package com.cyriria.mutil.ui.backup

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_CODE = 0
private val PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

/**
 * When both are already held, the system prompt is skipped and onStorageGranted runs at once.
 */
fun BackupActivity.requestStoragePermissions() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSIONS)) {
        onStorageGranted()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE)
    }
}

/**
 * A full grant calls onStorageGranted; a refusal with no rationale to show counts as
 * never-ask-again, and any other refusal counts as a plain denial.
 */
fun BackupActivity.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode != REQUEST_CODE) return
    if (PermissionUtils.verifyPermissions(*grantResults)) {
        onStorageGranted()
    } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
        onStorageNeverAskAgain()
    } else {
        onStorageDenied()
    }
}

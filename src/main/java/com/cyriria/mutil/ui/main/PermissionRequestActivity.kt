/*
 * The caller opens this screen through start(), which packs the permission list, app name, clone
 * package and user id into extras and launches it for a result under the caller's own request
 * code. onCreate reads those extras back into fields and wires the grant and cancel buttons. On
 * first creation it also asks at once for whatever is still missing. Each path to RESULT_OK goes
 * through finishGranted, which is reached only after missingPermissions comes back empty. The
 * package and user id are never changed here; they are only carried back to the caller.
 */
package com.cyriria.mutil.ui.main

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cyriria.mutil.R

/**
 * Asks the host for the permissions a clone needs before it starts. When all are granted it
 * returns RESULT_OK with the clone's package ("pkg") and user id ("user_id"), and the caller boots
 * the clone; otherwise it returns RESULT_CANCELED.
 */
class PermissionRequestActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_PERMISSIONS = "permissions"
        private const val EXTRA_APP_NAME = "app_name"
        private const val EXTRA_PKG = "pkg"
        private const val EXTRA_USER_ID = "user_id"
        /**
         * Request code for the system permission dialog only, separate from the requestCode the
         * caller passes to start().
         */
        private const val REQUEST_PERMISSIONS = 1

        fun start(
            activity: Activity,
            permissions: Array<String>,
            appName: String,
            userId: Int,
            packageName: String,
            requestCode: Int
        ) {
            val intent = Intent(activity, PermissionRequestActivity::class.java)
            intent.putExtra(EXTRA_PERMISSIONS, permissions)
            intent.putExtra(EXTRA_APP_NAME, appName)
            intent.putExtra(EXTRA_USER_ID, userId)
            intent.putExtra(EXTRA_PKG, packageName)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var permissions: Array<String>
    private var pkg: String = ""
    /**
     * Stays -1 when the extra is absent, and is then returned to the caller as -1.
     */
    private var userId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_permission)
        // A missing extra gives an empty array, so requestMissing finds nothing missing and
        // finishes with RESULT_OK straight away.
        permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: arrayOf()
        pkg = intent.getStringExtra(EXTRA_PKG) ?: ""
        userId = intent.getIntExtra(EXTRA_USER_ID, -1)
        val appName = intent.getStringExtra(EXTRA_APP_NAME) ?: ""
        findViewById<TextView>(R.id.main_permission_text)!!.text =
            getString(R.string.main_permission_text, appName)
        findViewById<TextView>(R.id.main_permission_grant)!!.setOnClickListener { requestMissing() }
        findViewById<TextView>(R.id.main_permission_cancel)!!.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // A recreated activity does not ask again by itself; the user taps grant to ask again.
        if (savedInstanceState == null) {
            requestMissing()
        }
    }

    /**
     * Checks every requested permission against the current state rather than against
     * grantResults. For example, if three were asked for and one is granted, the other two are
     * returned.
     */
    private fun missingPermissions(): Array<String> = permissions.filter {
        ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
    }.toTypedArray()

    private fun requestMissing() {
        val missing = missingPermissions()
        if (missing.isEmpty()) {
            finishGranted()
        } else {
            ActivityCompat.requestPermissions(this, missing, REQUEST_PERMISSIONS)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial keeps the screen open, so the user can ask again or cancel.
        if (requestCode == REQUEST_PERMISSIONS && missingPermissions().isEmpty()) {
            // Two of three granted still leaves one missing, so the screen stays open.
            finishGranted()
        }
    }

    private fun finishGranted() {
        // The result carries the package and user id back so the caller knows which clone to boot.
        val data = Intent()
        data.putExtra(EXTRA_PKG, pkg)
        data.putExtra(EXTRA_USER_ID, userId)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}

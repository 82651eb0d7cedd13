/*
 * Shows a static about page with two text links, contact and privacy, and each one opens the
 * matching PrivacyActivity screen through that activity's launcher.
 */
package com.cyriria.mutil.ui.personcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.cyriria.mutil.R
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(HeaderActivity::class)
class AppAboutActivity : Hilt_AppAboutActivity() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, AppAboutActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_app_about
    }

    /**
     * The unused View parameter lets this method serve as a View.OnClickListener method reference
     * in onCreate, and onPrivacyClicked follows the same pattern.
     */
    private fun onContactClicked(view: View) {
        PrivacyActivity.startContact(this)
    }

    private fun onPrivacyClicked(view: View) {
        PrivacyActivity.startPrivacy(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.about_app)
        findViewById<AppCompatTextView>(R.id.tv_contact)!!.setOnClickListener(this::onContactClicked)
        findViewById<AppCompatTextView>(R.id.tv_privacy)!!.setOnClickListener(this::onPrivacyClicked)
    }


}

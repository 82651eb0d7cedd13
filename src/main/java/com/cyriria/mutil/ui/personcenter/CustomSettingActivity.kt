/*
 * Shows a single switch that mirrors the stored customSetting preference and writes each toggle
 * straight back to it.
 */
package com.cyriria.mutil.ui.personcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyriria.mutil.R
import com.cyriria.mutil.storage.AppPreferences
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.cyriria.mutil.widgets.SwitchButton

@AndroidEntryPoint(HeaderActivity::class)
class CustomSettingActivity : Hilt_CustomSettingActivity() {

    @Inject
    lateinit var appPropertyStorage: AppPreferences

    /**
     * The getter looks up the view on every access instead of caching it.
     */
    private val sb_custom_setting: SwitchButton
        get() = findViewById(R.id.sb_custom_setting)!!

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CustomSettingActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.custom_setting_title)
        // The stored value is applied before the listener is attached, so setting the initial
        // state does not write the same value back to storage.
        bindSwitchState()
        // Each user toggle is saved immediately, with no confirm step.
        sb_custom_setting.setOnCheckedChangeListener(
            { button, isChecked -> appPropertyStorage.customSetting.set(isChecked) },
        )
    }

    private fun bindSwitchState() {
        sb_custom_setting.setChecked(appPropertyStorage.customSetting.get())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_setting;
    }
}

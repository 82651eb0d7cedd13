package com.cyriria.mutil.ui.personcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyriria.mutil.R
import com.cyriria.mutil.storage.AppPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_custom_setting.sb_custom_setting

@AndroidEntryPoint
class CustomSettingActivity : BaseActivity() {

    @Inject
    lateinit var appPropertyStorage: AppPreferences

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CustomSettingActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.custom_setting_title)
        // Reads the stored value before the listener is attached, so setting the initial checked
        // state never writes it back to storage.
        bindSwitchState()
        // Every toggle is persisted immediately through customSetting.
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

package com.cyriria.mutil

import android.app.Application
import android.content.Context
import com.cyriria.mutil.core.custom.core.VirtualCore
import com.cyriria.mutil.delegate.TaskDescriptionHelper
import com.cyriria.mutil.home.BackHomeConfig
import com.cyriria.mutil.storage.AppPreferences
import com.cyriria.mutil.utils.ChannelUtils
import com.blankj.utilcode.util.Utils
import dagger.hilt.android.HiltAndroidApp
import jonathanfinerty.once.Once
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class MJApp : Hilt_MJApp() {

    @Inject
    lateinit var storage: AppPreferences

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The engine takes the host policy before anything else of the app runs
        VirtualCore.get().startup(base, BackHomeConfig())
    }

    override fun onCreate() {
        super.onCreate()
        // blankj's own provider does this where manifests are merged; AppUtils and ToastUtils need it
        Utils.init(this)
        ChannelUtils.initChannel(this)
        Once.initialise(this)
        VirtualCore.get().setTaskDescriptionDelegate(TaskDescriptionHelper())
    }
}

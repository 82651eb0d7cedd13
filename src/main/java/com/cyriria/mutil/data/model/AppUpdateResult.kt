package com.cyriria.mutil.data.model

/** [app] is null when the installed build is the newest. */
class AppUpdateResult(
    val app: AppResult? = null
) : BaseResult()

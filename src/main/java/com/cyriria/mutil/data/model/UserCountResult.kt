package com.cyriria.mutil.data.model

/** How many accounts the server holds (shown on the login screen). */
class UserCountResult(
    val count: Int = 0
) : BaseResult()

package com.cyriria.mutil.data.model

/** [latest] holds the newest build of each asked-for package the server knows. */
class InnerAppVersionResult(
    val latest: List<InnerAppVersion>? = null
) : BaseResult()

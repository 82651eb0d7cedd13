package com.cyriria.mutil.data.model

/** [data] is null when the server holds nothing under the key. */
class KeyResult(
    val data: KeyData? = null
) : BaseResult()

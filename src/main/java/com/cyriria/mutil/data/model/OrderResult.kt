package com.cyriria.mutil.data.model

/** [order] is the signed order string handed to the payment SDK. */
class OrderResult(
    val order: String? = null
) : BaseResult()

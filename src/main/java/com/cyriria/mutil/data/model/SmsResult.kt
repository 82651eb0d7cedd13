package com.cyriria.mutil.data.model

/** [requestId] names the code sent; phone login must hand it back. */
class SmsResult(
    val requestId: String = ""
) : BaseResult()

package com.cyriria.mutil.data.model

/**
 * Fields every API answer carries: [code] 200 on success (401 when the login token is no longer
 * valid), [message] a readable reason otherwise.
 */
open class BaseResult(
    var code: Int = 200,
    var message: String? = null
)

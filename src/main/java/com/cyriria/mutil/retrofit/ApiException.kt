package com.cyriria.mutil.retrofit

import java.io.IOException

/**
 * Error carried by [ApiResult.ApiError] for an HTTP response that is not 2xx, or a 2xx response
 * without a body. [code] is the HTTP status; 401 ([com.cyriria.mutil.di.NetworkModule.HTTP_UNAUTHORIZED])
 * means the login token expired.
 */
class ApiException(val code: Int, message: String) : IOException(message) {
    val isUnauthorized: Boolean get() = code == 401
}

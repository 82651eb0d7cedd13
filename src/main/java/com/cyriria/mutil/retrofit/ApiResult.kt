package com.cyriria.mutil.retrofit

/**
 * Result of one API call. Callers use two spellings of each case: `Success`/`Error` and
 * `ApiSuccess`/`ApiError`; each pair has exactly one concrete class, so a `when` over either
 * pair is exhaustive.
 */
sealed class ApiResult<out T> {

    sealed class Success<out T> : ApiResult<T>() {
        abstract val data: T
    }

    sealed class Error : ApiResult<Nothing>() {
        abstract val error: Throwable
        /** HTTP status code, or -1 when the call failed before a response came back. */
        abstract val code: Int
        val throwable: Throwable get() = error
    }

    class ApiSuccess<out T>(override val data: T) : Success<T>() {
        override fun toString(): String = "ApiSuccess($data)"
    }

    class ApiError(override val error: Throwable, override val code: Int = -1) : Error() {
        override fun toString(): String = "ApiError(code=$code, $error)"
    }

    fun isSuccess(): Boolean = this is Success

    fun dataOrNull(): T? = (this as? Success<T>)?.data
}

/*
 * Lets Retrofit return ApiResult values instead of throwing. Retrofit asks get for an adapter for
 * each API method's return type. get takes only Call<ApiResult<T>> and tells Retrofit to convert
 * the body into the inner T. ResultCall wraps the real call and turns every outcome, whether a
 * response or a failure, into an ApiResult. It always passes that on as a successful Retrofit
 * Response, so the caller receives a value, and the HTTP status travels inside the ApiResult.
 */
package com.cyriria.mutil.retrofit

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets an API method be declared `suspend fun x(...): ApiResult<T>`. The call never throws: a 2xx
 * response with a body gives [ApiResult.ApiSuccess]; any other response (401 included, for an
 * expired token) or a network/parse failure gives [ApiResult.ApiError] carrying the status code.
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Returning null tells Retrofit this factory does not handle the type, so the next registered
     * factory is tried.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) {
            return null
        }
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != ApiResult::class.java || callType !is ParameterizedType) {
            return null
        }
        // For example, Call<ApiResult<List<Item>>> gives dataType List<Item>. The Any type
        // argument is erased at runtime, so only dataType matters.
        val dataType = getParameterUpperBound(0, callType)
        return ResultCallAdapter<Any>(dataType)
    }

    private class ResultCallAdapter<T>(private val dataType: Type) : CallAdapter<T, Call<ApiResult<T>>> {
        /**
         * Retrofit picks the body converter by this type, so the converter parses T itself, not
         * ApiResult.
         */
        override fun responseType(): Type = dataType

        override fun adapt(call: Call<T>): Call<ApiResult<T>> = ResultCall(call)
    }

    private class ResultCall<T>(private val delegate: Call<T>) : Call<ApiResult<T>> {

        override fun enqueue(callback: Callback<ApiResult<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Even a 401 or 500 arrives here as a response and is reported as success;
                    // toResult puts the real status into ApiError.
                    callback.onResponse(this@ResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // No response came back, so the error keeps the default code -1.
                    callback.onResponse(this@ResultCall, Response.success(ApiResult.ApiError(t)))
                }
            })
        }

        /**
         * Only IOException and RuntimeException become ApiError; any other Throwable thrown by the
         * delegate propagates.
         */
        override fun execute(): Response<ApiResult<T>> {
            return try {
                Response.success(toResult(delegate.execute()))
            } catch (e: IOException) {
                Response.success(ApiResult.ApiError(e))
            } catch (e: RuntimeException) {
                Response.success(ApiResult.ApiError(e))
            }
        }

        /**
         * A 404 gives ApiError(ApiException(404, "HTTP 404 Not Found"), 404). A 204 without a body
         * gives code 204 with message "empty body".
         */
        private fun toResult(response: Response<T>): ApiResult<T> {
            val body = response.body()
            return if (response.isSuccessful && body != null) {
                ApiResult.ApiSuccess(body)
            } else {
                val message = if (response.isSuccessful) "empty body" else "HTTP ${response.code()} ${response.message()}"
                ApiResult.ApiError(ApiException(response.code(), message), response.code())
            }
        }

        /**
         * The copy wraps a clone of the delegate, so it is also adapted and can run again.
         */
        override fun clone(): Call<ApiResult<T>> = ResultCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}

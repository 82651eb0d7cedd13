package com.cyriria.mutil.ui.personcenter

import api.AppApi
import com.cyriria.mutil.data.model.KeyBody
import com.cyriria.mutil.data.model.KeyData
import com.cyriria.mutil.retrofit.ApiResult.ApiError
import com.cyriria.mutil.retrofit.ApiResult.ApiSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads one key-value text from the server for the Java screens (ShowProtocolActivity). The
 * request runs on IO; one of the two callbacks then runs in the caller's scope.
 */
object KeyValueLoader {

    @JvmStatic
    fun load(
        scope: CoroutineScope,
        appApi: AppApi,
        key: String,
        onResult: (KeyData?) -> Unit,
        onError: (Throwable) -> Unit
    ): Job = scope.launch {
        val result = try {
            withContext(Dispatchers.IO) {
                appApi.getKeyValue(KeyBody(key = key, timestamp = System.currentTimeMillis()))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError(e)
            return@launch
        }
        when (result) {
            is ApiSuccess -> onResult(result.data.data)
            is ApiError -> onError(IllegalStateException(result.error.toString()))
        }
    }
}

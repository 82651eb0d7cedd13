/*
 * Starts an Alipay payment for a plan and reports the outcome through LiveData. pay creates an
 * order through the injected API on the IO dispatcher, hands the returned order string to the
 * Alipay SDK, and turns the SDK's status into paySuccess, or posts to authError when the server
 * answers 401. The parse helpers turn the SDK's map or JSON text into small data classes, using
 * the companion constants as keys. Observers need to watch both LiveData fields, since a 401 posts
 * nothing to paySuccess.
 */
package com.cyriria.mutil.ui.auth

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AppApi
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.OrderBody
import com.cyriria.mutil.retrofit.ApiResult
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@HiltViewModel
class AuthPayViewModel @Inject constructor(val appApi: AppApi) : ViewModel() {
    /**
     * Posted from a background thread, so observers receive values on the main thread. It is true
     * only when the SDK status is "9000".
     */
    val paySuccess = MutableLiveData<Boolean>()
    val authError = MutableLiveData<Int>()

    /**
     * Copies the three known keys into a PayResult and ignores any other key. Null values become
     * empty strings, so a missing status compares unequal to "9000".
     */
    private fun parsePayResult(result: Map<String, String>): PayResult {
        val payResult = PayResult()
        for (key in result.keys) {
            when (key) {
                "resultStatus" -> payResult.resultStatus = result[key]?:""
                "result" -> payResult.result = result[key]?:""
                "memo" -> payResult.memo = result[key]?:""
            }
        }
        return payResult
    }

    /**
     * Any parse failure, including a missing root object, is caught and yields null rather than a
     * partial result.
     */
    private fun parseErrorResult(result: String) : TradeErrorResult? {
        return try {
            val json = JSONObject(result)
            val response = json.optJSONObject(RESPONSE_ROOT_KEY)
            val code = response.optString(ERROR_CODE_KEY)
            val subCode = response.optString(ERROR_SUB_CODE_KEY)
            val subMsg = response.optString(ERROR_SUB_MSG_KEY)
            TradeErrorResult(code, subCode, subMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun parseSuccessResult(result: String) : TradeSuccessResult? {
        return try {
            val json = JSONObject(result)
            val response = json.optJSONObject(RESPONSE_ROOT_KEY)
            val tradeNo = response.optString(TRADE_NO_KEY)
            val outTradeNo = response.optString(OUT_TRADE_NO_KEY)
            val totalAmount = response.optString(TOTAL_AMOUNT_KEY)
            TradeSuccessResult(tradeNo, outTradeNo, totalAmount)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun pay(activity: Activity, planId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                // Each request body carries the current time in milliseconds, so two requests for
                // the same plan differ.
                val requestBody = OrderBody(planId, System.currentTimeMillis())
                val orderResult = appApi.createOrder(requestBody)
                if (orderResult is ApiResult.ApiSuccess) {
                    // A successful call can still carry an unauthorized code in its body. This
                    // returns before the payment SDK is opened.
                    if (orderResult.data.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        authError.postValue(1)
                        return@withContext
                    }
                    // A null order is passed as an empty string rather than skipping the SDK call.
                    val payResult = PayTask(activity).payV2(orderResult.data.order ?: "", true)
                    val payResultParse = parsePayResult(payResult)
                    val resultStatus = payResultParse.resultStatus
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess.postValue(true)
                    } else {
                        paySuccess.postValue(false)
                    }
                } else if (orderResult is ApiResult.ApiError) {
                    paySuccess.postValue(false)
                    // Toasts need the main thread, while the surrounding block runs on IO.
                    withContext(Dispatchers.Main) {
                        ToastUtils.showShort(R.string.v9)
                    }
                }
            }
        }
    }

    /**
     * The fields are var so parsePayResult can fill them one key at a time.
     */
    data class PayResult(
        var resultStatus: String = "",
        var result: String = "",
        var memo: String = ""
    )

    data class TradeErrorResult(
        val code: String,
        val subCode: String,
        val subMsg: String
    )

    data class TradeSuccessResult(
        val tadeNo: String,
        val outTradeNo: String,
        val totalAmount: String
    )

    companion object {
        private const val RESPONSE_ROOT_KEY = "alipay_trade_app_pay_response"
        private const val ERROR_CODE_KEY = "code"
        private const val ERROR_SUB_CODE_KEY = "sub_code"
        private const val ERROR_SUB_MSG_KEY = "sub_msg"
        private const val TRADE_NO_KEY = "trade_no"
        private const val OUT_TRADE_NO_KEY = "out_trade_no"
        private const val TOTAL_AMOUNT_KEY = "total_amount"
    }
}

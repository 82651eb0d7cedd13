package com.cyriria.mutil.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.R
import com.cyriria.mutil.ui.base.HeaderActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Phone-code login: the server sends a code to the phone (sendSms gives the request id), the user
 * types it and phoneLogin logs in with phone, code and request id. The send button counts 60 s
 * down before it can send again. A successful login returns RESULT_OK.
 */
@AndroidEntryPoint(HeaderActivity::class)
class Login2Activity : Hilt_Login2Activity() {

    companion object {
        const val REQUEST_CODE = 27431

        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, Login2Activity::class.java), REQUEST_CODE)
        }
    }

    @Inject
    lateinit var loginViewModel: LoginViewModel

    /** Set once the server sent a code; the login hands it back. */
    private var requestId: String? = null

    private var timerJob: Job? = null

    override fun getLayoutId(): Int = R.layout.activity_login2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.login_phone_title)
        findViewById<TextView>(R.id.btn_login_send_sms)!!.setOnClickListener { sendSms() }
        findViewById<TextView>(R.id.btn_login_phone_submit)!!.setOnClickListener { phoneLogin() }
        loginViewModel.loginResult.observe(this) { success ->
            if (success) {
                ToastUtils.showShort(R.string.login_success)
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun phoneText(): String = findViewById<EditText>(R.id.et_login_phone)!!.text.toString().trim()

    private fun sendSms() {
        val phone = phoneText()
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(R.string.login_phone_invalid)
            return
        }
        loginViewModel.sendSms(phone) { id ->
            requestId = id
            ToastUtils.showShort(R.string.login_sms_sent)
            timerJob?.cancel()
            timerJob = activityScope.launch {
                TimerCoroutine { time -> showTime(time) }.invoke()
            }
        }
    }

    /** The send button is off while the 60 s run, and back on at 0. */
    private fun showTime(time: Int) {
        findViewById<TextView>(R.id.btn_login_send_sms)!!.apply {
            if (time > 0) {
                isEnabled = false
                text = getString(R.string.login_sms_countdown, time)
            } else {
                isEnabled = true
                setText(R.string.login_send_sms)
            }
        }
    }

    private fun phoneLogin() {
        val phone = phoneText()
        val code = findViewById<EditText>(R.id.et_login_code)!!.text.toString().trim()
        val id = requestId
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(R.string.login_phone_invalid)
            return
        }
        if (id == null) {
            ToastUtils.showShort(R.string.login_sms_first)
            return
        }
        if (code.isEmpty()) {
            ToastUtils.showShort(R.string.login_code_empty)
            return
        }
        loginViewModel.phoneLogin(phone, code, id)
    }
}

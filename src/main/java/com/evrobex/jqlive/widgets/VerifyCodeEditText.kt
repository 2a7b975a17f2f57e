/*
 * A compound view for entering an SMS verification code, with a get-code button governed by a
 * sixty-second countdown that survives re-inflation through a timestamp stored in MMKV. A click
 * validates the phone number, disables the button and requests a captcha through
 * NetworkApi.generateCaptcha. The companion functions take the view as an argument, so outside
 * callbacks can continue the flow. sendCode picks an endpoint by type and reports to
 * objectCallback, which stores the send time and starts the countdown on success, or re-enables
 * the button on error.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.res.StyleAttrs
import app.res.ViewIds
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SimpleTextWatcher
import app.live.ui.CaptchaDialog
import app.live.ui.CaptchaLoadCallback
import app.live.ui.VerifyCodeSubmitListener
import com.foalser.info.bd.R
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.GenerateCaptchaResult
import java.util.regex.Pattern

class VerifyCodeEditText : RelativeLayout {
    /**
     * Seconds left on the button, decremented on the main thread by countdownRunnable.
     */
    var countdown = 0
    var countdownRunnable: Runnable? = null
    /**
     * Created lazily on the main looper. Only this view posts to it, so clearing all of its
     * messages on detach affects nothing else.
     */
    private var handler: Handler? = null
    var editText: NormalEditText? = null
    var sendphoneNum: String? = null
    var phoneNum: String? = null
    /**
     * Read from the styleable attribute. 1 and 2 select the password endpoints in sendCode and any
     * other value selects the SMS login code. Type 1 also skips phone validation.
     */
    var type: Int? = null
    /**
     * MMKV key holding the epoch millis of the last successful send.
     */
    val sendCodeKey = "send_verify_code_key"
    
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttrs(context, attrs)
    }
    
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttrs(context, attrs)
    }
    
    fun initAttrs(context: Context, attrs: AttributeSet?) {
        View.inflate(context, R.layout.layout_verify_code_edit_text, this)
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, StyleAttrs.VerifyCodeEditText)
        // indices: 0 = background resource, 1 = type, 2 = get-code button enabled
        val bgResId: Int = typedArray.getResourceId(
            0,
            0
        )
        type = typedArray.getInt(1, 0)
        val getCodeEnable =
            typedArray.getBoolean(2, false)
        if (bgResId != 0) {
            findViewById<AppCompatEditText?>(ViewIds.etVerifyCode)?.setBackgroundResource(bgResId)
        }
        // The button starts enabled only if the attribute says so. A resumed countdown below
        // disables it again.
        findViewById<TextView?>(ViewIds.tvGetVerifyCode)?.isEnabled = getCodeEnable
        findViewById<TextView?>(ViewIds.tvGetVerifyCode)?.setOnClickListener(this::onGetCodeClick)
        
        findViewById<EditText?>(ViewIds.etVerifyCode)?.addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                onCodeChanged(this@VerifyCodeEditText)
            }
            
        })
        val sharedPreferences = MMKV.defaultMMKV(
            MMKV.SINGLE_PROCESS_MODE,
            "MMKV_CRYPT_KEY_PLACEHOLDER"
        )
        // resume the countdown if a code was sent less than a minute ago
        val lastSendCodeTimeMillis = sharedPreferences.decodeLong(sendCodeKey)
        // Example: a code sent 15 s ago gives 60 - 15 = 45 and resumes at 45. A missing key
        // decodes as 0, giving a large negative value outside 1..59, so the button stays as
        // configured.
        val countdown = 60 - (System.currentTimeMillis() - lastSendCodeTimeMillis) / 1000
        if (countdown in 1..59) {
            startCountdown(countdown.toInt())
        }
        
    }
    
    private fun onGetCodeClick(view: View) {
        hideWarning()
        // Uses the text of editText and falls back to the phoneNum property when that yields null.
        // With neither, the click does nothing.
        val phoneNum = editText?.getText() ?: this.phoneNum
        phoneNum ?: return
        // The pattern accepts 11 characters starting with 1. Type 1 skips the check, and sendCode
        // sends no mobile for that type.
        if (type != 1 && (TextUtils.isEmpty(phoneNum) || !Pattern.compile("^1[3|4|5|6|7|8|9][0-9]\\d{8}$")
                .matcher(phoneNum).matches())
        ) {
            editText?.showWarning()
            return
        }
        sendphoneNum = phoneNum
        
        // Stays disabled until objectCallback either starts the countdown or reports an error.
        findViewById<TextView?>(ViewIds.tvGetVerifyCode)?.isEnabled = false
        NetworkApi.generateCaptcha(context, CaptchaLoadCallback(this, phoneNum, GenerateCaptchaResult::class.java))
        
    }
    
    fun addTextChangedListener(watcher: TextWatcher) {
        findViewById<AppCompatEditText>(ViewIds.etVerifyCode)?.addTextChangedListener(watcher)
    }
    
    fun getText(): String {
        return findViewById<AppCompatEditText>(ViewIds.etVerifyCode)?.text.toString()
    }
    
    /**
     * Example with 60: the first tick comes after 100 ms and shows 59. Each later tick, one second
     * apart, counts down to 0. The next tick restores the get-code text and enables the button,
     * about 60.1 s after the call.
     */
    fun startCountdown(second: Int) {
        findViewById<TextView?>(ViewIds.tvGetVerifyCode)?.isEnabled = false
        countdown = second
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        countdownRunnable = object : Runnable {
            override fun run() {
                // Reposting before the check keeps a one-second cadence. The zero branch then
                // cancels this fresh post to end the loop.
                handler?.postDelayed(countdownRunnable!!, 1000)
                if (countdown > 0) {
                    countdown--
                    findViewById<TextView?>(ViewIds.tvGetVerifyCode)?.text =
                        countdown.toString() + resources.getString(R.string.login_resend_verify_code)
                } else if (countdown == 0) {
                    handler?.removeCallbacks(countdownRunnable!!)
                    findViewById<TextView?>(ViewIds.tvGetVerifyCode)?.isEnabled = true
                    findViewById<TextView?>(ViewIds.tvGetVerifyCode)?.text =
                        resources.getString(R.string.login_get_verify_code)
                }
            }
        }
        handler?.postDelayed(countdownRunnable!!, 100)
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the ticks, so the runnable no longer updates views after detach.
        if(countdownRunnable!=null)
            handler?.removeCallbacksAndMessages(null)
    }

    companion object {
        @JvmStatic
        fun onCodeChanged(etVerifyCode: VerifyCodeEditText) {
            etVerifyCode.hideWarning()
        }
        
        @JvmStatic
        fun sendCode(verifyCodeEditText: VerifyCodeEditText, phone: String, captcha: String?) {
            // Each branch builds a LinkedHashMap, which keeps parameters in insertion order.
            // captcha is added only when non-null, and all branches report to the same
            // objectCallback.
            when (verifyCodeEditText.type) {
                1 -> {
                    val params: HashMap<String, String> = LinkedHashMap()
                    if (captcha != null) {
                        params["captcha"] = captcha
                    }
                    NetworkApi.getWithCache(
                        verifyCodeEditText.context,
                        "live-passport" + "/v1.5.9/user/sendUpdatePasswordCode",
                        params,
                        callback = verifyCodeEditText.objectCallback
                    )
                }
                2 -> {
                    val params: HashMap<String, String> = LinkedHashMap()
                    params["mobile"] = phone
                    if (captcha != null) {
                        params["captcha"] = captcha
                    }
                    NetworkApi.getWithCache(
                        verifyCodeEditText.context,
                        "live-passport" + "/v1.5.9/user/sendForgotPasswordCode",
                        params,
                        callback = verifyCodeEditText.objectCallback
                    )
                }
                else -> {
                    val params: HashMap<String, String> = LinkedHashMap()
                    params["mobile"] = phone
                    if (captcha != null) {
                        params["captcha"] = captcha
                    }
                    NetworkApi.getWithCache(
                        verifyCodeEditText.context,
                        "live-passport" + "/v1.5.9/user/sendSmsLoginCode",
                        params,
                        callback = verifyCodeEditText.objectCallback
                    )
                }
            }
        }
        
        @JvmStatic
        fun showCaptchaDialog(verifyCodeEditText: VerifyCodeEditText, phone: String, captchaStr: String) {
            val captchaDialog = CaptchaDialog(verifyCodeEditText.context, captchaStr)
            // Ties the dialog's submission to this view and phone through
            // VerifyCodeSubmitListener.
            captchaDialog.listener = VerifyCodeSubmitListener(verifyCodeEditText, phone)
            captchaDialog.show()
        }
        
        @JvmStatic
        fun showWarning(verifyCodeEditText: VerifyCodeEditText, text: String, errorCode:Int) {
            verifyCodeEditText.findViewById<TextView?>(ViewIds.tvVerifyWarning)?.visibility = View.VISIBLE
            verifyCodeEditText.findViewById<AppCompatEditText>(ViewIds.etVerifyCode)?.isSelected = true
        }
    }
    
    fun hideWarning() {
        findViewById<TextView?>(ViewIds.tvVerifyWarning)?.visibility = View.GONE
        findViewById<AppCompatEditText>(ViewIds.etVerifyCode)?.isSelected = false
    }
    
    val objectCallback = object : ResultCallback<BaseResult>(BaseResult::class.java) {
        override fun onSuccess(response: BaseResult) {
            val sharedPreferences = MMKV.defaultMMKV(
                MMKV.SINGLE_PROCESS_MODE,
                "MMKV_CRYPT_KEY_PLACEHOLDER"
            )
            // Storing the time before counting down lets initAttrs resume the countdown when the
            // view is inflated again.
            sharedPreferences.encode(sendCodeKey, System.currentTimeMillis())
            startCountdown(60)
        }
        
        override fun showError(code: Int?, msg: String?) {
            super.showError(code, msg)
            // Re-enables the button so the user can retry after a failed send.
            findViewById<TextView?>(ViewIds.tvGetVerifyCode)?.isEnabled = true
        }
    }
}

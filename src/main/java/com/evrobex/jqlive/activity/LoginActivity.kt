/*
 * Runs the login screen, where a user signs in with a phone number plus either an SMS verification
 * code or a password. initView wires the click and text listeners and builds the clickable
 * agreement text. Every text change and every mode switch goes through updateLoginButton, which
 * enables the login button from the current loginType. A login tap builds an ordered parameter
 * map, resolves a device ID and sends one request through NetworkApi with a LoginCallback. Success
 * ends in saveUserAndFinish, either called directly or reached through onActivityResult when
 * userInfo is already set.
 */
package com.evrobex.jqlive.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baidu.mobstat.StatService
import com.foalser.info.bd.R
import com.loopeer.shadow.ShadowView
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.LoginResult
import com.evrobex.jqlive.model.UserInfoBean
import com.evrobex.jqlive.utils.DomainManager
import com.evrobex.jqlive.widgets.NormalEditText
import com.evrobex.jqlive.widgets.PwdEditText
import com.evrobex.jqlive.widgets.VerifyCodeEditText

import app.callback.BaseActivity
import app.callback.LoginCallback
import app.live.ui.VerifyCodeWatcher
import app.net.DeviceIdHolder
import app.net.NetworkApi
import app.net.Md5Hasher
import app.net.OnePassManager
import app.net.SimpleTextWatcher
import app.net.SoftKeyboardObserver
import app.net.AccountManager.UserSession

import java.util.LinkedHashMap
import java.util.UUID
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Handles clicks for the back arrow, the two mode tabs, forgot-password and the login button
 * through one onClick.
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the observer created in the latest onStart, so that onStop can detach that same
     * instance.
     */
    private var shadowInputHelper: SoftKeyboardObserver? = null

    val loginRequestCode = 0x01
    private val findPwdRequestCode = 0x02

    /**
     * Read in onActivityResult. A result with loginRequestCode only saves the user if this was set
     * beforehand.
     */
    var userInfo: UserInfoBean? = null

    enum class LoginType {
        BY_CODE, BY_PWD
    }

    /**
     * Starts in code mode to match initView, which selects the code tab and hides forgot-password.
     */
    var loginType = LoginType.BY_CODE

    override fun initView() {
        findViewById<TextView>(R.id.tvLoginByVerifySelected)?.isSelected = true
        findViewById<TextView>(R.id.tVForgetPwd)?.visibility = View.GONE

        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvLoginByVerifySelected)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvLoginByPwdSelected)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tVForgetPwd)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvLoginBtn)?.setOnClickListener(this)

        // Links the code widget to the phone field and adds a VerifyCodeWatcher on that field, so
        // the code widget can react to phone edits.
        findViewById<VerifyCodeEditText>(R.id.vceVerifyCode)?.apply {
            val netPhoneNum = this@LoginActivity.findViewById<NormalEditText>(R.id.netPhoneNum)
            editText = netPhoneNum
            netPhoneNum.addTextWatcher(VerifyCodeWatcher(this))
        }
        // These three watchers call updateLoginButton after every edit to the phone, code or
        // password field, keeping the button state current.
        findViewById<NormalEditText>(R.id.netPhoneNum)?.addTextWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                updateLoginButton()
            }
        })
        findViewById<VerifyCodeEditText>(R.id.vceVerifyCode)?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(p0: Editable?) {
                updateLoginButton()
            }
        })
        findViewById<PwdEditText>(R.id.setPwd).addInputWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(p0: Editable?) {
                updateLoginButton()
            }
        })

        val agreementStr = getString(R.string.login_agreement_note)
        val agreementSpan = SpannableStringBuilder(agreementStr)
        val keyword1 = "《服务协议》"
        val keyword2 = "《隐私协议》"
        // Each span covers the keyword's own range. For example, if 《服务协议》 starts at index 5, its
        // six characters give the range 5 to 11, exclusive at both ends.
        val spos1 = agreementStr.indexOf(keyword1)
        val epos1 = spos1 + keyword1.length
        val spos2 = agreementStr.indexOf(keyword2)
        val epos2 = spos2 + keyword2.length
        val color = resources.getColor(R.color.blue_login_text)
        val beSpan1 = ForegroundColorSpan(color)
        val beSpan2 = ForegroundColorSpan(color)
        agreementSpan.setSpan(beSpan1, spos1, epos1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementSpan.setSpan(beSpan2, spos2, epos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Both clickable spans open WebViewActivity. Index 0 from DomainManager.getPolicyUrl goes
        // with the service title, and index 1 goes with the privacy title.
        val clickSpan1 = object : ClickableSpan() {
            override fun onClick(p0: View) {
                WebViewActivity.start(this@LoginActivity, DomainManager.getPolicyUrl(0), getString(R.string.setting_privacy_service))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false//去除下划线，可以自行设置
            }
        }
        val clickSpan2 = object : ClickableSpan() {
            override fun onClick(p0: View) {
                WebViewActivity.start(this@LoginActivity, DomainManager.getPolicyUrl(1), getString(R.string.setting_privacy_agreement))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false//去除下划线，可以自行设置
            }
        }
        agreementSpan.setSpan(clickSpan1, spos1, epos1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementSpan.setSpan(clickSpan2, spos2, epos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置touch事件，无此设置，点击事件无效
        findViewById<TextView>(R.id.tvAgreement).movementMethod = LinkMovementMethod.getInstance()
        // The movement method is set before the spanned text, as the comment above notes, so the
        // two keyword spans receive taps.
        findViewById<TextView>(R.id.tvAgreement)?.text = agreementSpan
    }

    /**
     * Switches the tab selection, the forgot-password visibility, the button and label text, and
     * which input is shown. Hidden inputs use INVISIBLE rather than GONE, so they still take up
     * their layout space. The switch ends by re-checking the button for the new mode.
     */
    private fun switchLoginType(type: LoginType) {
        loginType = type
        findViewById<TextView>(R.id.tvLoginByVerifySelected)?.isSelected = loginType == LoginType.BY_CODE
        findViewById<TextView>(R.id.tvLoginByPwdSelected)?.isSelected = loginType != LoginType.BY_CODE
        if (loginType == LoginType.BY_CODE) {
            findViewById<TextView>(R.id.tVForgetPwd)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvLoginBtn)?.text = getString(R.string.login_or_register)
            findViewById<TextView>(R.id.tvVerifyCode)?.text = getString(R.string.login_verify_code)
            findViewById<PwdEditText>(R.id.setPwd)?.visibility = View.INVISIBLE
            findViewById<VerifyCodeEditText>(R.id.vceVerifyCode)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tVForgetPwd)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLoginBtn)?.text = getString(R.string.login_do)
            findViewById<TextView>(R.id.tvVerifyCode)?.text = getString(R.string.login_pwd)
            findViewById<PwdEditText>(R.id.setPwd)?.visibility = View.VISIBLE
            findViewById<VerifyCodeEditText>(R.id.vceVerifyCode)?.visibility = View.INVISIBLE
        }
        updateLoginButton()
    }

    /**
     * Only RESULT_OK is acted on. A login result saves the user when userInfo is non-null, and a
     * find-password result just closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == loginRequestCode) {
                if (userInfo != null) {
                    saveUserAndFinish(userInfo!!)
                }
            } else if (requestCode == findPwdRequestCode) {
                finish()
            }
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvLoginByVerifySelected -> {
                switchLoginType(LoginType.BY_CODE)
                // Records an analytics event after the switch. The same pattern follows for the
                // password tab.
                StatService.onEvent(this, "VerificationCode", "登录-验证码")
            }
            R.id.tvLoginByPwdSelected -> {
                switchLoginType(LoginType.BY_PWD)
                StatService.onEvent(this, "PassWord", "登录-密码")
            }
            R.id.tVForgetPwd -> {
                val intent = Intent(this, FindPwdActivity::class.java)
                startActivityForResult(intent, findPwdRequestCode)
            }
            R.id.tvLoginBtn -> {
                if (loginType == LoginType.BY_CODE) {
                    // Takes the phone from the code widget's sendphoneNum and falls back to the
                    // phone field text when that is null. No format check is run in this mode, and
                    // nothing is sent if phone or code is null.
                    val phone = findViewById<VerifyCodeEditText>(R.id.vceVerifyCode)?.sendphoneNum
                            ?: findViewById<NormalEditText>(R.id.netPhoneNum)?.getText()
                    val code = findViewById<VerifyCodeEditText>(R.id.vceVerifyCode)?.getText()
                    if (phone != null && code != null) {
                        val callback = LoginCallback(phone, this@LoginActivity, LoginResult::class.java)
                        val parmas = LinkedHashMap<String, String>()
                        parmas.put("clientType", "1")
                        parmas.put("code", code)
                        parmas.put("mobile", phone)
                        // Resolves the device ID in three steps. It tries the in-memory
                        // DeviceIdHolder first, then the value saved in MMKV under device_id_key,
                        // and finally a new random UUID that is written back to MMKV. As a result,
                        // the ID stays the same across launches once it has been stored.
                        var deviceId = DeviceIdHolder.deviceId
                        if (TextUtils.isEmpty(deviceId)) {
                            val kv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER")
                            deviceId = kv.decodeString("device_id_key")
                            DeviceIdHolder.deviceId = deviceId
                            if (TextUtils.isEmpty(deviceId)) {
                                deviceId = UUID.randomUUID().toString()
                                DeviceIdHolder.deviceId = deviceId
                                val kv2 = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER")
                                kv2.encode("device_id_key", deviceId)
                            }
                        }
                        // The resolution above leaves deviceId non-empty, so the non-null
                        // assertion holds here.
                        parmas.put("deviceId", deviceId!!)
                        NetworkApi.getRequest(this, "live-passport" + "/v1.5.9/user/loginForSms", parmas, callback)
                    }
                } else {
                    val phone = findViewById<NormalEditText>(R.id.netPhoneNum)?.getText()
                    // Requires 11 digits starting with 1, such as 13812345678. A failing or empty
                    // number marks the phone field with a warning and stops without sending
                    // anything.
                    val regex = "^1[3|4|5|6|7|8|9][0-9]\\d{8}$"
                    if (TextUtils.isEmpty(phone) || !Pattern.compile(regex).matcher(phone).matches()) {
                        findViewById<NormalEditText>(R.id.netPhoneNum)?.showWarning()
                        return
                    }
                    val pwd = findViewById<PwdEditText>(R.id.setPwd).getText()
                    // Accepts 6 to 20 letters or digits that must mix both kinds. For example,
                    // abc123 passes, while 123456 and abcdef fail the lookaheads.
                    val regex2 = "^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,20}\$"
                    if (TextUtils.isEmpty(pwd) || !Pattern.compile(regex2).matcher(pwd).matches()) {
                        findViewById<PwdEditText>(R.id.setPwd).showWarning(getString(R.string.login_pwd_is_unqualified))
                        return
                    }

                    // The password map carries the result of Md5Hasher.hashPassword, not the typed
                    // password.
                    val md5Pwd = Md5Hasher.hashPassword(pwd, null)
                    val callback = LoginCallback(phone!!, this@LoginActivity, LoginResult::class.java)
                    val parmas = LinkedHashMap<String, String>()
                    parmas.put("clientType", "1")
                    parmas.put("mobile", phone)
                    parmas.put("password", md5Pwd)
                    // Uses the same device ID resolution as the code branch, so both endpoints get
                    // the same identifier.
                    var deviceId = DeviceIdHolder.deviceId
                    if (TextUtils.isEmpty(deviceId)) {
                        val kv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER")
                        deviceId = kv.decodeString("device_id_key")
                        DeviceIdHolder.deviceId = deviceId
                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = UUID.randomUUID().toString()
                            DeviceIdHolder.deviceId = deviceId
                            val kv2 = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER")
                            kv2.encode("device_id_key", deviceId)
                        }
                    }
                    parmas.put("deviceId", deviceId!!)
                    NetworkApi.getRequest(this, "live-passport" + "/v1.5.9/user/loginForPassword", parmas, callback)
                }
            }
        }
    }

    /**
     * Only inflates the layout. initView is expected to run after this, because it looks up the
     * views that this layout provides.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }

    /**
     * Creates a new SoftKeyboardObserver on every start and attaches it to the svInputWindow
     * shadow view. onStop detaches it, so the observer is attached only while the screen is
     * visible.
     */
    override fun onStart() {
        super.onStart()
        val shadowInputHelper = SoftKeyboardObserver(this)
        val svInputWindow = findViewById<ShadowView>(R.id.svInputWindow)
        shadowInputHelper.attachTo(svInputWindow)
        this.shadowInputHelper = shadowInputHelper
    }

    override fun onStop() {
        super.onStop()
        shadowInputHelper?.detach()
    }

    /**
     * Enables the button only when the phone has at least 11 characters and the active secret
     * (code or password) has at least 6. For example, a 10-character phone keeps it disabled. If
     * either text is null, the button keeps whatever state it had.
     */
    private fun updateLoginButton() {
        val phone = findViewById<NormalEditText>(R.id.netPhoneNum)?.getText()
        val code = findViewById<VerifyCodeEditText>(R.id.vceVerifyCode)?.getText()
        val pwd = findViewById<PwdEditText>(R.id.setPwd)?.getText()
        if (loginType == LoginType.BY_CODE) {
            if (phone != null && code != null) {
                val validate = phone.length >= 11 && (code.length >= 6)
                findViewById<TextView>(R.id.tvLoginBtn)?.isEnabled = validate
            }
        } else {
            if (phone != null && pwd != null) {
                val validate = phone.length >= 11 && (pwd.length >= 6)
                findViewById<TextView>(R.id.tvLoginBtn)?.isEnabled = validate
            }
        }
    }

    /**
     * Hands the user to UserSession, then posts LOGIN_ACTIVITY_LOGIN_SUCCESS with the user to
     * EventBus subscribers, then closes the screen.
     */
    fun saveUserAndFinish(userInfo: UserInfoBean) {
        UserSession.getInstance().onLogin(this, userInfo)
        EventBus.getDefault().post(EventMsg("LOGIN_ACTIVITY_LOGIN_SUCCESS", userInfo))
        finish()
    }

    /**
     * Returns true, which opts this activity into EventBus handling through BaseActivity.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(msg: EventMsg) {
    }

    companion object {
        /**
         * Does nothing for a null context, and does nothing when the current activity reported by
         * OnePassManager is already a LoginActivity, so repeated calls don't stack login screens.
         * If that lookup throws, the trace is printed and the screen is still launched.
         */
        fun start(context: Context?) {
            if (context == null) {
                return
            }
            try {
                val current = OnePassManager.currentActivity()
                if (current is LoginActivity) {
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }
}

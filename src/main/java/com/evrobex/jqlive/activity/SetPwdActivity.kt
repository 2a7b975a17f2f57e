/*
 * Lets the user enter a new password twice and, in reset mode, sends it with the phone number and
 * a token to the passport service. initView reads the guid and phone extras, retitles the screen
 * when a guid is present, and hooks both password fields so the confirm button enables only once
 * each holds at least six characters. Pressing confirm validates the first entry against the
 * password pattern, checks that the second matches, hashes it and issues a GET with a
 * SetPwdLoginCallback. A SoftKeyboardObserver is attached to the input window on each start and
 * detached on each stop.
 */
package com.evrobex.jqlive.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.foalser.info.bd.R
import com.loopeer.shadow.ShadowView
import com.evrobex.jqlive.model.LoginResult
import com.evrobex.jqlive.widgets.PwdEditText
import app.callback.BaseActivity
import app.callback.SetPwdLoginCallback
import app.net.SimpleTextWatcher
import app.net.SoftKeyboardObserver
import app.net.Md5Hasher
import app.net.NetworkApi
import app.res.ViewIds
import java.util.regex.Pattern

class SetPwdActivity : BaseActivity(), View.OnClickListener {
    var phone: String? = null
    private var guid: String? = null

    /**
     * Replaced with a new observer on every onStart; onStop detaches whichever one was attached
     * last.
     */
    private var keyboardHelper: SoftKeyboardObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_pwd)
    }

    override fun onStart() {
        super.onStart()
        val h = SoftKeyboardObserver(this)
        h.attachTo(findViewById<ShadowView>(ViewIds.svInputWindow))
        keyboardHelper = h
    }

    override fun onStop() {
        super.onStop()
        keyboardHelper?.detach()
    }

    override fun initView() {
        guid = intent.getStringExtra("guid_key")
        phone = intent.getStringExtra("phone_key")
        // A guid marks reset mode; without it the titles keep their layout text and confirm sends
        // no request.
        if (guid != null) {
            findViewById<TextView>(ViewIds.tvLoginByPhone)?.text =
                getString(R.string.setting_new_pwd)
            findViewById<TextView>(ViewIds.tvLoginSubTitle)?.text =
                getString(R.string.setting_pwd_and_remember_it)
        }
        val ivBack = findViewById<ImageView>(ViewIds.ivBack)
        ivBack?.setOnClickListener(this)

        val petInputFirst = findViewById<PwdEditText>(ViewIds.petInputFirst)
        petInputFirst?.addInputWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateConfirmState(this@SetPwdActivity)
            }
        })
        val petInputSecond = findViewById<PwdEditText>(ViewIds.petInputSecond)
        petInputSecond?.addInputWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateConfirmState(this@SetPwdActivity)
            }
        })

        findViewById<TextView>(ViewIds.tvConfirm).setOnClickListener {
            val first = findViewById<PwdEditText>(ViewIds.petInputFirst)?.getText()
            val second = findViewById<PwdEditText>(ViewIds.petInputSecond)?.getText()
            // Six to twenty ASCII letters or digits, not all digits and not all letters: "abc123"
            // passes, while "123456" and "abcdef" fail, as does "abc12" for being only five long.
            val regex: String = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$"
            if (TextUtils.isEmpty(first) || !Pattern.compile(regex).matcher(first).matches()) {
                findViewById<PwdEditText>(ViewIds.petInputFirst).showWarning()
            } else if (!TextUtils.equals(first, second)) {
                findViewById<PwdEditText>(ViewIds.petInputSecond)?.showWarning()
            } else if (first != null) {
                // Only the hashed value goes into the request parameters; the raw text is not
                // sent.
                val md5pwd = Md5Hasher.hashPassword(first, null)
                val guid = this@SetPwdActivity.guid
                if (guid != null) {
                    val url: String = "live-passport" + "/v1.5.9/user/resetPasswordAndLoginRequest"
                    val callback = SetPwdLoginCallback(this@SetPwdActivity, LoginResult::class.java)
                    val params = mutableMapOf(
                        "clientType" to "1",
                        "mobile" to phone!!
                    )
                    params.put("password", md5pwd)
                    // The guid extra is carried as the token, paired with the mobile number read
                    // from the phone extra.
                    params.put("token", guid)
                    NetworkApi.getRequest(this@SetPwdActivity, url, params, callback)
                }
            }
        }
    }

    /**
     * Only enables confirm; the pattern and match checks still run on click, so six characters of
     * the wrong kind get a warning there. If either field is missing, the button keeps its last
     * state.
     */
    private fun updateConfirmState(activity: SetPwdActivity) {
        val text1 = activity.findViewById<PwdEditText>(ViewIds.petInputFirst)?.getText()
        val text2 = activity.findViewById<PwdEditText>(ViewIds.petInputSecond)?.getText()
        if (text1 != null && text2 != null) {
            val tvConfirm = activity.findViewById<TextView>(ViewIds.tvConfirm)
            tvConfirm?.isEnabled = text1.length >= 6 && text2.length >= 6
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ivBack) {
            finish()
        }
    }
}

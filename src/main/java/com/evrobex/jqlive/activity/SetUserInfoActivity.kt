/*
 * Collects a nickname and a password and posts both to the passport service, together with the
 * UserInfoBean passed as an intent extra. initView hooks the nickname and password fields so the
 * confirm button enables once the nickname is non-empty and the password has six or more
 * characters. The click handler rejects an empty nickname, one containing any listed punctuation,
 * or one weighing under four units. It then checks the password pattern, hashes the password and
 * posts through UpdateNicknameCallback. A SoftKeyboardObserver is attached on each start and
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
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.UserInfoBean
import com.evrobex.jqlive.widgets.NormalEditText
import com.evrobex.jqlive.widgets.PwdEditText
import app.callback.BaseActivity
import app.callback.UpdateNicknameCallback
import app.net.SimpleTextWatcher
import app.net.SoftKeyboardObserver
import app.net.InputLengthFilter
import app.net.Md5Hasher
import app.net.NetworkApi
import app.net.ToastUtils
import app.res.ViewIds
import java.util.regex.Pattern

class SetUserInfoActivity : BaseActivity(), View.OnClickListener {
    /**
     * Replaced on every onStart; onStop detaches the most recent one.
     */
    private var keyboardHelper: SoftKeyboardObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_user_info)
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
        val back = findViewById<ImageView>(ViewIds.ivBack)
        if (back != null) {
            back.setOnClickListener(this)
        }

        val edNick = findViewById<NormalEditText>(ViewIds.petInputFirst1)
        if (edNick != null) {
            edNick.addTextWatcher(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    updateConfirmState(this@SetUserInfoActivity)
                }
            })
            // InputLengthFilter is given 16 here; the weighted length check on confirm is separate
            // and enforces only the lower bound of 4.
            edNick.setFilters(arrayOf(InputLengthFilter(16)))
        }

        val petInputSecond = findViewById<PwdEditText>(ViewIds.petInputSecond)
        if (petInputSecond != null) {
            petInputSecond.addInputWatcher(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    updateConfirmState(this@SetUserInfoActivity)
                }
            })
        }

        val tvConfirm = findViewById<TextView>(ViewIds.tvConfirm)
        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val nickname: String? = findViewById<NormalEditText>(ViewIds.petInputFirst1)?.getText()
                val password: String? = findViewById<PwdEditText>(ViewIds.petInputSecond)?.getText()
                if (TextUtils.isEmpty(nickname)) {
                    val text1 = getString(R.string.setting_nickname_not_empty)
                    findViewById<NormalEditText>(ViewIds.petInputFirst1).showWarning(text1)
                    return
                }
                var isFind = false
                try {
                    val regex =
                        Pattern.compile("[`~!@#\$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]")
                    isFind = regex.matcher(nickname).find()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (isFind) {
                    ToastUtils.showToastRes(R.string.setting_nickname_not_judge)
                    return
                }
                // CJK characters and full-width punctuation count as two
                var nickLenght = 0
                nickLenght = if (nickname == null) {
                    0
                } else {
                    var len = 0
                    val chars = nickname.toCharArray()
                    val size = chars.size
                    var index = 0
                    while (true) {
                        if (index >= size) {
                            break
                        }

                        val c = chars[index]
                        val ub = Character.UnicodeBlock.of(c)
                        // Example: two CJK ideographs weigh 2 + 2 = 4 and pass, "abc" weighs 3 and
                        // is too short, and "a" plus one ideograph plus "b" weighs 1 + 2 + 1 = 4.
                        if (ub !== Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS && ub !== Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS && ub !== Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
                            // Characters outside both groups, such as ASCII letters and digits,
                            // add 1.
                            if (ub !== Character.UnicodeBlock.GENERAL_PUNCTUATION && ub !== Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION && ub !== Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                                ++len
                            } else {
                                len += 2
                            }
                        } else {
                            len += 2
                        }

                        ++index
                    }
                    len
                }
                // The bound applies to the weighted count, not the character count, so two
                // ideographs already meet it.
                if (nickLenght < 4) {
                    val text1 = getString(R.string.setting_nickname_too_short)
                    findViewById<NormalEditText>(ViewIds.petInputFirst1).showWarning(text1)
                    return
                } else {
                    if (TextUtils.isEmpty(password)) {
                        findViewById<PwdEditText>(ViewIds.petInputSecond)
                            ?.showWarning(getString(R.string.setting_info_pwd_not_empty))
                    }
                    // Same rule as the password screen: six to twenty ASCII letters or digits
                    // mixing both kinds, so "abc123" passes and "123456" fails.
                    val regex: String = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$"
                    if (TextUtils.isEmpty(password) || !Pattern.compile(regex).matcher(password)
                            .matches()
                    ) {
                        findViewById<PwdEditText>(ViewIds.petInputSecond)
                            ?.showWarning(getString(R.string.login_pwd_is_unqualified))
                        return
                    }
                    // Reached only after the pattern matched, so password is non-null here; only
                    // the hashed value is sent.
                    val md5pwd: String = Md5Hasher.hashPassword(password!!, null)
                    val bean: UserInfoBean? =
                        this@SetUserInfoActivity.intent.getParcelableExtra<UserInfoBean>("temp_user_info_bean")
                    // Without the bean extra the click ends here with no request sent.
                    if (bean != null) {
                        val callback = UpdateNicknameCallback(
                            this@SetUserInfoActivity,
                            nickname!!, BaseResult::class.java
                        )
                        val params =
                            mutableMapOf("nickName" to nickname, "password" to md5pwd)
                        // The callback is built with the plain nickname, while the parameter map
                        // carries that nickname alongside the hashed password.
                        NetworkApi.postRequest(
                            this@SetUserInfoActivity,
                            "live-passport" + "/v1.5.9/user/updateUserPasswordAndNickName",
                            bean,
                            null,
                            params,
                            null,
                            callback,
                            NetworkApi.DomainType.API
                        )
                    }
                }
            }
        })
    }

    /**
     * Uses plain lengths only: a one-letter nickname enables confirm even though the weighted
     * check on click requires 4.
     */
    private fun updateConfirmState(activity: SetUserInfoActivity) {
        val petInputFirst1 = activity.findViewById<NormalEditText>(ViewIds.petInputFirst1)
        val petInputSecond = activity.findViewById<PwdEditText>(ViewIds.petInputSecond)

        val s1 = petInputFirst1?.getText()
        val s2 = petInputSecond?.getText()

        if (s1 != null && s2 != null) {
            val tvConfirm = activity.findViewById<TextView>(ViewIds.tvConfirm)
            tvConfirm?.isEnabled = s1.isNotEmpty() && s2.length >= 6
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ivBack) {
            finish()
        }
    }
}

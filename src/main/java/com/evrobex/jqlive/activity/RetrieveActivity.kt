/*
 * Confirms a verification code sent to the user's bound phone before a password change. initView
 * displays the session phone number masked and hands the raw number to the VerifyCodeEditText. It
 * enables tvNext once the input reaches six characters. Tapping tvNext posts the code to the
 * verify endpoint, and the string the server returns is passed to ModifyPwdActivity as "guid_key".
 * That activity is started for result, and when it comes back with RESULT_OK under this request
 * code, this screen finishes as well.
 */
package com.evrobex.jqlive.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.foalser.info.bd.R
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.widgets.VerifyCodeEditText

import app.res.ViewIds
import app.callback.BaseActivity
import app.net.AccountManager
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SimpleTextWatcher

/*
  * 修改密码界面
 */
class RetrieveActivity : BaseActivity() {
    /**
     * Request code tying the ModifyPwdActivity launch to the check in onActivityResult.
     */
    private val requestCode = 1

    override fun initView() {
        val user = AccountManager.UserSession.getInstance().getUserInfo()
        val phoneNum = user?.phone
        phoneNum?.let {
            findViewById<TextView>(ViewIds.tvBindPhoneNum)?.run {
                var ompittedPhone: String? = null
                if (!TextUtils.isEmpty(phoneNum)) {
                    // Masking replaces characters from min(len-1, 3) up to min(len-1, 8) with five
                    // asterisks. An 11-digit "12345678901" becomes "123*****901", and a
                    // 5-character number has only its fourth character replaced.
                    val b = StringBuilder(phoneNum)
                    ompittedPhone = kotlin.runCatching {
                        b.replace(
                            b.length.minus(1).coerceAtMost(3),
                            b.length.minus(1).coerceAtMost(8),
                            "*****"
                        ).toString()
                    }.getOrElse {
                        // A replace failure is logged and the masked value falls back to null
                        // rather than crashing initView.
                        it.printStackTrace()
                        null
                    }
                }
                text = "${getString(R.string.find_bind_phone_num)}："+ ompittedPhone
            }
        }

        findViewById<VerifyCodeEditText>(ViewIds.vceVerifyCode)?.run {
            // The raw, unmasked number is handed to the code input, which may be null when no user
            // session exists.
            this.phoneNum = phoneNum
        }
        findViewById<VerifyCodeEditText>(ViewIds.vceVerifyCode)?.addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(ViewIds.tvNext)?.run {
                    // The check runs after every edit, so deleting back below six characters
                    // disables the button again; five characters keep it disabled.
                    isEnabled = s.toString().length >= 6
                }
            }
        })

        //点击"下一步"按钮的监听
        findViewById<TextView>(ViewIds.tvNext)?.setOnClickListener {
            onVerifyCodeNextClick(it)
        }
    }

    private fun onVerifyCodeNextClick(view: View) {
        // A missing code view sends an empty string rather than skipping the request.
        NetworkApi.getRequest(this, "live-passport/v1.5.9/user/verifyUpdatePasswordCode",
            linkedMapOf(
                Pair(
                    "code",
                    findViewById<VerifyCodeEditText>(ViewIds.vceVerifyCode)?.getText() ?: ""
                )
            ),
            object :
                ResultCallback<BaseResult>(StringDataResult::class.java) {
                override fun onSuccess(result: BaseResult) {
                    // The cast relies on the callback being built with
                    // StringDataResult::class.java, and data is forwarded as the guid_key extra.
                    val data = (result as StringDataResult).data
                    val intent = Intent(this@RetrieveActivity, ModifyPwdActivity::class.java)
                    intent.putExtra("guid_key", data)
                    startActivityForResult(intent, requestCode)
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_retrieve)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other outcome, such as a cancelled password change, keeps this screen open so the
        // code can be retried.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}

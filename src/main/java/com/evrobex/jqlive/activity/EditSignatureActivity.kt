/*
 * Lets the user change their signature. initView fills the field from the session's cached user
 * info and keeps a "length/100" counter up to date as the text is edited. onClick sends the text
 * to NetworkApi.updateUserInfo only if it differs from the stored signature. On success,
 * SignatureSaveCallback updates the session and finishes this activity. The only check before
 * sending is that the text has changed.
 */
package com.evrobex.jqlive.activity

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.res.ViewIds
import app.callback.BaseActivity
import app.net.NetworkApi
import app.net.SimpleTextWatcher
import app.net.ToastUtils
import app.net.AccountManager.UserSession
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.UserInfoBean

/**
 * 描述：修改签名
 */
class EditSignatureActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_signature)
    }

    override fun initView() {
        val tvSave = findViewById<TextView?>(ViewIds.tvSave)
        tvSave?.setOnClickListener(this)

        val userInfo: UserInfoBean? = UserSession.getInstance().getUserInfo()
        val signature = userInfo?.signature

        val acetSignature = findViewById<AppCompatEditText?>(ViewIds.acetSignature)
        acetSignature?.setText(signature)

        // A missing user or signature shows 0/100.
        val length = signature?.length ?: 0
        val tvTextNum = findViewById<TextView?>(ViewIds.tvTextNum)
        tvTextNum?.text = "${length}/100"

        // The watcher is added after setText, so the initial fill does not trigger it; the counter
        // for that text is set just above instead.
        acetSignature?.addTextChangedListener(object: SimpleTextWatcher(){
            override fun afterTextChanged(editable: Editable?) {
                val tvTextNum = findViewById<TextView?>(ViewIds.tvTextNum)
                // The count is the editable's length in UTF-16 chars. The 100 is only shown here
                // and is not enforced by this code.
                tvTextNum?.text = "${editable?.length.toString()}/100"
            }
        })
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.tvSave) {
            val userInfo: UserInfoBean? = UserSession.getInstance().getUserInfo()
            val oldSignature = userInfo?.signature

            val acetSignature = findViewById<AppCompatEditText?>(ViewIds.acetSignature)
            val signature = acetSignature?.text.toString()

            // A null stored signature never equals the field's string, so saving an empty field
            // when none was stored still sends a request.
            if (oldSignature == signature) {
                ToastUtils.showToastRes(R.string.setting_signature_no_changed)
                return
            }

            NetworkApi.updateUserInfo(
                this, signature = signature,
                callback = SignatureSaveCallback(signature, this, BaseResult::class.java)
            )
        }
    }
}

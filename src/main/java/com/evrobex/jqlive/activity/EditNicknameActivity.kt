/*
 * Lets the user change their nickname. initView fills the field from the session's cached user
 * info and attaches InputLengthFilter(16). onClick runs the checks in a fixed order: not empty, no
 * listed special character, different from the stored nickname, and a weighted length of at least
 * 4. The first check that fails shows a toast and returns. A name that passes every check goes to
 * NetworkApi.updateUserInfo with a NicknameSaveCallback, which updates the session and finishes
 * this activity on success.
 */
package com.evrobex.jqlive.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.res.ViewIds
import app.callback.BaseActivity
import app.net.InputLengthFilter
import app.net.NetworkApi
import app.net.ToastUtils
import app.net.AccountManager.UserSession
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.UserInfoBean
import java.util.regex.Matcher
import java.util.regex.Pattern

class EditNicknameActivity : BaseActivity(), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_nickname)
    }

    override fun initView() {
        val tvSave = findViewById<TextView?>(ViewIds.tvSave)
        tvSave?.setOnClickListener(this)

        val ivDeleteInput = findViewById<ImageView?>(ViewIds.ivDeleteInput)
        ivDeleteInput?.setOnClickListener(this)

        val acetNickName = findViewById<AppCompatEditText?>(ViewIds.acetNickName)
        // A null session user gives a null nickname here, so the field starts empty.
        acetNickName?.setText(UserSession.getInstance().getUserInfo()?.nickname)
        acetNickName?.filters = arrayOf(InputLengthFilter(16))
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.tvSave) {
            val userInfo: UserInfoBean? = UserSession.getInstance().getUserInfo()
            val nickname = userInfo?.nickname
            val acetNickName = findViewById<AppCompatEditText?>(ViewIds.acetNickName)
            val name = acetNickName?.text.toString()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToastRes(R.string.setting_nickname_not_empty)
                return
            }
            var isSpecial = false
            try {
                // 昵称中不允许包含这些特殊字符
                val regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"
                val p: Pattern = Pattern.compile(regEx)
                val m: Matcher = p.matcher(name)
                // find() stops at the first listed character found anywhere in the name, so one
                // such character rejects the whole name. If compiling the pattern throws,
                // isSpecial stays false and the name is not rejected for its characters.
                isSpecial = m.find()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (isSpecial) {
                ToastUtils.showToastRes(R.string.setting_nickname_not_judge)
                return
            }
            // The comparison is exact and case-sensitive with no trimming, so adding only a
            // trailing space counts as a change.
            if (nickname == name) {
                ToastUtils.showToastRes(R.string.setting_nickname_no_changed)
                return
            }

            //计算字符长度
            val length = name.toCharArray().map { ch ->
                val ub = Character.UnicodeBlock.of(ch)
                // Each UTF-16 char is weighted: 2 in the CJK, general punctuation, CJK symbol and
                // full-width blocks, and 1 otherwise. For example, "ab中" sums to 1+1+2 = 4 and
                // passes, while "abc" sums to 3 and fails. A character outside the BMP is two
                // surrogate chars that each count 1.
                if (ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                    2
                } else {
                    1
                }
            }.sum()
            // The minimum is checked against the weighted sum, so two CJK characters alone are
            // enough, but three Latin letters are not.
            if (length < 4) {
                ToastUtils.showToastRes(R.string.setting_nickname_too_short)
                return
            }
            //提交保存
            NetworkApi.updateUserInfo(
                this, nickname = name,
                callback = NicknameSaveCallback(name, this, BaseResult::class.java)
            )
        } else if (id == R.id.ivDeleteInput) {
            val acetNickName = findViewById<AppCompatEditText?>(ViewIds.acetNickName)
            // The clear button only empties the field; nothing is saved until tvSave is tapped.
            acetNickName?.setText("")
        }
    }
}

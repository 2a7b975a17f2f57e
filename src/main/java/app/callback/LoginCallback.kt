/*
 * Handles the login response for LoginActivity. An error shows a warning on the verify-code field
 * or the password field, chosen by the activity's loginType. On success the phone passed in is
 * stored on the returned user, and the status value picks what happens next.
 */
package app.callback

import android.content.Intent

import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.LoginActivity
import com.evrobex.jqlive.activity.SetUserInfoActivity
import com.evrobex.jqlive.model.LoginResult
import com.evrobex.jqlive.widgets.PwdEditText
import com.evrobex.jqlive.widgets.VerifyCodeEditText

import app.net.ResultCallback
import app.net.ToastUtils
import app.res.ViewIds

/**
 * 登录请求回调
 */
internal class LoginCallback(private val phone: String, private val activity: LoginActivity, clazz: Class<LoginResult>) :
    ResultCallback<LoginResult>(clazz) {
    override fun showError(errCode: Int?, errmsg: String?) {
        super.showError(errCode, errmsg)
        if (activity.loginType === LoginActivity.LoginType.BY_CODE) {
            // A null code becomes 0 before it reaches the warning.
            VerifyCodeEditText.showWarning(activity.findViewById(ViewIds.vceVerifyCode)!!, errmsg ?: "", errCode ?: 0)
        } else {
            activity.findViewById<PwdEditText>(ViewIds.setPwd).showWarning(activity.getString(R.string.login_pwd_error))
        }
    }

    override fun onSuccess(result: LoginResult) {
        // A success with null data does nothing.
        val userInfo = result.data ?: return
        userInfo.phone = phone
        // Status 1 saves and closes, 2 only shows a toast, and 0 opens SetUserInfoActivity; any
        // other value takes no action.
        when (userInfo.status) {
            1 -> {
                activity.saveUserAndFinish(userInfo)
            }

            2 -> {
                ToastUtils.showToastRes(R.string.login_account_is_locked)
            }

            0 -> {
                // The user is kept on the activity and passed as the temp_user_info_bean extra,
                // and the result comes back under activity.loginRequestCode.
                activity.userInfo = userInfo
                val intent = Intent(activity, SetUserInfoActivity::class.java)
                intent.putExtra("temp_user_info_bean", userInfo)
                activity.startActivityForResult(intent, activity.loginRequestCode)
                if (activity.loginType === LoginActivity.LoginType.BY_PWD) {
                    ToastUtils.showToastRes(R.string.login_pwd_need_reset)
                }
            }
        }
    }
}

/*
 * Handles the server's answer to a one-pass login. An error quits the one-pass flow. A success
 * copies the manager's phone number into the returned user info and acts on its status. After any
 * success response the quick-login screen is closed, whether or not data was present.
 */
package app.net

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.SetUserInfoActivity
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.LoginResult

class LoginResultCallback(
    private val loginManager: OnePassManager,
    private val context: Context,
    resultClass: Class<LoginResult>
) : ResultCallback<BaseResult>(resultClass) {

    override fun showError(code: Int?, msg: String?) {
        super.showError(code, msg)
        Log.i("OnePass", "sendLogin onError code:" + code + " msg:" + msg)
        loginManager.quitOnePass(context)
    }

    override fun onSuccess(response: BaseResult) {
        response as LoginResult
        response.data?.let { loginInfo ->
            loginManager.also { loginManager ->
                val context = context
                loginInfo.apply {
                    phone = loginManager.phoneNumber
                }

                // Status 0 keeps the info on the manager for the profile screen, 1 saves it, and 2
                // or any other value only shows a toast.
                when (loginInfo.status) {
                    0 -> {
                        // 新用户
                        loginManager.userInfo = loginInfo
                        val intent = Intent(context, SetUserInfoActivity::class.java).apply {
                            putExtra("temp_user_info_bean", loginInfo)
                        }
                        (context as? Activity)?.startActivityForResult(intent, 1001)
                    }
                    1 -> {
                        // 老用户
                        loginManager.saveUserInfo(context, loginInfo)
                    }
                    2 -> {
                        // 账号被锁定
                        ToastUtils.show(R.string.login_account_is_locked)
                    }
                    else -> {
                        // 未知登录状态
                        ToastUtils.show("未知登录状态: ${loginInfo.status}")
                    }
                }
            }
        }

        try {
            Log.i("OnePass", "quitActivity")
            OnePassManager.getQuickLogin()?.also { quickLogin ->
                quickLogin.quitActivity()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

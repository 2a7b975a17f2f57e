/*
 * Completes login after a password is set. The returned account is tagged with the activity's
 * phone number and handled according to its status. The screen then finishes with RESULT_OK
 * whatever the status, and even when no data came back.
 */
package app.callback

import android.app.Activity
import com.foalser.info.bd.R
import app.net.AccountManager
import app.net.ResultCallback
import app.net.ToastUtils
import com.evrobex.jqlive.activity.SetPwdActivity
import com.evrobex.jqlive.model.LoginResult

class SetPwdLoginCallback(private val activity: SetPwdActivity, clazz: Class<LoginResult>) :
    ResultCallback<LoginResult>(clazz) {

    override fun onSuccess(response: LoginResult) {
        response.data?.also {
            it.phone = activity.phone
            // status: 0 password must be reset, 1 normal, 2 account locked
            when (it.status) {
                0 -> ToastUtils.showToastRes(R.string.login_pwd_need_reset)
                // Only status 1 logs the account in; any value other than 0, 1 or 2 does nothing.
                1 -> AccountManager.getInstance().onLogin(activity, it)
                2 -> ToastUtils.showToastRes(R.string.login_account_is_locked)
            }
        }
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

}

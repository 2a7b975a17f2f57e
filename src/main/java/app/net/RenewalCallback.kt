/*
 * Handles the outcome of a profile query made during renewal. The success and error handlers only
 * log, and onFinish then calls ChatImManager.fetchLoginInfo(false, session) with the stored login
 * listener.
 */
package app.net

import android.util.Log
import app.net.ChatImManager.LoginInfoListener
import com.evrobex.jqlive.model.UserProfileResult

class RenewalCallback(val session: LoginInfoListener, beanClass: Class<UserProfileResult>)
    : ResultCallback<UserProfileResult>(beanClass) {
    override fun onSuccess(response: UserProfileResult) {
        Log.i("LiveChatTagIm", "Requery Im info on renewal success")
    }

    override fun showError(code: Int?, msg: String?) {
        Log.e("LiveChatTagIm", "Go on im when renewal error")
    }

    override fun onFinish() {
        Log.i("LiveChatTagIm", "Requery Im info on renewal success")
        ChatImManager.fetchLoginInfo(false, session)
    }
}

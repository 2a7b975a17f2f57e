/*
 * Handles the result of an IM SDK logout: success and failure alike call
 * ChatImManager.ensureLoggedIn. Whatever login info that call delivers is used to log IM in again
 * with PendingGroupQuitter, and errors from that step are ignored.
 */
package app.net

import android.util.Log
import app.net.ChatImManager.LoginInfoListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.evrobex.jqlive.model.LoginIMInfoBean

/**
 * 聊天 im 退出回调
 */
class LogoutCallback : V2TIMCallback {

    override fun onSuccess() {
        Log.i("LiveChatTagIm", "logout onSuccess")
        // Both nested listeners run the same code; they are separate types only for the success
        // and error paths.
        ChatImManager.ensureLoggedIn(LogoutSuccessCallback())
    }

    override fun onError(code: Int, desc: String?) {
        Log.e("LiveChatTagIm", "logout onError $code $desc")
        ChatImManager.ensureLoggedIn(LogoutErrorCallback())
    }

    /**
     * V2TIMCallback Success
     */
    class LogoutSuccessCallback : LoginInfoListener {
        override fun onSuccess(bean: LoginIMInfoBean?) {
            if (null != bean) {
                ChatImManager.logoutAndLogin(bean, PendingGroupQuitter)
            }
        }

        /**
         * A failure here is dropped silently, with no retry and no logout.
         */
        override fun onError(code: Int?, error: String?) {
        }
    }

    /**
     * V2TIMCallback Error
     */
    class LogoutErrorCallback : LoginInfoListener {
        override fun onSuccess(bean: LoginIMInfoBean?) {
            if (null != bean) {
                ChatImManager.logoutAndLogin(bean, PendingGroupQuitter)
            }
        }

        override fun onError(code: Int?, error: String?) {
        }
    }

}

/*
 * Reacts to IM SDK connection events for the session described by loginInfo. A successful
 * connection reruns the IM login if ChatImManager's status is still at or below INITING, and it
 * re-registers the message, group and chat listeners. Losing the session, by being kicked offline
 * or by an expired signature, fetches fresh login info and logs IM in again through
 * SigRefreshCallback. Profile changes pulled from the server are merged into AccountManager.
 */
package app.net

import android.media.AudioAttributes
import android.media.SoundPool
import android.util.Log
import app.net.ChatImManager.LoginInfoListener
import com.foalser.info.bd.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.evrobex.jqlive.app.JQLiveApplication
import com.evrobex.jqlive.model.LoginIMInfoBean
import com.evrobex.jqlive.model.UserProfileResult

/**
 IM SDK 连接状态监听
 */
class ImSdkListener (private val loginInfo: LoginIMInfoBean) : V2TIMSDKListener() {

    override fun onConnecting() {
        Log.i("LiveChatTagIm", "initSDK onConnecting")
    }

    override fun onConnectSuccess() {
        Log.i("LiveChatTagIm", "initSDK onConnectSuccess")
        // A status at or below INITING makes the login run again with this listener's loginInfo.
        if (ChatImManager.imStatus <= ChatImManager.ImStatus.INITING) {
            Log.i("LiveChatTagIm", "imSdkStatus=${ChatImManager.imStatus}")
            ChatImManager.logoutAndLogin(loginInfo, null)
        }

        // Removing before adding keeps the message listener registered once across repeated
        // connects.
        V2TIMManager.getInstance().removeSimpleMsgListener(ChatImManager.messageListener)
        V2TIMManager.getInstance().addSimpleMsgListener(ChatImManager.messageListener)
        V2TIMManager.getInstance().setGroupListener(ChatImManager.groupListener)
        // Chat events and sounds are set up only when an app account is signed in.
        if (AccountManager.getInstance().isLoggedIn()) {
            TUIChatService.getInstance().setChatEventListener(ChatImManager.chatEventListener)
            SoundPlayer.init(JQLiveApplication.getInstance())
        }
    }

    override fun onConnectFailed(code: Int, error: String) {
        Log.i("LiveChatTagIm", "initSDK onConnectFailed")
    }

    override fun onKickedOffline() {
        Log.i("LiveChatTagIm", "initSDK onKickedOffline")
        // Passes false so only app state is cleared and the IM logout is skipped. Then the login
        // info is fetched again and IM is relogged.
        AccountManager.getInstance().logout(false)
        ToastUtils.showToastRes(R.string.live_chat_kicked_off)
        ChatImManager.fetchLoginInfo(true, SigRefreshCallback(null))
    }

    override fun onUserSigExpired() {
        Log.i("LiveChatTagIm", "initSDK onUserSigExpired")
        // If refreshing the login info fails, SigExpiredCallback signs the app user out and shows
        // the expiry toast.
        val callback = SigExpiredCallback()
        ChatImManager.fetchLoginInfo(true, SigRefreshCallback(callback))
    }

    override fun onSelfInfoUpdated(userInfo: V2TIMUserFullInfo?) {
        Log.i("LiveChatTagIm", "initSDK onSelfInfoUpdated")
        // Reloads the profile from the server; UserProfileCallback copies it into AccountManager.
        NetworkApi.getUserProfile(null, UserProfileCallback(UserProfileResult::class.java))
    }

    /**
     user sig 失效的情况下 自动重新登录
     */
    class SigExpiredCallback : LoginInfoListener {
        override fun onSuccess(bean: LoginIMInfoBean?) {
        }

        override fun onError(code: Int?, error: String?) {
            AccountManager.getInstance().logout(false)
            ToastUtils.showToastRes(R.string.api_callback_error_expire)
        }
    }

    /**
     * After the session was lost: relogs IM with the fetched login info, then tells the optional
     * listener how the fetch went.
     */
    class SigRefreshCallback(private val listener: LoginInfoListener?) : LoginInfoListener {
        /**
         * A null bean skips the relog but is still forwarded to the listener.
         */
        override fun onSuccess(bean: LoginIMInfoBean?) {
            if (bean != null) {
                ChatImManager.logoutAndLogin(bean, null)
            }
            listener?.onSuccess(bean)
        }

        override fun onError(code: Int?, error: String?) {
            listener?.onError(code, error)
        }
    }

    class UserProfileCallback(c: Class<UserProfileResult>) :
        ResultCallback<UserProfileResult>(c) {
        override fun onSuccess(response: UserProfileResult) {
            response.data?.apply {
                AccountManager.getInstance().updateUserInfo(this)
            }
        }
    }
}

/*
 * Push registration callback. On success it logs the device token, binds the logged-in user's uid
 * as the push account when there is one, and sets a fixed tag. On failure it logs the error code
 * and message, plus the third-party error code.
 */
package app.push

import android.util.Log
import app.net.AccountManager.UserSession
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.evrobex.jqlive.app.JQLiveApplication

internal class PushRegisterCallback(private val application: JQLiveApplication) : XGIOperateCallback {

    override fun onSuccess(data: Any, flag: Int) {
        Log.d("TPush", "注册成功，设备token为：$data")
        // Without a login or with a null uid, no account is bound, but the tag is still set.
        if (UserSession.getInstance().isLoggedIn()) {
            val uid = UserSession.getInstance().getUserInfo()?.uid
            if (uid != null) {
                XGPushManager.bindAccount(application, uid)
            }
        }
        XGPushManager.setTags(application, "setTags", linkedSetOf("Baidu4"))
    }

    override fun onFail(data: Any, errCode: Int, msg: String) {
        Log.d("TPush", "注册失败，错误码：$errCode,错误信息：$msg")
        Log.d("TPush", "注册失败，第三方错误码：" + XGPushConfig.getOtherPushErrCode(application))
    }

}

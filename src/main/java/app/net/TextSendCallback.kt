/*
 * Logs the result of sending a group text message, including the error code and description on
 * failure.
 */
package app.net

import android.util.Log
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

class TextSendCallback : V2TIMValueCallback<V2TIMMessage> {
    override fun onSuccess(message: V2TIMMessage?) {
        Log.i("LiveChatTagIm", "sendGroupTextMessage onSuccess")
    }

    override fun onError(code: Int, desc: String?) {
        Log.e("LiveChatTagIm", "sendGroupTextMessage onError $code $desc")
    }
}

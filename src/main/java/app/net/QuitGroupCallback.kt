/*
 * Completes a quit-and-rejoin cycle for one group. After a successful quit, or an error with code
 * 10009, it calls ChatImManager.joinGroup2 with the saved listeners; any other error is only
 * logged.
 */
package app.net

import app.net.ChatImManager.ChatListener
import android.util.Log
import com.tencent.imsdk.v2.V2TIMCallback

class QuitGroupCallback(val groupId: String, val pendingMessages: List<ChatListener>?) : V2TIMCallback {
    override fun onSuccess() {
        Log.i("LiveChatTagIm", "quitGroup(rejoin) onSuccess groupId:$groupId")
        ChatImManager.joinGroup2(groupId, pendingMessages)
    }

    override fun onError(code: Int, desc: String?) {
        Log.e("LiveChatTagIm", "quitGroup(rejoin) onError groupId:$groupId $code $desc")
        if (code == 10009) {
            ChatImManager.joinGroup2(groupId, pendingMessages)
        }
    }
}

/*
 * Turns a V2TIM user info lookup into a level number and always posts callback through
 * ChatImManager.mainHandler. Success with at least one entry reports the first entry's level,
 * raised to 1 when it is 0 or below, and an error reports 0. A null or empty list, or a caught
 * exception, posts nothing.
 */
package app.net

import android.util.Log
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback

class GroupMemberInfoCallback(val groupId: String, val userId: String, private val callback: (Int) -> Unit):
    V2TIMValueCallback<List<V2TIMUserFullInfo>> {
    override fun onSuccess(infoList: List<V2TIMUserFullInfo>?) {
        Log.i("LiveChatTagIm", "getGroupMembersInfo onSuccess. groupID:$groupId ")
        try {
            if (infoList != null && infoList.isNotEmpty()) {
                val fullInfo: V2TIMUserFullInfo = infoList[0]
                // 无等级返回1
                var level = fullInfo.level
                if (level <= 0) {
                    level = 1
                }
                ChatImManager.mainHandler.post{
                    callback(level)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(code: Int, desc: String?) {
        Log.e(
            "LiveChatTagIm",
            "getGroupMembersInfo error. groupID:$groupId uid:$userId code:$code desc:$desc"
        )
        ChatImManager.mainHandler.post{
            callback(0)
        }
    }
}

/*
 * Quits every group in ChatImManager.joinedMap, removing each entry first and passing its
 * listeners to QuitGroupCallback, which rejoins the group. The keys are copied before the loop so
 * that removing entries does not disturb the iteration.
 */
package app.net

import com.tencent.imsdk.v2.V2TIMManager

object PendingGroupQuitter : () -> Unit {
    override fun invoke() {
        if (!ChatImManager.joinedMap.isEmpty()) {
            val groupIds = ArrayList<String>()
            groupIds.addAll(ChatImManager.joinedMap.keys)
            groupIds.forEach {
                try {
                    val pendingMessages = ChatImManager.joinedMap.remove(it);
                    V2TIMManager.getInstance().quitGroup(it, QuitGroupCallback(it, pendingMessages));
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

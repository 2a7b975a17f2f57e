/*
 * Handles a room-topic list reply for a LiveChatFragment. A non-empty list is logged, stored as
 * the fragment's mutable topicList and handed to showTopicRotation. Null or empty data leaves the
 * fragment unchanged.
 */
package app.home

import android.util.Log
import app.net.ResultCallback
import com.evrobex.jqlive.model.RoomTopicListResult

class RoomTopicCallback(
    val fragment: LiveChatFragment,
    resultClass: Class<RoomTopicListResult>
) : ResultCallback<RoomTopicListResult>(resultClass) {
    override fun onSuccess(response: RoomTopicListResult) {
        val data = response.data
        if (data != null && data.isNotEmpty()) {
            Log.i(fragment.logTag, "RoomTopicList Size:${data.size}")
            fragment.topicList = data.toMutableList()
            fragment.showTopicRotation(data)
        }
    }

}

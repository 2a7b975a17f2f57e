/*
 * Turns a create-topic reply into an activity result. The server message is toasted, the data
 * string becomes the new topic id, and the id and name are packed into a RoomTopicBean under
 * "topic_bean" before the screen finishes. onFinish dismisses the loading dialog and re-enables
 * the send button.
 */
package app.callback

import android.app.Activity
import android.content.Intent
import app.net.ResultCallback
import com.evrobex.jqlive.activity.CreateTopicActivity
import com.evrobex.jqlive.model.RoomTopicBean
import com.evrobex.jqlive.model.StringDataResult
import app.res.ViewIds
import android.widget.TextView
import app.net.ToastUtils

class CreateTopicCallback(
    private val topicName: String,
    private val activity: CreateTopicActivity,
    clazz: Class<StringDataResult>
) : ResultCallback<StringDataResult>(clazz) {

    override fun onSuccess(response: StringDataResult) {
        response.msg?.let {
            ToastUtils.showToast(it)
        }
        try {
            // A non-numeric id throws here, so no result is set, but the screen still finishes.
            val topicId = response.data.toLong()
            val bean = RoomTopicBean(topicId, topicName)
            val dataIntent = Intent()
            dataIntent.putExtra("topic_bean", bean)
            activity.setResult(Activity.RESULT_OK, dataIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity.finish()
    }

    override fun onFinish() {
        activity.loadingDialog?.dismiss()
        activity.findViewById<TextView>(ViewIds.tvSend).isEnabled = true
    }
}

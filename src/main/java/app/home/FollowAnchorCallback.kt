/*
 * Handles the reply to a follow-anchor request for a LiveChatFragment. A failure shows the server
 * message as a toast when there is one. A success confirms with a toast, marks the fragment as
 * following, tells subscribers over EventBus and re-runs the bet recommendation check for the
 * anchor.
 */
package app.home

import app.net.ResultCallback
import app.net.ToastUtils
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.EventMsg
import org.greenrobot.eventbus.EventBus

class FollowAnchorCallback(
    val fragment: LiveChatFragment,
    val anchorId: String,
    resultClass: Class<BaseResult>
) : ResultCallback<BaseResult>(resultClass) {
    override fun showError(code: Int?, msg: String?) {
        super.showError(code, msg)
        if (!msg.isNullOrEmpty()) {
            // ToastUtils.showToast skips a toast shown too quickly after the last one, or
            // repeating it within 3 seconds.
            ToastUtils.showToast(msg)
        }
    }

    override fun onSuccess(response: BaseResult) {
        ToastUtils.showToastRes(R.string.live_detail_follow_success)
        // If userRelationship is still null the followed flag is not recorded, but the event is
        // still posted and the check still runs.
        fragment.userRelationship?.followed = true
        EventBus.getDefault().post(EventMsg("LIVE_DETAIL_FOLLOW_ANCHOR", true))
        fragment.checkBetRecommend(anchorId,0,null)
    }

}

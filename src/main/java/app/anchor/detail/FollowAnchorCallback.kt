/*
 * After a follow succeeds, shows a toast, posts LIVE_DETAIL_FOLLOW_ANCHOR with true on the default
 * EventBus and calls the listener with null. An error only shows the server message as a toast.
 */
package app.anchor.detail

import app.net.ResultCallback
import app.net.ToastUtils
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.EventMsg
import org.greenrobot.eventbus.EventBus

/**
 * 实际关注
 */
class FollowAnchorCallback(private val onSuccess: DiaryUnlockController) :
    ResultCallback<BaseResult>(BaseResult::class.java) {

    override fun showError(code: Int?, msg: String?) {
        super.showError(code, msg)
        ToastUtils.showToast(msg)
    }

    override fun onSuccess(response: BaseResult) {
        ToastUtils.showToastRes(R.string.live_detail_follow_success)
        EventBus.getDefault()
            .post(EventMsg("LIVE_DETAIL_FOLLOW_ANCHOR", true))
        // Null is passed because no detail is loaded on this path, so listeners must accept null.
        onSuccess.listener?.onDataLoaded(null)
    }
}

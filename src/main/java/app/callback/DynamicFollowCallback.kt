/*
 * Finishes a follow request on the anchor dynamic detail screen. On success it marks the anchor
 * followed, toasts, and posts LIVE_DETAIL_FOLLOW_ANCHOR through EventBus. It then reloads the
 * detail when that detail's content is null or empty.
 */
package app.callback

import android.text.TextUtils
import app.net.ResultCallback
import app.net.ToastUtils
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.AnchorDynamicDetailActivity
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.EventMsg
import org.greenrobot.eventbus.EventBus

class DynamicFollowCallback(private val activity: AnchorDynamicDetailActivity, beanClass: Class<BaseResult>) : ResultCallback<BaseResult>(beanClass) {
    override fun onSuccess(result: BaseResult) {
        activity.updateFollowState(true)
        ToastUtils.showToastRes(R.string.live_detail_follow_success)
        EventBus.getDefault().post(EventMsg("LIVE_DETAIL_FOLLOW_ANCHOR", true))
        if (activity.anchorDetail?.content == null || activity.anchorDetail?.content?.isEmpty() == true) {
            activity.loadDetail(false)
        }
    }

    override fun showError(code: Int?, msg: String?) {
        super.showError(code, msg)

        // After the base handling, a non-empty server message is also shown as a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg)
        }
    }
}

/*
 * Completes a follow request from the popular anchors list, which has already shown the anchor as
 * followed. Success only toasts. An error sets item.followed back to false, resets the button text
 * and redraws the row.
 */
package app.callback

import android.widget.TextView
import app.adapter2.AnchorRankAdapter
import app.net.ResultCallback
import app.net.ToastUtils
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.PopularAnchorsActivity
import com.evrobex.jqlive.model.AnchorInfoBean
import com.evrobex.jqlive.model.BaseResult

class FollowAnchorCallback
    (private val item: AnchorInfoBean, private val view: TextView?, private val activity: PopularAnchorsActivity, private val adapter: AnchorRankAdapter?, private val position: Int?, beanClass: Class<out BaseResult>?) : ResultCallback<BaseResult>(beanClass) {

    override fun onSuccess(result: BaseResult) {
        ToastUtils.showToastRes(R.string.live_detail_follow_success)
    }

    override fun showError(code: Int?, msg: String?) {
        super.showError(code, msg)
        item.followed = false
        if (view != null) {
           view.text = activity.getString(R.string.live_detail_add_follow)
        }

        // position must be non-null whenever an adapter is given, or the !! throws.
        adapter?.notifyItemChanged(position!!)
    }
}

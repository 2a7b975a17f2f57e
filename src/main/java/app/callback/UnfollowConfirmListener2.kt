/*
 * Runs an unfollow after the user confirms in a ConfirmDialog: the row switches to unfollowed at
 * once, then NetworkApi.cancelAttention is sent. The nested callback does nothing on success. On
 * error it sets followed back to true, restores the followed label and redraws the row.
 */
package app.callback

import android.widget.TextView
import app.adapter2.AnchorRankAdapter
import app.net.NetworkApi
import app.net.ResultCallback
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.PopularAnchorsActivity
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.model.AnchorInfoBean
import com.evrobex.jqlive.model.BaseResult

class UnfollowConfirmListener2(private val bean: AnchorInfoBean, private val view: TextView?, private val activity: PopularAnchorsActivity, private val adapter: AnchorRankAdapter?, private val position: Int?) : ConfirmDialog.ConfirmListener {
    /**
     * Mirrors FollowAnchorCallback with the states reversed; position must be non-null whenever an
     * adapter is given.
     */
    private class UnfollowAnchorCallback(private val item: AnchorInfoBean, private val view: TextView?, private val activity: PopularAnchorsActivity, private val adapter: AnchorRankAdapter?, private val position: Int?, beanClass: Class<out BaseResult>?) : ResultCallback<BaseResult>(beanClass) {
        override fun onSuccess(result: BaseResult) {

        }

        override fun showError(code: Int?, msg: String?) {
            super.showError(code, msg)
            item.followed = true
            if (view != null) {
                view.text = activity.getString(R.string.live_detail_followed)
            }
            adapter?.notifyItemChanged(position!!)
        }
    }


    override fun onConfirm() {
        bean.followed = false

        if (view != null) {
            view.text = activity.getString(R.string.live_detail_add_follow)
        }

        adapter?.notifyItemChanged(position!!)
        // bean.userId must be non-null. The UI changes before the request is sent, and only the
        // error callback undoes them.
        NetworkApi.cancelAttention(activity, bean.userId!!.toLong(), UnfollowAnchorCallback(bean, view, activity, adapter, position, BaseResult::class.java))
    }

}

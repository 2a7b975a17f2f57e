/*
 * Applies a page of anchor dynamic messages to one of two lists on AnchorDynamicDetailActivity,
 * chosen by isRefresh, then settles the screen's SmartRefreshLayout. The refresh path replaces
 * anchorAdapter's rows and hides rvAnchor when none came back. The other path pages
 * anchorNonAdapter according to the activity's pageIndex. onFinish closes both spinners.
 */
package app.callback

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.net.ResultCallback
import app.res.ViewIds
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.activity.AnchorDynamicDetailActivity
import com.evrobex.jqlive.model.AnchorDynamicMsgBeanResult

class AnchorDynamicCallback(val isRefresh: Boolean, private val activity: AnchorDynamicDetailActivity,beanClass: Class<AnchorDynamicMsgBeanResult>) : ResultCallback<AnchorDynamicMsgBeanResult>(beanClass) {
    override fun onSuccess(anchorDynamicMsgBeanResult: AnchorDynamicMsgBeanResult) {
        // When isRefresh is true, the whole list is replaced and pageIndex is not consulted.
        if (isRefresh) {
            activity.anchorAdapter.setList(anchorDynamicMsgBeanResult.data?.rows?.filterNotNull())
            if (activity.anchorAdapter.data?.isEmpty()==true) {
                activity.rvAnchor.visibility = View.GONE
            } else {
                activity.rvAnchor.visibility = View.VISIBLE
            }
        } else {
            // Page 1 replaces the rows and any later page appends them, so the activity's
            // pageIndex alone decides between reset and append.
            if (activity.pageIndex == 1) {
                activity.anchorNonAdapter.setList(anchorDynamicMsgBeanResult.data?.rows?.filterNotNull())
            } else {
                anchorDynamicMsgBeanResult.data?.rows?.filterNotNull()?.let { activity.anchorNonAdapter.addData(it) }
            }
            if (activity.anchorNonAdapter.data?.isEmpty()==true) {
                val emptyView = LayoutInflater.from(activity.mCxt).inflate(R.layout.layout_empty, null)
                (emptyView.findViewById<View>(R.id.tvContent) as TextView).text = activity.resources.getString(R.string.video_no_comment)
                (emptyView.findViewById<View>(R.id.ivLogo) as ImageView).setImageResource(R.mipmap.ic_empty_chat)
                activity.anchorNonAdapter.setEmptyView(emptyView)
            }
            // Turns load-more off once the adapter holds at least total rows, e.g. total 45 after
            // pages of 20, 20 and 5. A missing total counts as Int.MAX_VALUE, so load-more stays
            // on.
            if ((activity.anchorNonAdapter.data?.size ?: 0) >= (anchorDynamicMsgBeanResult.data?.total ?: Int.MAX_VALUE)) {
                activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
            }
        }
    }

    override fun onFinish() {
        // Both indicators are closed whichever one started the request; finishLoadMore(true)
        // reports the load as succeeded.
        activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishRefresh()
        activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishLoadMore(true)
    }
}

/*
 * Loads one page of topic replies into LiveDetailActivity's list and drives the topic refresh
 * layout. A pageIndex equal to topicFirstPage means a refresh that replaces the list; any other
 * page is a load-more that appends to it. onFinish installs the empty-state view.
 */
package app.callback

import android.view.LayoutInflater
import android.widget.TextView
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.model.RoomTopicReplyResult
import app.net.ResultCallback
import app.res.ViewIds

class TopicReplyCallback(
    private val activity: LiveDetailActivity,
    private val pageIndex: Int,
    clazz: Class<RoomTopicReplyResult>
) : ResultCallback<RoomTopicReplyResult>(clazz) {

    override fun showError(code: Int?, msg: String?) {
        super.showError(code, msg)
        // A failed first page turns load-more off, while a failed later page keeps it on so the
        // user can retry.
        if (pageIndex == activity.topicFirstPage) {
            activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutTopic)?.setEnableLoadMore(false)
            activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutTopic)?.finishRefresh(false)
        } else {
            activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutTopic)?.setEnableLoadMore(true)
            activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutTopic)?.finishLoadMore(false)
        }
    }

    override fun onSuccess(response: RoomTopicReplyResult) {
        // The page number is recorded only on success, so a failed load-more leaves the previous
        // page in place.
        activity.topicReplyPage = pageIndex
        val beans = response.data?.rows
        if (pageIndex == activity.topicFirstPage) {
            activity.topicReplyAdapter?.setList(beans)
            activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutTopic)?.finishRefresh(true)
        } else {
            activity.topicReplyAdapter?.addData(beans!!)
            activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutTopic)?.finishLoadMore(true)
        }
        activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutTopic)?.also {
            // More pages exist while page is below pages. For example, page 2 of 3 keeps load-more
            // on, and page 3 of 3 turns it off.
            it.setEnableLoadMore(response.data.page.toInt() < response.data.pages.toInt())
        }
    }

    override fun onFinish() {
        val emptyView = LayoutInflater.from(activity.activityContext).inflate(R.layout.layout_empty, null)
        emptyView.findViewById<TextView>(R.id.tvContent).setText(R.string.feedback_contact_no_data)
        activity.topicReplyAdapter?.setEmptyView(emptyView)
    }
}

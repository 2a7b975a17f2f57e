/*
 * Applies one requested page of feedback rows to FeedbackListFragment's adapter, refresh layout
 * and empty-state view. The page number is fixed when the callback is built. Comparing it with the
 * fragment's firstPage decides whether rows replace or extend the list, and whether the refresh or
 * the load-more spinner is finished. After a success, load-more is enabled only while more pages
 * remain. Errors on the first page show the network-error state and block load-more; errors on
 * later pages keep load-more available.
 */
package app.home

import app.net.ResultCallback
import app.res.ViewIds
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.FeedbacksResult
import com.evrobex.jqlive.widgets.StateView

/** 反馈列表分页请求回调 */
class FeedbackPageCallback(
    private val parentFragment: FeedbackListFragment,
    private val requestPage: Int,
    beanClass: Class<FeedbacksResult>
) : ResultCallback<FeedbacksResult>(beanClass) {

    override fun onSuccess(result: FeedbacksResult) {
        val bean = result as FeedbacksResult
        // currentPage advances only on success, so a failed request leaves it at its previous
        // value.
        parentFragment.currentPage = requestPage
        if (requestPage == parentFragment.firstPage) {
            parentFragment.feedbackAdapter?.setList(bean.data?.rows)
            parentFragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh(true)
        } else {
            // Null rows append nothing, but the load-more spinner is still finished as successful.
            bean.data?.rows?.let { parentFragment.feedbackAdapter?.addData(it) }
            parentFragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore(true)
        }
        // Emptiness is judged on the whole adapter, so an empty later page still leaves earlier
        // rows shown.
        if (parentFragment.feedbackAdapter?.data?.isNotEmpty() == true) {
            parentFragment.view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.hide()
        } else {
            parentFragment.view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.showEmptyContent()
        }
        // For example, page "2" of pages "3" gives 2 < 3 and keeps load-more on, while page "3" of
        // "3" turns it off.
        parentFragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(
            bean.data.page.toInt() < bean.data.pages.toInt()
        )
    }

    override fun showError(code: Int?, msg: String?) {
        super.showError(code, msg)
        if (requestPage == parentFragment.firstPage) {
            parentFragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(false)
            parentFragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh(false)
            parentFragment.view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.showNetError()
        } else {
            // Load-more stays enabled after a failed later page, so the user can trigger another
            // attempt.
            parentFragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(true)
            parentFragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore(false)
        }
    }
}

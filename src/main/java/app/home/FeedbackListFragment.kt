/*
 * Shows the user's feedback records as a paged list with pull-to-refresh and load-more, and opens
 * a detail screen when a record is tapped. initView sets up the list, the adapter, the refresh
 * listeners and the empty-state hook, and afterViewCreated then asks for the first page. Every
 * request goes through loadPage, which hands the page number to FeedbackPageCallback so the result
 * can be applied for that page. A refresh asks for firstPage, and load-more asks for currentPage +
 * 1.
 */
package app.home

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.evrobex.jqlive.activity.FeedbackDetailActivity
import com.evrobex.jqlive.model.FeedbackBean
import com.evrobex.jqlive.model.FeedbacksResult
import com.evrobex.jqlive.widgets.LoadingHeader
import com.evrobex.jqlive.widgets.StateView

import app.adapter2.FeedbackRecordAdapter
import app.net.NetworkApi
import app.net.SpacingDecoration
import app.res.ViewIds

class FeedbackListFragment : MainTabFragment(R.layout.fragment_feedback_record) {
    /**
     * Number of records asked for in each request, sent as the "size" parameter.
     */
    val pageSize4 = 40
    val firstPage = 1

    var feedbackAdapter: FeedbackRecordAdapter? = null
    /**
     * The page the list is taken to be on; onLoadMore asks for the one after it, so with the
     * starting value of 1 it requests page 2.
     */
    var currentPage = firstPage

    private fun onRefresh(it: RefreshLayout) {
        val cacheMode = CacheMode.NO_CACHE
        loadPage(firstPage)
    }

    private fun onLoadMore(it: RefreshLayout) {
        loadPage(currentPage + 1)
    }

    /**
     * Looks up the tapped record by its position and passes it to FeedbackDetailActivity under the
     * "record_key" extra. Any exception, such as a failed cast, is printed and the tap is ignored.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {//item点击事件
        try {
            val record = adapter.data[position] as FeedbackBean
            val intent = Intent(context, FeedbackDetailActivity::class.java)
            intent.putExtra("record_key", record)
            context?.startActivity(intent)
        } catch (e: Exception ){
            e.printStackTrace()
        }
    }

    override fun afterViewCreated() {
        loadPage(firstPage)
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(ViewIds.rvFeedbackList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rvFeedbackList)!!.addItemDecoration(SpacingDecoration(context, top = R.dimen.dp_8, bottom = R.dimen.dp_2))

        feedbackAdapter = FeedbackRecordAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.rvFeedbackList).adapter = feedbackAdapter
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
        refreshLayout?.setOnRefreshListener(::onRefresh)
        refreshLayout?.setOnLoadMoreListener(::onLoadMore)
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setRefreshHeader(LoadingHeader(context))

        feedbackAdapter?.setOnItemClickListener(::onItemClick)

        // When StateView reports a change, the list is hidden while the state is empty and shown
        // otherwise, so the list and the empty holder don't both show.
        view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.onStateChangedListener = { isEmpty->
            view?.findViewById<RecyclerView>(ViewIds.rvFeedbackList)?.visibility = if (!isEmpty) View.VISIBLE else View.GONE
        }
    }

    /**
     * Requests one page; the callback gets both this fragment and the page number it asked for.
     */
    fun loadPage(page: Int) {
        NetworkApi.getRequest(context, "live-api/v1.5.9/userfeedback/getFeedbacks",
            mutableMapOf<String, Any?>(
                "page" to page,
                "size" to pageSize4,
            ), FeedbackPageCallback(this, page, FeedbacksResult::class.java))
    }
}

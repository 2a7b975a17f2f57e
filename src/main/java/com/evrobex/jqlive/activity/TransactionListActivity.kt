/*
 * Shows a paged list of amount-log rows from the network, with pull-to-refresh and load-more. The
 * first load and refresh both request page 1, and load-more requests currentPage + 1. loadPage
 * builds a callback that replaces the adapter data for page 1 and appends it for later pages.
 * currentPage moves only after a successful response, so a failed load-more requests the same page
 * next time. The load-more footer stays enabled only while the server's page count is greater than
 * the last loaded page.
 */
package com.evrobex.jqlive.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.model.AmountLogListResult
import com.evrobex.jqlive.widgets.LoadingHeader
import com.evrobex.jqlive.widgets.StateView
import app.res.ViewIds
import app.adapter2.TransactionAdapter
import app.callback.BaseActivity
import app.net.NetworkApi
import app.net.ResultCallback
import app.live.ui.ListDividerDecoration
import java.text.SimpleDateFormat

/**
 * 交易记录
 */
class TransactionListActivity : BaseActivity() {
    private val firstPage = 1
    /**
     * Holds the last page whose rows reached the adapter; onSuccess resets it to 1 on every
     * refresh.
     */
    private var currentPage = firstPage

    private var adapter: TransactionAdapter? = null

    /**
     * 加载数据
     */
    override fun loadData() {
        loadPage(firstPage)
    }

    /**
     * 初始化View
     */
    override fun initView() {
        rvRecyclerView?.layoutManager = LinearLayoutManager(this)
        // Starts empty; rows arrive only through setList or addData in loadPage.
        adapter = TransactionAdapter(null)
        rvRecyclerView?.adapter = adapter
        val dividerHeight = resources?.getDimension(R.dimen.dp_0_5)
        val horizontalOffsetLeft = resources?.getDimension(R.dimen.dp_19)
        rvRecyclerView?.addItemDecoration(
            ListDividerDecoration(
                this,
                dividerHeight,
                horizontalOffsetLeft,
                0f,
                R.color.grey_EE,
                resources?.getDimension(R.dimen.dp_5)?.toInt()
            )
        )
        refreshLayout?.setRefreshHeader(LoadingHeader(this))
        refreshLayout?.setOnRefreshListener {
            // 刷新
            loadPage(firstPage)
        }
        // Example: if page 2 loaded and page 3 then failed, currentPage is still 2, so the next
        // pull asks for page 3 again.
        refreshLayout?.setOnLoadMoreListener {
            // 加载更多
            loadPage(currentPage + 1)
        }
    }

    /**
     * 加载分页数据
     * @param page Int 页码
     */
    private fun loadPage(page: Int) {
        val resultCallback = object : ResultCallback<AmountLogListResult>(
            AmountLogListResult::class.java
        ) {
            override fun showError(code: Int?, msg: String?) {
                super.showError(code, msg)
                // A failed first page leaves the adapter as it was, shows the network-error state
                // and turns load-more off; a failed later page keeps load-more on so the user can
                // pull again.
                if (page == firstPage) {
                    refreshLayout?.setEnableLoadMore(false)
                    refreshLayout?.finishRefresh(false)
                    vsEmptyContentHolder?.showNetError()
                } else {
                    refreshLayout?.setEnableLoadMore(true)
                    refreshLayout?.finishLoadMore(false)
                }
            }

            override fun onSuccess(response: AmountLogListResult) {
                currentPage = page
                val logs = response.data?.Logs?.rows
                // Page 1 replaces the list, so a refresh drops all earlier pages; a null rows list
                // is passed to setList on page 1 but skipped on later pages.
                if (page == firstPage) {
                    adapter?.setList(logs)
                    refreshLayout?.finishRefresh(true)
                } else {
                    logs?.let { adapter?.addData(it) }
                    refreshLayout?.finishLoadMore(true)
                }
                // The empty state is judged on the whole adapter after the merge, not on this page
                // alone.
                val itemCount = adapter?.data?.size ?: 0
                if (itemCount > 0) {
                    vsEmptyContentHolder?.hide()
                } else {
                    vsEmptyContentHolder?.showEmptyContent()
                }
                // 没有更多数据了（加载更多状态）
                val pages = response.data?.Logs?.pages ?: 0
                // Example: with pages = 3, page 2 gives hasMore true and page 3 gives false; a
                // missing page count counts as 0 and turns load-more off.
                val hasMore = page < pages
                refreshLayout?.setEnableLoadMore(hasMore)
            }
        }
        val params = mutableMapOf<String, Any>()
        val sdf = SimpleDateFormat("yyyyMMdd")
        // endDate is tomorrow's date (now plus 86,400,000 ms), so entries from today fall inside
        // the range. startDate formats time 0 in the device time zone, so the range starts at the
        // epoch.
        params["endDate"] = sdf.format(System.currentTimeMillis() + 1000 * 60 * 60 * 24)
        params["startDate"] = sdf.format(0)
        params["page"] = page
        params["size"] = 40
        NetworkApi.getRequest(
            this,
            "live-order-api" + "/v1.5.9/amountLog/list",
            params,
            resultCallback
        )
    }

    private val rvRecyclerView: RecyclerView?
        get() = findViewById(ViewIds.rvRecyclerView)
    private val vsEmptyContentHolder: StateView?
        get() = findViewById(ViewIds.vsEmptyContentHolder)
    private val refreshLayout: SmartRefreshLayout?
        get() = findViewById(ViewIds.refreshLayout)

    /**
     * 生命周期
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_list)
    }
}

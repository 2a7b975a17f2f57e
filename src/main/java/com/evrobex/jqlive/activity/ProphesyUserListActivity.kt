/*
 * Shows a paged list of prediction log entries for one user, whose id and display name arrive as
 * intent extras. onCreate sets up the list and the refresh layout, then loads the first page.
 * Pull-to-refresh resets page to 1 and load-more increments it, and both then call loadLogs. The
 * shared page field decides whether a response replaces the list or is appended to it, so it must
 * be set before each load starts.
 */
package com.evrobex.jqlive.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.adapter2.ProphesyLogAdapter
import app.callback.BaseActivity
import app.net.NetworkApi
import app.net.ResultCallback
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.ProphesyLogBeanResult
import com.evrobex.jqlive.view.MultipleStatusView
import com.evrobex.jqlive.widgets.SettingBackgroundView
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ProphesyUserListActivity : BaseActivity() {

    var adapter: ProphesyLogAdapter? = null
    /**
     * One-based page number sent with each request; the refresh and load-more handlers change it
     * before calling loadLogs.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prophesy_user)

        val name = intent.getStringExtra("PROPHESY_USER_NAME")
        (findViewById<SettingBackgroundView>(ViewIds.vTitle)).setTitle("${name}的预言")


        adapter = ProphesyLogAdapter()
        findViewById<RecyclerView>(ViewIds.rvProphesy).layoutManager = LinearLayoutManager(activityContext)
        findViewById<RecyclerView>(ViewIds.rvProphesy).adapter = adapter

        loadLogs()
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy).setOnLoadMoreListener { onLoadMore(it) }
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy).setOnRefreshListener { onRefresh(it) }
    }


    private fun onLoadMore(it: RefreshLayout) {
        page++
        loadLogs()
    }

    private fun onRefresh(it: RefreshLayout) {
        page = 1
        loadLogs()
    }

    fun loadLogs() {
        val map = LinkedHashMap<String, Any>()
        val userID = intent.getStringExtra("PROPHESY_USER_ID")
        // A missing user id is still sent, as an empty uid, rather than leaving the key out.
        map["uid"] = userID ?: ""
        map["page"] = page
        map["limit"] = 20

        NetworkApi.getMatchPredict(activityContext, 2, map,
            object : ResultCallback<BaseResult>(ProphesyLogBeanResult::class.java) {
                override fun onSuccess(result: BaseResult) {
                    val logItems = (result as ProphesyLogBeanResult).data
                    // Only a null data wrapper shows the empty view; a non-null wrapper switches
                    // to the content view even if its list is empty.
                    if (logItems == null) {
                        findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showEmptyView()
                    } else {
                        findViewById<MultipleStatusView>(ViewIds.multipleStatusView).initContentView()
                    }
                    // Page 1 replaces whatever the adapter held, so a refresh drops earlier pages;
                    // later pages are appended.
                    if (page == 1) {
                        adapter?.setList(logItems?.data)
                    } else {
                        logItems?.data?.let { data -> adapter?.addData(data) }
                    }
                    // Load-more stays on only while the response has a non-empty next_page_url; a
                    // null logItems gives null here, which also turns it off.
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy).setEnableLoadMore(!logItems?.next_page_url.isNullOrEmpty())
                }

                // After an error, load-more is turned off and refresh is turned on, so pulling to
                // refresh is the way to retry.
                override fun showError(code: Int?, message: String?) {
                    super.showError(code, message)
                    findViewById<MultipleStatusView>(ViewIds.multipleStatusView).showErrorView()
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy).setEnableLoadMore(false)

                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy).setEnableRefresh(true)
                }

                // Stops both the refresh and load-more indicators, since either one may have
                // started this request.
                override fun onFinish() {
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy).finishRefresh()
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy).finishLoadMore(true)
                }
            })

    }

}

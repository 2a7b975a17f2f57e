/*
 * Shows a paged list of items fetched for the current user's uid in a recycler view with
 * pull-to-refresh and load-more, and opens MuckrakingActivity for a tapped item. initView wires
 * the adapter and the listeners, and loadData starts the first request with the loading indicator.
 * Refresh resets page to 1 and load-more increments it, and both call fetchPage without the
 * indicator. The shared page counter decides in the callback whether results replace or append to
 * the list, and it is stepped back when a later page fails.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.LiveDataAdapter
import app.base.BaseFragment
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.AccountManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.evrobex.jqlive.activity.MuckrakingActivity
import com.evrobex.jqlive.model.AnchorHitRateListBeanItem
import com.evrobex.jqlive.model.AnchorHitRateListBeanResult
import kotlinx.android.synthetic.main.fragment_information.*

class InformationFragment2  : BaseFragment(R.layout.fragment_information) {

    // Assigned in initView, which must run before loadData or any listener, since the fetchPage
    // callback reads it.
    lateinit var liveDataAdapter: LiveDataAdapter

    override fun initView() {
        liveDataAdapter = LiveDataAdapter(true)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = liveDataAdapter
        liveDataAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(
                adapter,
                view,
                position
            )
        }
        refreshLayout.setOnRefreshListener { onRefresh(it) }
        refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    override fun loadData() {
        fetchPage(true)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes every adapter item is an AnchorHitRateListBeanItem, indexed by the
        // position the click listener passes.
        val data = liveDataAdapter.data[position] as AnchorHitRateListBeanItem
        // context is null once the fragment is detached, so a click then does nothing.
        context?.let {
            MuckrakingActivity.start(it, data)
        }
    }

    private fun onRefresh(it: RefreshLayout) {
        // Page 1 makes onSuccess replace the list instead of appending to it.
        page = 1
        fetchPage(false)
    }

    private fun onLoadMore(it: RefreshLayout) {
        // Incremented before the request; showError decrements it if that page fails, so page 3
        // failing returns page to 2 and the next load-more asks for 3 again.
        page++
        fetchPage(false)
    }

    fun fetchPage(showLoading: Boolean) {
        if (showLoading) {
            showLoading()
        }
        val param = mutableMapOf<String, Any>()
        // With no user info the uid sent is the string "null", because toString on a null value
        // returns it.
        param["uid"] = AccountManager.getInstance().getUserInfo()?.uid.toString()
        param["page"] = page
        param["limit"] = pageSize
        NetworkApi.requestUserFact(
            safeContext,
            4,
            param,
            object : ResultCallback<AnchorHitRateListBeanResult>(AnchorHitRateListBeanResult::class.java) {
                override fun onSuccess(response: AnchorHitRateListBeanResult) {
                    response.data?.let {
                        // Page 1 replaces the adapter contents through setNewData even when
                        // it.data is null, while later pages append only a non-null list.
                        if (page == 1) {
                            this@InformationFragment2.liveDataAdapter.setNewData(it.data)
                        } else {
                            it.data?.let {
                                liveDataAdapter.addData(it)
                            }
                        }
                        // Load-more stays enabled only while the response carries a next_page_url,
                        // so the last page turns it off.
                        if (it.next_page_url.isNullOrEmpty()) {
                            refreshLayout.setEnableLoadMore(false)
                        } else {
                            refreshLayout.setEnableLoadMore(true)
                        }
                    }
                    // The empty view shows only while the list holds no items.
                    if (liveDataAdapter.data.isEmpty()) {
                        multipleStatusView?.showEmptyView()
                        // Refresh is turned off when the response had no data object and turned on
                        // otherwise, in both branches.
                        refreshLayout.setEnableRefresh(!(response.data == null))
                    } else {
                        multipleStatusView?.initContentView()
                        refreshLayout.setEnableRefresh(!(response.data == null))
                    }
                }

                override fun showError(errorCode: Int?, errorMsg: String?) {
                    super.showError(errorCode, errorMsg)
                    // A failed later page keeps the list, and the page steps back for the next try.
                    if (page > 1) {
                        page--
                        return
                    }
                    // On a first-page failure the error view replaces the list and both gestures
                    // are turned off, so neither can retry the request.
                    multipleStatusView?.showErrorView()
                    refreshLayout.setEnableLoadMore(false)
                    refreshLayout.setEnableRefresh(false)
                }

                override fun onFinish() {
                    // The indicator is hidden only if this request showed it, matching the check
                    // in fetchPage.
                    if (showLoading)
                        hideLoading()
                    // Both finish calls run whichever gesture started the request, so its spinner
                    // stops on success and on failure.
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore(true)
                }
            })
    }


}

/*
 * Lists the anchors the user follows, loaded page by page from the getMyFollowAnchors endpoint
 * into an AnchorAttentionAdapter. Tapping a row opens LiveDetailActivity for that anchor's room.
 * Tapping the follow button opens a confirmation dialog that calls NetworkApi.cancelAttention, and
 * CancelFollowCallback then removes the row. Paging state (pageIndex, pageSize) is shared between
 * the refresh and load-more listeners and the response handler: the handler replaces the list on
 * page 1 and appends on later pages.
 */
package com.evrobex.jqlive.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.dialog.LoadingDialog
import com.evrobex.jqlive.model.AnchorBean
import com.evrobex.jqlive.model.AnchorOfAttentionBeanResult
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.view.MultipleStatusView

import app.res.ViewIds
import app.adapter2.AnchorAttentionAdapter
import app.callback.BaseActivity
import app.net.NetworkApi
import app.net.ResultCallback
import org.jetbrains.anko.internals.AnkoInternals

class AnchorOfAttentionActivity: BaseActivity() {

    /**
     * Starts empty and is only handed to the adapter once; later rows arrive through setList and
     * addData on the adapter itself.
     */
    val anchors = mutableListOf<AnchorBean>()
    lateinit var mAdapter: AnchorAttentionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_anchor_attention)
        loadingDialog = LoadingDialog(activityContext)
        // initView must run before requestAnchors, because the response handler uses mAdapter,
        // which is lateinit.
        this.initView()
        this.requestAnchors(true)
    }

    override fun initView() {
        mAdapter = AnchorAttentionAdapter()
        findViewById<RecyclerView>(ViewIds.recycleView).layoutManager = LinearLayoutManager(activityContext)
        findViewById<RecyclerView>(ViewIds.recycleView).adapter = mAdapter
        mAdapter.setList(anchors)
        mAdapter.addChildClickViewIds(R.id.rlMain)
        mAdapter.addChildClickViewIds(R.id.tvFollow)
        // Both child views registered above route here; the view id picks the action, and position
        // indexes into the adapter's current data.
        mAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val anchor = mAdapter.data[position] as AnchorBean
            if (view.id == R.id.rlMain) {
                // Passes the anchor's roomId under the extra key "room_id_key".
                AnkoInternals.internalStartActivity(activityContext, LiveDetailActivity::class.java, arrayOf("room_id_key" to anchor.roomId))
            } else if (view.id == R.id.tvFollow) {
                val dialog = ConfirmDialog(activityContext)
                dialog.setContent("是否取消关注")
                dialog.contentTextSize = 14f
                dialog.setCancelText("")
                dialog.setOkText("")
                dialog.setListener(object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm() {
                        // The position is captured at click time and handed to the callback, which
                        // removes that index on success; userId is asserted non-null.
                        NetworkApi.cancelAttention(activityContext, anchor.userId!!, CancelFollowCallback(this@AnchorOfAttentionActivity, position, BaseResult::class.java))
                    }

                })
                dialog.show()
            }
        }
        // Pull-to-refresh is switched off, so the refresh listener below only runs if refresh is
        // enabled elsewhere; it resets pageIndex to 1 so the next response replaces the list.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener {
            pageIndex = 1
            requestAnchors(false)
        }
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnLoadMoreListener {
            // pageIndex is advanced before the request, so the response handler sees a value above
            // 1 and appends instead of replacing.
            pageIndex++
            requestAnchors(false)
        }
    }

    /**
     * showDialog is true only for the first load from onCreate; paging requests rely on the
     * refresh layout's own indicators instead.
     */
    fun requestAnchors(showDialog: Boolean) {
        if (showDialog) {
            loadingDialog?.showDelayed()
        }
        val params: MutableMap<String, Any> = mutableMapOf(
            "page" to pageIndex,
            "size" to pageSize
        )
        val url = "live-api" + "/v1.5.9/attentions/getMyFollowAnchors"
        NetworkApi.postBody(activityContext, url, params, CacheMode.FIRST_CACHE_THEN_REQUEST, object: ResultCallback<AnchorOfAttentionBeanResult>(AnchorOfAttentionBeanResult::class.java) {
            // Load-more stays enabled while pageIndex differs from data.pages: with pages = 3, it
            // is on after pages 1 and 2 and off after page 3. If data is null, pageIndex is
            // compared with null, which leaves load-more enabled.
            override fun onSuccess(response: AnchorOfAttentionBeanResult) {
                val data = response.data
                if (null != data) {
                    if (pageIndex == 1) {
                        mAdapter.setList(data.rows)
                    } else {
                        data.rows?.let { mAdapter.addData(it) }
                    }
                }
                // The status view is chosen from everything the adapter holds, not just this page,
                // so an empty later page still shows the content view.
                if (mAdapter.data.isNotEmpty()) {
                    findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                } else {
                    findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                }
                // more pages can be loaded until the last page is reached
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)!!.setEnableLoadMore(pageIndex != data?.pages)
            }

            // Runs for success and failure alike, so the loading dialog and both refresh
            // indicators are always stopped.
            override fun onFinish() {
                if (showDialog) {
                    loadingDialog?.dismiss()
                }
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)!!.finishRefresh()
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)!!.finishLoadMore(true)
            }

            // After an error, load-more is disabled and the refresh is marked as failed; pageIndex
            // keeps whatever value it had before the request.
            override fun showError(code: Int?, msg: String?) {
                super.showError(code, msg)
                findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showErrorView()
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)!!.setEnableLoadMore(false)
                findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)!!.finishRefresh(false)
            }

        })
    }
}

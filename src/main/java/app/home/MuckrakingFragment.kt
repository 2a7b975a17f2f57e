/*
 * Shows two expert ranking grids and a paged fact list for the one match type stored in the
 * arguments under "type". loadData requests the rankings through ExpertRankCallback and reloads
 * the first fact page. A tab click sets rankType, which also becomes the fact list's display mode,
 * and reloads facts. Load-more asks for the page after currentPage, which the fact callback
 * advances only on success. The adapters are lateinit and created in initView, so initView must
 * have run before any response is handled.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.OkamiFactAdapter
import app.adapter2.WinRankAdapter
import app.base.BaseFragment
import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.activity.ExpertPageActivity
import com.evrobex.jqlive.activity.MuckrakingActivity
import com.evrobex.jqlive.model.ExpertRankResult
import com.evrobex.jqlive.model.ExpertUserInfoBean
import com.evrobex.jqlive.model.OkamiFactResult
import com.evrobex.jqlive.widgets.LoadingHeader
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.evrobex.jqlive.model.OkamiFactBean

class MuckrakingFragment : BaseFragment(R.layout.fragment_explosives) {

    var matchType: Int = 0 // 赛事类型
    /**
     * Index of the selected tab, 0 to 2, sent as rankType with each fact request.
     */
    var rankType: Int = 0 // 榜单类型

    lateinit var winRankAdapter: WinRankAdapter
    lateinit var winRateRankAdapter: WinRankAdapter
    lateinit var okamiFactAdapter: OkamiFactAdapter
    val firstPage = 1
    /**
     * Last fact page loaded successfully; after page 3 has loaded, load-more asks for page 4.
     */
    var currentPage = firstPage

    companion object {
        @JvmStatic
        fun newInstance(matchType: Int) : MuckrakingFragment {
            val fragment = MuckrakingFragment()
            val bundle = Bundle()
            // loadData reads this key back; a fragment built without it gets match type 0.
            bundle.putInt("type", matchType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun loadData() {
        // Bundle.getInt returns 0 for a missing key, and null arguments also give 0.
        matchType = arguments?.getInt("type") ?: 0
        val map = mutableMapOf<String, Any>()
        map["matchType"] = matchType
        NetworkApi.getWithCache(context, "api" + "/v2.1.0/okamiFact/expertRank", map, null,
            ExpertRankCallback(this, ExpertRankResult::class.java),
            NetworkApi.DomainType.SCORE
        )
        // Pull-to-refresh comes through here too, so it resets the fact list to page 1 with the
        // current rankType.
        loadFacts(firstPage)
    }

    override fun initView() {
        val tvTabList = listOf(view?.findViewById<TextView>(ViewIds.tvTab1),
                view?.findViewById<TextView>(ViewIds.tvTab2),
                view?.findViewById<TextView>(ViewIds.tvTab3))
        // The first tab starts selected, matching the initial rankType of 0.
        tvTabList[0]?.isSelected = true
        tvTabList.forEachIndexed { index, textView ->
            textView?.setOnClickListener { onTabClick(tvTabList, index, it) }
        }
        // Both ranking grids use five columns.
        view!!.findViewById<RecyclerView>(ViewIds.rvWinRank).layoutManager = GridLayoutManager(context, 5)
        winRankAdapter = WinRankAdapter(emptyList())
        view!!.findViewById<RecyclerView>(ViewIds.rvWinRank).adapter = winRankAdapter
        view!!.findViewById<RecyclerView>(ViewIds.rvRateRank).layoutManager = GridLayoutManager(context, 5)
        winRateRankAdapter = WinRankAdapter(emptyList(), true)
        view!!.findViewById<RecyclerView>(ViewIds.rvRateRank).adapter = winRateRankAdapter
        view!!.findViewById<RecyclerView>(ViewIds.rvFactList).layoutManager = LinearLayoutManager(context)
        okamiFactAdapter = OkamiFactAdapter(null)
        view!!.findViewById<RecyclerView>(ViewIds.rvFactList).adapter = okamiFactAdapter
        view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setRefreshHeader(LoadingHeader(context))
        view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setOnRefreshListener { onRefresh(it) }
        view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setOnLoadMoreListener { onLoadMore(it) }
        // Both ranking grids share one listener, which reads the clicked user from whichever
        // adapter was clicked.
        winRankAdapter.setOnItemClickListener(winRankClickListener)
        winRateRankAdapter.setOnItemClickListener(winRankClickListener)
        okamiFactAdapter.setOnItemClickListener(factClickListener)
    }

    private fun onTabClick(tvTabList: List<TextView?>, position: Int, view: View) {
        // Clears every tab first so only the clicked one stays selected.
        tvTabList.forEach { tab ->
            tab?.isSelected = false
        }
        view.isSelected = true
        rankType = position
        okamiFactAdapter.displayMode = rankType
        // The fact request's onFinish hides this loading view again.
        showLoading()
        loadFacts(page = firstPage)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh reloads rankings and facts; the refresh animation is ended by
        // ExpertRankCallback.onFinish, not by the fact request.
        loadData()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Based on the last successful page, so a failed load-more is retried for the same page.
        val page = currentPage + 1
        loadFacts(page)
    }

    val winRankClickListener = OnItemClickListener { adapter, view, position ->
        if (adapter is WinRankAdapter) {
            val userInfo = adapter.data[position]
            // Opens the expert page only while the fragment has a context and the ranked user has
            // a uid.
            if(context != null && userInfo.uid != null) {
                ExpertPageActivity.start(requireContext(), userInfo.uid)
            }
        }
    }

    /**
     * Takes the clicked row by position from okamiFactAdapter's data, casts it to OkamiFactBean,
     * and opens MuckrakingActivity only while the fragment has a context.
     */
    val factClickListener = OnItemClickListener { adapter, view, position ->
        val okamiFactBean = okamiFactAdapter.data[position] as OkamiFactBean
        val context = context ?: return@OnItemClickListener
        val intent = Intent(context, MuckrakingActivity::class.java)
        // Builds the expert's user info from the fact row's identity and win figures; the whole
        // row goes along as a separate extra.
        val userInfo = ExpertUserInfoBean().apply {
            uid = okamiFactBean.uid
            nickname = okamiFactBean.nickname
            avatar = okamiFactBean.avatar
            nowWin = okamiFactBean.nowWin
            weekWinrate = okamiFactBean.weekWinrate
        }
        intent.putExtra("expert_user_info", userInfo)
        intent.putExtra("expert_recommend", okamiFactBean)
        context.startActivity(intent)
    }

    fun loadFacts(page: Int) {
        val map = mutableMapOf<String, Any>().apply {
            this["matchType"] = matchType
            this["rankType"] = rankType
            this["page"] = page
        }
        NetworkApi.getWithCache(context, "api" + "/v2.1.0/okamiFact/factList", map, null,
            object : ResultCallback<OkamiFactResult>(OkamiFactResult::class.java) {
                override fun onSuccess(result: OkamiFactResult) {
                    // Load-more stays enabled only while the response carries data, so a null list
                    // ends paging.
                    view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(result.data != null)
                    // Page 1 replaces the list, as on refresh or a tab change; later pages append,
                    // and null data on a later page adds nothing.
                    if (page == firstPage) {
                        okamiFactAdapter.setList(result.data)
                    } else{
                        result.data?.run {  okamiFactAdapter.addData(this) }
                    }
                    // Recorded only on success, so onLoadMore keeps counting from the last page
                    // that actually loaded.
                    currentPage = page
                }

                override fun onFinish() {
                    // The refresh layout is skipped if the fragment's view is gone when the request
                    // completes.
                    view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore(true)
                    // Also runs for load-more and refresh requests that never showed the loading
                    // view.
                    hideLoading()
                }
            },
            NetworkApi.DomainType.SCORE
        )
    }
}

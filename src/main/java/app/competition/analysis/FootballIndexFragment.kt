/*
 * Shows three kinds of football odds for one game (euro, handicap and size), one tab at a time,
 * and caches each tab's rows in its own list so that going back to a tab does not fetch it again.
 * initView wires the lists, tabs and pull-to-refresh. switchTab either shows a cached list or
 * fetches it. The callbacks of loadOddsV2 (game type 1) and loadOdds (any other type) fill the
 * lists and adapters and switch between the list and the empty-state view. While the game state is
 * 1..5, onResume starts a one-minute IndexCountdownTimer, and tapping a row opens
 * IndexDetailActivity for that company.
 */
package app.competition.analysis

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.net.NetworkApi
import app.net.ResultCallback
import org.jetbrains.anko.internals.AnkoInternals
import app.adapter.EuroOddsTopAdapter
import app.adapter.IndexBallAdapter
import com.baidu.mobstat.StatService
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.evrobex.jqlive.activity.competitiondetails.IndexDetailActivity
import com.evrobex.jqlive.activity.competitiondetails.bean.BkOddsResultBean
import com.evrobex.jqlive.activity.competitiondetails.bean.FbOddsEuroResultBean
import com.evrobex.jqlive.activity.competitiondetails.bean.OddsArray
import com.evrobex.jqlive.activity.competitiondetails.bean.OddsEuro
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.widgets.LoadingHeader
import kotlinx.android.synthetic.main.fragment_competition_football_index.*

class FootballIndexFragment :BaseFragment(R.layout.fragment_competition_football_index){

    companion object {
        
        /**
         * The three keys written here are read back by initView, onResume and openDetails. The
         * game type is stored with putInt because initView compares the untyped bundle value with
         * the Int 1, so a value stored as a Long would never match.
         */
        fun newInstance( gameType:Int,gameId: Long, gameState: Int): FootballIndexFragment {
            val fragment = FootballIndexFragment()
            val bundle = Bundle()
            bundle.putInt("COMMON_GAME_TYPE", gameType)
            bundle.putLong("COMPETITION_FRAGMENT_GAMEID", gameId)
            bundle.putInt("COMPETITION_GAME_STATE", gameState)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var gameId = 0L
    private var resumed = false
    // Replaced on each qualifying onResume and cancelled in onPause and onDestroy, so no countdown
    // keeps running while the fragment is paused.
    @JvmField var countDownTimer: CountDownTimer? = null
    private lateinit var oddsAdapter: IndexBallAdapter
    private lateinit var oddsEuroAdapter: EuroOddsTopAdapter
    private lateinit var oddsEuroTopAdapter: EuroOddsTopAdapter

    //COMMON_GAME_TYPE 是否为 1
    private var isLiveType = true

    // Per-tab caches: an empty list means the tab has not loaded yet, which makes switchTab fetch
    // it. The network callbacks replace these lists with the response lists rather than filling
    // them.
    private var handicapOdds = mutableListOf<OddsArray>()
    private var sizeOdds = mutableListOf<OddsArray>()
    private var euroTopOdds = mutableListOf<OddsEuro>()
    private var euroOdds = mutableListOf<OddsEuro>()
    // Carried to the detail screen; it stays empty until a tab switch happens, and openDetails
    // then falls back to the handicap title.
    private var title = ""
    // Uses the same codes as the load functions' type parameter: 0 euro, 1 handicap, 2 size. It
    // starts at 1 to match tvHandicap being selected in initView.
    private var selectedTab = 1
    // Set by a row click just before openDetails, so it always belongs to the row just tapped.
    private var companyId = ""


    override fun initView() {
        // With no arguments the game id falls back to 0.
        gameId = arguments?.getLong("COMPETITION_FRAGMENT_GAMEID") ?: 0L
        // get returns an untyped value, so this is true only when an Int equal to 1 was stored.
        isLiveType = arguments?.get("COMMON_GAME_TYPE") == 1
        recycleTop.layoutManager = LinearLayoutManager(context)
        recycleView.layoutManager = LinearLayoutManager(context)
        oddsEuroTopAdapter = EuroOddsTopAdapter(isLiveType, true)
        oddsEuroAdapter = EuroOddsTopAdapter(isLiveType)
        oddsAdapter = IndexBallAdapter()
        recycleTop.adapter = oddsEuroTopAdapter
        recycleView.adapter = oddsAdapter
        val headView = View.inflate(context, R.layout.layout_index_ball_top, null)
        // Handicap and size share oddsAdapter, so this header stays in place across both tabs.
        oddsAdapter.addHeaderView(headView, -1, 1)
        oddsAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as OddsArray
            companyId=item.company_id.toString()
            openDetails()
        }
        oddsEuroAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as OddsEuro
            // Euro rows carry a nullable company id; the !! throws if a tapped row has none.
            companyId=item.company_id!!
            openDetails()
        }
        // Marks the handicap tab as selected to match the initial selectedTab of 1.
        tvHandicap.isSelected = true
        tvHandicap.setOnClickListener {
            switchTab(1)
        }
        tvEuro.setOnClickListener {
            switchTab(0)
        }
        tvSize.setOnClickListener {
            switchTab(2)
        }
        // Pull-to-refresh reloads only the tab that is currently selected.
        refreshLayout.setOnRefreshListener { refreshlayout->
            loadData()
        }
        refreshLayout?.setRefreshHeader(LoadingHeader(context))
    }

    // Each branch returns at once when its tab is already selected, so repeated taps neither
    // refetch nor reset the list. Otherwise it sets the title, tab highlights, visible views and
    // adapter, then either fetches an empty cache or shows the cached rows.
    private fun switchTab(type: Int) {
        when (type) {
            0 -> {
                if (selectedTab == 0) {
                    return
                }
                selectedTab = 0
                title = getString(R.string.index_ball_euro)
                // Only the euro tab shows the summary rows in recycleTop and the ll_euro block.
                recycleTop.visibility = View.VISIBLE
                ll_euro.visibility = View.VISIBLE
                tvHandicap.isSelected = false
                tvEuro.isSelected = true
                tvSize.isSelected = false
                recycleView.adapter = oddsEuroAdapter
                if (euroOdds.isEmpty()) {
                    if (isLiveType) {
                        // selectedTab was just set to 0, so this passes the same value as type.
                        loadOddsV2(selectedTab)
                    } else {
                        loadOdds(selectedTab)
                    }
                } else {
                    setEmptyState(false)
                    oddsEuroAdapter.setList(euroOdds)
                }
                // The tie column is shown only for the live game type.
                if (isLiveType) {
                    tvTie.visibility = View.VISIBLE
                } else {
                    tvTie.visibility = View.GONE
                }
            }
            1 -> {
                if (selectedTab == 1) {
                    return
                }
                selectedTab = 1
                title = getString(R.string.index_ball_handicap)
                tvHandicap.isSelected = true
                tvEuro.isSelected = false
                tvSize.isSelected = false
                recycleTop.visibility = View.GONE
                ll_euro.visibility = View.GONE
                // Handicap and size differ only in which list is passed to setList; the adapter
                // stays the same.
                recycleView.adapter = oddsAdapter
                if (handicapOdds.isEmpty()) {
                    if (isLiveType) {
                        loadOddsV2(type)
                    } else {
                        loadOdds(type)
                    }
                } else {
                    oddsAdapter.setList(handicapOdds)
                    setEmptyState(false)
                }
            }
            2 -> {
                if (selectedTab == 2) {
                    return
                }
                selectedTab = 2
                title = getString(R.string.index_ball_size)
                recycleTop.visibility = View.GONE
                ll_euro.visibility = View.GONE
                tvHandicap.isSelected = false
                tvEuro.isSelected = false
                tvSize.isSelected = true
                recycleView.adapter = oddsAdapter
                if (sizeOdds.isEmpty()) {
                    if (isLiveType) {
                        loadOddsV2(type)
                    } else {
                        loadOdds(type)
                    }
                } else {
                    setEmptyState(false)
                    oddsAdapter.setList(sizeOdds)
                }
            }
        }
    }

    // Reloads the current tab whatever its cache holds, unlike switchTab, which fetches only empty
    // caches.
    override fun loadData() {
        if (isLiveType) {
            loadOddsV2(type = selectedTab)
        } else {
            loadOdds(type = selectedTab)
        }
    }

    // Shows either the refreshable list or the in_state view, never both.
    private fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            refreshLayout.visibility = View.GONE
            in_state.visibility = View.VISIBLE
        } else {
            refreshLayout.visibility = View.VISIBLE
            in_state.visibility = View.GONE
        }
    }

    //type:0-欧赔,1-让球,2-大小
    private fun loadOddsV2(type: Int) {
        // Handicap (1) and size (2) use the gameOdds endpoint with the type as a query value. The
        // euro tab (0) uses getFootballData with code 4 and sends only the game id.
        if (type != 0) {
            val map = mutableMapOf<String, Any>()
            map["gameId"] = gameId
            map["type"] = type
            NetworkApi.getWithCache(context, "api" + "/v1/fbdata/gameOdds", map, CacheMode.NO_CACHE, object : ResultCallback<BaseResult>(BkOddsResultBean::class.java){
                override fun showError(syscode: Int?, errMsg: String?) {
                    super.showError(syscode, errMsg)
                    Log.e("=========---->1", "onError")
                    // Ends the refresh animation as failed and hides the list, even if cached rows
                    // were on screen.
                    refreshLayout.finishRefresh(false)
                    setEmptyState(true)
                }

                override fun onSuccess(result: BaseResult) {
                    val response = result as BkOddsResultBean
                    Log.e("=========---->1", "onSuccess")
                    refreshLayout.finishRefresh(true)
                    // Stays false only when the response has no data object, which leads to the
                    // empty state below.
                    var resultSuccess = false
                    if (response.data != null) {
                        resultSuccess = true
                        setEmptyState(false)
                        if (type == 1) {
                            handicapOdds.clear()
                            handicapOdds = response.data!!.odds_array as MutableList<OddsArray>
                            // A response that arrives after the user has moved to another tab is
                            // cached but not shown. For example, if the user taps size and then
                            // handicap before the size reply comes back, sizeOdds is filled and
                            // the handicap list stays on screen.
                            if (selectedTab == type) oddsAdapter.setList(handicapOdds)
                        } else {
                            sizeOdds.clear()
                            sizeOdds = response.data!!.odds_array as MutableList<OddsArray>
                            if (selectedTab == type) oddsAdapter.setList(sizeOdds)
                        }
                    }
                    if (!resultSuccess) {
                        setEmptyState(true)
                    }
                }
            }, NetworkApi.DomainType.SCORE)
        } else {
            NetworkApi.getFootballData(context, mutableMapOf(Pair("gameId", gameId)), 4, object : ResultCallback<BaseResult>(FbOddsEuroResultBean::class.java){
                override fun showError(syscode: Int?, errMsg: String?) {
                    super.showError(syscode, errMsg)
                    refreshLayout.finishRefresh(false)
                    setEmptyState(true)
                }

                override fun onSuccess(result: BaseResult) {
                    val response = result as FbOddsEuroResultBean
                    refreshLayout.finishRefresh(true)
                    // Unlike the other branch, the list is shown before the data is checked; a
                    // null data object then switches to the empty state at the end.
                    setEmptyState(false)
                    var resultSuccess = false
                    if (response.data != null) {
                        resultSuccess = true
                        euroTopOdds.clear()
                        // The maximum, minimum and average rows are relabelled in place and added
                        // in that order, and null ones are skipped. If min_odds is null, the top
                        // list holds two rows: maximum, then average.
                        var maxData = response.data!!.max_odds
                        maxData?.company_name = "最高值"
                        var minData = response.data!!.min_odds
                        minData?.company_name = "最低值"
                        var avatarData = response.data!!.average_odds
                        avatarData?.company_name = "平均值"
                        if (maxData != null) {
                            euroTopOdds.add(maxData)
                        }
                        if (minData != null) {
                            euroTopOdds.add(minData)
                        }
                        if (avatarData != null)
                            euroTopOdds.add(avatarData)
                        // The top adapter's data is emptied before the new summary rows are set,
                        // so repeated loads do not pile up rows.
                        oddsEuroTopAdapter.data.clear()
                        oddsEuroTopAdapter.setList(euroTopOdds)
                        euroOdds = response.data!!.odds_array as MutableList<OddsEuro>
                        // Not guarded by selectedTab: oddsEuroAdapter is attached to recycleView
                        // only while the euro tab is selected, so filling it early does not
                        // disturb the other tabs.
                        oddsEuroAdapter.setList(euroOdds)
                    }
                    if (!resultSuccess) {
                        setEmptyState(true)
                    }
                }
            })

        }
    }

    //type:0-欧赔,1-让球,2-大小
    private fun loadOdds(type: Int) {
        val map = mutableMapOf<String, Any>()
        if (type == 0) {
            map["gameId"] = gameId
            NetworkApi.getBasketballData(context,map, 4, object : ResultCallback<BaseResult>(FbOddsEuroResultBean::class.java){
                override fun showError(syscode: Int?, errMsg: String?) {
                    super.showError(syscode, errMsg)
                    // The empty state is set before the refresh is finished, the reverse of the
                    // order in loadOddsV2; both calls happen either way.
                    setEmptyState(true)
                    refreshLayout.finishRefresh(false)
                }

                override fun onSuccess(result: BaseResult) {
                    val response = result as FbOddsEuroResultBean
                    refreshLayout.finishRefresh(true)
                    var resultSuccess = false
                    if (response.data != null) {
                        resultSuccess = true
                        setEmptyState(false)
                        euroTopOdds.clear()
                        var maxData = response.data!!.max_odds
                        maxData?.company_name = "最高值"
                        var minData = response.data!!.min_odds
                        minData?.company_name = "最低值"
                        var avatarData = response.data!!.average_odds
                        avatarData?.company_name = "平均值"
                        if (maxData != null) {
                            euroTopOdds.add(maxData)
                        }
                        if (minData != null) {
                            euroTopOdds.add(minData)
                        }
                        if (avatarData != null)
                            euroTopOdds.add(avatarData)
                        oddsEuroTopAdapter.data.clear()
                        oddsEuroTopAdapter.setList(euroTopOdds)
                        euroOdds = response.data!!.odds_array as MutableList<OddsEuro>
                        oddsEuroAdapter.setList(euroOdds)
                    }
                    if (!resultSuccess) {
                        setEmptyState(true)
                    }
                }
            })
        } else {
            map["gameId"] = gameId
            map["type"] = type
            NetworkApi.getBasketballData(context,map, 5, object : ResultCallback<BaseResult>(BkOddsResultBean::class.java){
                override fun showError(syscode: Int?, errMsg: String?) {
                    super.showError(syscode, errMsg)
                    setEmptyState(true)
                    refreshLayout.finishRefresh(false)
                }

                override fun onSuccess(result: BaseResult) {
                    val response = result as BkOddsResultBean
                    refreshLayout.finishRefresh(true)
                    var resultSuccess = false
                    if (response.data != null) {
                        resultSuccess = true
                        setEmptyState(false)
                        if (type == 1) {
                            // The cache is replaced without clearing the old list first, unlike
                            // loadOddsV2.
                            handicapOdds = response.data!!.odds_array as MutableList<OddsArray>
                            if (selectedTab == type) oddsAdapter.setList(handicapOdds)
                        } else {
                            sizeOdds = response.data!!.odds_array as MutableList<OddsArray>
                            if (selectedTab == type) oddsAdapter.setList(sizeOdds)
                        }
                    }
                    if (!resultSuccess) {
                        setEmptyState(true)
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // getInt returns 0 for a missing key, which falls outside 1..5 and cancels the timer. A
        // null result (no arguments) leaves the timer untouched.
        val gameState = arguments?.getInt("COMPETITION_GAME_STATE")
        if (gameState != null) {
            // For example, state 3 on a visible fragment: the first such resume only sets resumed
            // and starts the timer, and each later resume also reloads the current tab. The timer
            // gets 60 * 1000 = 60000 ms and this fragment.
            if (gameState in 1..5 && isVisible) {
                if (resumed) {
                    loadData()
                }
                resumed = true
                countDownTimer = IndexCountdownTimer(this, 60 * 1000).start()
            } else {
                countDownTimer?.cancel()
            }
        }
    }

    private fun openDetails() {
        // Logs a click event through StatService before navigating.
        StatService.onEvent(safeContext, "AnalysisDetails", "点击更多")
        if (title.isEmpty()) {
            title = getString(R.string.index_ball_handicap)
        }
        // Navigation is skipped when the fragment has no context. The detail screen gets the
        // current tab as its company type and the company id of the row just tapped.
        context?.let {
            AnkoInternals.internalStartActivity(it, IndexDetailActivity::class.java, arrayOf<Pair<String, Any?>>(
                Pair("COMMON_GAME_ID", gameId),
                Pair("INDEX_DETAIL_TITLE", title),
                Pair("COMMON_GAME_TYPE", arguments?.get("COMMON_GAME_TYPE")),
                Pair("INDEX_DETAIL_COMPANY_TYPE", selectedTab),
                Pair("INDEX_DETAIL_COMPANY_ID", companyId)))
        }
    }
}

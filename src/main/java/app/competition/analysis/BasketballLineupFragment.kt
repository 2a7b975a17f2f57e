/*
 * Shows a basketball match's box score as two tables, one for the home team and one for the away
 * team. Each table has a vertical list of player names next to a horizontal list of stat columns,
 * and both lists are filled from the same player order. loadData fetches the lineup and fills all
 * four adapters, then sorts both teams by playing time. Tapping a column header re-sorts that
 * team's players and rebuilds the stat columns. initView must run before a load finishes, because
 * the adapters are lateinit and are assigned only there; the last good lineup is kept for the
 * share dialog.
 */
package app.competition.analysis

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BkLineupAdapter
import app.adapter.LineupPlayerAdapter
import app.base.BaseFragment
import app.dialog.BasketballPlayerDialog
import app.dialog.BasketballShareDialog
import app.net.ClickGuard
import app.net.SettingsCache
import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds
import com.baidu.mobstat.StatService
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.BkLineupBean
import com.evrobex.jqlive.activity.competitiondetails.bean.BkLineupResult
import com.evrobex.jqlive.activity.competitiondetails.bean.BkPlayerBean
import com.evrobex.jqlive.widgets.LoadingHeader
import com.evrobex.jqlive.widgets.StateView

/**
 * The fragment is its own click listener, and the only click it handles is the share button.
 */
class BasketballLineupFragment : BaseFragment(R.layout.fragment_competition_basketball_lineup),
    View.OnClickListener {

    lateinit var homePlayerAdapter: LineupPlayerAdapter
    lateinit var homeScoreAdapter: BkLineupAdapter
    lateinit var awayPlayerAdapter: LineupPlayerAdapter
    lateinit var awayScoreAdapter: BkLineupAdapter
    /**
     * Null until a load returns players. onClick opens the share dialog only when this is
     * non-null, so sharing does nothing before the first successful load.
     */
    var lineupData: BkLineupBean? = null

    companion object {
        /**
         * The two argument keys are read again by loadData, initView and onClick, so a key renamed
         * here must be renamed there too.
         */
        fun newInstance(gameId: Long, ballInfoBean: BallInfoBean): BasketballLineupFragment {
            val fragment = BasketballLineupFragment()
            val bundle = Bundle()
            bundle.putLong("COMPETITION_FRAGMENT_GAMEID", gameId)
            bundle.putParcelable("COMPETITION_FRAGMENT_BALLINFOBEAN", ballInfoBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun loadData() {
        // With no arguments, or no id stored, this falls back to 0L and the request is still sent
        // with that id.
        val gameId: Long = arguments?.getLong("COMPETITION_FRAGMENT_GAMEID") ?: 0L
        NetworkApi.getBasketballData(
            context,
            mapOf(Pair("gameId", gameId)),
            2,
            object : ResultCallback<BkLineupResult>(
                BkLineupResult::class.java
            ) {
                override fun onSuccess(response: BkLineupResult) {
                    val emptyView = view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)
                    val refreshLayout = view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                    val data = response.data
                    // The empty state shows when the body has no data or when both teams' lists
                    // are null or empty. If even one team has players, the tables are filled.
                    if (data == null || (data.homePlayerList.isNullOrEmpty() && data.awayPlayerList.isNullOrEmpty())) {
                        emptyView?.showEmptyContent()
                    } else {
                        // Stored before the adapters are filled, so the share dialog always gets
                        // the lineup that is currently on screen.
                        lineupData = data
                        homePlayerAdapter.setList(data.homePlayerList)
                        awayPlayerAdapter.setList(data.awayPlayerList)
                        // The stat columns are built from the same lists in the same order as the
                        // name adapters, so row i in the stat table belongs to player i in the
                        // name list.
                        homeScoreAdapter.setList(buildColumns(data.homePlayerList))
                        awayScoreAdapter.setList(buildColumns(data.awayPlayerList))
                        
                        // 设置点击事件
                        homePlayerAdapter.setOnItemClickListener { adapter, view, position ->
                            val playerBean = adapter.data[position] as BkPlayerBean
                            // Player item listeners are set again on every successful load. The
                            // dialog gets the tapped player under the key "player_msg_param"; the
                            // away listener below is the same.
                            val dialogFragment = BasketballPlayerDialog()
                            val playerMsgBundle = Bundle()
                            playerMsgBundle.putSerializable("player_msg_param", playerBean)
                            dialogFragment.arguments = playerMsgBundle
                            dialogFragment.show(
                                childFragmentManager,
                                "basketball_fragment"
                            )
                        }
                        awayPlayerAdapter.setOnItemClickListener { adapter, view, position ->
                            val playerBean = adapter.data[position] as BkPlayerBean
                            val dialogFragment = BasketballPlayerDialog()
                            val playerMsgBundle = Bundle()
                            playerMsgBundle.putSerializable("player_msg_param", playerBean)
                            dialogFragment.arguments = playerMsgBundle
                            dialogFragment.show(
                                childFragmentManager,
                                "basketball_fragment"
                            )
                        }
                        
                        // 默认按第一列（上场时间）排序并高亮该列
                        sortAndRefreshColumn(homePlayerAdapter, homeScoreAdapter, 0)
                        // Column 0 is playing time. Sorting here also marks the first header as
                        // selected, so every load starts in descending playtime order.
                        sortAndRefreshColumn(awayPlayerAdapter, awayScoreAdapter, 0)
                        emptyView?.hide()
                    }
                    // The refresh is reported as successful whether or not any players came back,
                    // so pull-to-refresh stops spinning on an empty result too.
                    refreshLayout?.finishRefresh(true)
                }

                // On error the StateView switches to showEmpty, not showEmptyContent, and the
                // refresh is finished as failed.
                override fun showError(code: Int?, msg: String?) {
                    super.showError(code, msg)
                    view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)
                        ?.showEmpty()
                    view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                        ?.finishRefresh(false)
                }
            })

    }

    /**
     * Besides wiring the views, this is where all four lateinit adapters get their values; any
     * adapter access before this call throws UninitializedPropertyAccessException.
     */
    override fun initView() {
        val ballInfoBean: BallInfoBean? = arguments?.getParcelable("COMPETITION_FRAGMENT_BALLINFOBEAN")
        // The share button is hidden when getShareEnabled returns true and shown when it returns
        // false. The logo block below runs only in the false case.
        if (SettingsCache.getShareEnabled()) {
            view?.findViewById<TextView>(ViewIds.tvShareLineup)!!.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(ViewIds.tvShareLineup)!!.visibility = View.VISIBLE
        }
        ballInfoBean?.let {
            if (!SettingsCache.getShareEnabled()) {
                // 有地址时加载 96x96 缩略图
                val homeLogoView = view?.findViewById<SimpleDraweeView>(ViewIds.sdvLineupHomeTeamLogo)
                // When a logo URL exists, a "?imageMogr2/thumbnail/96x96" suffix is added to it. A
                // null URL is passed through unchanged as null.
                if (homeLogoView != null) {
                    val homeTeamLogo: String? = it.home_team_logo
                    homeLogoView.setImageURI(
                        if (homeTeamLogo != null) "$homeTeamLogo?imageMogr2/thumbnail/96x96" else homeTeamLogo
                    )
                }
                val awayLogoView = view?.findViewById<SimpleDraweeView>(ViewIds.sdvLineupAwayTeamLogo)
                if (awayLogoView != null) {
                    val awayTeamLogo: String? = it.away_team_logo
                    awayLogoView.setImageURI(
                        if (awayTeamLogo != null) "$awayTeamLogo?imageMogr2/thumbnail/96x96" else awayTeamLogo
                    )
                }
            }

        }
        // 初始化主队相关适配器
        homePlayerAdapter = LineupPlayerAdapter()
        homeScoreAdapter = BkLineupAdapter()
        setupRecyclerViews(
            view?.findViewById(ViewIds.rvLineupHomePlayers),
            view?.findViewById(ViewIds.rvLineupHomeScores),
            homePlayerAdapter,
            homeScoreAdapter
        )

        // 初始化客队相关适配器
        awayPlayerAdapter = LineupPlayerAdapter()
        awayScoreAdapter = BkLineupAdapter()
        setupRecyclerViews(
            view?.findViewById(ViewIds.rvLineupAwayPlayers),
            view?.findViewById(ViewIds.rvLineupAwayScores),
            awayPlayerAdapter,
            awayScoreAdapter
        )

        // 设置分享按钮点击事件
        view?.findViewById<TextView>(ViewIds.tvShareLineup)?.setOnClickListener(this)
        // A pull calls loadData again. The retry handler below goes through autoRefresh, so
        // retries also end up here.
        view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setOnRefreshListener {
            loadData()
        }
        view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
            ?.setRefreshHeader(LoadingHeader(context))
        // While the state view reports empty, the title row and both team blocks are set to GONE,
        // so only the empty or error view is visible.
        view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)
            ?.onStateChangedListener = { isEmpty ->
                val visibility = if (isEmpty) View.GONE else View.VISIBLE
                view?.findViewById<RelativeLayout>(ViewIds.rlLineupTitle)
                    ?.setVisibility(visibility)
                view?.findViewById<ConstraintLayout>(ViewIds.llLineupHomeTeam)
                    ?.setVisibility(visibility)
                view?.findViewById<ConstraintLayout>(ViewIds.llLineupAwayTeam)
                    ?.setVisibility(visibility)
            }
        view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.setOnRetryClick {
            view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.autoRefresh()
        }
    }

    /**
     * Makes one column: its title comes from the string resource, and it holds one formatted value
     * per player in list order. An empty player list gives a column with a title and no values.
     */
    fun addColumn(
        items: MutableList<BkLineupAdapter.Entity>,
        players: List<BkPlayerBean>,
        titleResId: Int,
        mapper: (BkPlayerBean) -> String
    ) {
        val scores = ArrayList<String>()
        for (player in players) {
            scores.add(mapper(player))
        }
        items.add(BkLineupAdapter.Entity(resources.getString(titleResId), scores = scores))
    }

    /**
     * The order of the 16 addColumn calls sets each column's index, and sortAndRefreshColumn's
     * when branches rely on that order. For example, index 2 is rebounds and index 15, the else
     * branch, is fouls. Adding, removing or moving a column here means updating that when block
     * the same way.
     */
    fun buildColumns(players: List<BkPlayerBean>): List<BkLineupAdapter.Entity> {
        val items = ArrayList<BkLineupAdapter.Entity>()

        // 按指定顺序添加列
        addColumn(items, players, R.string.lineup_time) { item -> item.playtime }
        addColumn(items, players, R.string.lineup_score) { item -> item.score }
        // The rebounds column shows offensive plus defensive rebounds. With 3 and 5, the cell
        // reads "8", and sorting by index 2 uses the same sum.
        addColumn(items, players, R.string.lineup_backboard) { item -> (item.offensiveRebound + item.defensiveRebound).toString() }
        addColumn(items, players, R.string.lineup_assists) { item -> item.assist }
        addColumn(items, players, R.string.lineup_steal) { item -> item.steal }
        addColumn(items, players, R.string.lineup_block) { item -> item.block }
        addColumn(items, players, R.string.lineup_turnover) { item -> item.turnover }
        addColumn(items, players, R.string.lineup_shoot) { item -> item.shoot }
        // A null rate shows as "0%". The three rate columns sort on the raw Int values, not on
        // this text.
        addColumn(items, players, R.string.lineup_shoot_hit_rate) { item -> "${item.shootHitRate ?: 0}%" }
        addColumn(items, players, R.string.lineup_three_point_shoot) { item -> item.threePointHit }
        addColumn(items, players, R.string.lineup_three_point_rate) { item -> "${item.threePointHitRate ?: 0}%" }
        addColumn(items, players, R.string.lineup_free_throw_shoot) { item -> item.freeThrowShoot }
        addColumn(items, players, R.string.lineup_free_throw_rate) { item -> "${item.freeThrowHitRate ?: 0}%" }
        addColumn(items, players, R.string.lineup_offensive_rebound) { item -> (item.offensiveRebound ?: 0).toString() }
        addColumn(items, players, R.string.lineup_defensive_rebound) { item -> (item.defensiveRebound ?: 0).toString() }
        addColumn(items, players, R.string.lineup_foul) { item -> item.foul }

        return items
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // 防止快速重复点击
        if (ClickGuard.isFastClick(v.id)) return
        // The fast-click check above is keyed by view id. The share dialog needs both a loaded
        // lineup and the BallInfoBean argument; if either is missing, the tap does nothing.
        if (v.id == R.id.tvShareLineup) {
            StatService.onEvent(safeContext, "LineupShare", "阵容-分享")
            val ballInfoBean: BallInfoBean? = arguments?.getParcelable("COMPETITION_FRAGMENT_BALLINFOBEAN")
            // The lineup goes to the dialog under "bk_lineup_param" and the match info under
            // "bk_info_param".
            lineupData?.let {
                if (ballInfoBean != null) {
                    val dialog = BasketballShareDialog()
                    val bundle = Bundle()
                    bundle.putSerializable("bk_lineup_param", it)
                    bundle.putParcelable("bk_info_param", ballInfoBean)
                    dialog.arguments = bundle
                    dialog.show(childFragmentManager, "bk_shared_dialog_fragment")
                }
            }
        }
    }

    // 降序比较，任一为空时视为相等
    fun compareIntegers(first: Int?, second: Int?): Int {
        // A larger first value returns -1, so sortWith puts bigger numbers first. Comparing 10
        // with 7 gives -1, so 10 comes first. A null on either side returns 0, which leaves that
        // pair in its current relative order.
        if (first == null) return 0
        if (second == null) return 0
        return if (first > second) {
            -1
        } else if (first < second) {
            1
        } else {
            0
        }
    }

    // 按数值降序比较，任一为空时视为相等
    fun compareStrings(first: String?, second: String?): Int {
        // Same descending rule, but each string is parsed with toInt. For example, "12" and "8"
        // give -1, so "12" comes first. A string that is not a whole number, such as "25:30" or
        // "", makes toInt throw NumberFormatException; the inner catch in sortAndRefreshColumn
        // handles it.
        if (first == null) return 0
        if (second == null) return 0
        return if (first.toInt() > second.toInt()) {
            -1
        } else if (first.toInt() < second.toInt()) {
            1
        } else {
            0
        }
    }


    /**
     * Names scroll vertically and stats scroll horizontally, so each item in the score adapter is
     * one whole column.
     */
    fun setupRecyclerViews(
        playerRecycler: RecyclerView?,
        scoreRecycler: RecyclerView?,
        playerAdapter: LineupPlayerAdapter,
        scoreAdapter: BkLineupAdapter
    ) {
        // 设置球员名称列表的RecyclerView
        playerRecycler?.layoutManager = LinearLayoutManager(context)
        playerRecycler?.adapter = playerAdapter

        // 设置数据统计列表的RecyclerView
        scoreRecycler?.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        scoreRecycler?.adapter = scoreAdapter

        // 点击表头时按该列重新排序
        scoreAdapter.setOnItemChildClickListener { bkLineupAdapter, view, position ->
            if (view.id == R.id.llLineupHomeTitle) {
                // Each item in the score adapter is a column, so the clicked header's position is
                // used directly as the column index for the when block in sortAndRefreshColumn.
                sortAndRefreshColumn(playerAdapter, scoreAdapter, position)
            }
        }
    }

    /**
     * Sorts the player list in place, then pushes it to both adapters so the name rows and the
     * stat columns stay in the same order. It then marks only the column at columnIndex as
     * selected.
     */
    fun sortAndRefreshColumn(
        playerAdapter: LineupPlayerAdapter,
        scoreAdapter: BkLineupAdapter,
        columnIndex: Int
    ) {
        try {
            // This is the adapter's own backing list. sortWith reorders it in place, and setList
            // then receives that same list again.
            var newPlayers = playerAdapter.data
            if (newPlayers != null) {
                try {
                    // sortWith is stable, so players that compare as equal, or that have a null
                    // value, keep their previous relative order.
                    newPlayers.sortWith(Comparator<BkPlayerBean> { o1, o2 ->
                        when (columnIndex) {
                            0 -> compareStrings(o1.playtime, o2.playtime)
                            1 -> compareStrings(o1.score, o2.score)
                            // 篮板列按进攻与防守篮板之和排序
                            2 -> compareIntegers(
                                (o1.offensiveRebound ?: 0) + (o1.defensiveRebound ?: 0),
                                (o2.offensiveRebound ?: 0) + (o2.defensiveRebound ?: 0)
                            )
                            3 -> compareStrings(o1.assist, o2.assist)
                            4 -> compareStrings(o1.steal, o2.steal)
                            5 -> compareStrings(o1.block, o2.block)
                            6 -> compareStrings(o1.turnover, o2.turnover)
                            7 -> compareStrings(o1.shoot, o2.shoot)
                            8 -> compareIntegers(o1.shootHitRate, o2.shootHitRate)
                            9 -> compareStrings(o1.threePointHit, o2.threePointHit)
                            10 -> compareIntegers(o1.threePointHitRate, o2.threePointHitRate)
                            11 -> compareStrings(o1.freeThrowShoot, o2.freeThrowShoot)
                            12 -> compareIntegers(o1.freeThrowHitRate, o2.freeThrowHitRate)
                            13 -> compareIntegers(o1.offensiveRebound, o2.offensiveRebound)
                            14 -> compareIntegers(o1.defensiveRebound, o2.defensiveRebound)
                            else -> compareStrings(o1.foul, o2.foul)
                        }
                    })
                } catch (e: Exception) {
                    // If the comparator throws, for example on an unparsable number, the trace is
                    // printed and the method continues with the list as it stands. The columns are
                    // still rebuilt and the header is still highlighted.
                    e.printStackTrace()
                }
            }
            // The columns are rebuilt from the newly ordered players because the stat values
            // inside each column are stored by row position.
            playerAdapter.setList(newPlayers)
            scoreAdapter.setList(buildColumns(newPlayers))
            val count = scoreAdapter.itemCount
            if (count > 0) {
                // Only one header ends up selected. With columnIndex 3, only the assists column is
                // flagged; an index outside 0 to count-1 leaves every header unselected.
                for (i in 0 until count) {
                    scoreAdapter.getItem(i).isSelected = (i == columnIndex)
                }
            }
            scoreAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

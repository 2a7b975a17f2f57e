/*
 * Shows a list of match scores in a RecyclerView and keeps it live while the fragment is visible.
 * Data enters through loadScores, which asks ScoreManager for matches. It optionally groups them
 * under date headers with finished matches last, hands the rows to ScoreAdapter, and stores each
 * row's position in the bean's index. Pushed MatchChangedEvent updates are merged into those beans
 * by applyScoreChanges. A one-second Timer, started in onVisible and cancelled in onInvisible,
 * ages goal highlights and advances the match minute; both paths mutate the beans in place and
 * request partial rebinds with payload maps keyed as in the class comment.
 */
package app.home

import android.text.TextUtils
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.ScoreAdapter
import app.net.NetworkApi
import app.net.OnePassManager
import app.net.ResultCallback
import app.net.ScoreManager
import app.net.SpacingDecoration
import app.net.ToastUtils
import app.net.AccountManager
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.fragment.MatchLiveFragment
import com.evrobex.jqlive.model.MatchChangedEvent
import com.evrobex.jqlive.model.MatchFollowResult
import com.evrobex.jqlive.model.MatchScoreBean
import com.evrobex.jqlive.model.QueryFollowsSuccessEvent
import com.evrobex.jqlive.model.ScorePayloadBean
import com.evrobex.jqlive.widgets.LoadingHeader
import com.evrobex.jqlive.widgets.StateView
import kotlinx.android.synthetic.main.fragment_score_list_immediate.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern

/**
 * 比分列表 Fragment
 * 支持下拉刷新、关注/取消关注，以及定时刷新进球动画和比赛时间
 *
 * 条目类型：1 日期/分组标题，2 比赛
 * 局部刷新 payload 键：1 比分，2 比赛状态，3 红黄牌，4 关注
 */
open class ScoreListFragment @JvmOverloads constructor(
    layoutId: Int? = null,
) : MainTabFragment(layoutId ?: R.layout.fragment_score_list_immediate) {


    /**
     * Created in initView; the timer task and applyScoreChanges skip their work while it is still
     * null.
     */
    var scoreAdapter: ScoreAdapter? = null
    // Tab 配置项
    var tabItem: MatchLiveFragment.TabItem? = null
    /**
     * Search text passed unchanged to ScoreManager.loadScores; nothing in this class assigns it.
     */
    var keyword: String? = null
    // 定时器，用于驱动进球动画和比赛时间的动态更新
    var refreshTimer: Timer? = null
    // 是否按日期分组显示（例如"- 12月10日 -"）
    open fun isGroupedByDate(): Boolean {
        // Subclasses return false to get a flat list of match rows with no date headers and no
        // separate finished section.
        return true


    }

    // 空列表提示文本
    var emptyText: String = "暂无数据"

    /**
     * Wires the list, its two click listeners and pull-to-refresh; data is loaded later, from
     * onVisible and from the refresh listener.
     */
    override fun initView() {
        // 获取传递的 Tab 参数
        arguments?.let {
            // The Tab item supplies gameType for loadScores; a missing argument or one of another
            // type leaves it null.
            tabItem = it.getSerializable("game_type_param") as? MatchLiveFragment.TabItem
        }
        // 初始化 RecyclerView 布局管理器
        rvScoreRecyclerView?.layoutManager = LinearLayoutManager(context)
        // 设置列表子项间距
        rvScoreRecyclerView?.addItemDecoration(
            SpacingDecoration(
                context,
                top = R.dimen.dp_6,
                bottom = R.dimen.dp_20
            )
        )
        // 初始化 Adapter
        scoreAdapter = ScoreAdapter()
        rvScoreRecyclerView?.adapter = scoreAdapter
        // 设置列表点击事件：跳转直播详情
        // 参数: adapter, view, position
        scoreAdapter!!.setOnItemClickListener { _, _, position ->
            try {
                val item = (scoreAdapter?.getItem(position) as? ScoreAdapter.ScoreItem)
                // Only match rows (type 2) open the detail screen; header rows are ignored, and
                // any exception from the lookup or navigation is printed instead of propagating.
                if (item?.itemType == 2) {
                    val score = item.matchScore
                    val roomId = score?.liveInfo?.room_id
                    val matchId = score?.matchId
                    // The game type passed to the detail screen is always 1 here, whatever the
                    // tab's gameType is.
                    val gameType = 1
                    LiveDetailActivity.navigateToDetail(context, roomId, matchId, gameType, score?.gameState)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 设置列表子项点击事件：处理关注/取消关注
        scoreAdapter!!.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivScoreFollow) {
                // The follow toggle is optimistic: the flag flips and the row redraws before the
                // request is sent, and showError below puts it back.
                if (AccountManager.getInstance().isLoggedIn()) {
                    val item = scoreAdapter?.getItem(position) as? ScoreAdapter.ScoreItem
                    // A click on a row without matchScore, such as a header, is dropped.
                    val score = item?.matchScore ?: return@setOnItemChildClickListener
                    val oldFollowState = score.isFollowed
                    score.isFollowed = !oldFollowState
                    // Key 4 limits the rebind to the follow part of the row, per the payload table
                    // in the class comment.
                    val payload = linkedMapOf<Int, Boolean>().apply { put(4, true) }
                    scoreAdapter?.notifyItemChanged(position, payload)

                    // Type 1 requests a follow and type 2 an unfollow, chosen from the state
                    // before the click; for example, a match that was not followed (false) sends
                    // 1.
                    NetworkApi.postBody<MatchFollowResult>(
                        context,
                        "api" + "/v1.4.1/fbScore/matchFollow",
                        linkedMapOf<String, Any>(
                            "matchId" to score.matchId.toLong(),
                            "type" to if (!oldFollowState) 1 else 2
                        ),
                        callback = object : ResultCallback<MatchFollowResult>(MatchFollowResult::class.java) {
                            override fun onSuccess(response: MatchFollowResult) {
                                val matchId = score.matchId.toLong()
                                val isFollow = !oldFollowState
                                val followNum = response.data?.followNum
                                // The shared followed-id list is updated only when it exists; the
                                // contains check keeps a match id from being added twice.
                                ScoreManager.followedMatchIds?.let {
                                    if (isFollow) {
                                        if (!it.contains(matchId)) it.add(matchId)
                                    } else {
                                        it.remove(matchId)
                                    }
                                }
                                if (isFollow) {
                                    ToastUtils.showToastRes(R.string.live_detail_follow_success)
                                } else {
                                    ToastUtils.showToastRes(R.string.live_detail_unfollow_success)
                                }
                                // Broadcasts the follow count from the response, which may be
                                // null, to other EventBus subscribers.
                                EventBus.getDefault().post(QueryFollowsSuccessEvent(followNum))
                                // position is the one captured at click time; refreshItem is an
                                // empty hook here for subclasses.
                                refreshItem(position)
                            }
                            override fun showError(code: Int?, msg: String?) {
                                super.showError(code, msg)
                                // Restores the pre-click flag and redraws the icon, so a failed
                                // request leaves the row as it was.
                                score.isFollowed = oldFollowState
                                val p2 = linkedMapOf<Int, Boolean>().apply { put(4, true) }
                                scoreAdapter?.notifyItemChanged(position, p2)
                            }
                        },
                        domain = NetworkApi.DomainType.SCORE
                    )
                } else {
                    // Without a logged-in account no request is sent and OnePassManager is started
                    // instead.
                    context?.let { OnePassManager().startOnePass(it, false) }
                }
            }
        }
        // 初始化下拉刷新控件
        refreshLayout?.setOnRefreshListener {
            // Reloads with showLoading false, so only the refresh header shows progress;
            // loadScores finishes the refresh in its callback.
            loadScores(false)
        }
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setRefreshHeader(LoadingHeader(context))
    }

    /**
     * Called after a follow succeeds, with the row position; it does nothing here so that
     * subclasses can react.
     */
    open fun refreshItem(position: Int) {
    }

    /**
     * Stops the per-second task while hidden, so it neither touches the list nor advances match
     * minutes.
     */
    override fun onInvisible() {
        super.onInvisible()
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * Each time the tab becomes visible, the list is reloaded without the loading view and a fresh
     * Timer replaces any running one, so only one task ticks at a time.
     */
    override fun onVisible() {
        super.onVisible()
        loadScores(false)
        refreshTimer?.cancel()
        refreshTimer = Timer()
        val refreshTask = object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the Timer's own thread; posting moves all bean and view
                // work onto the main thread.
                rvScoreRecyclerView?.post {
                    try {
                        rvScoreRecyclerView?.let { list ->
                            list.children.forEach { view ->
                                try {
                                    // Only rows currently attached as child views are checked, so
                                    // offscreen matches are not aged until they scroll into view.
                                    val position = list.getChildAdapterPosition(view)
                                    val adapter = scoreAdapter ?: return@forEach
                                    val item = adapter.data.getOrNull(position) ?: return@forEach
                                    // Header rows carry no match data and are skipped.
                                    if (item.itemType != 2) {
                                        return@forEach
                                    }
                                    val score = item.matchScore ?: return@forEach

                                    val payloads = linkedMapOf<Int, Boolean>()

                                    // A goal highlight set by applyScoreChanges is cleared once 10
                                    // seconds have passed since its time stamp, and key 1 redraws
                                    // it; for a home goal at time t, the tick at t+9s keeps it and
                                    // the tick at t+10s clears it.
                                    val time10s = 10 * 1000L
                                    if (score.isHomeScoreChanged) {
                                        if (System.currentTimeMillis() - score.homeScoreChangedTime >= time10s) {
                                            score.isHomeScoreChanged = false
                                            payloads[1] = true
                                        }
                                    }
                                    if (score.isAwayScoreChanged) {
                                        if (System.currentTimeMillis() - score.awayScoreChangedTime >= time10s) {
                                            score.isAwayScoreChanged = false
                                            payloads[1] = true
                                        }
                                    }

                                    // While gameState is 1 or 3, isShowPrime flips on every tick,
                                    // alternating once per second with key 2 redrawing the state
                                    // cell; in any other state it is forced to false, with a
                                    // redraw only if it was true.
                                    val primeState = score.gameState == 1 || score.gameState == 3
                                    if (primeState) {
                                        score.isShowPrime = !score.isShowPrime
                                        payloads[2] = true
                                    } else {
                                        if (score.isShowPrime) {
                                            payloads[2] = true
                                        }
                                        score.isShowPrime = false
                                    }

                                    // The minute advances by one when 60 seconds have passed since
                                    // parseGameTimeStamp, which is then reset to now.
                                    if (primeState && score.gameTimeMin != null) {
                                        val time60s = 60 * 1000L
                                        val now = System.currentTimeMillis()
                                        if (now - score.parseGameTimeStamp >= time60s) {
                                            score.gameTimeMin = score.gameTimeMin + 1
                                            val gameStateStr = score.gameStateStr
                                            // The label is rewritten only while it is a plain
                                            // number (optional sign, digits, optional decimal
                                            // part); once it reads "45+" or "90+" it no longer
                                            // matches and stays as it is, while gameTimeMin keeps
                                            // counting.
                                            if (!gameStateStr.isNullOrEmpty() && Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$").matcher(gameStateStr).matches()) {
                                                // For example, state 1 at minute 45 ticks to 46 and
                                                // shows "45+"; state 3 at 90 ticks to 91 and shows
                                                // "90+", and at 60 ticks to 61 and shows "61".
                                                if (score.gameState == 1 && score.gameTimeMin > 45) {
                                                    score.gameStateStr = "45+"
                                                } else if (score.gameState == 3) {
                                                    if (score.gameTimeMin > 90) {
                                                        score.gameStateStr = "90+"
                                                    } else {
                                                        score.gameStateStr = score.gameTimeMin.toString()
                                                    }
                                                } else {
                                                    score.gameStateStr = score.gameTimeMin.toString()
                                                }
                                            }
                                            score.parseGameTimeStamp = now
                                            payloads[2] = true
                                        }
                                    }

                                    // Rows with no change are not rebound; the notify is posted
                                    // again so it runs after the current pass over the children.
                                    if (payloads.isNotEmpty()) {
                                        rvScoreRecyclerView?.post {
                                            adapter.notifyItemChanged(position, payloads)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // The first tick comes after one second, then one per second until onInvisible cancels the
        // Timer.
        refreshTimer?.schedule(refreshTask, 1000L, 1000L)
    }

    /**
     * Delivered on the main thread; events that arrive while the fragment is detached or hidden
     * are dropped, not queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MatchChangedEvent?) {
        if (isAdded && visible) {
            applyScoreChanges(event?.beans)
        }
    }

    /**
     * Merges pushed live changes into the loaded beans and requests partial rebinds. For each
     * pushed bean the rows are scanned in order, and only the first match row with the same
     * non-null matchId is updated.
     */
    open fun applyScoreChanges(list: List<ScorePayloadBean>?) {
        // Also returns when no rows are loaded, so events that arrive before the first load change
        // nothing.
        if (list == null || list.isEmpty()) {
            return
        }
        val listItems = scoreAdapter?.data
        if (listItems.isNullOrEmpty()) {
            return
        }

        list.forEach { payloadBean ->
            for (entity in listItems) {
                // Header rows give a null score, which can never equal the non-null matchId
                // checked below.
                val score: MatchScoreBean? = if (entity.itemType == 2) entity.matchScore else null
                val payloads = linkedMapOf<Int, Boolean>()
                if (payloadBean.matchId != null && payloadBean.matchId == score?.matchId) {
                    // A changed goal count sets the changed flag and time stamp that the timer
                    // uses to clear the highlight after 10 seconds; totals are recomputed and key
                    // 1 requests a score redraw.
                    if (score == null || score.homeScore != payloadBean.homeScore) {
                        score?.homeScore = payloadBean.homeScore
                        score?.isHomeScoreChanged = true
                        score?.homeScoreChangedTime = System.currentTimeMillis()
                        score?.resetTotalScore()
                        payloads[1] = true
                    }
                    if (score == null || score.awayScore != payloadBean.awayScore) {
                        score?.awayScore = payloadBean.awayScore
                        score?.isAwayScoreChanged = true
                        score?.awayScoreChangedTime = System.currentTimeMillis()
                        score?.resetTotalScore()
                        payloads[1] = true
                    }
                    if (score == null || score.homeHalfScore != payloadBean.homeHalfScore) {
                        score?.homeHalfScore = payloadBean.homeHalfScore
                        score?.resetHalfScore()
                        payloads[1] = true
                    }
                    if (score == null || score.awayHalfScore != payloadBean.awayHalfScore) {
                        score?.awayHalfScore = payloadBean.awayHalfScore
                        score?.resetHalfScore()
                        payloads[1] = true
                    }
                    // Corner, red and yellow counts are compared after toInt; corners join key 1
                    // and cards use key 3.
                    if (score == null || score.homeCornerScore != payloadBean.homeCornerNum.toInt()) {
                        score?.homeCornerScore = payloadBean.homeCornerNum.toInt()
                        score?.resetCornerScore()
                        payloads[1] = true
                    }
                    if (score == null || score.awayCornerScore != payloadBean.awayCornerNum.toInt()) {
                        score?.awayCornerScore = payloadBean.awayCornerNum.toInt()
                        score?.resetCornerScore()
                        payloads[1] = true
                    }
                    if (score == null || score.homeRedCard != payloadBean.homeRedNum.toInt()) {
                        score?.homeRedCard = payloadBean.homeRedNum.toInt()
                        payloads[3] = true
                    }
                    if (score == null || score.awayRedCard != payloadBean.awayRedNum.toInt()) {
                        score?.awayRedCard = payloadBean.awayRedNum.toInt()
                        payloads[3] = true
                    }
                    if (score == null || score.homeYellowCard != payloadBean.homeYellowNum.toInt()) {
                        score?.homeYellowCard = payloadBean.homeYellowNum.toInt()
                        payloads[3] = true
                    }
                    if (score == null || score.awayYellowCard != payloadBean.awayYellowNum.toInt()) {
                        score?.awayYellowCard = payloadBean.awayYellowNum.toInt()
                        payloads[3] = true
                    }
                    // A new state label drops gameTimeMin, so the timer's minute counting pauses
                    // unless stateStrToTimeMin, called below after the new label is stored, sets
                    // it again.
                    if (score?.gameStateStr != payloadBean.matchStateStr) {
                        payloads[2] = true
                        score?.gameTimeMin = null
                    }
                    // When gameState itself changes, all collected keys are discarded and the map
                    // is sent empty.
                    if (score == null || score.gameState != payloadBean.matchState) {
                        payloads.clear()
                    }
                    score?.gameState = payloadBean.matchState
                    score?.gameStateStr = payloadBean.matchStateStr
                    score?.stateStrToTimeMin()
                    // The rebind targets score.index, the row position recorded by loadScores, not
                    // the position in this loop.
                    rvScoreRecyclerView?.post {
                        if (score != null) {
                            scoreAdapter?.notifyItemChanged(score.index, payloads)
                        }
                    }
                    // Only one row is updated for each pushed bean.
                    break
                }
            }
        }
    }

    /**
     * A null or true showLoading shows the loading view, and only false skips it; either way the
     * value is also passed on to ScoreManager.
     */
    open fun loadScores(showLoading: Boolean?) {
        if (showLoading != false) {
            showLoading()
        }
        ScoreManager
            .loadScores(
                safeContext,
                tabItem?.gameType,
                keyword,
                showLoading,
                true
            ) { result ->
                hideLoading()
                (toMatchList(result))
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { list ->
                        ArrayList<ScoreAdapter.ScoreItem>()
                            .apply {
                                // In flat mode every match becomes a row, in the order given.
                                if (!isGroupedByDate()) {
                                    list.forEach { bean ->
                                        add(
                                            ScoreAdapter.ScoreItem(2)
                                                .apply { matchScore = bean }
                                                .also { bean.index = size }
                                        )
                                    }
                                } else {
                                    // The pattern uses the default locale and time zone; matchTime
                                    // is in seconds and is multiplied by 1000 before formatting.
                                    val formatDay = SimpleDateFormat("- MM月dd日 -")
                                    // Matches with a negative gameState are held back and appended
                                    // after a finished header at the end, keeping their relative
                                    // order.
                                    val finishedList = mutableListOf<MatchScoreBean>()
                                    var lastDateStr = ""

                                    list.forEach { bean ->
                                        if (bean.gameState < 0) {
                                            finishedList.add(bean)
                                            return@forEach
                                        }

                                        val dateStr = formatDay.format(bean.matchTime * 1000L)
                                        // A date header is added only when the day differs from
                                        // that of the previous unfinished match, so each day gets
                                        // one header only if its matches are consecutive in the
                                        // input; for example, Dec 10, Dec 10, Dec 11 gives header,
                                        // row, row, header, row.
                                        if (!TextUtils.equals(dateStr, lastDateStr)) {
                                            add(
                                                ScoreAdapter.ScoreItem(1)
                                                    .apply { stateText = dateStr }
                                                    .also { bean.index = size }
                                            )
                                            lastDateStr = dateStr
                                        }

                                        // The also block runs before add, so size is the position
                                        // this row will take; the header's also sets index first
                                        // and this one overwrites it.
                                        add(
                                            ScoreAdapter.ScoreItem(2)
                                                .apply { matchScore = bean }
                                                .also { bean.index = size }
                                        )
                                    }

                                    // The finished header records no bean index.
                                    if (finishedList.isNotEmpty()) {
                                        add(
                                            ScoreAdapter.ScoreItem(1)
                                                .apply { stateText = getString(R.string.score_finished) }
                                        )
                                        finishedList.forEach { bean ->
                                            add(
                                                ScoreAdapter.ScoreItem(2)
                                                    .apply { matchScore = bean }
                                                    .also { bean.index = size }
                                            )
                                        }
                                    }
                                }
                            }
                    }.run {
                        // A null or empty result, including null from toMatchList, shows the empty
                        // state with emptyText and hides the list; the refresh is finished in both
                        // cases.
                        rvScoreRecyclerView?.post {
                            if (this?.isNotEmpty() == true) {
                                scoreAdapter?.setNewData(this)
                                view?.findViewById<StateView>(R.id.vsEmptyContentHolder)?.hide()
                                rvScoreRecyclerView?.visibility = View.VISIBLE
                            } else {
                                view?.findViewById<StateView>(R.id.vsEmptyContentHolder)
                                    ?.showEmptyContent(
                                        emptyText,
                                        R.drawable.ic_score_empty
                                    )
                                rvScoreRecyclerView?.visibility = View.GONE
                            }
                            refreshLayout?.finishRefresh(true)
                        }
                    }

            }
    }

    /**
     * Hook for subclasses to filter or reorder matches before rows are built; returning null or an
     * empty list shows the empty state.
     */
    open fun toMatchList(list: List<MatchScoreBean>?): List<MatchScoreBean>? {
        return list
    }
}

/*
 * Keeps the unfiltered match list whenever the list is built, and shows only matches whose state
 * is positive. On each score push, it compares the sign of every matched match's stored state with
 * the pushed state. A sign change posts a full reload; otherwise the base class applies the score
 * update.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import com.evrobex.jqlive.model.MatchScoreBean
import com.evrobex.jqlive.model.ScorePayloadBean

/**
 * 进行中：只显示"比赛中"(gameState > 0) 的赛事
 * 收到比分推送时，若比赛状态有变化则重新加载列表
 */
class LiveScoreFragment : ScoreListFragment() {

    /** 未过滤状态的全部赛事，供比分推送时比对状态使用 */
    private var liveMatches: List<MatchScoreBean>? = null

    override fun initView() {
        super.initView()
        emptyText = "暂无进行中的比赛"
    }

    override fun toMatchList(r: List<MatchScoreBean>?): List<MatchScoreBean>? {
        // Storing the list before filtering lets a not-yet-shown match, with state 0, be detected
        // when it starts.
        liveMatches = r
        return r?.filter { it.gameState > 0 }
    }

    override fun isGroupedByDate(): Boolean = false

    override fun applyScoreChanges(list: List<ScorePayloadBean>?) {
        // 检测比赛状态是否有变化（如开赛了/结束了），有变化则重新加载列表
        // 如果只是比分变化，走普通更新即可
        if (list.isNullOrEmpty()) { super.applyScoreChanges(list); return }
        // Until a list has been built, pushes go straight to the base update.
        val current = liveMatches ?: run { super.applyScoreChanges(list); return }
        var needRefresh = false
        outerLoop@ for (match in current) {
            for (score in list) {
                if (score.matchId != null && score.matchId == match.matchId) {
                    // 按状态的正负（未开始/进行中/已结束）比较
                    val oldState = Integer.signum(match.gameState)
                    // For example, a stored state of 0 with a pushed 3 gives signum 0 against 1
                    // and forces a reload, while 2 to 5 gives 1 against 1 and needs none.
                    val newState = Integer.signum(score.matchState)
                    if (oldState != newState) {
                        needRefresh = true
                        break@outerLoop
                    }
                }
            }
        }
        if (needRefresh) {
            // Posting to the RecyclerView defers the reload to its message queue. If the view is
            // gone, neither the reload nor the base update runs.
            view?.findViewById<RecyclerView>(ViewIds.rvScoreRecyclerView)?.post { refreshListAsync() }
        } else {
            super.applyScoreChanges(list)
        }
    }

    private fun refreshListAsync() {
        loadScores(true)
    }
}

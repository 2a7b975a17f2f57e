/*
 * Turns the analysis response into screen state on AnalysisFragment. An error, or a response whose
 * data is null, shows the empty state and hides llMain. Otherwise the content view is shown, the
 * data is stored on the fragment and the tabs are reset to the first one. Each list section then
 * gets its adapter filled, and its container is shown or hidden by whether it has items. The three
 * tongji summaries go to showMeterStats, and a second pass feeds the win, draw and loss bar.
 */
package app.competition.analysis

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.net.ResultCallback
import app.res.ViewIds
import com.evrobex.jqlive.activity.competitiondetails.bean.FbAnalysisResultBean
import com.evrobex.jqlive.view.MultipleStatusView
import com.evrobex.jqlive.view.ProgressWinView

class AnalysisResultCallback(
    private val fragment: AnalysisFragment,
    c: Class<FbAnalysisResultBean>
) :
    ResultCallback<FbAnalysisResultBean>(c) {
    /**
     * Runs the base error handling first, then shows the same empty state that a null-data
     * response gets.
     */
    override fun showError(code: Int?, msg: String?) {
        super.showError(code, msg)
        fragment.view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
        fragment.view?.findViewById<LinearLayout>(ViewIds.llMain)!!.visibility = View.GONE
    }

    override fun onSuccess(response: FbAnalysisResultBean) {
        var data = response.data
        if (data == null) {
            fragment.view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
            fragment.view?.findViewById<LinearLayout>(ViewIds.llMain)!!.visibility = View.GONE
        } else {
            fragment.view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
            fragment.view?.findViewById<LinearLayout>(ViewIds.llMain)!!.visibility = View.VISIBLE
            // Stored before the tab reset, so later clicks in initView read this response instead
            // of an older one.
            fragment.analysisData = response.data
            // Forces tab 1 because the next call shows the zong standings, which belong to that
            // tab.
            fragment.updateTabSelection(1)
            fragment.analysisData?.apply {
                fragment.showTeamDetail(league_rank?.zong)
                // The adapter receives the list even when it is null or empty. rlHistory is then
                // shown only if gamelist has at least one item, so a null v_history and an empty
                // gamelist both hide it.
                fragment.raceMsgAdapter.setList(v_history?.gamelist)
                if (v_history?.gamelist?.isNotEmpty() == true) {
                    fragment.view?.findViewById<RelativeLayout>(ViewIds.rlHistory)?.visibility =
                        View.VISIBLE
                } else {
                    fragment.view?.findViewById<RelativeLayout>(ViewIds.rlHistory)?.visibility =
                        View.GONE
                }
                fragment.homeAdapter.setList(h_history?.gamelist)
                if (h_history?.gamelist?.isNotEmpty() == true) {
                    fragment.view?.findViewById<RelativeLayout>(ViewIds.rlHome)?.visibility =
                        View.VISIBLE
                } else {
                    fragment.view?.findViewById<RelativeLayout>(ViewIds.rlHome)?.visibility =
                        View.GONE
                }
                fragment.awayAdapter.setList(a_history?.gamelist)
                if (a_history?.gamelist?.isNotEmpty() == true) {
                    fragment.view?.findViewById<RelativeLayout>(ViewIds.rlAway)?.visibility =
                        View.VISIBLE
                } else {
                    fragment.view?.findViewById<RelativeLayout>(ViewIds.rlAway)?.visibility =
                        View.GONE
                }

                // The future adapters are updated only when game_future is present, so a null
                // game_future leaves their previous lists in place.
                game_future?.let {
                    fragment.homeAfterAdapter.setList(it.home)
                    fragment.awayAfterAdapter.setList(it.away)
                }
                // Hidden only when both sides are null or empty. For example, two home games and
                // no away games still show rlAfter.
                if (game_future?.home.isNullOrEmpty() && game_future?.away.isNullOrEmpty()) {
                    fragment.view?.findViewById<RelativeLayout>(ViewIds.rlAfter)?.visibility =
                        View.GONE
                } else {
                    fragment.view?.findViewById<RelativeLayout>(ViewIds.rlAfter)?.visibility =
                        View.VISIBLE
                }

                // Both injury lists are set even when shangting is null. The block is hidden only
                // in that case, and the non-null branch changes gravity without touching
                // visibility.
                fragment.homeInjuredAdapter.setList(shangting?.home)
                fragment.awayInjuredAdapter.setList(shangting?.away)
                if (shangting == null) {
                    fragment.view?.findViewById<RelativeLayout>(ViewIds.rlInjury)!!.visibility =
                        View.GONE
                } else {
                    fragment.view?.findViewById<RelativeLayout>(ViewIds.rlInjury)!!
                        .setGravity(Gravity.NO_GRAVITY)
                }
                // Each summary goes to its own TextView. A null tongji leaves that TextView as it
                // was.
                v_history?.tongji?.let {
                    fragment.view?.findViewById<TextView>(ViewIds.tvHistoryRank)!!
                        .let { view -> fragment.showMeterStats(it, view) }
                }
                h_history?.tongji?.let {
                    fragment.view?.findViewById<TextView>(ViewIds.tvHomeHistoryRank)!!
                        .let { view -> fragment.showMeterStats(it, view) }
                }
                a_history?.tongji?.let {
                    fragment.view?.findViewById<TextView>(ViewIds.tvAwayHistoryRank)!!
                        .let { view -> fragment.showMeterStats(it, view) }
                }
            }
            // A second pass over the same data, run after the block above, fills the game count
            // and the progress bar from v_history.tongji.
            fragment.analysisData!!.apply {
                val bean = v_history?.tongji

                fragment.view?.findViewById<TextView>(ViewIds.tvGameNum)?.text =
                    "（近" + bean?.game_num + "场）"
                if (bean != null) {
                    fragment.view?.findViewById<ProgressWinView>(ViewIds.pwHistory)?.apply {
                        // Each count that is missing becomes 0. For example, sheng 3, ping null
                        // and fu 2 give 3, 0 and 2. invalidate then redraws the bar with the new
                        // counts.
                        winCount = bean.sheng_num?.toInt() ?: 0
                        drawCount = bean.ping_num?.toInt() ?: 0
                        loseCount = bean.fu_num?.toInt() ?: 0
                        invalidate()
                    }
                }
            }
        }
    }

}

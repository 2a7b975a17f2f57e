/*
 * Shows analysis data for game type 2 by reusing the FootballAnalysisFragment layout: it relabels
 * four column headers, hides the three history-rank views and wires three tabs that redraw team
 * details from the stored kbAnalysis. loadData reads the game id from the arguments set by
 * newInstance, requests data through NetworkApi.getBasketballData and, on success, stores the
 * result in kbAnalysis so the tab listeners can use it later. It then fills the head-to-head pie,
 * three win-rate texts and the adapters for v_history, h_history, a_history and game_future,
 * hiding each section whose list is empty. A null payload or an error hides llMain and shows the
 * empty or error view instead.
 */
package app.competition.analysis

import android.os.Bundle
import android.view.View
import app.net.NetworkApi
import app.net.ResultCallback
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.BkAnalysisResultBean
import com.evrobex.jqlive.activity.competitiondetails.bean.KbAnalysisBean
import kotlinx.android.synthetic.main.fragment_analysis.*

class KbAnalysisFragment : FootballAnalysisFragment() {

    // Set only by a successful load, so tab taps before that pass null to showTeamDetail.
    var kbAnalysis: KbAnalysisBean? = null

    // Always 2 for this fragment, overriding the value declared by the parent.
    override val gameType: Int get() {
        return 2
    }

    // super.initView() runs first so the parent's setup happens before these labels and
    // visibilities overwrite it.
    override fun initView() {
        super.initView()
        tvTeamWin.text = "胜/负"
        tvTeamStatus.text = "均得"
        tvIntegral.text = "均失"
        tvTeamRank.text = "胜率"
        tvHistoryRank.visibility = View.GONE
        tvHomeHistoryRank.visibility = View.GONE
        tvAwayHistoryRank.visibility = View.GONE
        // 切换模式
        updateTabSelection(1)

        // Each tab listener acts only when its tab is not already selected, so repeated taps do
        // nothing; tabs 1, 2 and 3 show zong, zhu and ke of integralRanking.
        tvAll?.setOnClickListener {
            if (tvAll?.isSelected == false) {
                updateTabSelection(1)
                showTeamDetail(kbAnalysis?.integralRanking?.zong)
            }
        }
        tvHome.setOnClickListener {
            if (!tvHome.isSelected) {
                updateTabSelection(2)
                showTeamDetail(kbAnalysis?.integralRanking?.zhu)
            }
        }
        tvAway.setOnClickListener {
            if (!tvAway.isSelected) {
                updateTabSelection(3)
                showTeamDetail(kbAnalysis?.integralRanking?.ke)
            }
        }
    }

    override fun loadData() {
        val paramMap = HashMap<String, Long>()
        // Falls back to 0 when the arguments or the key are absent; the key matches the one
        // written in newInstance.
        val gameId: Long = arguments?.getLong("COMPETITION_FRAGMENT_GAMEID") ?: 0
        paramMap["gameId"] = gameId
        NetworkApi.getBasketballData(
            context,
            paramMap,
            3,
            object : ResultCallback<BkAnalysisResultBean>(BkAnalysisResultBean::class.java) {
                override fun onSuccess(response: BkAnalysisResultBean) {
                    val analysisBean = response.data
                    analysisBean.let {
                        // A null data field switches to the empty view, while non-null data
                        // restores the content view before filling it.
                        if (analysisBean == null) {
                            multipleStatusView?.showEmptyView()
                            llMain.visibility = View.GONE
                        } else {
                            multipleStatusView?.initContentView()
                            llMain.visibility = View.VISIBLE
                            // Stored before any view is filled, so later tab taps read the same
                            // response that is shown here.
                            this@KbAnalysisFragment.kbAnalysis = analysisBean
                            showTeamDetail(analysisBean.integralRanking?.zong)

                            //历史交锋
                            val tongjiBeanV = analysisBean.v_history?.tongji
                            tvGameNum?.text =
                                "（近${tongjiBeanV?.game_num}场）"
                            val win = tongjiBeanV?.sheng_num
                            val lost = tongjiBeanV?.fu_num
                            // The pie is changed only when both counts are present; drawCount is
                            // reset to 0, and invalidate() makes the view redraw with the new
                            // counts.
                            if (win != null && lost != null) {
                                pwHistory?.apply {
                                    this.winCount = win.toInt()
                                    this.drawCount = 0
                                    this.loseCount = lost.toInt()
                                    invalidate()
                                }
                            }
                            // Each showWinRate call receives the three values as strings together
                            // with the TextView to fill; the home and away blocks below follow the
                            // same pattern.
                            showWinRate(
                                tongjiBeanV?.sheng_num.toString(), tongjiBeanV?.fu_num.toString(), tongjiBeanV?.winrate.toString(),tvKbHistoryText
                            )
                            // The adapter gets the list even when it is null or empty, and the
                            // section is then shown only if the list has items.
                            raceMsgAdapter.setNewData(analysisBean.v_history?.gamelist)
                            if (!analysisBean.v_history?.gamelist.isNullOrEmpty()) {
                                rlHistory?.visibility = View.VISIBLE
                            } else {
                                rlHistory?.visibility = View.GONE
                            }
                            // 主队
                            homeAdapter.setList(analysisBean.h_history?.gamelist)
                            if (!analysisBean.h_history?.gamelist.isNullOrEmpty()) {
                                rlHome.visibility = View.VISIBLE
                            } else {
                                rlHome.visibility = View.GONE
                            }
                            val tongjiBeanH = analysisBean.h_history?.tongji
                            showWinRate(
                                tongjiBeanH?.sheng_num.toString(),
                                tongjiBeanH?.fu_num.toString(),
                                tongjiBeanH?.winrate.toString(),
                                tvKbHomeText
                            )

                            //客队
                            awayAdapter.setList(analysisBean.a_history?.gamelist)
                            if (!analysisBean.a_history?.gamelist.isNullOrEmpty()) {
                                rlAway?.visibility = View.VISIBLE
                            } else {
                                rlAway?.visibility = View.GONE
                            }
                            val tongjiBeanA = analysisBean.a_history?.tongji
                            showWinRate(
                                tongjiBeanA?.sheng_num.toString(),
                                tongjiBeanA?.fu_num.toString(),
                                tongjiBeanA?.winrate.toString(),
                                tvKbAwayText
                            )

                            // Both future adapters are always updated, but the section is hidden
                            // only when the home and away lists are both null or empty.
                            homeAfterAdapter.setList(analysisBean.game_future?.home)
                            awayAfterAdapter.setList(analysisBean.game_future?.away)
                            if (analysisBean.game_future?.home.isNullOrEmpty() && analysisBean.game_future?.away.isNullOrEmpty()) {
                                rlAfter?.visibility = View.GONE
                            } else {
                                rlAfter?.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                // The inherited error handling runs first, then the error view replaces the
                // content and llMain is hidden.
                override fun showError(code: Int?, message: String?) {
                    super.showError(code, message)
                    multipleStatusView?.showErrorView()
                    llMain.visibility = View.GONE
                }
            })
    }

    companion object {
        /**
         * The id and infoBean go into the fragment's arguments Bundle, which Android keeps when it
         * recreates the fragment, so loadData can still read the id.
         */
        fun newInstance(gameId: Long, infoBean: BallInfoBean): KbAnalysisFragment {
            val fragment =
                KbAnalysisFragment()
            val bundle = Bundle()
            bundle.putLong("COMPETITION_FRAGMENT_GAMEID", gameId)
            bundle.putParcelable("COMPETITION_FRAGMENT_BALLINFOBEAN", infoBean)
            fragment.arguments = bundle
            return fragment
        }
    }


}

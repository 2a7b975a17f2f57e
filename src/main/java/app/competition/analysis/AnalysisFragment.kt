/*
 * Shows a football match analysis screen. newInstance stores the game id in the arguments, and
 * loadData requests the analysis for that id with AnalysisResultCallback as the receiver. The
 * callback stores the response in analysisData and fills the views. The three standings tabs wired
 * in initView read analysisData on each click, so a click before any response arrives passes null
 * to showTeamDetail.
 */
package app.competition.analysis

import android.os.Bundle
import android.widget.TextView
import app.net.NetworkApi
import app.res.ViewIds
import com.evrobex.jqlive.activity.competitiondetails.bean.AnalysisBean
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.FbAnalysisResultBean

class AnalysisFragment : FootballAnalysisFragment() {
    override val gameType: Int get() {
        return 1
    }

    companion object {
        /**
         * Each value goes under a fixed key. loadData reads the game id back under the same key,
         * so the two keys must stay identical.
         */
        fun newInstance(gameType: Int, gameId: Long, infoBean: BallInfoBean): AnalysisFragment {
            var fragment = AnalysisFragment()
            var bundle = Bundle()
            bundle.putLong("COMPETITION_FRAGMENT_GAMEID", gameId)
            bundle.putInt("COMMON_GAME_TYPE", gameType)
            bundle.putParcelable("COMPETITION_FRAGMENT_BALLINFOBEAN", infoBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null until AnalysisResultCallback.onSuccess receives non-null data. The callback
     * replaces it with each successful response.
     */
    var analysisData: AnalysisBean? = null


    override fun loadData() {
        // With no arguments the id falls back to 0L, and Bundle.getLong also gives 0 for a missing
        // key. Either way a request for game 0 is still sent.
        var gameId = arguments?.getLong("COMPETITION_FRAGMENT_GAMEID") ?: 0L
        NetworkApi.getFootballData(
            context, mapOf(Pair("gameId", gameId)), 3,
            AnalysisResultCallback(this, FbAnalysisResultBean::class.java)
        )
    }

    override fun initView() {
        super.initView()
        // Starts on tab 1, which matches the zong standings the callback shows once data arrives.
        updateTabSelection(1)
        view?.findViewById<TextView>(ViewIds.tvAll)?.setOnClickListener {
            // A click on the tab that is already selected does nothing. Tabs 1, 2 and 3 map to the
            // zong, zhu and ke entries of league_rank.
            if (view?.findViewById<TextView>(ViewIds.tvAll)?.isSelected == false) {
                updateTabSelection(1)
                showTeamDetail(analysisData?.league_rank?.zong)
            }
        }
        view?.findViewById<TextView>(ViewIds.tvHome)!!.setOnClickListener {
            if (!view?.findViewById<TextView>(ViewIds.tvHome)!!.isSelected) {
                updateTabSelection(2)
                showTeamDetail(analysisData?.league_rank?.zhu)
            }
        }
        view?.findViewById<TextView>(ViewIds.tvAway)!!.setOnClickListener {
            if (!view?.findViewById<TextView>(ViewIds.tvAway)!!.isSelected) {
                updateTabSelection(3)
                showTeamDetail(analysisData?.league_rank?.ke)
            }
        }
    }

    fun initData() {

    }
}

/*
 * Fills the shared league-table detail activity for HomeDataBkLeagueBean data. It stores that
 * extra in initView and builds four fragments from the inherited team bean in getFragments,
 * starting with LeagueTableFragment.
 */
package com.evrobex.jqlive.activity.leaguetable

import android.os.Bundle
import app.base.BaseFragment
import app.home.LeagueTableFragment
import app.anchor.detail.BaseLeagueTableDetailActivity
import app.anchor.detail.BestPlayerFragment
import app.anchor.detail.BestTeamFragment
import app.anchor.detail.LeagueCourseFragment
import com.evrobex.jqlive.model.HomeDataBkLeagueBean

/**
 * 联赛赛赛事积分榜界面
 */
class LeagueNbaTableActivity : BaseLeagueTableDetailActivity() {

    private var nbaLeagueData: HomeDataBkLeagueBean? = null

    override fun initView() {
        super.initView()
        nbaLeagueData = intent.getParcelableExtra("HOME_DATA_FIFA_UEFA_DATA_INFO")
    }

    override fun getFragments(): MutableList<BaseFragment> {
        // Unlike the sibling screens, this one passes true as the flag to LeagueCourseFragment and
        // BestTeamFragment.
        fragments.add(LeagueTableFragment.newInstance(teamBean!!, true, -1))
        fragments.add(LeagueCourseFragment.newInstance(teamBean!!, true))
        // BestPlayerFragment is built directly here, and the team bean goes into its arguments
        // under the same key FiFaUeFaActivity reads from its intent.
        fragments.add(BestPlayerFragment().apply {
            arguments = Bundle().apply {
                putParcelable("HOME_DATA_TEAM_BEAN", teamBean!!)
            }
        })
        fragments.add(BestTeamFragment.newInstance(true, teamBean!!))
        return fragments
    }
}

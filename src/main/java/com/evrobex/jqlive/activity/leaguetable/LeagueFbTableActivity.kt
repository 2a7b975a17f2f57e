/*
 * Fills the shared league-table detail activity for HomeDataFbLeagueBean data. initView also
 * stores that extra, and getFragments returns HomeFbLeagueFragment followed by the LeagueCourse,
 * BestPlayer2 and BestTeam fragments, all built from the inherited team bean.
 */
package com.evrobex.jqlive.activity.leaguetable

import app.base.BaseFragment
import app.home.HomeFbLeagueFragment
import app.anchor.detail.BaseLeagueTableDetailActivity
import app.anchor.detail.BestPlayerFragment2
import app.anchor.detail.BestTeamFragment
import app.anchor.detail.LeagueCourseFragment
import com.evrobex.jqlive.model.HomeDataFbLeagueBean

/**
 * 足球联赛积分榜界面
 */
class LeagueFbTableActivity : BaseLeagueTableDetailActivity() {

    private var fbLeagueData: HomeDataFbLeagueBean? = null

    override fun initView() {
        super.initView()
        fbLeagueData = intent.getParcelableExtra("HOME_DATA_FIFA_UEFA_DATA_INFO")
    }

    /**
     * Each call appends four more entries to the inherited list, and every teamBean!! throws if
     * the bean is null.
     */
    override fun getFragments(): MutableList<BaseFragment> {
        fragments.add(HomeFbLeagueFragment.newInstance(teamBean!!, true, -1))
        fragments.add(LeagueCourseFragment.newInstance(teamBean!!, false))
        fragments.add(BestPlayerFragment2.newInstance(teamBean!!))
        fragments.add(BestTeamFragment.newInstance(false, teamBean!!))
        return fragments
    }

}

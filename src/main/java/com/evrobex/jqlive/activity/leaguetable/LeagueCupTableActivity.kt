/*
 * Fills the shared league-table detail activity with cup content. initView also stores the cup
 * data extra, and getFragments builds four fragments from the inherited team bean, starting with
 * HomeDataCupFragment.
 */
package com.evrobex.jqlive.activity.leaguetable

import app.base.BaseFragment
import app.home.HomeDataCupFragment
import app.anchor.detail.BaseLeagueTableDetailActivity
import app.anchor.detail.BestPlayerFragment2
import app.anchor.detail.BestTeamFragment
import app.anchor.detail.LeagueCourseFragment
import com.evrobex.jqlive.model.HomeDataCupBean

/**
 * 杯赛球队积分榜界面
 */
class LeagueCupTableActivity : BaseLeagueTableDetailActivity() {

    private var cupData: HomeDataCupBean? = null

    override fun initView() {
        super.initView()
        cupData = intent.getParcelableExtra("HOME_DATA_FIFA_UEFA_DATA_INFO")
    }

    /**
     * Appends to the inherited fragments list rather than a new one. Each teamBean!! throws if the
     * base activity has not set the team bean before this runs.
     */
    override fun getFragments(): MutableList<BaseFragment> {
        fragments.add(HomeDataCupFragment.newInstance(teamBean!!, true, -1))
        fragments.add(LeagueCourseFragment.newInstance(teamBean!!, false))
        fragments.add(BestPlayerFragment2.newInstance(teamBean!!))
        fragments.add(BestTeamFragment.newInstance(false, teamBean!!))
        return fragments
    }

}

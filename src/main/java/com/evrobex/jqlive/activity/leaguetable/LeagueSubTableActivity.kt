/*
 * Fills the shared league-table detail activity for HomeDataSubBean data. initView also keeps that
 * extra, and getFragments returns four fragments starting with HomeDataSubFragment. The class also
 * registers as a PlayerListDialog.ListItemSelectListener.
 */
package com.evrobex.jqlive.activity.leaguetable

import app.base.BaseFragment
import app.dialog.PlayerListDialog
import app.home.HomeDataSubFragment
import app.anchor.detail.BaseLeagueTableDetailActivity
import app.anchor.detail.BestPlayerFragment2
import app.anchor.detail.BestTeamFragment
import app.anchor.detail.LeagueCourseFragment
import com.evrobex.jqlive.model.HomeDataSubBean

/**
 * 次级联赛球队积分榜界面
 */
class LeagueSubTableActivity : BaseLeagueTableDetailActivity(), PlayerListDialog.ListItemSelectListener {

    private var subData: HomeDataSubBean? = null

    /**
     * Reads the data under the same extra key that the other table screens use.
     */
    override fun initView() {
        super.initView()
        subData = intent.getParcelableExtra("HOME_DATA_FIFA_UEFA_DATA_INFO")
    }

    /**
     * Uses the same four-fragment order as the cup and football screens. Each call appends to the
     * inherited list, and each teamBean!! throws if the base activity left the bean null.
     */
    override fun getFragments(): MutableList<BaseFragment> {
        fragments.add(HomeDataSubFragment.newInstance(teamBean!!, true, -1))
        fragments.add(LeagueCourseFragment.newInstance(teamBean!!, false))
        fragments.add(BestPlayerFragment2.newInstance(teamBean!!))
        fragments.add(BestTeamFragment.newInstance(false, teamBean!!))
        return fragments
    }

}

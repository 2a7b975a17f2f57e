/*
 * Builds a football team's detail screen. It requests the team data with the inherited teamId and
 * writes the logo and both names into the header. It then fills the inherited fragments list in a
 * fixed order before calling setupViewPager. The second tab depends on the league type, and the
 * last three tabs are built from teamId with the argument 1.
 */
package com.evrobex.jqlive.activity.teamdetail

import android.os.Bundle
import android.widget.TextView

import app.base.BaseFragment

import com.facebook.drawee.view.SimpleDraweeView
import com.evrobex.jqlive.model.FbTeamDetailBeanResult
import com.evrobex.jqlive.model.HomeDataBeanItem

import app.res.ViewIds
import h.y.a.c.teamdetail.BaseTeamDetailActivity
import app.team.detail.TeamDetailFragment
import app.team.detail.TeamDetailFragment2
import app.team.detail.TeamDetailFragment3
import app.team.detail.TeamLineupFragment
import app.home.HomeDataCupFragment
import app.home.HomeDataSubFragment
import app.home.HomeFbLeagueFragment
import app.net.NetworkApi
import app.net.ResultCallback

class FootBallTeamDetailActivity : BaseTeamDetailActivity() {
    override fun onInitTabs() {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["teamId"] = teamId

        NetworkApi.getTeamData(
            activityContext,
            1,
            params,
            object : ResultCallback<FbTeamDetailBeanResult>(FbTeamDetailBeanResult::class.java) {
                override fun onSuccess(response: FbTeamDetailBeanResult) {
                    // A response with null data adds no fragments and never calls setupViewPager.
                    response.data?.let { data ->
                        findViewById<SimpleDraweeView>(ViewIds.sdvLogo).setImageURI(data.teamInfo?.teamLogo)
                        findViewById<TextView>(ViewIds.tvZh).text = data.teamInfo?.nameChs
                        findViewById<TextView>(ViewIds.tvEn).text = data.teamInfo?.nameEn
                        // leagueId.toString() and nameChs.toString() yield the text \"null\" when
                        // absent, and a missing leagueType is stored as 0 here.
                        val hbi = HomeDataBeanItem(
                            2, data.leagueInfo?.leagueId.toString(), data.leagueInfo?.leagueType?: 0,
                            0, "", data.teamInfo?.nameChs.toString(),
                            data.leagueInfo?.rule, data.leagueInfo?.year
                        )

                        //球队信息
                        var detailFragment: BaseFragment = TeamDetailFragment()
                        // The Bundle is created first because the arguments?.also blocks below
                        // would silently skip both puts on a null arguments.
                        detailFragment.arguments = Bundle()
                        detailFragment.arguments?.also {
                            it.putParcelable("TEAM_DETAIL_INFO", data.teamInfo)
                        }
                        detailFragment.arguments?.also {
                            it.putParcelable("TEAM_DETAIL_STYLE", data.teamCharacter)
                        }
                        fragments.add(detailFragment)
                        // This branches on the raw leagueType, not the 0 default stored in hbi. A
                        // null leagueType therefore takes the else branch and adds
                        // HomeDataCupFragment. Type 0 adds HomeDataSubFragment, and type 1 adds
                        // HomeFbLeagueFragment.
                        when (data.leagueInfo?.leagueType) {
                            0 -> fragments.add(
                                HomeDataSubFragment.newInstance(hbi, true, data.teamInfo?.teamId?:-1)
                            )
                            1 -> fragments.add(
                                HomeFbLeagueFragment.newInstance(hbi, true, data.teamInfo?.teamId?: -1)
                            )
                            else -> fragments.add(
                                HomeDataCupFragment.newInstance(
                                    hbi, true, data.teamInfo?.teamId?: -1
                                )
                            )
                        }
                        fragments.add(TeamDetailFragment2.newInstance(teamId, 1))
                        fragments.add(TeamLineupFragment.newInstance(teamId, 1))
                        fragments.add(TeamDetailFragment3.newInstance(teamId, 1))

                        // Called only after all five fragments are in the list, so the pager is
                        // set up with its complete set of tabs.
                        setupViewPager()
                    }
                }
            })
    }

    /**
     * This activity always answers false.
     */
    override fun isHomeTeam(): Boolean {
        return false
    }
}

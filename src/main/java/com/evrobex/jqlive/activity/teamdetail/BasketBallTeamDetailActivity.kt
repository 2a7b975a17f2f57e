/*
 * Loads a basketball team's details and builds the team page's tabs from them. onInitTabs requests
 * the team by the teamId held in BaseTeamDetailActivity and fills the logo and both names. It then
 * appends five fragments to the inherited fragments list and calls setupViewPager to show them.
 * Nothing is filled or added when the response has no data, and no error handler is overridden
 * here.
 */
package com.evrobex.jqlive.activity.teamdetail

import android.os.Bundle
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.evrobex.jqlive.model.BKTeamDetailBeanResult
import com.evrobex.jqlive.model.HomeDataBeanItem
import com.evrobex.jqlive.model.TeamInfo

import app.res.ViewIds
import h.y.a.c.teamdetail.BaseTeamDetailActivity
import app.team.detail.TeamDataFragment
import app.team.detail.TeamDetailFragment2
import app.team.detail.TeamDetailFragment3
import app.team.detail.TeamLineupFragment
import app.home.LeagueTableFragment
import app.net.NetworkApi
import app.net.ResultCallback

class BasketBallTeamDetailActivity: BaseTeamDetailActivity() {
    override fun onInitTabs() {
        val body = LinkedHashMap<String, Any>()
        body["teamId"] = teamId;

        NetworkApi.getTeamData(activityContext, 2, body, object : ResultCallback<BKTeamDetailBeanResult>(BKTeamDetailBeanResult::class.java) {
            override fun onSuccess(result: BKTeamDetailBeanResult) {
                val teamDetail = result.data
                if (teamDetail != null) {
                    findViewById<SimpleDraweeView>(ViewIds.sdvLogo).setImageURI(teamDetail.teamInfo?.teamLogo)
                    findViewById<TextView>(ViewIds.tvZh).text = teamDetail.teamInfo?.nameChs

                    findViewById<TextView>(ViewIds.tvEn).text = teamDetail.teamInfo?.nameEn

                    // Packs the league fields into a HomeDataBeanItem for the league table tab; a
                    // missing league type becomes 0.
                    val bean = HomeDataBeanItem(
                        2,
                        teamDetail.leagueInfo?.leagueId.toString(),
                        teamDetail.leagueInfo?.leagueType ?: 0,
                        0, "",
                        teamDetail.teamInfo?.nameChs.toString(),
                        teamDetail.leagueInfo?.rule,
                        teamDetail.leagueInfo?.year
                    )

                    val teamInfo: TeamInfo? = teamDetail.teamInfo
                    val honors: ArrayList<String>? = teamDetail.teamHonor
                    val fragment1: TeamDataFragment = TeamDataFragment()

                    // A fresh Bundle must be assigned first, because the ?. calls below would do
                    // nothing while arguments is null and the team info and honors would be lost.
                    fragment1.arguments = Bundle()
                    fragment1.arguments?.putParcelable("TEAM_DETAIL_INFO", teamInfo);
                    fragment1.arguments?.putStringArrayList("TEAM_DETAIL_HONOR", honors);

                    fragments.add(fragment1)
                    // Tab order is data, league table, then the three teamId-based fragments, each
                    // given 2; the league table receives -1 when the team info has no teamId.
                    fragments.add(LeagueTableFragment.newInstance(bean, true, teamDetail.teamInfo?.teamId ?: -1));
                    fragments.add(TeamDetailFragment2.newInstance(teamId, 2));
                    fragments.add(TeamLineupFragment.newInstance(teamId, 2));
                    fragments.add(TeamDetailFragment3.newInstance(teamId, 2));

                    // Called only after all five fragments are in the list, so the pager is set up
                    // with the complete set.
                    setupViewPager()
                }
            }
        })
    }

    /**
     * Always true for this screen, whatever team is shown.
     */
    override fun isHomeTeam(): Boolean {
        return true
    }
}

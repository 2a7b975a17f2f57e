/*
 * Builds the league filter list for MatchSettingActivity from a list of matches. Each match is
 * copied into a FilterMatchBean appended to the activity's allMatches. The list is then sorted,
 * has its flags merged per league, and is cut down to one entry per league. Entries are split into
 * a hot group and letter groups in leagueGroups, selection is reapplied from ids, and posted
 * runnables then update the side bar, adapter and counter.
 */
package app.callback

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.evrobex.jqlive.activity.MatchSettingActivity
import com.evrobex.jqlive.model.MatchScoreBean
import com.evrobex.jqlive.model.MatchSetAdapterBean
import com.evrobex.jqlive.view.MultipleStatusView
import com.evrobex.jqlive.view.SlideBar

import app.res.ViewIds

/**
 * ids holds league ids as strings; when it is null, each entry keeps its current selector.
 */
class MatchFilterLambda(
    private val activity: MatchSettingActivity,
    private val ids: List<String>?
) : Function1<List<MatchScoreBean>?, Unit> {
    override fun invoke(matchScoreBeans: List<MatchScoreBean>?) {
        val contentView = activity.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)

        // Null and empty both show the empty state and hide the two header rows, but the rest
        // still runs on whatever allMatches already holds.
        if (matchScoreBeans.isNullOrEmpty()) {
            contentView?.showEmptyView()
            activity.findViewById<LinearLayout>(ViewIds.ll_top_text)?.visibility = View.GONE
            activity.findViewById<LinearLayout>(ViewIds.ll_top_index)?.visibility = View.GONE
        } else {
            contentView?.initContentView()
            activity.findViewById<LinearLayout>(ViewIds.ll_top_text)?.visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(ViewIds.ll_top_index)?.visibility = View.VISIBLE
        }
        if (matchScoreBeans != null) {
            for (match in matchScoreBeans) {
                val filterBean = MatchScoreBean.FilterMatchBean().apply {
                    matchId = match.matchId
                    leagueId = match.leagueId
                    isHot = match.isHot
                    isImportant = match.isImportant
                    isOdds = match.isOdds
                    isNorth = match.isNorth
                    leagueLetter = match.leagueLetter
                    leagueNames = match.leagueNames
                    selector = true
                }
                activity.allMatches.add(filterBean)
            }
        }

        if (activity.allMatches.size > 1) {
            activity.allMatches.sortWith(LeagueLetterComparator())
        }


        val letters = mutableListOf<String>()


        // 同一联赛的标记合并到每条记录上
        run leagueId@ {
            // For each pair of records that share a leagueId, a flag of 1 on either is copied onto
            // the other. For example, two league 5 records with isHot 1 and 0 both end with isHot
            // 1. This must run before the duplicate removal, which keeps only one record per
            // league.
            activity.allMatches.forEach { currentMatch ->
                activity.allMatches.forEach { matchBean ->
                    if (currentMatch.leagueId == matchBean.leagueId) {
                        if (currentMatch.isHot != 1 && matchBean.isHot == 1) {
                            currentMatch.isHot = 1
                        }
                        if (currentMatch.isImportant != 1 && matchBean.isImportant == 1) {
                            currentMatch.isImportant = 1
                        }
                        if (currentMatch.isOdds != 1 && matchBean.isOdds == 1) {
                            currentMatch.isOdds = 1
                        }
                        if (currentMatch.isNorth != 1 && matchBean.isNorth == 1) {
                            currentMatch.isNorth = 1
                        }
                    }
                }
            }
        }

        // 去掉重复的联赛
        run leagueNames@ {
            // The inner loop walks backward, so removeAt does not shift indices it has yet to
            // visit, and the first record of each league survives. Example: leagueIds [5, 5, 7, 5]
            // becomes [5, 7].
            for (i in 0 until activity.allMatches.size - 1) {
                for (j in activity.allMatches.size - 1 downTo i + 1) {
                    if (activity.allMatches[j].leagueId == activity.allMatches[i].leagueId) {
                        activity.allMatches.removeAt(j)
                    }
                }
            }
        }

        // This fixed-label group collects only entries whose isHot is 1.
        val mFilterMatchAdapters = MatchSetAdapterBean().apply { leagueLetter = "热门赛事" }
        for (filterMatchBean in activity.allMatches) {
            // Letters come in sorted-list order and only from non-hot entries, so a letter used
            // only by hot leagues gets no group and no side-bar entry.
            if (!letters.contains(filterMatchBean.leagueLetter) && filterMatchBean.isHot != 1) {
                letters.add(filterMatchBean.leagueLetter)
            }

            if (filterMatchBean.isHot == 1) {
                mFilterMatchAdapters.data.add(filterMatchBean)
            }
        }

        for (letter in letters) {
            val mFilterMatchAdapter = MatchSetAdapterBean().apply { leagueLetter = letter }

            for (filterMatchBean in activity.allMatches) {
                if (letter == filterMatchBean.leagueLetter) {
                    // Only isHot 0 entries go into a letter group, and one whose leagueId is
                    // already in the hot group is skipped.
                    if (filterMatchBean.isHot == 0) {
                        var isFlag = true
                        for (filterMatchBean1 in mFilterMatchAdapters.data) {
                            if (filterMatchBean1.leagueId == filterMatchBean.leagueId) {
                                isFlag = false
                            }
                        }

                        if (isFlag) {
                            mFilterMatchAdapter.data.add(filterMatchBean)
                        }
                    }
                }
            }

            activity.leagueGroups.add(mFilterMatchAdapter)
        }

        if (!mFilterMatchAdapters.data.isNullOrEmpty()) {
            // The hot group goes first, and only when it has entries.
            activity.leagueGroups.add(0, mFilterMatchAdapters)
        }


        // Posting defers the side bar update to the view's message queue, so it runs after invoke
        // returns.
        activity.findViewById<SlideBar>(ViewIds.sideBar).post {
            updateLetters(activity, letters)
        }

        val localFilterIds = ids
        for (item in activity.leagueGroups) {
            for (bean in item.data) {
                if (localFilterIds == null) {
                    continue
                }
                // Matching uses the string form of leagueId. The first match sets true and stops;
                // otherwise the last comparison leaves false. Example: ids ["3", "8"] keeps a
                // league 8 entry selected and deselects league 4. An empty ids list leaves the
                // selector unchanged.
                for (id in localFilterIds) {
                    if (id == bean.leagueId.toString()) {
                        bean.selector = true
                        break
                    } else {
                        bean.selector = false
                    }
                }
            }
        }


        // The count is rebuilt across all groups after the ids pass.
        activity.selectedCount = 0

        for (item in activity.leagueGroups) {
            for (bean in item.data) {
                if (bean.selector) {
                    activity.selectedCount++
                }
            }
        }

        activity.findViewById<TextView>(ViewIds.tvNum).post { refreshMatchCount(activity) }
    }

    companion object {
        private fun refreshMatchCount(activity: MatchSettingActivity) {
            // Runs on the tvNum view's queue: it pushes leagueGroups to the adapter, shows the
            // count and re-enables the tabs.
            activity.adapter.setList(activity.leagueGroups)
            activity.findViewById<TextView>(ViewIds.tvNum).text = "共选${activity.selectedCount}个联赛"

            activity.setTabsEnabled(true)
        }

        private fun updateLetters(outerAct: MatchSettingActivity, stringList: List<String>) {
            val sideBar = outerAct.findViewById<SlideBar>(ViewIds.sideBar)
            sideBar.setLetters(stringList.toTypedArray())
        }
    }
}

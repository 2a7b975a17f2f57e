/*
 * Shows a two-column ranking of teams by statistic for one league and season, for basketball or
 * football as the arguments say. requestBestTeams fetches the statistic names and a list of
 * per-team string maps; the names fill the left list and the maps are kept in tmpTeamTech. Picking
 * a name on the left calls refreshTeams, which rebuilds the right list from the cached maps using
 * that name's field as key, with no new request. A season-switch event or a retry repeats the
 * request, and tapping a team opens the basketball or football team detail screen.
 */
package app.anchor.detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BestTeamLeftAdapter
import app.adapter3.BestTeamRightAdapter
import app.base.BaseFragment
import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.teamdetail.BasketBallTeamDetailActivity
import com.evrobex.jqlive.activity.teamdetail.FootBallTeamDetailActivity
import com.evrobex.jqlive.model.BestTeamBeanResult
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.HomeDataBeanItem
import com.evrobex.jqlive.model.TeamTech
import com.evrobex.jqlive.model.TechName
import com.evrobex.jqlive.view.MultipleStatusView
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BestTeamFragment : BaseFragment(R.layout.fragment_best_team) {

    var techNames: List<TechName> = emptyList()
    lateinit var leftAdapter: BestTeamLeftAdapter
    lateinit var rightAdapter: BestTeamRightAdapter
    var teamTechs = ArrayList<TeamTech>()
    /**
     * Raw per-team rows from the last reply, keyed by column name; refreshTeams reads teamId,
     * teamLogo, teamName and the selected field from each row.
     */
    var tmpTeamTech: List<Map<String, String>> = ArrayList()
    /**
     * -1 means no statistic has been tapped yet, in which case the first statistic is shown after
     * each reply.
     */
    var selectedIndex = -1
    var teamItem: HomeDataBeanItem? = null
    var isBasketball = false

    companion object {

        /**
         * Packs the sport flag and league item under the keys that loadData and initView read
         * back.
         */
        fun newInstance(
            basketball: Boolean,
            bean: HomeDataBeanItem
        ): BestTeamFragment {
            val bundle = Bundle().apply {
                putBoolean("HOME_DATA_BASKET_BALL", basketball)
                putParcelable("HOME_DATA_TEAM_BEAN", bean)
            }
            return BestTeamFragment().apply { arguments = bundle }
        }
    }

    override fun loadData() {
        teamItem = arguments?.getParcelable("HOME_DATA_TEAM_BEAN")
        isBasketball = arguments?.getBoolean("HOME_DATA_BASKET_BALL") ?: false


        teamItem?.apply {
            showLoading()
            val year = (safeContext as BaseLeagueTableDetailActivity).getSeasonYear()
            requestBestTeams(leagueId ?: "", year)
        }
    }

    override fun initView() {

        // The arguments are read here as well as in loadData, so the sport flag and item are set
        // whichever of the two runs first.
        teamItem = arguments?.getParcelable("HOME_DATA_TEAM_BEAN")
        isBasketball = arguments?.getBoolean("HOME_DATA_BASKET_BALL") ?: false

        view!!.findViewById<RecyclerView>(ViewIds.rvLeft).layoutManager =
            LinearLayoutManager(
                safeContext
            )

        view!!.findViewById<RecyclerView>(ViewIds.rvRight).layoutManager =
            LinearLayoutManager(
                safeContext
            )

        leftAdapter = BestTeamLeftAdapter()
        rightAdapter = BestTeamRightAdapter()

        view!!.findViewById<RecyclerView>(ViewIds.rvLeft).adapter = leftAdapter
        view!!.findViewById<RecyclerView>(ViewIds.rvRight).adapter = rightAdapter

        // Tapping the statistic that is already selected does nothing; otherwise the highlight
        // moves and the right list is rebuilt from cached rows without a network call.
        leftAdapter.setOnItemClickListener { _, _, position ->
            if (selectedIndex != position) {
                leftAdapter.selectedPosition = position
                leftAdapter.notifyDataSetChanged()
                selectedIndex = position
                refreshTeams((leftAdapter.data[position] as TechName).field ?: "")
            }
        }

        rightAdapter.setOnItemClickListener { _, _, position ->
            val bean = rightAdapter.data[position] as TeamTech
            // The sport flag only chooses which detail activity opens; both branches skip a null
            // or empty teamId.
            if (isBasketball) {
                bean.teamId?.apply {
                    if (this.isNotEmpty())
                        AnkoInternals.internalStartActivity(safeContext, BasketBallTeamDetailActivity::class.java, arrayOf("TEAM_DETAIL_ID" to this))
                }
            } else {
                bean.teamId?.apply {
                    if (this.isNotEmpty())
                        AnkoInternals.internalStartActivity(safeContext, FootBallTeamDetailActivity::class.java, arrayOf("TEAM_DETAIL_ID" to this))
                }
            }
        }

        // Retry reads the arguments again and requests with the host activity's current season
        // year.
        view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.setOnRetryClickListener {
            loadData()
        }
    }


    fun requestBestTeams(leagueId: String, year: String?) {

        val params = LinkedHashMap<String, Any>()
        params["leagueId"] = leagueId
        params["year"] = year ?: ""
        NetworkApi.getSportsRank(
            safeContext,
            if (isBasketball) 6 else 5,
            params,
            object : ResultCallback<BestTeamBeanResult>(BestTeamBeanResult::class.java) {
                override fun showError(code: Int?, message: String?) {
                    super.showError(code, message)
                    view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                        ?.showErrorView()
                }

                override fun onSuccess(response: BestTeamBeanResult) {

                    response.data.apply {
                        // A missing reply, or one with no statistic names, shows the empty view;
                        // both adapters then keep their previous rows.
                        if (this == null || techName.isEmpty()) {
                            view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                                ?.showEmptyView()
                        } else {
                            view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                                ?.initContentView()

                            techNames = this.techName
                            leftAdapter.setList(techNames)

                            tmpTeamTech = this.teamTech

                            // With no selection yet, the first statistic's field is used;
                            // otherwise the field at selectedIndex in the newly received list.
                            refreshTeams(if(selectedIndex == -1)techNames[0].field.toString() else techNames[selectedIndex].field.toString())
                        }
                    }
                }

                override fun onFinish() {
                    hideLoading()
                }
            })
    }

    /**
     * Delivered on an EventBus background thread; msg.obj must be a String year or the cast
     * throws.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onClickTime(msg: EventMsg) {
        if (msg.key == "HOME_DATA_SWITCH_TIME") {
            teamItem?.apply {
                requestBestTeams(this.leagueId ?: "", msg.obj as String)
            }
        }
    }

    /**
     * Each row's value under the key field becomes the fourth TeamTech argument, or null when the
     * row lacks that key. sortedWith returns a new sorted list, so teamTechs itself keeps the
     * rows' original order.
     */
    fun refreshTeams(field: String) {
        teamTechs.clear()
        for (map in tmpTeamTech) {
            teamTechs.add(
                TeamTech(
                    map["teamId"],
                    map["teamLogo"],
                    map["teamName"],
                    map[field]
                )
            )
        }
        val list = teamTechs.sortedWith(SortNumComparator())
        rightAdapter.setList(list)
    }

    override fun needsEventBus(): Boolean = true

    /** Orders teams by sortNum, highest first. */
    class SortNumComparator() : Comparator<TeamTech> {

        /**
         * Swapping a and b gives descending order. compareValues ranks null below any number, so a
         * team with a null sortNum sorts last. Example: for a = 12 and b = 30.5,
         * compareValues(30.5, 12) is positive, so the 12 team goes after the 30.5 team.
         */
        override fun compare(a: TeamTech, b: TeamTech): Int {
            return compareValues(b.sortNum?.toFloat(), a.sortNum?.toFloat())
        }
    }
}

/*
 * Shows a cup competition's data either as a ranking list in a RecyclerView or as a bracket drawn
 * from top16, top8, top4 and top2 game lists. newInstance packs an item, a loaded flag and a team
 * id into arguments, and initView reads them to build the adapter, the header and an optional rule
 * footer. loadData, or a HOME_DATA_SWITCH_TIME event, calls loadCupData with a league id and year.
 * The response picks the layout: a non-null matchRank fills the adapter, otherwise match16Top goes
 * to bindMatch16Bracket. cupBean and homeItem are shared state that openLeagueCupTable forwards to
 * the table screen.
 */
package app.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.HomeDataCupAdapter
import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.leaguetable.LeagueCupTableActivity
import com.evrobex.jqlive.activity.teamdetail.FootBallTeamDetailActivity
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.GameBean
import com.evrobex.jqlive.model.HomeDataBeanItem
import com.evrobex.jqlive.model.HomeDataCupBean
import com.evrobex.jqlive.model.HomeDataCupBeanResult
import com.evrobex.jqlive.model.Match16Bean
import com.evrobex.jqlive.view.MainDataChildCupView
import com.evrobex.jqlive.view.MultipleStatusView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

class HomeDataCupFragment : MainDataChildFragment() {
    /**
     * Holds the last matchRank from loadCupData. It stays null until a response arrives, and it is
     * null again when the response had no ranking.
     */
    private var cupBean: HomeDataCupBean? = null
    /**
     * Assigned in initView, so loadCupData's callback must not run before initView.
     */
    lateinit var cupAdapter: HomeDataCupAdapter

    companion object {
        /**
         * hasLoaded is stored under the key HOME_DATA_FRAGMENT_FORMAT, and initView reads it back
         * under that same key.
         */
        fun newInstance(
            bean: HomeDataBeanItem,
            hasLoaded: Boolean,
            teamId: Int
        ): HomeDataCupFragment {
            val b = Bundle()
            b.putParcelable("HOME_DATA_TEAM_BEAN", bean)
            b.putBoolean("HOME_DATA_FRAGMENT_FORMAT", hasLoaded)
            b.putInt("HOME_DATA_TEAM_ID", teamId)
            val f = HomeDataCupFragment()
            f.arguments = b
            return f
        }
    }

    /**
     * Returns true; onClickTime is the only subscriber method in this class.
     */
    override fun needsEventBus(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        // llMain starts visible here. The loadCupData response later hides it for the ranking
        // layout or keeps it for the bracket.
        view?.findViewById<LinearLayout>(app.res.ViewIds.llMain)?.visibility = View.VISIBLE

        homeItem = arguments?.getParcelable("HOME_DATA_TEAM_BEAN")
        hasLoaded = arguments?.getBoolean("HOME_DATA_FRAGMENT_FORMAT") ?: false
        // Falls back to -1 when arguments are missing; the adapter receives the id either way.
        val id = arguments?.getInt("HOME_DATA_TEAM_ID") ?: -1
        cupAdapter = HomeDataCupAdapter(id)
        // The !! throws if the fragment has no view or the layout lacks recyclerView, so initView
        // must run after the view exists.
        view?.findViewById<RecyclerView>(app.res.ViewIds.recyclerView)!!.layoutManager =
            LinearLayoutManager(safeContext)
        view?.findViewById<RecyclerView>(app.res.ViewIds.recyclerView)!!.adapter = cupAdapter

        // Inserted at index 0 so the league header sits above any children llTop already holds.
        val cupTopContainer =
            View.inflate(context, R.layout.layout_home_data_fb_league_top, null)
        view?.findViewById<LinearLayout>(ViewIds.llTop)!!.addView(cupTopContainer, 0)

        // When hasLoaded is true, the rule text is shown in a footer and the detail link is hidden
        // below. Otherwise the link is shown and no footer is added.
        if (hasLoaded) {
            // The footer list is cleared first, so a repeated initView leaves a single format
            // footer.
            val formatView = View.inflate(context, R.layout.layout_home_data_bottom_format, null)
            cupAdapter.removeAllFooterView()
            cupAdapter.addFooterView(formatView)
            val tvFormat = formatView.findViewById<TextView>(R.id.tvFormat)
            tvFormat.text = homeItem?.rule
        }
        val tvDetail = view?.findViewById<TextView>(ViewIds.tvDetail)
        tvDetail?.visibility = if (hasLoaded) View.GONE else View.VISIBLE

        view?.findViewById<TextView>(ViewIds.tvDetail)
            ?.setOnClickListener { view -> openLeagueCupTable(view) }
    }

    /**
     * Passes cupBean and homeItem as they are now. Before a response arrives, cupBean is still
     * null.
     */
    fun openLeagueCupTable(view: View?) {
        val intent = Intent(safeContext, LeagueCupTableActivity::class.java)
        val b = Bundle()
        b.putParcelable("HOME_DATA_FIFA_UEFA_DATA_INFO", cupBean)
        b.putParcelable("HOME_DATA_TEAM_BEAN", homeItem)
        intent.putExtras(b)
        safeContext.startActivity(intent)
    }

    override fun loadData() {
        homeItem = arguments?.getParcelable("HOME_DATA_TEAM_BEAN")
        // Loads only when the item has at least one year. The first entry is used, e.g. year list
        // ["A","B"] loads "A".
        if (homeItem != null && !homeItem!!.year.isNullOrEmpty()) {
            loadCupData(homeItem!!.leagueId ?: "", homeItem!!.year?.get(0))
        }
    }

    fun loadCupData(leagueId: String, year: String?) {
        val jsonMap = mutableMapOf<String, Any>()
        jsonMap["leagueId"] = leagueId
        jsonMap["year"] = year ?: ""

        // The argument 2 is passed to getSportsRank unchanged; the map carries leagueId and year,
        // with an empty string standing in for a null year.
        NetworkApi.getSportsRank(context, 2, jsonMap, object :
            ResultCallback<HomeDataCupBeanResult>(
                HomeDataCupBeanResult::class.java
            ) {
            override fun onSuccess(response: HomeDataCupBeanResult) {
                cupBean = response.data?.matchRank

                // The adapter gets the list even when it is null, so an earlier ranking is
                // replaced rather than kept.
                cupAdapter.setList(cupBean)

                // No ranking means bracket mode. Errors thrown while binding the bracket are
                // caught and printed so the callback can still reach the status update below.
                if (cupBean == null) {
                    response.data?.match16Top?.let {
                        try {
                            bindMatch16Bracket(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Ranking mode: vs_match and llMain are hidden and llTop is shown, which
                    // reverses the visibility set in bindMatch16Bracket.
                    view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                    view?.findViewById<View>(ViewIds.vs_match)?.visibility = View.GONE
                    view?.findViewById<LinearLayout>(app.res.ViewIds.llMain)?.visibility = View.GONE
                    view?.findViewById<LinearLayout>(ViewIds.llTop)?.visibility = View.VISIBLE
                }

                // The empty view appears only when both the ranking is null or empty and there is
                // no bracket data; any other case shows content.
                if (cupBean.isNullOrEmpty() && response.data?.match16Top == null) {
                    view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                } else {
                    view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                }
            }

            override fun showError(code: Int?, msg: String?) {
                super.showError(code, msg)
                view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
            }

            // Runs as the last step of the request, so the loading indicator is hidden after both
            // success and error.
            override fun onFinish() {
                hideLoading()
            }
        })
    }

    /**
     * Events are delivered on a background thread, and loadCupData is started from there.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onClickTime(msg: EventMsg) {
        // Ignored unless hasLoaded was set at creation. obj must be a String, since the cast
        // throws on any other type.
        if (hasLoaded && msg.key == "HOME_DATA_SWITCH_TIME") {
            homeItem?.let {
                loadCupData(it.leagueId ?: "", msg.obj as String)
            }
        }
    }

    /**
     * 绑定 16 强比分赛制的数据
     */
    fun bindMatch16Bracket(match16Bean: Match16Bean) {
        // Bracket mode shows vs_match and llMain and hides llTop, the mirror of the ranking branch
        // in loadCupData.
        view?.findViewById<View>(ViewIds.vs_match)?.visibility = View.VISIBLE
        view?.findViewById<LinearLayout>(app.res.ViewIds.llMain)?.visibility = View.VISIBLE
        view?.findViewById<LinearLayout>(ViewIds.llTop)?.visibility = View.GONE

        // Slot order matters: bindMatchItems fills these views by list index, so game i goes to
        // view i.
        val cupView16List = listOf(
            view?.findViewById<MainDataChildCupView>(ViewIds.vTop1),
            view?.findViewById<MainDataChildCupView>(ViewIds.vTop2),
            view?.findViewById<MainDataChildCupView>(ViewIds.vTop3),
            view?.findViewById<MainDataChildCupView>(ViewIds.vTop4),
            view?.findViewById<MainDataChildCupView>(ViewIds.vBottom1),
            view?.findViewById<MainDataChildCupView>(ViewIds.vBottom2),
            view?.findViewById<MainDataChildCupView>(ViewIds.vBottom3),
            view?.findViewById<MainDataChildCupView>(ViewIds.vBottom4),
        )
        val cupView8List = listOf(
            view?.findViewById<MainDataChildCupView>(ViewIds.vTop1_1),
            view?.findViewById<MainDataChildCupView>(ViewIds.vTop1_2),

            view?.findViewById<MainDataChildCupView>(ViewIds.vBottom1_1),
            view?.findViewById<MainDataChildCupView>(ViewIds.vBottom1_2),
        )
        val cupView4List = listOf(
            view?.findViewById<MainDataChildCupView>(ViewIds.vTop2_1),
            view?.findViewById<MainDataChildCupView>(ViewIds.vBottom2_1),
        )

        // Every slot is reset first, so a shorter game list leaves no stale data from an earlier
        // year.
        cupView16List.forEach { it?.resetViews() }
        cupView8List.forEach { it?.resetViews() }
        cupView4List.forEach { it?.resetViews() }

        // The final's labels and logos are cleared before rebinding, so they stay blank when top2
        // is null or empty.
        view?.findViewById<TextView>(ViewIds.tvLeft)?.text = ""
        view?.findViewById<TextView>(ViewIds.tvRight)?.text = ""
        view?.findViewById<TextView>(ViewIds.tv_vs)?.text = ""
        view?.findViewById<SimpleDraweeView>(ViewIds.ivLeft)?.setImageURI("")
        view?.findViewById<SimpleDraweeView>(ViewIds.ivRight)?.setImageURI("")
        val top2List = match16Bean.top2
        if (!top2List.isNullOrEmpty()) {
            val top2 = top2List[0]
            view?.findViewById<TextView>(ViewIds.tvLeft)?.text = top2.homeName
            view?.findViewById<TextView>(ViewIds.tvRight)?.text = top2.awayName
            view?.findViewById<SimpleDraweeView>(ViewIds.ivLeft)?.setImageURI(top2.homeLogo)
            view?.findViewById<SimpleDraweeView>(ViewIds.ivRight)?.setImageURI(top2.awayLogo)

            // Only the first game of the first top2 entry is read. State -1 shows its scores; any
            // other state shows its start time.
            if (top2.match?.get(0)?.state == -1) {
                val hScore = top2.match?.get(0)?.hScore
                val aScore = top2.match?.get(0)?.aScore
                view?.findViewById<TextView>(ViewIds.tv_vs)?.text = "$hScore-$aScore"
                view?.findViewById<TextView>(ViewIds.tv_vs)?.setTextColor(Color.parseColor(""))

                // Both scores must be non-empty and match the pattern before toInt runs.
                if (!hScore.isNullOrEmpty() && Pattern.matches(
                        "",
                        hScore
                    ) && !aScore.isNullOrEmpty() && Pattern.matches("", aScore)
                ) {
                    // Tied scores fall into the else branch, which colours the names the same way
                    // as an away lead.
                    if (hScore.toInt() > aScore.toInt()) {
                        view?.findViewById<TextView>(ViewIds.tvRight)
                            ?.setTextColor(Color.parseColor(""))
                        view?.findViewById<TextView>(ViewIds.tvLeft)
                            ?.setTextColor(Color.WHITE)
                    } else {
                        view?.findViewById<TextView>(ViewIds.tvLeft)
                            ?.setTextColor(Color.parseColor(""))
                        view?.findViewById<TextView>(ViewIds.tvRight)
                            ?.setTextColor(Color.WHITE)
                    }
                }

            } else {
                // gtime is in seconds and is multiplied by 1000 for Date. A missing gtime becomes
                // 0.
                val sdf = SimpleDateFormat("")
                view?.findViewById<TextView>(ViewIds.tv_vs)?.setTextColor(Color.parseColor(""))
                view?.findViewById<TextView>(ViewIds.tv_vs)?.text = sdf.format(
                    Date((top2.match?.get(0)?.gtime ?: 0L) * 1000)
                )
            }
            // Names and logos open the team detail screen for the home side on the left and the
            // away side on the right, capturing this top2 entry.
            view?.findViewById<TextView>(ViewIds.tvLeft)?.setOnClickListener { onLeftNameClick(top2, it) }
            view?.findViewById<SimpleDraweeView>(ViewIds.ivLeft)
                ?.setOnClickListener { onLeftLogoClick(top2, it) }
            view?.findViewById<TextView>(ViewIds.tvRight)
                ?.setOnClickListener { onRightNameClick(top2, it) }
            view?.findViewById<SimpleDraweeView>(ViewIds.ivRight)
                ?.setOnClickListener { onRightLogoClick(top2, it) }
        }

        // top8 is ordered by top4 before top16 is ordered by the reordered top8. This keeps each
        // earlier round aligned under the later one.
        match16Bean.top8 = arrangeWinners(match16Bean.top8, match16Bean.top4)
        match16Bean.top16 = arrangeWinners(match16Bean.top16, match16Bean.top8)

        bindMatchItems(match16Bean.top4, cupView4List)
        bindMatchItems(match16Bean.top8, cupView8List)
        bindMatchItems(match16Bean.top16, cupView16List)
    }

    /**
     * Orders origins so that the games feeding winner i sit at 2i (home) and 2i+1 (away). Example:
     * winners [A v B, C v D] with origins won by C, A, D, B become [A's, B's, C's, D's].
     */
    private fun arrangeWinners(origins: List<GameBean>?, winners: List<GameBean>?): List<GameBean>? {
        // With nothing to match against, the list is returned as it was.
        if (origins.isNullOrEmpty() || winners.isNullOrEmpty()) return origins
        val originList = mutableListOf<GameBean>()
        originList.addAll(origins)
        val resultList = mutableListOf<GameBean>()

        for (i in winners.indices) {
            val item = winners[i]
            val winnerHomeId = item.homeId
            for (j in originList.indices) {
                // The origin game whose winTeamId equals this winner's homeId feeds the home side;
                // the first match found is used.
                if (winnerHomeId == originList[j].winTeamId) {
                    try {
                        // If index i*2 is past the current size, add throws, the catch prints it,
                        // and the game stays in originList to be appended later.
                        resultList.add(i * 2, originList[j])
                        originList.remove(originList[j])
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    break
                }
            }
            val winnerAwayId = item.awayId
            for (j in originList.indices) {
                if (winnerAwayId == originList[j].winTeamId) {
                    try {
                        resultList.add(i * 2 + 1, originList[j])
                        originList.remove(originList[j])
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    break
                }
            }
        }
        // Games that matched no winner keep their original relative order and follow the placed
        // ones.
        resultList.addAll(originList)
        return resultList
    }

    fun bindMatchItems(
        itemList: List<GameBean>?,
        views: List<MainDataChildCupView?>
    ) {
        // Games past the number of views are skipped. The !! throws if a slot view was not found.
        itemList?.forEachIndexed { index, gameBean ->
            if (index < views.size) {
                views[index]!!.data = gameBean
            }
        }
    }

    /**
     * Left-side name clicks open the home team; the right-side handlers below use awayId.
     */
    private fun onLeftNameClick(gameBean: GameBean, view: View?) {
        if (gameBean.homeId.toString().isNotEmpty()) {
            gotoTeamDetail(gameBean.homeId.toString())
        }
    }

    private fun onLeftLogoClick(gameBean: GameBean, view: View?) {
        if (gameBean.homeId.toString().isNotEmpty()) {
            gotoTeamDetail(gameBean.homeId.toString())
        }
    }

    private fun onRightNameClick(gameBean: GameBean, view: View?) {
        if (gameBean.awayId.toString().isNotEmpty()) {
            gotoTeamDetail(gameBean.awayId.toString())
        }
    }

    private fun onRightLogoClick(gameBean: GameBean, view: View?) {
        if (gameBean.awayId.toString().isNotEmpty()) {
            gotoTeamDetail(gameBean.awayId.toString())
        }
    }

    /**
     * The id is passed as a String under TEAM_DETAIL_ID.
     */
    private fun gotoTeamDetail(id: String) {
        safeContext.startActivity(
            Intent(safeContext, FootBallTeamDetailActivity::class.java).putExtra("TEAM_DETAIL_ID", id)
        )
    }
}

/*
 * Shows football league standings in a fragment, fetched by league id and season, with optional
 * tabs for total, home and away points. newInstance packs a bean, a format flag and an id into the
 * arguments, and initView reads them back to build the adapter and header views. When the flag is
 * set, initView also adds a rule footer and three tab buttons. loadData requests the first season
 * in the bean's year list, and later season changes arrive as EventBus messages. Each successful
 * fetch stores its result in leagueData and redraws the current tab through switchTab(style), so
 * the chosen tab survives reloads.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.leaguetable.LeagueFbTableActivity
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.HomeDataBeanItem
import com.evrobex.jqlive.model.HomeDataFbLeagueBean
import com.evrobex.jqlive.model.HomeDataFbLeagueBeanResult
import com.evrobex.jqlive.view.MultipleStatusView
import app.res.ViewIds
import app.adapter3.ScoreItemAdapter
import app.net.NetworkApi
import app.net.ResultCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFbLeagueFragment : MainDataChildFragment() {

    /**
     * Holds the last successful response and is read by switchTab and onDetailClick, so the detail
     * screen receives null if it is opened before any load succeeds.
     */
    var leagueData: HomeDataFbLeagueBean? = null
    lateinit var leagueFbAdapter: ScoreItemAdapter

    override fun loadData() {
        // Only yearList[0] is requested as the default season. A bean with a null or empty year
        // list triggers no request, and a missing leagueId is sent as an empty string.
        homeItem = arguments?.getParcelable<HomeDataBeanItem>("HOME_DATA_TEAM_BEAN")
        homeItem?.let {
            val yearList = it.year
            if (!yearList.isNullOrEmpty()){
                val leagueId = it.leagueId
                loadLeagueData(leagueId ?:"",yearList[0])
            }
        }
    }

    override fun initView() {
        super.initView()
        homeItem = arguments?.getParcelable("HOME_DATA_TEAM_BEAN")
        // hasLoaded is taken from the format flag here, not from a finished load. When it is true,
        // the tab bar and rule footer are added and the detail link is hidden.
        hasLoaded = arguments?.getBoolean("HOME_DATA_FRAGMENT_FORMAT") ?: false
        val leagueId = arguments?.getInt("HOME_DATA_TEAM_ID")?:-1
        leagueFbAdapter = ScoreItemAdapter(safeContext, leagueId)

        val homeDataTopView = View.inflate(context, R.layout.layout_home_data_fb_league_top, null)
        // Each !! throws if the fragment's view is not yet created. Both this header and the later
        // tab bar are inserted at index 0, so the tab bar ends up above this header.
        view?.findViewById<LinearLayout>(ViewIds.llTop)!!.addView(homeDataTopView, 0)

        view?.findViewById<RecyclerView>(ViewIds.recyclerView)!!.layoutManager = LinearLayoutManager(safeContext)

        view?.findViewById<RecyclerView>(ViewIds.recyclerView)!!.adapter = leagueFbAdapter
        if (hasLoaded) {
            val formatBottomView =
                View.inflate(context, R.layout.layout_home_data_bottom_format, null)
            leagueFbAdapter.removeAllFooterView()
            leagueFbAdapter.addFooterView(formatBottomView)
            val tvFormat = formatBottomView.findViewById<TextView>(R.id.tvFormat)
            tvFormat.text = homeItem?.rule

            val topView = View.inflate(safeContext, R.layout.layout_navigation_three_item, null)
            view?.findViewById<LinearLayout>(ViewIds.llTop)!!.addView(topView, 0)

            // Only the selection state is set here; the list stays unfilled until onSuccess calls
            // switchTab.
            view?.findViewById<TextView>(ViewIds.tvLeft)!!.isSelected = true
            view?.findViewById<TextView>(ViewIds.tvLeft)!!.setOnClickListener(this::onLeftClick)
            view?.findViewById<TextView>(ViewIds.tvHome)!!.setOnClickListener(this::onHomeClick)
            view?.findViewById<TextView>(ViewIds.tvAway)!!.setOnClickListener(this::onAwayClick)
        }
        view?.findViewById<TextView>(ViewIds.tvDetail)!!.visibility = if(hasLoaded) View.GONE else View.VISIBLE
        view?.findViewById<TextView>(ViewIds.tvDetail)!!.setOnClickListener(this::onDetailClick)
    }

    private fun onLeftClick(view: View) {
        switchTab(1)
    }

    private fun onHomeClick(view: View) {
        switchTab(2)
    }

    private fun onAwayClick(view: View) {
        switchTab(3)
    }

    /**
     * ASYNC delivery runs this on a background thread, which then starts the request. msg.obj must
     * be a String, otherwise the cast throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onClickTime(msg: EventMsg) {
        if (hasLoaded && msg.key == "HOME_DATA_SWITCH_TIME") {
            homeItem?.let {
                val leagueId = it.leagueId
                loadLeagueData(leagueId  ?: "", msg.obj as String)
            }
        }
    }

    private fun onDetailClick(view: View) {
        val intent = Intent(safeContext, LeagueFbTableActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("HOME_DATA_FIFA_UEFA_DATA_INFO",leagueData)
        bundle.putParcelable("HOME_DATA_TEAM_BEAN",homeItem)
        intent.putExtras(bundle)
        safeContext.startActivity(intent)
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    /**
     * The tab is saved in style so the next successful load redraws the same tab. Values other
     * than 1 to 3 update style but change no view and no list.
     */
    fun switchTab(tab: Int) {
        style = tab
        if (tab == 1) {
            //赛季积分
            view?.findViewById<TextView>(ViewIds.tvLeft)!!.isSelected = true
            view?.findViewById<TextView>(ViewIds.tvHome)!!.isSelected = false
            view?.findViewById<TextView>(ViewIds.tvAway)!!.isSelected = false
            leagueFbAdapter.setList(leagueData?.totalScore)
        } else if (tab == 2) {
            //主场积分
            view?.findViewById<TextView>(ViewIds.tvLeft)!!.isSelected = false
            view?.findViewById<TextView>(ViewIds.tvHome)!!.isSelected = true
            view?.findViewById<TextView>(ViewIds.tvAway)!!.isSelected = false
            leagueFbAdapter.setList(leagueData?.homeScore)
        } else if (tab == 3) {
            //客场积分
            view?.findViewById<TextView>(ViewIds.tvLeft)!!.isSelected = false
            view?.findViewById<TextView>(ViewIds.tvHome)!!.isSelected = false
            view?.findViewById<TextView>(ViewIds.tvAway)!!.isSelected = true
            leagueFbAdapter.setList(leagueData?.awayScore)
        }
    }

    fun loadLeagueData(leagueId: String, year: String?) {
        // A LinkedHashMap keeps the parameters in insertion order, leagueId before year.
        val map: HashMap<String, Any> = LinkedHashMap()
        map["leagueId"] = leagueId
        map["year"] = year ?: ""
        // The callback is told to parse into HomeDataFbLeagueBeanResult, which is why onSuccess
        // can cast the BaseResult to that type.
        NetworkApi.getSportsRank(context, 1, map, object : ResultCallback<BaseResult>(
            HomeDataFbLeagueBeanResult::class.java) {
            override fun showError(integer: Int?, msg: String?) {
                super.showError(integer, msg)
                // On error only the empty view is shown, and leagueData keeps its previous value.
                view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
            }

            override fun onSuccess(result: BaseResult) {
                result as HomeDataFbLeagueBeanResult
                leagueData = result.data
                // switchTab runs before the null check, so on a response without data the adapter
                // receives a null list while the empty view is shown.
                switchTab(style)
                if (leagueData == null) {
                    view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                } else {
                    view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                }
                view?.findViewById<TextView>(ViewIds.tvDetail)?.visibility = if(hasLoaded) View.GONE else View.VISIBLE
            }

            override fun onFinish() {
                // hideLoading is placed in onFinish rather than in either the success or the error
                // branch.
                hideLoading()
            }
        })
    }

    companion object {

        /**
         * teamId is stored under HOME_DATA_TEAM_ID and handed to ScoreItemAdapter in initView. If
         * it is absent, -1 is used.
         */
        fun newInstance(bean: HomeDataBeanItem, format: Boolean,teamId: Int): HomeFbLeagueFragment {
            val bundle = Bundle().apply {
                putParcelable("HOME_DATA_TEAM_BEAN", bean)
                putBoolean("HOME_DATA_FRAGMENT_FORMAT", format)
                putInt("HOME_DATA_TEAM_ID", teamId)
            }
            return HomeFbLeagueFragment().apply {
                arguments = bundle
            }
        }
    }

}

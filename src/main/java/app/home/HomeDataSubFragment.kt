/*
 * Shows a league's ranking table in a list for the league item passed in the arguments, and
 * fetches the rank data for one season at a time. newInstance packs the item, a format flag and a
 * team id into the arguments. initView reads them back and builds the adapter; when the flag is
 * set, it also adds a rule footer and a three-tab header whose selection sets the adapter's
 * scoreType. loadData requests the first listed season, and while the flag is set, EventBus
 * messages keyed HOME_DATA_SWITCH_TIME request other seasons. Each successful response replaces
 * subData, refills the adapter, reapplies the current tab and switches the status view between
 * empty and content.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.CupGroupAdapter
import app.net.NetworkApi
import app.net.ResultCallback
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.leaguetable.LeagueSubTableActivity
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.HomeDataBeanItem
import com.evrobex.jqlive.model.HomeDataSubBean
import com.evrobex.jqlive.model.HomeDataSubBeanResult
import com.evrobex.jqlive.view.MultipleStatusView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedHashMap

class HomeDataSubFragment : MainDataChildFragment() {

    /**
     * Built in initView from the team id argument, so it must not be touched before initView runs.
     */
    lateinit var subAdapter: CupGroupAdapter
    /**
     * Holds the last successful response and is passed on when the league table screen opens.
     */
    var subData: HomeDataSubBean? = null


    companion object {
        /**
         * The argument keys written here are the ones loadData, initView and openLeagueTable read
         * back.
         */
        fun newInstance(
            bean: HomeDataBeanItem,
            needStyle: Boolean ,
            teamId: Int
        ): HomeDataSubFragment {
            val bundle =
                Bundle().apply {
                    putParcelable("HOME_DATA_TEAM_BEAN", bean)
                    putBoolean("HOME_DATA_FRAGMENT_FORMAT", needStyle)
                    putInt("HOME_DATA_TEAM_ID", teamId)
                }

            return HomeDataSubFragment().apply { setArguments(bundle) }
        }
    }

    /**
     * Registers the fragment on EventBus so that onClickTime receives season-switch messages.
     */
    override fun needsEventBus(): Boolean = true

    override fun loadData() {
        homeItem =
            arguments?.getParcelable<HomeDataBeanItem>(
                "HOME_DATA_TEAM_BEAN"
            )
        val year = homeItem?.year
        // A missing or empty season list sends no request; otherwise only year[0] is loaded and a
        // null leagueId is sent as "".
        if (year != null && year.isNotEmpty()) {
            loadSubData(homeItem?.leagueId ?: "", year[0])
        }
    }

    override fun initView() {
        super.initView()
        homeItem =
            arguments?.getParcelable<HomeDataBeanItem>(
                "HOME_DATA_TEAM_BEAN"
            )
        // The needStyle flag from newInstance is stored in hasLoaded, and it both controls the tab
        // and footer layout and gates onClickTime.
        hasLoaded = arguments?.getBoolean("HOME_DATA_FRAGMENT_FORMAT") ?: false
        // An absent team id argument reads as -1 instead of throwing.
        val teamId = arguments?.getInt("HOME_DATA_TEAM_ID") ?: -1
        subAdapter = CupGroupAdapter(teamId)
        requireView().findViewById<RecyclerView>(app.res.ViewIds.recyclerView).layoutManager = LinearLayoutManager(safeContext)
        requireView().findViewById<RecyclerView>(app.res.ViewIds.recyclerView).adapter = subAdapter

        if (hasLoaded) {
            val bottomFormatView = View.inflate(context, R.layout.layout_home_data_bottom_format, null)
            // Clearing footers first keeps a repeat initView from stacking two rule footers.
            subAdapter.removeAllFooterView()
            subAdapter.addFooterView(bottomFormatView)
            val tvFormat = bottomFormatView.findViewById<TextView>(R.id.tvFormat)
            tvFormat.setText(homeItem?.rule)

            val topTabView = View.inflate(safeContext, R.layout.layout_navigation_three_item, null)
            // Index 0 puts the tab row ahead of the existing children of llTop.
            requireView().findViewById<LinearLayout>(app.res.ViewIds.llTop).addView(topTabView, 0)
            requireView().findViewById<TextView>(app.res.ViewIds.tvLeft).isSelected = true

            requireView().findViewById<TextView>(app.res.ViewIds.tvLeft).setOnClickListener { v -> onLeftTabClick(v) }

            requireView().findViewById<TextView>(app.res.ViewIds.tvHome).setOnClickListener { v -> onHomeTabClick(v) }

            requireView().findViewById<TextView>(app.res.ViewIds.tvAway).setOnClickListener { v -> onAwayTabClick(v) }
        }

        // The detail link is shown only in the plain layout, and tapping it opens openLeagueTable.
        requireView().findViewById<TextView>(app.res.ViewIds.tvDetail).visibility = if (hasLoaded) View.GONE else View.VISIBLE

        requireView().findViewById<TextView>(app.res.ViewIds.tvDetail).setOnClickListener { v -> openLeagueTable(v) }
    }

    private fun onLeftTabClick(view: View?) {
        selectTab(1)
    }

    private fun onHomeTabClick(view: View?) {
        selectTab(2)
    }

    private fun onAwayTabClick(view: View?) {
        selectTab(3)
    }

    /**
     * Keeps the chosen style so that onSuccess can reapply it after new data arrives; a value
     * outside 1–3 only stores the style and refreshes the list.
     */
    fun selectTab(style: Int) {
        this.style = style
        when (style) {
            1 -> {
                requireView().findViewById<TextView>(app.res.ViewIds.tvLeft).isSelected = true
                requireView().findViewById<TextView>(app.res.ViewIds.tvHome).isSelected = false
                requireView().findViewById<TextView>(app.res.ViewIds.tvAway).isSelected = false
                subAdapter.scoreType = 1
            }

            2 -> {
                requireView().findViewById<TextView>(app.res.ViewIds.tvLeft).isSelected = false
                requireView().findViewById<TextView>(app.res.ViewIds.tvHome).isSelected = true
                requireView().findViewById<TextView>(app.res.ViewIds.tvAway).isSelected = false
                subAdapter.scoreType = 2
            }

            3 -> {
                requireView().findViewById<TextView>(app.res.ViewIds.tvLeft).isSelected = false
                requireView().findViewById<TextView>(app.res.ViewIds.tvHome).isSelected = false
                requireView().findViewById<TextView>(app.res.ViewIds.tvAway).isSelected = true
                subAdapter.scoreType = 3
            }
        }
        // A full refresh is needed because scoreType changes what every row shows.
        subAdapter.notifyDataSetChanged()
    }

    //  打开联赛积分界面
    private fun openLeagueTable(view: View?) {
        val intent = Intent(safeContext, LeagueSubTableActivity::class.java)
        val bundle = Bundle()
        // This may be null if no response has arrived yet.
        bundle.putParcelable("HOME_DATA_FIFA_UEFA_DATA_INFO", subData)
        bundle.putParcelable("HOME_DATA_TEAM_BEAN", homeItem)
        intent.putExtras(bundle)
        safeContext.startActivity(intent)
    }

    /**
     * ASYNC delivery runs this on an EventBus background thread, not on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onClickTime(msg: EventMsg) {
        // The message's obj is cast to String as the season, so a different payload type throws
        // ClassCastException.
        if (hasLoaded
            && (msg.key == "HOME_DATA_SWITCH_TIME")
        ) {
            val item = homeItem
            if (item != null) {
                // 加载联赛的积分排名
                loadSubData(
                    item.leagueId ?: "",
                    msg.obj as String
                )
            }
        }
    }

    /**
     * A null year is sent as "", and LinkedHashMap keeps leagueId ahead of year in the request.
     */
    fun loadSubData(
        leagueId: String,
        year: String?
    ) {
        val params =
            LinkedHashMap<String, Any>()
        params.put("leagueId", leagueId)
        params.put("year", year ?: "")
        NetworkApi.getSportsRank(
            context,
            0,
            params,
            object : ResultCallback<HomeDataSubBeanResult>(
                HomeDataSubBeanResult::class.java
            ) {
                override fun showError(code: Int?, msg: String?) {
                    super.showError(code, msg)
                    // Shows the empty state on failure; the optional calls skip this if the view
                    // has already been destroyed.
                    view?.findViewById<MultipleStatusView>(app.res.ViewIds.multipleStatusView)?.showEmptyView()
                }

                override fun onSuccess(response: HomeDataSubBeanResult) {
                    // The response replaces the previous season's data rather than being merged
                    // with it.
                    subData = response.data
                    subAdapter.setList(subData)
                    // Reapplies the current tab so that the new list uses the selected scoreType.
                    if (view != null) selectTab(style)

                    // Null and empty data both show the empty state.
                    if (response.data.isNullOrEmpty()) {
                        // 空布局
                        view?.findViewById<MultipleStatusView>(app.res.ViewIds.multipleStatusView)?.showEmptyView()
                    } else {
                        // 恢复内容布局
                        view?.findViewById<MultipleStatusView>(app.res.ViewIds.multipleStatusView)?.initContentView()
                    }
                    view?.findViewById<TextView>(app.res.ViewIds.tvDetail)?.visibility = if (hasLoaded) View.GONE else View.VISIBLE
                }

                // Hides the loading indicator whether the request succeeded or failed.
                override fun onFinish() {
                    hideLoading()
                }
            })
    }
}

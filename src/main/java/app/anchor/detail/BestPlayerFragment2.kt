/*
 * Loads football player rankings for one league and season and shows one ranking list at a time in
 * the inherited adapter. loadData reads the bean that newInstance stored, shows loading and
 * requests rankings for the season year from the host activity. A HOME_DATA_SWITCH_TIME event
 * repeats the request with the year carried in the event. Each successful response is kept in
 * bestPlayer and the list for currentTab is pushed through onTabSelected, so switching tabs reuses
 * the stored data without a new request. Tapping a row opens player details only when that row has
 * a player id.
 */
package app.anchor.detail

import android.os.Bundle
import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds
import com.evrobex.jqlive.activity.teamdetail.FootBallPlayerDetailsActivity
import com.evrobex.jqlive.model.BestPlayerFbBean
import com.evrobex.jqlive.model.BestPlayerFbBeanResult
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.HomeDataBeanItem
import com.evrobex.jqlive.model.PlayerRank
import com.evrobex.jqlive.view.MultipleStatusView
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.ThreadMode

/**
 * 足球——最佳球员
 */
class BestPlayerFragment2 : BestPlayerFragment3() {

    /**
     * Holds the last non-null response. It is null until the first success, so a tab switch before
     * then passes null to setList.
     */
    var bestPlayer: BestPlayerFbBean? = null

    override fun loadData() {
        // dataItem is inherited. Without this argument nothing is requested and showLoading is
        // never called.
        dataItem = arguments?.getParcelable("HOME_DATA_TEAM_BEAN")
        if (dataItem != null) {
            showLoading()
            // The host must be a BaseLeagueTableDetailActivity, or this cast throws
            // ClassCastException.
            val year = (safeContext as BaseLeagueTableDetailActivity).getSeasonYear()
            requestBestPlayers(dataItem?.leagueId ?: "", year)
        }
    }

    /**
     * EventBus delivers ASYNC events on a background thread, so this request starts off the main
     * thread, and unlike loadData it does not call showLoading.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onClickTime(msg: EventMsg) {
        when (msg.key) {
            "HOME_DATA_SWITCH_TIME" -> {
                dataItem?.let {
                    // For this key obj must be a non-null String, or the cast throws.
                    requestBestPlayers(it.leagueId ?: "", msg.obj as String)
                }
            }
        }
    }

    override fun onItemClick(position: Int) {
        // Every adapter item is assumed to be a PlayerRank, or this cast throws.
        val item = fbAdapter.data[position] as PlayerRank
        if (!item.playerId.isNullOrEmpty()) {
            AnkoInternals.internalStartActivity(safeContext, FootBallPlayerDetailsActivity::class.java, arrayOf("TEAM_DETAIL_PLAYER_ID" to item.playerId))
        }
    }

    override fun onTabSelected(position: Int) {
        // Tabs 1 to 4 map to goals, assists, yellow cards and red cards. Any other position, such
        // as 0, leaves the current list unchanged.
        when (position) {
            1 -> {
                fbAdapter.setList(bestPlayer?.goalsRank)
            }
            2 -> {
                fbAdapter.setList(bestPlayer?.assistRank)
            }
            3 -> {
                fbAdapter.setList(bestPlayer?.yellowRank)
            }
            4 -> {
                fbAdapter.setList(bestPlayer?.redRank)
            }
        }
    }

    fun requestBestPlayers(leagueId: String, year: String?) {
        val requestParam = mutableMapOf<String, Any>()
        requestParam["leagueId"] = leagueId
        // A null year is sent as an empty string rather than being left out.
        requestParam["year"] = year ?: ""
        NetworkApi.getSportsRank(safeContext, 7, requestParam, object :
            ResultCallback<BestPlayerFbBeanResult>(BestPlayerFbBeanResult::class.java) {

            override fun showError(code: Int?, msg: String?) {
                super.showError(code, msg)
                // The safe calls make a response that arrives after the fragment's view is gone do
                // nothing.
                this@BestPlayerFragment2.view
                    ?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                    ?.showErrorView()
            }

            override fun onSuccess(result: BestPlayerFbBeanResult) {
                val data = result.data
                // A response without data shows the empty view and keeps the previous bestPlayer.
                if (data == null) {
                    this@BestPlayerFragment2.view
                        ?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                        ?.showEmptyView()
                    return
                }
                this@BestPlayerFragment2.view
                    ?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                    ?.initContentView()
                // The data is stored before onTabSelected so the refresh reads it. For example,
                // with currentTab 2 the new assistRank is shown.
                bestPlayer = data
                onTabSelected(currentTab)
            }

            // Loading is hidden here, not inside onSuccess or showError.
            override fun onFinish() {
                hideLoading()
            }
        })
    }

    override fun needsEventBus(): Boolean = true

    override fun isBasketball(): Boolean = false

    companion object {
        /**
         * Stores the bean under the key that loadData reads back.
         */
        fun newInstance(bean: HomeDataBeanItem): BestPlayerFragment2 {
            val args = Bundle()
            args.putParcelable("HOME_DATA_TEAM_BEAN", bean)
            val fragment = BestPlayerFragment2()
            fragment.arguments = args
            return fragment
        }
    }
}

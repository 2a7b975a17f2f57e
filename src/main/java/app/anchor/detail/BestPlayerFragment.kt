/*
 * Shows basketball player rankings for one league and season inside a BestPlayerFragment3 host.
 * loadData reads the league item from the arguments, shows loading and requests with the host
 * activity's season year. A HOME_DATA_SWITCH_TIME event repeats the request with the year carried
 * in the event. A successful reply is kept in bestPlayerBean, and onTabSelected copies one of its
 * four rank lists into bkAdapter, so switching tabs needs no new request.
 */
package app.anchor.detail

import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds
import com.evrobex.jqlive.activity.teamdetail.BasketBallPlayerDetailsActivity
import com.evrobex.jqlive.model.BestBkRank
import com.evrobex.jqlive.model.BestPlayerBkBean
import com.evrobex.jqlive.model.BestPlayerBkBeanResult
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.HomeDataBeanItem
import com.evrobex.jqlive.view.MultipleStatusView
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BestPlayerFragment : BestPlayerFragment3() {

    /**
     * Holds the last successful reply and stays null until the first request succeeds; before then
     * onTabSelected hands bkAdapter a null list.
     */
    var bestPlayerBean: BestPlayerBkBean? = null

    companion object {

        fun finishLoading(fragment: BestPlayerFragment) {
            fragment.hideLoading()
        }
    }

    override fun isBasketball(): Boolean = true
    override fun needsEventBus(): Boolean = true

    override fun loadData() {
        dataItem = arguments?.getParcelable<HomeDataBeanItem>("HOME_DATA_TEAM_BEAN")


        dataItem?.apply {
            showLoading()
            // The cast requires the host activity to be a BaseLeagueTableDetailActivity; any other
            // host throws ClassCastException here.
            val year = (safeContext as BaseLeagueTableDetailActivity).getSeasonYear()
            requestBestPlayers(leagueId ?: "", year)
        }
    }

    /**
     * Runs on an EventBus background thread, not the main thread. msg.obj must be a String year or
     * the cast throws, and no loading indicator is shown for this request.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onClickTime(msg: EventMsg) {
        if (msg.key == "HOME_DATA_SWITCH_TIME") {
            dataItem?.apply {
                requestBestPlayers(this.leagueId ?: "", msg.obj as String)
            }
        }
    }

    override fun onItemClick(position: Int) {
        (bkAdapter.data[position] as BestBkRank).playerId?.apply {
            if (this.isNotEmpty())
                AnkoInternals.internalStartActivity(safeContext, BasketBallPlayerDetailsActivity::class.java, arrayOf("TEAM_DETAIL_PLAYER_ID" to this))
        }
    }

    override fun onTabSelected(position: Int) {
        // Only positions 1 to 4 change the list; any other position, such as 0, leaves bkAdapter
        // showing what it already had.
        when (position) {
            1 -> bkAdapter.setList(bestPlayerBean?.scoreRank)
            2 -> bkAdapter.setList(bestPlayerBean?.attackRank)
            3 -> bkAdapter.setList(bestPlayerBean?.boardRank)
            4 -> bkAdapter.setList(bestPlayerBean?.shootRank)
        }
    }

    fun requestBestPlayers(leagueId: String, year: String?) {

        // Both keys are always sent; a null league id or year goes out as an empty string instead
        // of being left out.
        val params = LinkedHashMap<String, Any>()
        params["leagueId"] = leagueId
        params["year"] = year ?: ""
        NetworkApi.getSportsRank(
            safeContext,
            8,
            params,
            object : ResultCallback<BestPlayerBkBeanResult>(BestPlayerBkBeanResult::class.java) {
                override fun showError(code: Int?, message: String?) {
                    super.showError(code, message)
                    view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                        ?.showErrorView()
                }

                override fun onSuccess(response: BestPlayerBkBeanResult) {

                    response.data.apply {
                        if (this == null) {
                            view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                                ?.showEmptyView()
                        } else {
                            view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)
                                ?.initContentView()

                            bestPlayerBean = this
                            // Redraws whichever tab is current, so a season switch refreshes the
                            // visible list without the user picking the tab again.
                            onTabSelected(currentTab)
                        }
                    }
                }

                override fun onFinish() {
                    // Clears the loading state that loadData started, through the companion
                    // helper.
                    finishLoading(this@BestPlayerFragment)
                }
            })
    }

}

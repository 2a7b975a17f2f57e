package app.anchor.detail

import app.net.LiveApi
import app.net.ResultCallback
import app.res.ViewIds
import com.evrobex.jqlive.activity.teamdetail.BasketBallPlayerDetailsActivity
import com.evrobex.jqlive.model.BestPlayerBkBean
import com.evrobex.jqlive.model.BestPlayerBkBeanResult
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.HomeDataBeanItem
import com.evrobex.jqlive.view.MultipleStatusView
import m.c.a.a.a
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BestPlayerFragment : BestPlayerFragment3() {

    var bestPlayerBean: BestPlayerBkBean? = null

    companion object {

        fun finishLoading(fragment: BestPlayerFragment) {
            fragment.hideLoading()
        }
    }

    override val isBasketball: Boolean = true
    override fun needsEventBus(): Boolean = true

    override fun loadData() {
        dataItem = arguments?.getParcelable<HomeDataBeanItem>("HOME_DATA_TEAM_BEAN")


        dataItem?.apply {
            showLoading()
            val year = (getSafeContext() as BaseLeagueTableDetailActivity).getSeasonYear()
            requestBestPlayers(leagueId ?: "", year)
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onClickTime(msg: EventMsg) {
        if (msg.key == "HOME_DATA_SWITCH_TIME") {
            dataItem?.apply {
                requestBestPlayers(this.leagueId ?: "", msg.obj as String)
            }
        }
    }

    override fun onItemClick(position: Int) {
        bkAdapter.data[position].playerId?.apply {
            if (this.isNotEmpty())
                a.a(getSafeContext(), BasketBallPlayerDetailsActivity::class.java, arrayOf())
        }
    }

    override fun onTabSelected(position: Int) {
        when (position) {
            1 -> bkAdapter.A(bestPlayerBean?.scoreRank)
            2 -> bkAdapter.A(bestPlayerBean?.attackRank)
            3 -> bkAdapter.A(bestPlayerBean?.boardRank)
            4 -> bkAdapter.A(bestPlayerBean?.shootRank)
        }
    }

    fun requestBestPlayers(leagueId: String, year: String?) {

        val params = LinkedHashMap<String, Any>()
        params["leagueId"] = leagueId
        params["year"] = year ?: ""
        LiveApi.getSportsRank(
            getSafeContext(),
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
                            onTabSelected(currentTab)
                        }
                    }
                }

                override fun onFinish() {
                    finishLoading(this@BestPlayerFragment)
                }
            })
    }

}

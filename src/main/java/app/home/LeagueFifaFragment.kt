/*
 * Shows a league's FIFA ranking list on a home data tab. initView reads the team bean and loaded
 * flag from the arguments and wires the list and the detail link. loadData requests rankings for
 * the bean's league and keeps the response in fifaData. The detail link forwards fifaData and the
 * bean to FiFaUeFaActivity. The adapter is created in initView, so initView must run before a
 * ranking response arrives.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.adapter3.RankingAdapter
import app.net.NetworkApi
import app.net.ResultCallback
import com.evrobex.jqlive.activity.leaguetable.FiFaUeFaActivity
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.HomeDataFifaBean
import com.evrobex.jqlive.model.HomeDataFifaBeanResult
import com.evrobex.jqlive.view.MultipleStatusView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LeagueFifaFragment : MainDataChildFragment() {
    /**
     * Created in initView; the success callback in loadData calls it, so a response handled before
     * initView would throw.
     */
    lateinit var fifaAdapter: RankingAdapter

    /**
     * Last ranking payload; null until a request succeeds, and passed to the detail screen as it
     * stands, null included.
     */
    var fifaData: HomeDataFifaBean? = null

    override fun initView() {
        super.initView()
        homeItem = arguments?.getParcelable("HOME_DATA_TEAM_BEAN")
        // A missing argument defaults to false, which makes onClickTime ignore every message.
        hasLoaded = arguments?.getBoolean("HOME_DATA_FRAGMENT_FORMAT") ?: false

        fifaAdapter = RankingAdapter()
        // The !! calls throw if the fragment has no view yet or the layout lacks these ids.
        view?.findViewById<RecyclerView>(ViewIds.recyclerView)!!.layoutManager = LinearLayoutManager(safeContext)
        view?.findViewById<RecyclerView>(ViewIds.recyclerView)!!.adapter = fifaAdapter
        view?.findViewById<TextView>(ViewIds.tvDetail)!!.setOnClickListener {
            openFifaActivity(it)
        }
    }

    override fun loadData() {
        // Read from the arguments again, so the request uses the argument bean even when initView
        // has not set it.
        homeItem = arguments?.getParcelable("HOME_DATA_TEAM_BEAN")

        // With no bean, no request is sent and none of the callbacks below run.
        homeItem?.let {
            val headers = mutableMapOf<String, Any>()
            // A missing league id is sent as an empty string rather than left out of the map.
            headers["leagueId"] = it.leagueId ?: ""
            NetworkApi.getSportsRank(context, 4, headers, object:ResultCallback<BaseResult>(HomeDataFifaBeanResult::class.java) {
                override fun showError(integer: Int?, s: String?) {
                    super.showError(integer, s)
                    view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                }

                override fun onSuccess(result: BaseResult) {
                    (result as HomeDataFifaBeanResult).let { it1 ->
                        fifaData = it1.data
                        // The adapter gets null when data is null, and the status view then shows
                        // the empty state.
                        fifaAdapter.setList(it1.data?.rankings)
                        // Success with null data is treated like an error, showing the same empty
                        // view.
                        if (result.data == null) {
                            view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                        } else {
                            view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                        }
                    }
                }

                // Hides the loading indicator once the request is over, whatever its outcome.
                override fun onFinish() {
                    refreshData()
                }
            })
        }
    }

    private fun refreshData() {
        hideLoading()
    }

    private fun openFifaActivity(view: View) {
        val intent = Intent(safeContext, FiFaUeFaActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("HOME_DATA_FIFA_UEFA_DATA_INFO", fifaData)
        bundle.putParcelable("HOME_DATA_TEAM_BEAN", homeItem)
        intent.putExtras(bundle)
        safeContext.startActivity(intent)
    }

    /**
     * ASYNC makes EventBus deliver on a background thread, apart from both the posting and the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onClickTime(msg: EventMsg) {
        // msg.obj must be a String for this key; any other type makes the cast below throw.
        if (hasLoaded && msg.key == "HOME_DATA_SWITCH_TIME") {
            homeItem?.let {
                // The league id and the switched time are read but not used further
                val leagueId = it.leagueId ?: ""
                val item = msg.obj as String
            }
        }
    }
}

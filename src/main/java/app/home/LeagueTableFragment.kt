/*
 * Shows a league ranking table for one HomeDataBeanItem. The Factory packs the item, a format flag
 * and a team id into arguments. initView reads them back, builds the adapter and header, and adds
 * a rule footer or a detail button depending on the flag. loadData requests the first listed year.
 * When the flag is set, EventBus HOME_DATA_SWITCH_TIME messages reload the table for the year they
 * carry. Each successful response is stored in leagueData and handed to LeagueNbaTableActivity
 * when the detail button is tapped.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.HomeDataBkLeagueAdapter
import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.leaguetable.LeagueNbaTableActivity
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.HomeDataBeanItem
import com.evrobex.jqlive.model.HomeDataBkLeagueBean
import com.evrobex.jqlive.model.HomeDataBkLeagueBeanResult
import com.evrobex.jqlive.view.MultipleStatusView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LeagueTableFragment : MainDataChildFragment() {

    /**
     * Holds the latest response data; it stays null until a success, and is set back to null when
     * a response carries no data.
     */
    var leagueData: HomeDataBkLeagueBean? = null
    /**
     * Assigned in initView, so initView must run before any response arrives, or reading this
     * lateinit throws.
     */
    lateinit var leagueBkAdapter: HomeDataBkLeagueAdapter

    override fun initView() {
        super.initView()
        homeItem = arguments?.getParcelable("HOME_DATA_TEAM_BEAN")
        // This flag selects the footer-with-rule layout and hides the detail button; it also gates
        // year-switch events.
        hasLoaded = arguments?.getBoolean("HOME_DATA_FRAGMENT_FORMAT") ?: false
        // The -1 default applies only when arguments is null; a Bundle without the key yields 0
        // from getInt.
        val tid: Int = arguments?.getInt("HOME_DATA_TEAM_ID") ?: -1

        // The first adapter argument is true only when leagueId is exactly "1".
        leagueBkAdapter = HomeDataBkLeagueAdapter(homeItem?.leagueId == "1", tid)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(safeContext)
            adapter = leagueBkAdapter
        }
        // The header is inserted at index 0, so it sits above llTop's existing children.
        requireView().findViewById<LinearLayout>(ViewIds.llTop).addView(View.inflate(context, R.layout.layout_home_data_bk_league_top,  null), 0)
        if (hasLoaded) {
            val footerView = View.inflate(context, R.layout.layout_home_data_bottom_format,  null)
            // Clearing the footers first keeps repeated initView calls from stacking duplicate
            // footers.
            leagueBkAdapter.removeAllFooterView()
            leagueBkAdapter.addFooterView(footerView)
            footerView.findViewById<TextView>(R.id.tvFormat).text = homeItem?.rule
        }
        requireView().findViewById<TextView>(ViewIds.tvDetail).visibility = if (hasLoaded) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tvDetail).setOnClickListener { openLeagueTable(it) }
    }


    override fun loadData() {
        // Re-reading arguments here keeps loading independent of whether initView already set
        // homeItem.
        homeItem = arguments?.getParcelable("HOME_DATA_TEAM_BEAN")
        if (!homeItem?.year.isNullOrEmpty()) {
            // Only the first year is requested; a null or empty year list skips the request and
            // leaves the status view untouched.
            loadLeagueData(homeItem?.leagueId ?: "", homeItem?.year?.get(0))
        }
    }

    private fun retryLoad() {
        hideLoading()
    }

    private fun openLeagueTable(view: View) {
        val intent = Intent(safeContext, LeagueNbaTableActivity::class.java)
        intent.putExtras(Bundle().apply {
            // leagueData may still be null here if no request has succeeded, and it is passed
            // through as is.
            putParcelable("HOME_DATA_FIFA_UEFA_DATA_INFO", leagueData)
            putParcelable("HOME_DATA_TEAM_BEAN", homeItem)
        })
        safeContext.startActivity(intent)
    }

    /**
     * ASYNC delivery runs this handler on a background thread. The message payload must be a
     * String year, or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onClickTime(msg: EventMsg) {
        if (hasLoaded) {
            if (msg.key == "HOME_DATA_SWITCH_TIME") {
                homeItem?.apply {
                    loadLeagueData(leagueId ?: "", msg.obj as String)
                }
            }
        }
    }

    override fun needsEventBus(): Boolean = true

    fun loadLeagueData(leagueId: String, year: String?) {
        // A missing year is sent as an empty string, so the year key is always present.
        val params = linkedMapOf<String, Any>("leagueId" to leagueId, "year" to (year ?: ""))
        NetworkApi.getSportsRank(context, 3, params,
            object : ResultCallback<HomeDataBkLeagueBeanResult>(HomeDataBkLeagueBeanResult::class.java) {
                override fun onSuccess(result: HomeDataBkLeagueBeanResult) {
                    val bean = result as HomeDataBkLeagueBeanResult
                    leagueData = bean.data
                    // The adapter is updated only for non-null data; on a null response it keeps
                    // its old rows while the empty view is shown.
                    leagueData?.apply {
                        leagueBkAdapter.setList(this)
                    }

                    if (bean.data == null) {
                        this@LeagueTableFragment.view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                    } else {
                        this@LeagueTableFragment.view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                    }
                    // This repeats the initView visibility rule, so the detail button's state
                    // follows the flag after every successful load.
                    this@LeagueTableFragment.view?.findViewById<TextView>(ViewIds.tvDetail)?.visibility = if (hasLoaded) View.GONE else View.VISIBLE
                }

                override fun onFinish() {
                    // onFinish only hides the loading indicator through retryLoad.
                    retryLoad()
                }

                override fun showError(code: Int?, msg: String?) {
                    super.showError(code, msg)
                    // Errors show the empty view rather than a separate error state, and the
                    // previous leagueData is kept.
                    this@LeagueTableFragment.view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                }
            })
    }

    companion object Factory {
        /**
         * vt is stored under the format key that initView reads into hasLoaded, and uid becomes
         * the team id.
         */
        fun newInstance(bean: HomeDataBeanItem, vt: Boolean, uid: Int): LeagueTableFragment {
            val args = Bundle().apply {
                putParcelable("HOME_DATA_TEAM_BEAN", bean)
                putBoolean("HOME_DATA_FRAGMENT_FORMAT", vt)
                putInt("HOME_DATA_TEAM_ID", uid)
            }
            return LeagueTableFragment().apply { arguments = args }
        }
    }
}

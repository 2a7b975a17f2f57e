/*
 * Shows a team's schedule as month rows, each holding its own nested list of matches. initView
 * reads the type argument, builds a shared divider and creates the adapter. loadData then fetches
 * the schedule, scrolls to the current month and, for logged-in users, asks ScheduleLiveCallback
 * to mark reserved matches. The adapter is lateinit and assigned in initView, so loadData's
 * callbacks must run after initView.
 */
package app.team.detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.model.ScheduleLiveResult
import com.evrobex.jqlive.model.TeamScheduleBeanItem
import com.evrobex.jqlive.model.TeamScheduleBeanResult
import com.evrobex.jqlive.view.MultipleStatusView
import com.youth.banner.util.BannerUtils
import app.res.ViewIds
import app.base.BaseFragment
import app.net.AccountManager
import app.net.NetworkApi
import app.net.ResultCallback
import app.widget.DividerItemDecoration
import net.lucode.hackware.magicindicator.buildins.UIUtil
import java.text.SimpleDateFormat
import java.util.Date

class TeamDetailFragment2 : BaseFragment(R.layout.layout_recycler_view) {

    companion object {
        /**
         * Arguments survive fragment re-creation; initView and loadData read these two keys back.
         */
        fun newInstance(teamID: String, type: Int): TeamDetailFragment2 {
            val fragment = TeamDetailFragment2()
            fragment.arguments = Bundle().apply {
                putString("TEAM_DETAIL_ID", teamID)
                putInt("TEAM_DETAIL_TYPE", type)
            }
            return fragment
        }
    }

    /**
     * Defaults to 1 until initView reads the argument; loadData and both adapters branch on it.
     */
    var teamType = 1

    override fun loadData() {
        // Month row names must match this pattern's output exactly for the scroll below to find
        // the current month.
        val sdf = SimpleDateFormat("yyyy年MM月")
        val date = Date(System.currentTimeMillis())
        val mMonth = sdf.format(date)
        val params = mutableMapOf<String, Any>().apply {
            arguments?.getString("TEAM_DETAIL_ID").orEmpty().also { put("teamId", it) }
        }
        // teamType 1 requests 7, and any other type requests 6.
        NetworkApi.getTeamData(safeContext,
            if (teamType == 1) 7 else 6,
            params,
            object : ResultCallback<TeamScheduleBeanResult>(TeamScheduleBeanResult::class.java) {
                override fun onSuccess(result: TeamScheduleBeanResult) {
                    if (result.data.isNullOrEmpty()) {
                        view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                    } else {
                        view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                    }
                    // Rows are set before reservations are requested, so ScheduleLiveCallback
                    // finds these beans in adapter.data.
                    adapter.setList(result.data)
                    // 滚动到当前月份
                    for (i in 0..adapter.data.size - 1) {
                        val data = adapter.getItem(i)
                        if (data.name == mMonth) {
                            view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.scrollToPosition(i)
                        }
                    }
                    // Reservations are fetched only for logged-in users; otherwise every match
                    // keeps its flag from the server data.
                    if (AccountManager.UserSession.getInstance().isLoggedIn()) {
                        NetworkApi.getScheduleReserves(
                            context,
                            ScheduleLiveCallback(this@TeamDetailFragment2, ScheduleLiveResult::class.java)
                        )
                    }
                }
            })
    }

    override fun initView() {
        view!!.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableRefresh(false)
        view!!.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(false)
        // When arguments exist but lack the key, getInt returns 0, not 1, so that fragment would
        // follow the non-1 request path.
        teamType = arguments?.getInt("TEAM_DETAIL_TYPE") ?: 1
        val color = safeContext.resources.getColor(R.color.default_background)
        // One decoration instance is shared by the outer list and every nested match list.
        val itemDecoration = DividerItemDecoration(
            1,
            UIUtil.dip2px(safeContext, 5.0),
            color
        )
        view!!.findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(itemDecoration)
        adapter = TeamScheduleAdapter(teamType, itemDecoration)
        view!!.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        view!!.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(safeContext)
        // The cast requires the RecyclerView's parent to be a SmartRefreshLayout; a different
        // parent throws here.
        val rec = view!!.findViewById<RecyclerView>(ViewIds.recyclerView).layoutParams as SmartRefreshLayout.LayoutParams
        rec.leftMargin = BannerUtils.dp2px(5f).toInt()
        rec.rightMargin = BannerUtils.dp2px(5f).toInt()
    }

    lateinit var adapter: TeamScheduleAdapter

    class TeamScheduleAdapter(val type: Int, val decoration: DividerItemDecoration) :
        BaseQuickAdapter<TeamScheduleBeanItem, BaseViewHolder>(R.layout.item_team_detail_match) {

        /**
         * Each bind builds a new MatchListAdapter for the month's matches, so reservation flags
         * are always read fresh from the beans.
         */
        override fun convert(holder: BaseViewHolder, bean: TeamScheduleBeanItem) {
            holder.setText(R.id.tvTime, bean.name)
            val rvMatchList = holder.getView<RecyclerView>(R.id.rvMatchList)
            val matchAdapter = MatchListAdapter(type)
            rvMatchList.layoutManager = LinearLayoutManager(context)
            matchAdapter.setList(bean.lists)
            rvMatchList.adapter = matchAdapter
            // Removing first stops a recycled holder from stacking the same decoration again on
            // each bind.
            rvMatchList.removeItemDecoration(decoration)
            rvMatchList.addItemDecoration(decoration)
            matchAdapter.setOnItemClickListener { adapter, view, pos ->
                val data = matchAdapter.data[pos]
                // Items with no room pass a null room id.
                LiveDetailActivity.navigateToDetail(
                    context,
                    data.room?.room_id?.toLong(),
                    data.matchId,
                    type,
                    data.matchState
                )
            }
        }
    }
}

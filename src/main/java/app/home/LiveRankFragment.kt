/*
 * Shows the gift ranking for an anchor, with a toggle between week and month. initView sets the
 * adapter and wires the two tabs. Each tab click moves the highlighted background and bold face to
 * the tapped tab, resets the other tab, and reloads. loadRank reads the anchor from the
 * "anchor_param" argument on first use and sends its uid to the week or month endpoint. It then
 * fills the adapter from the result and switches the status view between error, empty and content.
 */
package app.home

import android.graphics.Typeface
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.foalser.info.bd.R
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.GiftRankBeanResult
import com.evrobex.jqlive.model.RoomDetailBean
import com.evrobex.jqlive.view.MultipleStatusView

import app.adapter2.GiftRankAdapter
import app.base.BaseFragment
import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds

import java.util.LinkedHashMap

class LiveRankFragment : BaseFragment(R.layout.fragment_live_rank) {

    /**
     * The first load is the weekly ranking.
     */
    override fun loadData() {
        loadRank(true)
    }

    override fun initView() {
        mAdapter = GiftRankAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(safeContext)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = mAdapter

        requireView().findViewById<TextView>(ViewIds.tvWeek).setOnClickListener {
            requireView().findViewById<TextView>(ViewIds.tvWeek).setBackgroundResource(R.drawable.shape_bg_live_rank_tab_left)
            // Resource 0 clears the background of the tab that is not selected.
            requireView().findViewById<TextView>(ViewIds.tvMonth).setBackgroundResource(0)
            requireView().findViewById<TextView>(ViewIds.tvWeek).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            requireView().findViewById<TextView>(ViewIds.tvMonth).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            loadRank(true)
        }
        requireView().findViewById<TextView>(ViewIds.tvMonth).setOnClickListener {
            requireView().findViewById<TextView>(ViewIds.tvMonth).setBackgroundResource(R.drawable.shape_bg_live_rank_tab_right)
            requireView().findViewById<TextView>(ViewIds.tvWeek).setBackgroundResource(0)
            requireView().findViewById<TextView>(ViewIds.tvWeek).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            requireView().findViewById<TextView>(ViewIds.tvMonth).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            loadRank(false)
        }
    }

    fun loadRank(isWeekRank: Boolean) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        // After the first read the anchor is kept in the field, so later tab switches reuse it;
        // the cast is to a non-null type, so it throws when the argument is absent.
        if (anchor == null) {
            anchor = arguments?.getSerializable("anchor_param") as RoomDetailBean.Anchor
        }
        map["anchorUid"] = anchor!!.uid
        // The path ends in getGiftRankByWeek when isWeekRank is true and in getGiftRankByMonth
        // otherwise. No cache mode is passed, and the request goes to the API domain.
        NetworkApi.getWithCache(safeContext,"live-api/v1.3.1/rooms/" + (if (isWeekRank) "getGiftRankByWeek" else "getGiftRankByMonth"), map,null,
            object : ResultCallback<BaseResult>(GiftRankBeanResult::class.java) {
                override fun showError(errCode: Int?, errText: String?) {
                    super.showError(errCode, errText)
                    // The safe call on view skips the error view if the fragment's view is already
                    // gone.
                    view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showErrorView()
                }

                override fun onSuccess(result: BaseResult) {
                    result as GiftRankBeanResult
                    mAdapter.setList(result.data)
                    // The check reads the adapter's data after setList, so an empty result shows
                    // the empty view and anything else shows the content.
                    if (mAdapter.data.isEmpty()) view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                    else view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                }
            }, NetworkApi.DomainType.API)
    }

    /**
     * Set in initView, which must run before loadRank uses it.
     */
    lateinit var mAdapter: GiftRankAdapter
    var anchor: RoomDetailBean.Anchor? = null
}

/*
 * Shows a two-column grid of live rooms for one tag, paged from the network, with pull-to-refresh
 * and load-more on a SmartRefreshLayout. initView reads the tag id from the arguments and wires
 * the refresh layout, grid, spacing, occlusion background, scroll listener, adapter and
 * empty-state view. afterViewCreated then requests the first page. Each request hands its page
 * number to a RoomsResultCallback, which calls showPage and finishes the refresh or load-more.
 * showPage records loadedPage, replaces or appends rows, and enables load-more only while that
 * page is below the total; subclasses turn on top occlusion by overriding hasTopOcclusion and can
 * hook refresh and scroll events.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.adapter2.LiveRoomAdapter
import app.net.NetworkApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.model.PagesBean
import com.evrobex.jqlive.model.RoomBean
import com.evrobex.jqlive.widgets.LoadingHeader
import com.evrobex.jqlive.widgets.StateView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * 首页房间列表 Fragment，是否有顶部遮挡由[hasTopOcclusion]方法返回值控制
 */
open class HomeRoomFragment : MainTabFragment(R.layout.fragment_home_pager) {

    /**
     * adapter
     */
    var adapter: LiveRoomAdapter? = null

    /**
     * 标签id，从参数中读取
     */
    var tagId: Long = 0

    /**
     * Set to the clock time of each successful network response; 0 means no page has loaded yet,
     * and onVisible reads it to decide on an automatic refresh.
     */
    var lastRefreshTime: Long = 0

    /**
     * 首页加载数据第一页默认为 1
     */
    val firstPage = 1

    /**
     * Rows asked for per page in every request.
     */
    val roomPageSize = 40

    /**
     * Last page shown by showPage; load-more asks for loadedPage + 1, so after page 3 the next
     * request is for page 4.
     */
    var loadedPage = firstPage

    /**
     * Top margin of the occlusion background in pixels; stays 0 unless hasTopOcclusion returns
     * true, and OcclusionScrollListener adds it to the background's y while scrolling.
     */
    var occlusionTop = 0

    /**
     * item点击事件
     */
    val itemClickListener = OnItemClickListener { adapter, view, position ->
        onItemClick(adapter, view, position)
    }

    override fun initView() {
        // Without an arguments bundle tagId stays 0, and that value is sent as the tag of every
        // request.
        arguments?.let {
            tagId = it.getLong("tag_id_param")
        }

        view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setOnRefreshListener { onRefresh(it) }
        view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setOnLoadMoreListener { onLoadMore(it) }
        view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableAutoLoadMore(true)
        view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setRefreshHeader(LoadingHeader(context))
        view?.findViewById<RecyclerView>(ViewIds.rvRecyclerView)?.layoutManager =
            GridLayoutManager(context, 2)

        // 设置间距,如果有顶部数据遮挡则第一个item上边距不加
        view?.findViewById<RecyclerView>(ViewIds.rvRecyclerView)?.addItemDecoration(
            SpacingDecoration(context, hasTopOcclusion())
        )

        // With occlusion, the background view is pushed down by dp_17, so its resting position
        // matches occlusionTop, the value the scroll listener moves it from.
        if (hasTopOcclusion()) {
            occlusionTop = resources.getDimension(R.dimen.dp_17).toInt()
            val layParams =
                (view?.findViewById<View>(ViewIds.vOcclusionBackground)?.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")) as ConstraintLayout.LayoutParams
            layParams.setMargins(0, occlusionTop, 0, 0)
            view?.findViewById<View>(ViewIds.vOcclusionBackground)?.layoutParams = layParams
        }

        // Scroll offset in pixels past which the occlusion background stops following the list;
        // 150 is used when there is no context.
        val distance = context?.resources?.getDimension(R.dimen.dp_150)?.toInt()
            ?: 150
        view?.findViewById<RecyclerView>(ViewIds.rvRecyclerView)?.addOnScrollListener(
            OcclusionScrollListener(distance, this)
        )

        adapter = LiveRoomAdapter()
        view?.findViewById<RecyclerView>(ViewIds.rvRecyclerView)?.adapter = adapter
        adapter?.setOnItemClickListener(itemClickListener)
        // While the state view shows, the grid is hidden, and the grid comes back when the state
        // view hides.
        view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.onStateChangedListener =
            { isShowing ->
                view?.findViewById<RecyclerView>(ViewIds.rvRecyclerView)?.visibility =
                    if (isShowing) View.GONE else View.VISIBLE
            }
        // Retry does not request directly; it starts the refresh layout's auto refresh, which goes
        // through onRefresh and so reloads page 1 without cache.
        view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)
            ?.setOnRetryClick { onRetryClick(it) }
    }

    private fun onRefresh(it: RefreshLayout) {
        // A pull refresh always reloads page 1 with CacheMode.NO_CACHE, then calls the subclass
        // hook.
        requestRooms(firstPage, CacheMode.NO_CACHE)
        onRefreshStarted()
    }

    private fun onLoadMore(it: RefreshLayout) {
        requestRooms(loadedPage + 1, null)
    }

    private fun onRetryClick(view: View?) {
        this.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.autoRefresh()
    }

    /**
     * 跳转到直播间详情界面
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row is cast to RoomBean and passed to LiveDetailActivity under "room_bean_key";
        // nothing starts if the fragment has no context.
        val roomBean = adapter.data[position] as RoomBean
        val intent = Intent(context, LiveDetailActivity::class.java)
        intent.putExtra("room_bean_key", roomBean)
        context?.startActivity(intent)
    }

    override fun afterViewCreated() {
        // The first load passes a null cache mode, unlike a pull refresh, which forces NO_CACHE.
        requestRooms(firstPage, null)
    }

    /*
    * 进入数据界面如果超过5分钟 返回到顶部刷新
    */
    override fun onVisible() {
        super.onVisible()
        // Only after a successful load: if more than 300000 ms have passed since it, the list
        // scrolls to the top and refreshes; loaded at t and shown again at t + 6 minutes
        // refreshes, at t + 4 minutes does not.
        if (lastRefreshTime != 0L && System.currentTimeMillis() - lastRefreshTime > 5 * 60 * 1000L) {
            view?.findViewById<RecyclerView>(ViewIds.rvRecyclerView)?.scrollToPosition(0)
            view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.autoRefresh()
        }
    }

    open fun showPage(currentPage: Int, pagesBean: PagesBean<RoomBean>?) {
        // Called for both cached and network results; page 1 replaces the list, any later page
        // appends, and null rows leave the list unchanged.
        loadedPage = currentPage
        pagesBean?.rows?.let {
            if (loadedPage == firstPage) {
                adapter?.setList(it)
            } else {
                adapter?.addData(it)
            }
        }

        // The empty state shows only for page 1 with null or empty rows; an empty later page hides
        // it.
        if (loadedPage == firstPage && pagesBean?.rows.isNullOrEmpty()) {
            val emptyText = context?.resources?.getString(R.string.home_no_anchor)
            showEmptyState(true, emptyText)
        } else {
            showEmptyState(false)
        }

        // Load-more stays on while currentPage < pages: with pages = 3, page 2 keeps it on and
        // page 3 turns it off; a null pagesBean counts as 0 pages, so load-more turns off.
        val totalPages = pagesBean?.pages?:0
        view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
            ?.setEnableLoadMore(currentPage < totalPages)
    }

    /**
     * Hook for subclasses, called right after a pull refresh has sent its request.
     */
    open fun onRefreshStarted() {

    }


    /**
     * Each call makes its own callback bound to the requested page, so the reply is handled as a
     * refresh or a load-more by that page number.
     */
    fun requestRooms(page: Int, cacheMode: CacheMode?) {
        NetworkApi.getRooms(
            context,
            tagId,
            page,
            roomPageSize,
            cacheMode,
            RoomsResultCallback(this, page)
        )
    }

    open fun showEmptyState(isShow: Boolean, empty: String? = null) {
        // Does nothing unless the fragment is attached; any exception from the state view is
        // printed and swallowed.
        try {
            if (isAdded) {
                if (isShow) {
                    view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.showContent(empty)
                } else {
                    view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.hide()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Controls both the missing top spacing of the first item and the occlusion background offset;
     * subclasses return true to enable them.
     */
    open fun hasTopOcclusion(): Boolean {
        return false
    }

    /**
     * Empty hook, called by OcclusionScrollListener on each scroll state change.
     */
    open fun onRecyclerScrollStateChanged(rv: RecyclerView, state: Int) {
    }

    /**
     * Empty hook receiving the list's vertical scroll offset in pixels on each scroll.
     */
    open fun onRecyclerScrolled(scrollOffset: Int) {
    }


    /**
     * Spaces a two-column grid: outer edges get edgeSpacing, the gap between columns is
     * innerSpacing split half per side, every item gets topBottomSpacing below and only the first
     * row gets it above.
     */
    class SpacingDecoration(
        context: Context?,
        val skipFirst: Boolean
    ) : RecyclerView.ItemDecoration() {
        /**
         * Pixel sizes come from dimension resources, falling back to 10 and 7 dp converted by
         * UIUtil when there is no context.
         */
        val edgeSpacing =
            context?.resources?.getDimension(R.dimen.dp_10)?.toInt() ?: UIUtil.dip2px(context, 10.0)
        val innerSpacing =
            context?.resources?.getDimension(R.dimen.dp_7)?.toInt() ?: UIUtil.dip2px(context, 7.0)
        val topBottomSpacing =
            context?.resources?.getDimension(R.dimen.dp_7)?.toInt() ?: UIUtil.dip2px(context, 7.0)

        override fun getItemOffsets(
            outRect: Rect,
            childPos: Int,
            parent: RecyclerView
        ) {
            // With skipFirst, item 0 gets no offsets and the rest shift down by one, so item 1 is
            // laid out as the left column of the first row.
            val position = if (skipFirst) {
                if (childPos == 0) {
                    return
                }
                childPos - 1
            } else {
                childPos
            }

            // With edgeSpacing 10 and innerSpacing 7, an even position gets left 10 and right 3,
            // an odd one left 3 and right 10, so the columns end up 6 apart.
            outRect.left = if (position % 2 == 0) edgeSpacing else innerSpacing / 2
            outRect.top = if (position < 2) topBottomSpacing else 0
            outRect.right = if (position % 2 == 0) innerSpacing / 2 else edgeSpacing
            outRect.bottom = topBottomSpacing
        }
    }

    companion object {
        /** A room list for one tag; the tag id travels in the arguments as "tag_id_param". */
        fun getInstance(tagId: Long): HomeRoomFragment {
            val fragment = HomeRoomFragment()
            val arguments = Bundle()
            arguments.putLong("tag_id_param", tagId)
            fragment.arguments = arguments
            return fragment
        }
    }
}

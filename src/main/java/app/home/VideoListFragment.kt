/*
 * Shows a paged, pull-to-refresh video list for one league id, with inline players and an overlay
 * background that follows the scroll. Every load goes through loadData: it sends page and leagueId
 * and hands the returned list to applyList. applyList replaces the list on page 1, appends on
 * later pages, and switches the empty state and load-more on or off. currentPage and lastLoadTime
 * are shared state between the callbacks. A load-more request asks for currentPage + 1, and
 * onVisible uses lastLoadTime to decide whether to refresh from the top.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.baidu.mobstat.StatService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.foalser.info.bd.BuildConfig
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.activity.VideoDetailActivity
import com.evrobex.jqlive.dialog.ShareDialogFragment
import com.evrobex.jqlive.model.VideoItemBean
import com.evrobex.jqlive.model.VideoListResult
import com.evrobex.jqlive.utils.DomainManager
import com.evrobex.jqlive.widgets.LoadingHeader
import com.evrobex.jqlive.widgets.StateView
import com.evrobex.jqlive.widgets.player.VideoListPlayer
import app.adapter2.VideoAdapter
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SpacingDecoration
import app.net.UrlProcessor
import app.res.ViewIds

class VideoListFragment : MainTabFragment(R.layout.fragment_home_pager) {

    /**
     * Set by applyList to the page just applied, whether it came from cache or network, even when
     * that page was empty.
     */
    private var currentPage = 1
    /**
     * Read from the "tag_id_param" argument in initView and sent as the leagueId request
     * parameter; it stays 0 when there are no arguments.
     */
    var leagueId: Long = 0
    private var adapter: VideoAdapter? = null

    /** 上次加载时间——Fragment 重新可见时判断数据是否过期，超过阈值时自动回到顶部刷新 */
    private var lastLoadTime: Long = 0L

    /**
     * Looked up on every access, so it is null before the view exists or after it is destroyed;
     * every caller uses safe calls.
     */
    private val refreshLayout: SmartRefreshLayout?
        get() = view?.findViewById(ViewIds.refreshLayout)

    private val rvRecyclerView: RecyclerView?
        get() = view?.findViewById(ViewIds.rvRecyclerView)

    private val vsEmptyContentHolder: StateView?
        get() = view?.findViewById(ViewIds.vsEmptyContentHolder)

    private val vOcclusionBackground: View?
        get() = view?.findViewById(ViewIds.vOcclusionBackground)

    companion object {
        private const val FIRST_PAGE = 1
        // A page returning fewer items than this is treated as the last page, and load-more is
        // switched off.
        private const val PAGE_SIZE = 10
    }

    override fun initView() {
        arguments?.let {
            this.leagueId = it.getLong("tag_id_param")
        }

        // 下拉刷新
        refreshLayout?.setOnRefreshListener { loadData(1, CacheMode.NO_CACHE) }
        // 上拉加载更多
        refreshLayout?.setOnLoadMoreListener { loadData(currentPage + 1, null) }
        refreshLayout?.setEnableAutoLoadMore(true)

        // 刷新 Header
        refreshLayout?.setRefreshHeader(LoadingHeader(context))

        // 配置 RecyclerView
        val layoutManager = LinearLayoutManager(context)
        rvRecyclerView?.layoutManager = layoutManager
        rvRecyclerView?.addItemDecoration(
            SpacingDecoration(context, R.dimen.dp_6, R.dimen.dp_6, R.dimen.dp_6)
        )

        // 滚动时遮罩背景随列表上移
        val slideLimitDistance = context?.resources?.getDimension(R.dimen.dp_150)?.toInt() ?: 150
        rvRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val scrollY = recyclerView.computeVerticalScrollOffset()
                // The overlay moves up by the full scroll offset until the offset reaches the
                // limit. For example, with a 450px limit, offset 200 gives y = -200; at offset 449
                // or more, y keeps its last value.
                if (scrollY < slideLimitDistance -1) {
                    vOcclusionBackground?.y = -scrollY.toFloat()
                }
            }
        })

        // 子项脱离窗口时释放视频
        rvRecyclerView?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener{
            override fun onChildViewDetachedFromWindow(view: View) {
                // 当前正在播放的非全屏播放器被滑出时释放
                val jzVideoPlayer = view.findViewById<Jzvd>(R.id.vpVideoPlayer)
                // Release only when the detached item's player holds the URL of the currently
                // playing player. A fullscreen player is left running so that leaving the list
                // item does not stop it.
                if (jzVideoPlayer != null && Jzvd.CURRENT_JZVD != null
                    && jzVideoPlayer.jzDataSource?.containsTheUrl(Jzvd.CURRENT_JZVD!!.jzDataSource.currentUrl) == true
                ) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD!!.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos()
                    }
                }
            }

            override fun onChildViewAttachedToWindow(view: View) {
            }
        })

        // 列表适配器
        adapter = VideoAdapter()
        rvRecyclerView?.adapter = adapter
        // Plain item clicks open the detail page or an external link. Child clicks handle the
        // share button.
        adapter!!.setOnItemClickListener(::onItemClick)

        adapter!!.setOnItemChildClickListener(::onItemChildClick)

        // 空状态监听
        vsEmptyContentHolder?.onStateChangedListener = { isEmptyState ->
            rvRecyclerView?.visibility = if (isEmptyState) View.GONE else View.VISIBLE
        }
        // autoRefresh fires the refresh listener above, which reloads page 1 without cache.
        vsEmptyContentHolder?.setOnRetryClick { onRetryClick(it) }

        // 设置遮罩背景
        vOcclusionBackground?.setBackgroundResource(R.drawable.shape_bg_video_pager)
    }

    override fun onInvisible() {
        super.onInvisible()
        // Stops any inline playback when the tab stops being visible.
        Jzvd.releaseAllVideos()
    }

    override fun afterViewCreated() {
        // 初始加载数据
        loadData(FIRST_PAGE, null)
    }

    /**
     * 填充列表数据并更新分页状态
     *
     * @param page     当前页码（1 表示首页，会替换列表；> 1 表示追加）
     * @param content  数据列表，为空或 null 时表示当前页无数据
     */
    private fun applyList(page: Int, content: MutableList<VideoItemBean>?) {
        currentPage = page
        // A later page that comes back empty leaves the list untouched, but currentPage has
        // already moved to that page.
        if (!content.isNullOrEmpty()) {
            if (page == FIRST_PAGE) {
                adapter?.setList(content)
            } else {
                adapter?.addData(content)
            }
        }
        // 首页 + 空数据 → 显示空白状态
        if (page == FIRST_PAGE && content.isNullOrEmpty()) {
            val defaultMessage = context?.resources?.getString(R.string.feedback_contact_no_data)
            showEmptyState(true, defaultMessage)
        } else {
            showEmptyState(false, null)
        }
        // Example: page 3 returns 4 items, so they are appended and load-more is disabled because
        // 4 < 10. A null or empty page 1 shows the no-data message and also disables load-more.
        refreshLayout?.setEnableLoadMore(content != null && content.size >= PAGE_SIZE)
    }

    private fun onRetryClick(view: View) {
        refreshLayout?.autoRefresh()
    }

    /**
     * 加载视频列表数据
     *
     * @param page      页码（1 表示首页）
     * @param cacheMode 缓存模式（如下拉刷新传 NO_CACHE），为 null 时自动决策：
     *                  page ≤ 1 走 FIRST_CACHE_THEN_REQUEST，page > 1 走 NO_CACHE
     */
    private fun loadData(page: Int, cacheMode: CacheMode?) {
        // Becomes true only when the cache produced a result. A failed first-page request after a
        // cache hit therefore keeps the cached list instead of showing the empty state.
        var hasData = false
        val callback = object : ResultCallback<VideoListResult>(VideoListResult::class.java) {
            // The cache path neither stamps lastLoadTime nor finishes the refresh; only the
            // network reply does both.
            override fun onCacheSuccess(result: VideoListResult?) {
                result?.let { r ->
                    hasData = true
                    applyList(page, r.data.data)
                }
            }

            override fun onSuccess(response: VideoListResult) {
                // 记录加载时间（用于 onVisible 判断数据是否过期）
                lastLoadTime = System.currentTimeMillis()
                // 填充列表数据
                applyList(page, response.data?.data)
                // 结束刷新或加载更多
                if (page == FIRST_PAGE) {
                    refreshLayout?.finishRefresh(true)
                } else {
                    refreshLayout?.finishLoadMore(true)
                }
            }

            // A failed later page re-enables load-more; because currentPage did not change, the
            // next pull asks for the same page again. A failed first page disables load-more.
            override fun showError(code: Int?, msg: String?) {
                super.showError(code, msg)
                if (page == FIRST_PAGE) {
                    refreshLayout?.setEnableLoadMore(false)
                    refreshLayout?.finishRefresh(false)
                    // 首页请求失败且无缓存数据时显示空白状态
                    if (!hasData) {
                        val defaultMessage = context?.resources?.getString(R.string.home_empty_content)
                        showEmptyState(true, defaultMessage)
                    }
                } else {
                    refreshLayout?.setEnableLoadMore(true)
                    refreshLayout?.finishLoadMore(false)
                }
            }
        }
        // A LinkedHashMap keeps page and leagueId ahead of the common parameters added next.
        val params: HashMap<String, Any> = LinkedHashMap()
        params["page"] = page
        params["leagueId"] = leagueId
        // 未指定时首页先读缓存再请求，其余页直接请求
        val finalCacheMode = cacheMode ?:
            if (page <= FIRST_PAGE) CacheMode.FIRST_CACHE_THEN_REQUEST else CacheMode.NO_CACHE
        NetworkApi.addCommonParams(params)
        NetworkApi.getWithCache(context, "api" + "/v1.5/video/lists", params, finalCacheMode, callback, NetworkApi.DomainType.SCORE)
    }

    /**
     * 控制空白状态的显示与隐藏
     *
     * @param show    是否显示空白状态
     * @param message 空状态提示文字（展示时生效）
     */
    private fun showEmptyState(show: Boolean, message: String?) {
        try {
            // Callbacks can arrive after the fragment is detached, so the state view is touched
            // only while added; any exception is printed and swallowed.
            if (isAdded) {
                if (show) {
                    vsEmptyContentHolder?.showContent(message)
                } else {
                    vsEmptyContentHolder?.hide()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ========================================================================
    //  点击事件处理
    // ========================================================================

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // Any item whose link_type is not 2 opens the detail page and resumes from the inline
            // player's current position. Any exception in this handler is printed and the click
            // does nothing.
            val item = adapter.data[position] as VideoItemBean
            if(item.link_type!=2){
                StatService.onEvent(context,"VideoDetailPlay","详情页播放")
                val holder = adapter.getViewByPosition(position,
                    R.id.vpVideoPlayer
                ) as VideoListPlayer
                VideoDetailActivity.start(
                    view,
                    item.id.toLong(),
                    holder.currentPositionWhenPlaying
                )
            } else{
                // 外链类型：用浏览器打开链接
                if (!TextUtils.isEmpty(item.link_url)){
                    // The link is rewritten by resolveUrlAlt and opened with ACTION_VIEW. If no
                    // activity can handle it, the inner catch prints the error.
                    var goUrl = UrlProcessor.resolveUrlAlt(item.link_url)
                    if (context!=null && goUrl!=null){
                        try {
                            val uri = Uri.parse(goUrl)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            context?.startActivity(intent)
                        } catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e:Exception){
            e.printStackTrace()
        }

    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.ivVideoShare -> {
                StatService.onEvent(safeContext,"CollectionShare","集锦分享")
                try {
                    val item = adapter.data[position] as VideoItemBean
                    val shareTitle = item.title
                    // The share URL is the shared h5Url rather than an item-specific link; the
                    // item title serves as both title and quote.
                    val shareUrl = DomainManager.h5Url
                    val shareQuote = item.title
                    val shareImage = item.getSuitableImage()
                    val shareBean = ShareDialogFragment.ShareBean.create(shareTitle, shareUrl, shareQuote, shareImage)
                    val shareDialog = ShareDialogFragment()
                    val args = Bundle()
                    // Baidu3 / Baidu4 渠道分享默认内容
                    if (BuildConfig.FLAVOR == "Baidu3" || BuildConfig.FLAVOR == "Baidu4") {
                        args.putSerializable("share_bean_key",ShareDialogFragment.ShareBean.createDefault())
                    } else{
                        args.putSerializable("share_bean_key",shareBean)
                    }
                    shareDialog.arguments = args
                    // Shown through childFragmentManager so the dialog is tied to this fragment's
                    // lifecycle.
                    shareDialog.show(childFragmentManager, "share_fragment")
                } catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    // ========================================================================
    //  Fragment 生命周期相关
    // ========================================================================

    /**
     * Fragment 页面重新可见时调用
     * 如果数据超过 5 分钟未刷新，将列表滚动到顶部并重新刷新
     */
    override fun onVisible() {
        super.onVisible()
        val current = System.currentTimeMillis()
        val threshold = 5 * 60 * 1000L
        // lastLoadTime of 0 means no network load has succeeded yet, so nothing happens. Example:
        // loaded at T and visible again at T + 6 minutes; 360000 > 300000, so the list jumps to
        // the top and page 1 reloads without cache.
        if (lastLoadTime != 0L && (current - lastLoadTime) > threshold ) {
            rvRecyclerView?.scrollToPosition(0)
            refreshLayout?.autoRefresh()
        }
    }

}

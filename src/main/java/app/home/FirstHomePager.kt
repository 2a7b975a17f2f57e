/*
 * Builds a home tab by adding a header above the base fragment's room list. The header holds an
 * auto-looping banner, a horizontal hot-match strip, a two-column grid of recommended rooms and a
 * switchable strip of anchors. loadHomeData sends separate requests for banners, the mid-page ad
 * image, home data and one anchor list. Each callback fills its own adapter or hides its own view,
 * so sections appear in whatever order responses arrive. showPage splits the first page of rooms
 * between the header grid and the base list, and lifecycle and scroll hooks control banner video
 * and the live-anchor card's width.
 */
package app.home

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.jzvd.Jzvd
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.luck.picture.lib.tools.ScreenUtils
import com.lzy.okgo.cache.CacheMode
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.activity.PopularAnchorsActivity
import com.evrobex.jqlive.model.ActivityInfoResult
import com.evrobex.jqlive.model.AnchorInfoBean
import com.evrobex.jqlive.model.BannerBean
import com.evrobex.jqlive.model.BannerResult
import com.evrobex.jqlive.model.HotGameBean
import com.evrobex.jqlive.model.MostPopularOnlineAnchorResult
import com.evrobex.jqlive.model.OkamiAnchorResult
import com.evrobex.jqlive.model.PagesBean
import com.evrobex.jqlive.model.PopularAnchorResult
import com.evrobex.jqlive.model.RoomBean
import com.evrobex.jqlive.model.ScoreHomeDataResult
import com.evrobex.jqlive.widgets.player.BannerPlayer
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.alibaba.fastjson.JSON
import app.res.ViewIds
import app.adapter2.AnchorAdapter
import app.adapter2.HomeBannerAdapter
import app.adapter2.HotMatchAdapter
import app.adapter2.LiveRoomAdapter
import app.net.SettingsCache
import app.net.SpacingDecoration
import app.net.ResultCallback
import app.net.NetworkApi
import app.net.AccountManager

/*
 * 直播-视频首页
 * */
class FirstHomePager : HomeRoomFragment(){

    private val logTag = "FirstHomePagerTag"
    /**
     * Bound to the header's banner in initView and null before that, so every use goes through a
     * safe call.
     */
    private var bannerView: Banner<BannerBean, HomeBannerAdapter>? = null
    private var bannerAdapter: HomeBannerAdapter? = null
    /**
     * JSON of the last banner result that handleBanners rendered; a later result with identical
     * JSON is skipped once an adapter exists.
     */
    private var lastBannerJson: String? = null
    private var hotMatchAdapter: HotMatchAdapter? = null
    private var recommendationAdapter: LiveRoomAdapter? = null
    private var anchorAdapter : AnchorAdapter? = null
    /**
     * Stays false until the first onResume ends, so only later resumes restart the banner loop; on
     * the first pass handleBanners starts the loop itself.
     */
    private var hasResume = false
    /**
     * Records the live-anchor card's current width state so expand and collapse each animate only
     * when the state actually changes.
     */
    var isLiveAnchorExpanded = false


    override fun afterViewCreated() {
        // Reads the cache before the network, so stored content can fill the header before the
        // request returns; this runs before the base class's own post-creation work.
        loadHomeData(CacheMode.FIRST_CACHE_THEN_REQUEST)
        super.afterViewCreated()
    }


    override fun initView() {
        // The base setup runs first because it creates the adapter that the header is added to;
        // without it addHeaderView would be skipped through the null-safe call.
        super.initView()
        val headView = LayoutInflater.from(context).inflate(R.layout.layout_home_header_view, null)
        adapter?.addHeaderView(headView)
        bannerView = headView.findViewById(R.id.bHeaderbanner)
        bannerView?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Selecting any page turns the loop back on. This undoes the stop set by
            // onStartClick.
            override fun onPageSelected(position: Int) {
                Log.i(logTag, "onPageSelected position:$position")
                bannerView?.isAutoLoop(true)
                bannerView?.start()
            }

            // Any non-idle state (dragging or settling) releases the current banner video, so a
            // clip stops as soon as its page starts to move.
            override fun onPageScrollStateChanged(state: Int) {
                Log.i(logTag, "onPageScrollStateChanged state:$state")
                if (state != ViewPager2.SCROLL_STATE_IDLE) {
                    bannerAdapter?.releaseVideo()
                }
            }
        })
        val hotMatchRv = headView.findViewById<RecyclerView>(R.id.rvHeaderHotMatch)
        hotMatchAdapter = HotMatchAdapter()
        hotMatchRv?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        hotMatchRv?.addItemDecoration(
            SpacingDecoration(
                context,
                top = R.dimen.dp_7,
                bottom = R.dimen.dp_7,
                right = 0
            )
        )
        // The safe cast means a non-HotGameBean item sends nulls for room and game fields to
        // navigateToDetail instead of throwing.
        hotMatchAdapter?.setOnItemClickListener { adapter, _, position ->
            val hotGameBean = adapter.data[position] as? HotGameBean
            LiveDetailActivity.navigateToDetail(
                context,
                hotGameBean?.room?.room_id,
                hotGameBean?.game_id,
                hotGameBean?.game_type,
                hotGameBean?.game_state
            )
        }
        hotMatchRv?.adapter = hotMatchAdapter
        val recommendationRv = headView.findViewById<RecyclerView>(R.id.rvRecommendationsRecyclerView)
        recommendationAdapter = LiveRoomAdapter()
        recommendationRv?.layoutManager = GridLayoutManager(context, 2)
        // The grid uses the base fragment's nested SpacingDecoration, not the app.net one used by
        // the two horizontal strips.
        recommendationRv?.addItemDecoration(HomeRoomFragment.SpacingDecoration(context, false))
        recommendationAdapter?.setOnItemClickListener(itemClickListener)
        recommendationRv?.adapter = recommendationAdapter
        val clPopularityAnchor = headView.findViewById<ViewGroup>(R.id.clPopularityAnchor)
        val tvOkami = headView.findViewById<TextView>(R.id.tvOkami)
        val tvPopular = headView.findViewById<TextView>(R.id.tvPopular)
        val tvMoreAnchors = headView.findViewById<TextView>(R.id.tvMoreAnchors)
        val anchorRv = headView.findViewById<RecyclerView>(R.id.rvOkamiOrPopularAnchors)
        // The okami tab starts selected, so loadHomeData's tab check loads the okami list on the
        // first pass.
        tvOkami?.isSelected = true
        // Both tabs reload cache-first; the load methods set the selected flags on both tabs
        // themselves, so these listeners do not toggle them.
        tvOkami?.setOnClickListener {
            loadOkamiAnchors(
                CacheMode.FIRST_CACHE_THEN_REQUEST
            )
        }
        tvPopular?.setOnClickListener {
            loadPopularAnchors(
                CacheMode.FIRST_CACHE_THEN_REQUEST
            )
        }
        tvMoreAnchors?.setOnClickListener {
            // The extras pass which tab is selected and which tabs are visible, so the full list
            // screen can open on the same tab.
            context?.startActivity(Intent(context, PopularAnchorsActivity::class.java).apply {
                putExtra(
                    "is_okami_key",
                    tvOkami?.isSelected == true
                )
                putExtra(
                    "is_okami_visable_key",
                    tvOkami?.visibility == View.VISIBLE
                )
                putExtra(
                    "is_popular_visable_key",
                    tvPopular?.visibility == View.VISIBLE
                )
            })
        }
        anchorRv?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Starts with no data; the list arrives from loadOkamiAnchors or loadPopularAnchors.
        anchorAdapter = AnchorAdapter(null)
        anchorRv?.adapter = anchorAdapter
        anchorRv?.addItemDecoration(
            SpacingDecoration(
                context,
                left = R.dimen.dp_8,
                top = R.dimen.dp_10,
                bottom = R.dimen.dp_10,
                right = 0
            )
        )
        anchorAdapter?.setOnItemClickListener { adapter, _, position ->
            try {
                val infoBean = adapter.data[position] as AnchorInfoBean
                val intent = Intent(context, LiveDetailActivity::class.java)
                intent.putExtra("room_id_key", infoBean.roomId.toLong())
                // A room with status 1 gets no room_index_key; any other status gets index 2 for
                // an okami anchor and 1 otherwise. For example, status 0 and isOkami true give 2.
                if (infoBean.roomStatus != 1) {
                    if (infoBean.isOkami) {
                        intent.putExtra("room_index_key", 2)
                    } else {
                        intent.putExtra("room_index_key", 1)
                    }
                }
                context?.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun showEmptyState(showEmpty: Boolean, emptyMsg: String?) {
        // Asking to show the empty state is ignored while any header section has content. For
        // example, showEmpty true with a banner of 3 real items returns early, while showEmpty
        // false always reaches the base class.
        if (showEmpty && (((bannerAdapter?.realCount ?: 0) > 0) || (hotMatchAdapter?.data?.isNotEmpty() == true) || anchorAdapter?.data?.isNotEmpty() == true ||
                    recommendationAdapter?.data?.isNotEmpty() == true)) {
            return
        }
        super.showEmptyState(showEmpty, emptyMsg)
    }

    private fun loadHomeData(cacheMode: CacheMode) {
        // A new callback is made for each load, so its hasSuccess flag starts false on every
        // refresh.
        val bannerCallback = BannerCallback()
        // Banner type "1" always reads the cache first, whatever cacheMode this call was given.
        NetworkApi.getBanners(context, "1", CacheMode.FIRST_CACHE_THEN_REQUEST, bannerCallback)
        // When SettingsCache.isPrt is set, the mid-page ad is hidden and no type "3" request is
        // sent.
        if (SettingsCache.isPrt) {
            view?.findViewById<SimpleDraweeView>(ViewIds.sdvMidAd)?.visibility = View.GONE
        } else {
            NetworkApi.getBanners(context, "3", cacheMode,
                object : ResultCallback<BannerResult>(BannerResult::class.java) {
                    override fun onCacheSuccess(response: BannerResult?) {
                        // A cached result goes through onSuccess, so cached and network data
                        // render the same way.
                        response?.let { onSuccess(it) }
                    }

                    override fun showError(errCode: Int?, msg: String?) {
                        super.showError(errCode, msg)
                        view?.findViewById<SimpleDraweeView>(ViewIds.sdvMidAd)?.visibility = View.GONE
                    }

                    override fun onSuccess(bannerResult: BannerResult) {
                        // Only the first entry is used, and only if its imageUrl is non-null; an
                        // empty list, null data or a null URL all reach the hide at the end.
                        if (bannerResult.data != null && bannerResult.data.isNotEmpty()) {
                            if (bannerResult.data[0].imageUrl != null) {
                                view?.findViewById<SimpleDraweeView>(ViewIds.sdvMidAd)?.visibility = View.VISIBLE
                                view?.findViewById<SimpleDraweeView>(ViewIds.sdvMidAd)
                                    ?.setImageURI(bannerResult.data[0].imageUrl)
                                view?.findViewById<SimpleDraweeView>(ViewIds.sdvMidAd)?.setOnClickListener {
                                    context?.let {
                                        HomeBannerAdapter.jumpByRedirect(
                                            it,
                                            bannerResult.data[0]
                                        )
                                    }
                                }
                                // Returning here skips the hide that follows for every other
                                // outcome.
                                return
                            }
                        }
                        view?.findViewById<SimpleDraweeView>(ViewIds.sdvMidAd)?.visibility = View.GONE
                    }
                })
        }

        // Home data is fetched from the SCORE domain, and only its hot_game list is used here.
        NetworkApi.getWithCache(context,
            "api" + "/v1/homeData",
            NetworkApi.addCommonParams(null),
            cacheMode,
            object : ResultCallback<ScoreHomeDataResult>(ScoreHomeDataResult::class.java) {
                override fun onCacheSuccess(response: ScoreHomeDataResult?) {
                    response?.let { onSuccess(it) }
                }

                override fun showError(errCode: Int?, msg: String?) {
                    super.showError(errCode, msg)
                    view?.findViewById<RecyclerView>(ViewIds.rvHeaderHotMatch)?.visibility = View.GONE
                }

                override fun onSuccess(scoreHomeDataResult: ScoreHomeDataResult) {
                    // setList runs even when hot_game is null or empty, which clears any previous
                    // strip before the view is hidden below.
                    hotMatchAdapter?.setList(scoreHomeDataResult.data?.hot_game)
                    if (scoreHomeDataResult.data?.hot_game?.isNotEmpty() == true) {
                        // Data in hot games withdraws the empty state; an empty list leaves it as
                        // it was.
                        showEmptyState(false)
                        view?.findViewById<RecyclerView>(ViewIds.rvHeaderHotMatch)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<RecyclerView>(ViewIds.rvHeaderHotMatch)?.visibility = View.GONE
                    }

                }
            },
            NetworkApi.DomainType.SCORE)

        SettingsCache.hasPrtKey
        if (!SettingsCache.isPrt) {
            // A missing tab view counts as okami selected, so a load before the view exists falls
            // back to the okami list; otherwise the current tab decides.
            if (view?.findViewById<TextView>(ViewIds.tvOkami) == null
                || view?.findViewById<TextView>(ViewIds.tvOkami)!!.isSelected
            ) {
                loadOkamiAnchors(cacheMode)
            } else {
                loadPopularAnchors(cacheMode)
            }
        }

    }

    override fun showPage(curPage: Int, pagesData: PagesBean<RoomBean>?) {
        // Only the page equal to firstPage feeds the header grid. With more
        // than four rows, the first four go to the two-column header grid and the rest go to the
        // list. For example, 10 rows give 4 in the header and 6 below.
        if (curPage == firstPage) {
            if ((pagesData?.rows?.isNotEmpty() == true)) {
                // The header title group is visible exactly when this first page has at least one
                // row.
                view?.findViewById<Group>(ViewIds.gHomeTitleGroup)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<Group>(ViewIds.gHomeTitleGroup)?.visibility = View.GONE
            }
            if (pagesData?.rows != null) {
                if (pagesData.rows.size > 4) {
                    // The rows are copied first, so both sublists are views over the copy; rows is
                    // then reassigned to the tail view before the base class renders it.
                    val rooms = pagesData.rows.toMutableList()
                    val recommendationRoom = rooms.subList(0, 4)
                    pagesData.rows = rooms.subList(4, pagesData.rows.size)
                    super.showPage(curPage, pagesData)
                    recommendationAdapter?.setList(recommendationRoom)
                    return
                }
                // Four rows or fewer all go to the header grid, and the base list gets an empty
                // list. For example, 3 rows give 3 in the grid and none below.
                recommendationAdapter?.setList(pagesData.rows)
                pagesData.rows = emptyList()
            }
        }
        super.showPage(curPage, pagesData)
    }

    override fun onResume() {
        super.onResume()
        // From the second resume on, the loop restarts, which undoes the stop that a banner tap
        // sets through onStartClick.
        if (hasResume) {
            bannerView?.isAutoLoop(true)
            bannerView?.start()
        }
        hasResume = true
        if (!SettingsCache.isPrt) {
            // Runs one second later on the main thread, and the login check happens when the
            // runnable runs, not at resume time.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!AccountManager.getInstance().isLoggedIn()) {
                    // A logged-out user never sees the live-anchor card, and its state is reset to
                    // collapsed to match.
                    view?.findViewById<ConstraintLayout>(ViewIds.clLiveAnchor)?.visibility = View.GONE
                    isLiveAnchorExpanded = false
                } else {
                    // AnchorInfoCallback shows the anchor's avatar and name and opens the room on a tap.
                    NetworkApi.getRequest(context, "live-api" + "/v1.5.9/attentions/getMostPopularOnlineAnchor", null,
                        AnchorInfoCallback(this@FirstHomePager, MostPopularOnlineAnchorResult::class.java))
                }
                // The activity request is sent whether or not the user is logged in.
                NetworkApi.getWithCache(context, "live-api" + "/v1.5.9/activity/get",
                    cacheMode = CacheMode.FIRST_CACHE_THEN_REQUEST,
                    // app.home.BannerCallback shows the activity image and opens its H5 page on a tap.
                    callback = app.home.BannerCallback(this@FirstHomePager, ActivityInfoResult::class.java))
            }, 1000)

        }

    }


    override fun onPause() {
        // Stops the loop and releases any banner video so nothing plays while the fragment is
        // paused; onResume restarts the loop.
        super.onPause()
        bannerView?.stop()
        bannerAdapter?.releaseVideo()
    }

    override fun onRefreshStarted() {
        // Pull-to-refresh passes NO_CACHE, but the type "1" banner request inside loadHomeData
        // still reads its cache first.
        loadHomeData(CacheMode.NO_CACHE)
    }

    /**
     * Handles the top banner results. The hasSuccess flag is set only by a non-null cached
     * response. When that flag is set, a later network error leaves the cached banner in place
     * instead of hiding it.
     */
    inner class BannerCallback : ResultCallback<BannerResult>(BannerResult::class.java) {

        private var hasSuccess = false

        override fun onCacheSuccess(response: BannerResult?) {
            if (response != null) {
                hasSuccess = true
                onSuccess(response)
            }
        }

        override fun showError(errCode: Int?, msg: String?) {
            super.showError(errCode, msg)
            if (!hasSuccess) {
                view?.findViewById<ImageView>(ViewIds.ivBannerBottomShadow)?.visibility = View.GONE
                view?.findViewById<Banner<*, *>>(ViewIds.bHeaderbanner)?.visibility = View.GONE
            }

        }

        override fun onSuccess(bean: BannerResult) {
            handleBanners(bean)
        }

        private fun handleBanners(result: BannerResult) {
            try {
                // The whole result is serialized to compare it with the last render; a network
                // reply equal to the cached one returns early, so the banner does not reset its
                // position.
                val jsonStr = JSON.toJSONString(result)
                if (lastBannerJson == jsonStr && bannerView?.adapter != null) {
                    return
                }
                lastBannerJson = jsonStr
                // Null or empty data hides both the banner and its bottom shadow; any other result
                // makes both visible.
                if (result.data == null || result.data.isEmpty()) {
                    view?.findViewById<ImageView>(ViewIds.ivBannerBottomShadow)?.visibility = View.GONE
                    view?.findViewById<Banner<*, *>>(ViewIds.bHeaderbanner)?.visibility = View.GONE
                } else {
                    view?.findViewById<ImageView>(ViewIds.ivBannerBottomShadow)?.visibility = View.VISIBLE
                    view?.findViewById<Banner<*, *>>(ViewIds.bHeaderbanner)?.visibility = View.VISIBLE
                    // The first non-empty result creates the adapter, a circle indicator and a 10
                    // 000 ms loop time; later results only swap the data in the existing adapter.
                    if (bannerView?.adapter == null) {
                        bannerAdapter = HomeBannerAdapter(result.data)
                        bannerView?.setAdapter(bannerAdapter)?.setIndicator(CircleIndicator(context))
                            ?.setLoopTime(10 * 1000L)
                        bannerView?.isAutoLoop(true)
                        bannerView?.start()
                        // A banner tap turns auto-loop off; onPageSelected or a later onResume
                        // turns it back on.
                        bannerAdapter?.onStartClick =
                            { bannerView?.isAutoLoop(false) } // 点击广告位后不自动轮询了，退出直播间后重新自动轮询
                    } else {
                        bannerAdapter?.setDatas(result.data)
                        bannerAdapter?.notifyDataSetChanged()
                    }
                    // Showing banners withdraws the empty state; the empty branch above leaves it
                    // unchanged.
                    showEmptyState(false)
                }
            } catch (exception: Exception) {
                // Any failure while rendering is printed and leaves the banner as it was.
                exception.printStackTrace()
            }

        }
    }

    override fun onRecyclerScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // When scrolling stops, a visible card expands; expandLiveAnchor does nothing if the card
        // is already expanded.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (view?.findViewById<ConstraintLayout>(ViewIds.clLiveAnchor)?.visibility == View.VISIBLE) {
                expandLiveAnchor()
            }
        } else {
            if (view?.findViewById<ConstraintLayout>(ViewIds.clLiveAnchor)?.visibility == View.VISIBLE && isLiveAnchorExpanded) {
                // The flag is cleared before the animation starts, so the next scroll events while
                // moving do not start more collapse animators.
                isLiveAnchorExpanded = false
                // Shrinks the width from dp_132 to dp_48 over 200 ms, the reverse of
                // expandLiveAnchor.
                val valueAnimator = ValueAnimator.ofFloat(
                    resources.getDimension(R.dimen.dp_132),
                    resources.getDimension(R.dimen.dp_48)
                )
                valueAnimator.duration = 200
                val layoutParams = view?.findViewById<ConstraintLayout>(ViewIds.clLiveAnchor)?.layoutParams
                valueAnimator.addUpdateListener {
                    val value = it.animatedValue as Float
                    layoutParams?.width = value.toInt()
                    // Setting the same layoutParams object again asks the card to lay out with the
                    // new width on each frame.
                    view?.findViewById<ConstraintLayout>(ViewIds.clLiveAnchor)?.layoutParams = layoutParams
                }
                valueAnimator.start()
            }
        }
    }

    /**
     * Whether the banner was in view at the last scroll event; video is released only when this
     * changes from visible to hidden.
     */
    private var isBannerOnScreen = true

    override fun onRecyclerScrolled(scrollY: Int) {
        var bannerHeight = bannerView?.height
        // An unmeasured banner (null or under 10 px) is sized as (screen width − dp_20) × 199 /
        // 355 with integer division. For example, 1080 px wide with dp_20 = 60 px gives 1020 × 199
        // / 355 = 571.
        if ((bannerHeight==null || bannerHeight < 10) && context!=null) {
            bannerHeight = (ScreenUtils.getScreenWidth(context) -
                    requireContext().resources.getDimension(R.dimen.dp_20)
                        .toInt()) * 199 / 355// 广告比例是355:199 ，左右两边各留10dp宽
        }
        // With no context to measure from, the height falls back to 355.
        if(null==bannerHeight) bannerHeight =355
        // The banner counts as visible while the list's scroll offset is no greater than its
        // height.
        val canSee = scrollY <= bannerHeight
        Log.i(logTag, "canSee:$canSee state:${if (bannerAdapter != null) Jzvd.CURRENT_JZVD?.state else null}")
        // Video is released only when the banner just scrolled out of view, an adapter exists, and
        // the current player is a BannerPlayer in state 1 to 5.
        if (!canSee && isBannerOnScreen && bannerAdapter != null
            && (Jzvd.CURRENT_JZVD as? BannerPlayer)?.state in 1..5
        ) {
            Log.i(logTag, "onStop")
            bannerAdapter?.releaseVideo()
        }
        isBannerOnScreen = canSee
    }


    /**
     * Widens the live-anchor card from dp_48 to dp_132 over 200 ms. The layout params are read
     * once, then their width is updated and reassigned on each frame. The early return makes
     * repeated idle-scroll calls do nothing once the card is expanded.
     */
    fun expandLiveAnchor() {
        if (isLiveAnchorExpanded) {
            return
        }
        isLiveAnchorExpanded = true
        val valueAnimator = ValueAnimator.ofFloat(
            resources.getDimension(R.dimen.dp_48),
            resources.getDimension(R.dimen.dp_132)
        )
        valueAnimator.duration = 200
        val layoutParams = view?.findViewById<ConstraintLayout>(ViewIds.clLiveAnchor)?.layoutParams
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            layoutParams?.width = value.toInt()
            view?.findViewById<ConstraintLayout>(ViewIds.clLiveAnchor)?.layoutParams = layoutParams
        }
        valueAnimator.start()
    }

    /**
     * Loads the okami ranking from the SCORE domain. The tab flags change before the response
     * arrives, and each entry becomes an AnchorInfoBean through okamiToInfo. The default callback
     * falls back to the popular list with a null callback, so the two methods hand over at most
     * once and cannot bounce back and forth.
     */
    fun loadOkamiAnchors(
        cacheMode: CacheMode,
        loadSuccess: ((Boolean) -> Unit)? = { isSuccess ->
            // fall back to the popular list when the okami list is unavailable
            if (!isSuccess) loadPopularAnchors(cacheMode, null)
        }
    ) {
        view?.findViewById<TextView>(ViewIds.tvOkami)?.isSelected = true
        view?.findViewById<TextView>(ViewIds.tvPopular)?.isSelected = false
        NetworkApi.getWithCache(context, "api" + "/v1.3/recommend/okamiRankIndex",
            cacheMode = cacheMode,
            callback = object : ResultCallback<OkamiAnchorResult>(OkamiAnchorResult::class.java) {
                override fun onCacheSuccess(response: OkamiAnchorResult?) {
                    response?.let { onSuccess(it) }
                }

                override fun showError(errCode: Int?, msg: String?) {
                    super.showError(errCode, msg)
                    // A failed request and an empty result both report false, so either one
                    // triggers the fallback when the default callback is used.
                    loadSuccess?.invoke(false)
                }

                override fun onSuccess(okamiAnchorResult: OkamiAnchorResult) {
                    if (okamiAnchorResult.data == null || okamiAnchorResult.data.isEmpty()) {
                        loadSuccess?.invoke(false)
                    } else {
                        val anchorsInfoBean: MutableList<AnchorInfoBean> = ArrayList()
                        for (bean in okamiAnchorResult.data) {
                            anchorsInfoBean.add(AnchorInfoBean.okamiToInfo(bean))
                        }
                        // The new list replaces the strip's contents completely.
                        anchorAdapter?.setList(anchorsInfoBean)
                        loadSuccess?.invoke(true)
                    }
                }
            },
            domain = NetworkApi.DomainType.SCORE)
    }

    /**
     * Loads the follow-rank list from the default domain and gives its data to the adapter
     * unchanged. The tab flags switch to popular first, so a fallback from loadOkamiAnchors also
     * moves the selection to this tab.
     */
    fun loadPopularAnchors(
        cacheMode: CacheMode,
        loadSuccess: ((Boolean) -> Unit)? = { isSuccess ->
            // fall back to the okami list when the popular list is unavailable
            if (!isSuccess) loadOkamiAnchors(cacheMode, null)
        }
    ) {
        view?.findViewById<TextView>(ViewIds.tvOkami)?.isSelected = false
        view?.findViewById<TextView>(ViewIds.tvPopular)?.isSelected = true
        NetworkApi.getWithCache(context, "live-api" + "/v1.5.9/anchors/getHomePageAnchorFollowRank",
            cacheMode = cacheMode,
            callback = object : ResultCallback<PopularAnchorResult>(PopularAnchorResult::class.java) {
                override fun onCacheSuccess(response: PopularAnchorResult?) {
                    response?.let { onSuccess(it) }
                }

                override fun showError(errCode: Int?, msg: String?) {
                    super.showError(errCode, msg)
                    loadSuccess?.invoke(false)
                }

                override fun onSuccess(okamiAnchorResult: PopularAnchorResult) {
                    if (okamiAnchorResult.data == null || okamiAnchorResult.data.isEmpty()) {
                        loadSuccess?.invoke(false)
                    } else {
                        anchorAdapter?.setList(okamiAnchorResult.data)
                        loadSuccess?.invoke(true)
                    }
                }
            })
    }

    /**
     * Always reports true to the base fragment.
     */
    override fun hasTopOcclusion(): Boolean {
        return true
    }
}

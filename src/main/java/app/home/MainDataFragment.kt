/*
 * Loads a list of data categories from the server and shows each one as a tab in a horizontal
 * strip, with a page for it in a ViewPager2. Each server entry becomes an edit bean for the edit
 * grid and a child fragment for the pager. The two lists are built in the same order, so an edit
 * bean and its page share an index. The user can pick up to three favourites in the edit grid, and
 * each pick gets a negative sort. Saving reorders the tabs and pages and stores the picked league
 * ids in MMKV. The next load reads those ids back as negative sorts before the lists are rebuilt,
 * so initView must create the adapters before any load result arrives.
 */
package app.home

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter3.FragmentPageAdapter
import app.adapter3.HomeDataEditAdapter
import app.adapter3.HomeDataTabAdapter
import app.adapter3.HomeDataTabAdapter.TabItem
import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds
import app.widget.GridSpacingItemDecoration
import com.baidu.mobstat.StatService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.fragment.CenterLayoutManager
import com.evrobex.jqlive.model.BannerBean
import com.evrobex.jqlive.model.BannerResult
import com.evrobex.jqlive.model.HomeDataBeanItem
import com.evrobex.jqlive.model.HomeDataBeanResult
import com.evrobex.jqlive.model.HomeDataEditBean
import net.lucode.hackware.magicindicator.buildins.UIUtil

//资料库
class MainDataFragment : MainTabFragment(R.layout.fragment_main_data) {

    private lateinit var tabAdapter: HomeDataTabAdapter
    private lateinit var editAdapter: HomeDataEditAdapter
    private lateinit var pagerAdapter: FragmentPageAdapter

    /**
     * Turns the selection count into a sort value: picks 1, 2 and 3 get -3, -2 and -1. Picked
     * items then sort ahead of unpicked ones, which hold 0 or above.
     */
    private val sortOffset = 4

    /**
     * Filled in server order, one entry per server item. Its index i is meant to match
     * pageFragments[i], and onEditItemClick relies on that.
     */
    private val editBeans: MutableList<HomeDataEditBean> = mutableListOf()
    /**
     * After applyHomeData this refers to the same list as editBeans, not a sorted copy.
     * onSaveClick sorts it only when the user saves.
     */
    private var sortedEditBeans: MutableList<HomeDataEditBean> = mutableListOf()
    private val pageFragments: MutableList<MainDataChildFragment> = mutableListOf()


    private fun applyHomeData(
        data: MutableList<HomeDataBeanItem>?,
        hasMmkvSave: Boolean,
    ) {
        // All three lists are cleared first, so each call rebuilds everything from the given data.
        // A null data argument throws at the !! below.
        editBeans.clear()
        sortedEditBeans.clear()
        pageFragments.clear()
        // A gameType of 1 picks the page by leagueType (0, 2 or 1). A gameType of 2 gives a league
        // table page, and any other gameType gives the FIFA page. A gameType of 1 with any other
        // leagueType adds an edit bean but no page.
        data!!.forEachIndexed { index, dataItem ->
            val bean = HomeDataEditBean(
                dataItem.name,
                dataItem.logo,
                dataItem.leagueId,
                dataItem.sort ?: 0
            )
            // A negative sort only comes from a saved favourite set in loadNavData, so these beans
            // start out selected.
            bean.isSelect = (dataItem.sort ?: 0) < 0
            editBeans.add(bean)
            when (dataItem.gameType) {
                1 -> {
                    when (dataItem.leagueType) {
                        //联赛
                        0 -> {
                            val bundle = Bundle()
                            bundle.putParcelable("HOME_DATA_TEAM_BEAN", dataItem)
                            bundle.putBoolean("HOME_DATA_FRAGMENT_FORMAT", false)
                            bundle.putInt("HOME_DATA_TEAM_ID", -1)
                            val homeDataSubFragment = HomeDataSubFragment()
                            // The page position copies the item's sort, so pages can later be
                            // ordered with the same key as the tabs.
                            homeDataSubFragment.position = dataItem.sort ?: 0
                            homeDataSubFragment.arguments = bundle
                            pageFragments.add(homeDataSubFragment)
                        }
                        //杯赛
                        2 -> {
                            val bundle = Bundle()
                            bundle.putParcelable("HOME_DATA_TEAM_BEAN", dataItem)
                            bundle.putBoolean("HOME_DATA_FRAGMENT_FORMAT", false)
                            bundle.putInt("HOME_DATA_TEAM_ID", -1)
                            val homeDataCupFragment = HomeDataCupFragment()
                            homeDataCupFragment.position = dataItem.sort ?: 0
                            homeDataCupFragment.arguments = bundle
                            pageFragments.add(homeDataCupFragment)
                        }
                        //足联
                        1->{
                            val bundle = Bundle()
                            bundle.putParcelable("HOME_DATA_TEAM_BEAN", dataItem)
                            bundle.putBoolean("HOME_DATA_FRAGMENT_FORMAT", false)
                            bundle.putInt("HOME_DATA_TEAM_ID", -1)
                            val homeFbLeagueFragment = HomeFbLeagueFragment()
                            homeFbLeagueFragment.position = dataItem.sort ?: 0
                            homeFbLeagueFragment.arguments = bundle
                            pageFragments.add(homeFbLeagueFragment)
                        }
                    }
                }
                2 -> {
                    val bundle = Bundle()
                    bundle.putParcelable("HOME_DATA_TEAM_BEAN", dataItem)
                    bundle.putBoolean("HOME_DATA_FRAGMENT_FORMAT", false)
                    bundle.putInt("HOME_DATA_TEAM_ID", -1)
                    val leagueTableFragment = LeagueTableFragment()
                    leagueTableFragment.position = dataItem.sort ?: 0
                    leagueTableFragment.arguments = bundle
                    pageFragments.add(leagueTableFragment)
                }
                else -> {
                    // This branch passes only the item itself, with no format flag or team id.
                    val bundle = Bundle()
                    bundle.putParcelable("HOME_DATA_TEAM_BEAN", dataItem)
                    val leagueFifaFragment = LeagueFifaFragment()
                    leagueFifaFragment.position = dataItem.sort ?: 0
                    leagueFifaFragment.arguments = bundle
                    pageFragments.add(leagueFifaFragment)
                }
            }
        }

        sortedEditBeans = editBeans
        // sortedWith returns a new list and is stable. Example: sorts [0, -2, 0, -3] give the tab
        // order index 3, index 1, index 0, index 2, and unpicked items keep their server order.
        val sorted = sortedEditBeans.sortedWith(object : Comparator<HomeDataEditBean> {
            override fun compare(o1: HomeDataEditBean, o2: HomeDataEditBean): Int {
                return (o1.sort)!!.compareTo(o2.sort)
            }
        })
        // Pages are ordered by the same value as the tabs, so page k matches tab k while sort and
        // position agree.
        var pageFragmentsSorted = pageFragments.sortedWith(object : Comparator<MainDataChildFragment> {
            override fun compare(o1: MainDataChildFragment?, o2: MainDataChildFragment?): Int {
                return o1!!.position.compareTo(o2!!.position)
            }

        })

        val tabSorted: MutableList<TabItem> = mutableListOf()
        for (item in sorted) {
            // Item type 2 is the normal tab style and 1 marks the current tab, as onTabItemClick
            // and onPageSelected show.
            tabSorted.add(TabItem(2, item))
        }
        tabAdapter.setList(tabSorted)
        // The edit grid gets the unsorted list, so a grid position still points to the same index
        // in pageFragments.
        editAdapter.setList(sortedEditBeans)

        pagerAdapter.fragments = pageFragmentsSorted
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * The count is taken after the toggle, so it includes the tapped item. Example: with two
     * picked (-3, -2), a third tap gives count 3, sort -1 and the mask on. A fourth tap gives
     * count 4, so the toggle is undone and the sort is left as it was.
     */
    private fun onEditItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val editBean = editAdapter.data[i] as HomeDataEditBean
        val fragment = pageFragments[i]
        val lastSort = editBean.sort

        editBean.isSelect = !editBean.isSelect
        var selectCount = 0
        for (item in editAdapter.data) {
            if ((item as HomeDataEditBean).isSelect)
                selectCount++
        }
        if (editBean.isSelect) {
            when (selectCount) {
                1, 2 -> {
                    editBean.sort = selectCount - sortOffset
                    fragment.position = selectCount - sortOffset
                }
                3 -> {
                    editBean.sort = selectCount - sortOffset
                    fragment.position = selectCount - sortOffset
                    editAdapter.maskEnabled = true
                }
                else -> {
                    editBean.isSelect = false
                    editAdapter.maskEnabled = true
                }
            }
        } else {
            editAdapter.maskEnabled = false
            // On a deselect, every item with a sort at or above the removed one is updated.
            // Unpicked items become 0, and picked ones move down by one. Example: picks -3, -2, -1
            // with -2 removed become -3, 0, -2, so the picks stay packed from -3 and the next pick
            // gets -1 again.
            for (index in 0..editAdapter.data.size - 1) {
                val item = editAdapter.data[index] as HomeDataEditBean
                if (item.sort >= lastSort) {
                    if (!item.isSelect)
                        item.sort = 0
                    else
                        item.sort--
                    pageFragments[index].position = item.sort
                }
            }
        }
        // Syncs the tapped page with its bean in every case. After a deselect the loop has already
        // set that bean to 0.
        fragment.position = editBean.sort
        // Only the grid is redrawn here; the tabs and pages are not reordered until onSaveClick.
        adapter.notifyDataSetChanged()
    }

    private fun showEditPanel(view: View) {
        requireView().findViewById<View>(ViewIds.inEdit).visibility = View.VISIBLE
    }

    /**
     * Marks only the tapped tab as current, then scrolls the pager. The scroll also fires
     * onPageSelected, which sets the same highlight again.
     */
    private fun onTabItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        tabAdapter.data.forEach {
            (it as TabItem).itemType = 2
        }
        (tabAdapter.data[i] as TabItem).itemType = 1
        tabAdapter.notifyDataSetChanged()
        requireView().findViewById<ViewPager2>(ViewIds.viewPager2).setCurrentItem(i, true)
    }

    //保存修改顺序

    private fun onSaveClick(view: View) {
        // Each picked id is added with a leading comma, and the first comma is cut off later.
        // Example: ids 7 (sort -3) and 9 (sort -2) give ",7,9", which becomes "7,9".
        var sortedIds = ""
        val tabResults = mutableListOf<TabItem>()

        for (sortedItem in sortedEditBeans.sortedWith(object : Comparator<HomeDataEditBean> {
            override fun compare(o1: HomeDataEditBean?, o2: HomeDataEditBean?): Int {
                return o1!!.sort.compareTo(o2!!.sort)
            }

        })) {
            // Only negative sorts, the picks, are saved, in ascending sort order, which is the
            // order they were picked. Every item still gets a tab.
            if (sortedItem.sort < 0) {
                sortedIds += ",${sortedItem.leagueId}"
            }
            tabResults.add(TabItem(2, sortedItem))
        }

        // With no picks the tabs, the pages and the stored MMKV value all stay as they were.
        if (sortedIds.isNotEmpty()) {
            // The tab list is replaced in sorted order, and the first tab is then marked current
            // to match the pager's jump to page 0.
            tabAdapter.setList(tabResults)
            (tabAdapter.data[0] as TabItem).itemType = 1

            sortedIds = sortedIds.substring(1, sortedIds.length)
            MMKV.defaultMMKV().encode("HOME_DATA_SAVE_GAME_ID", sortedIds)

            val pageFragmentsSorted =
                pageFragments.sortedWith(object : Comparator<MainDataChildFragment> {
                    override fun compare(
                        o1: MainDataChildFragment,
                        o2: MainDataChildFragment,
                    ): Int {
                        return o1.position.compareTo(o2.position)
                    }
                })

            pagerAdapter.fragments = pageFragmentsSorted
            pagerAdapter.notifyDataSetChanged()
        }
        // In both cases the pager jumps to the first page without animation and the edit panel
        // closes.
        requireView().findViewById<ViewPager2>(ViewIds.viewPager2).setCurrentItem(0, false)
        requireView().findViewById<View>(ViewIds.inEdit).visibility = View.GONE


    }

    /**
     * Tapping the main layout only fetches again while needLoad is still true, that is, until a
     * load has succeeded.
     */
    private fun onMainLayoutClick(view: View) {
        loadNavData()
    }

    /**
     * Creates the adapters that the load callbacks use, so it must run before loadNavData delivers
     * a result.
     */
    override fun initView() {
        requireView().findViewById<TextView>(ViewIds.tvSave).setOnClickListener(this::onSaveClick)
        requireView().findViewById<RelativeLayout>(ViewIds.rl_main)
            .setOnClickListener(this::onMainLayoutClick)

        // On the very first open the edit panel is shown and the flag is stored as false, so later
        // opens start with the panel hidden.
        val homeDataFirstClick =
            MMKV.defaultMMKV().decodeBool("HOME_DATA_FIRST_CLICK", true)

        val saveView = requireView().findViewById<TextView>(ViewIds.tvSave)
        // The save button is always enabled with the same look, whether or not anything is picked.
        saveView.isEnabled = true
        saveView.setTextColor(Color.WHITE)
        saveView.setBackgroundResource(R.drawable.shape_home_data_save_click)

        if (homeDataFirstClick) {
            MMKV.defaultMMKV().encode("HOME_DATA_FIRST_CLICK", false)
            requireView().findViewById<View>(ViewIds.inEdit).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(ViewIds.inEdit).visibility = View.GONE
        }

        val rvTitle = requireView().findViewById<RecyclerView>(ViewIds.rvTitle)
        rvTitle.layoutManager = CenterLayoutManager(safeContext, RecyclerView.HORIZONTAL, false)
        tabAdapter = HomeDataTabAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.rvTitle).adapter = tabAdapter
        tabAdapter.setOnItemClickListener(this::onTabItemClick)

        // The adapter starts with the empty pageFragments list, and applyHomeData replaces its
        // fragments later.
        pagerAdapter = FragmentPageAdapter(this,pageFragments)
        requireView().findViewById<ViewPager2>(ViewIds.viewPager2).adapter = pagerAdapter

        // A limit of 100 keeps that many pages on each side of the current one alive, so child
        // pages are not recreated on swipes.
        requireView().findViewById<ViewPager2>(ViewIds.viewPager2).offscreenPageLimit = 100

        val statHash = LinkedHashMap<String,String>()
        requireView().findViewById<ViewPager2>(ViewIds.viewPager2)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Keeps the tab strip in step with swipes. It scrolls to the tab, sends an
                // analytics event named after editBeans at the same index, and moves the current
                // tab highlight.
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<RecyclerView>(ViewIds.rvTitle)
                        .smoothScrollToPosition(position)

                    statHash.clear()
                    statHash["类型"] = editBeans[position].name
                    StatService.onEvent(context,"DataTab","资料库-导航",1,statHash)

                    tabAdapter.data.forEach {
                        (it as TabItem).itemType = 2
                    }
                    (tabAdapter.data[position] as TabItem).itemType = 1
                    tabAdapter.notifyDataSetChanged()
                }
            })

        requireView().findViewById<RecyclerView>(ViewIds.rvEdit).layoutManager =
            GridLayoutManager(safeContext,3)
        // The 13dp gap is converted to pixels for a three-column grid, and the true flag also
        // spaces the outer edges.
        val GRID_SPACE = UIUtil.dip2px(safeContext, 13.0)
        val decoration = GridSpacingItemDecoration(3, GRID_SPACE,true)
        requireView().findViewById<RecyclerView>(ViewIds.rvEdit).addItemDecoration(decoration)
        editAdapter = HomeDataEditAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.rvEdit).adapter = editAdapter

        val imEdit = requireView().findViewById<ImageView>(ViewIds.ivEdit)
        imEdit.setOnClickListener(this::showEditPanel)
        editAdapter.setOnItemClickListener(this::onEditItemClick)

    }

    /**
     * Cleared only by a successful nav response, so later onVisible calls skip the request. After
     * an error it stays true, so a tap or the next visit tries again.
     */
    private var needLoad = true

    /**
     * Uses banner data already held in bannerConfig when there is any. Otherwise it requests
     * locations 1, 4 and 5, using the cache if one exists. The result is stored in bannerConfig
     * and in MMKV before the image is set.
     */
    override fun loadData() {

        if(bannerConfig!=null){
            bannerConfig?.data?.let {
                setBannerImages(it)
            }
        }else{
            NetworkApi.getBanners(safeContext, "1,4,5",
                CacheMode.IF_NONE_CACHE_REQUEST,
                object :
                    ResultCallback<BannerResult>(BannerResult::class.java) {
                    override fun onResult(bannerResult: BannerResult?) {
                        // A null result is dropped, and a non-null one takes the same path as
                        // onSuccess.
                        bannerResult?.let { onSuccess(it) }
                    }

                    override fun onSuccess(result: BannerResult) {
                        bannerConfig = result
                        var mmkv = MMKV.defaultMMKV(0x1, "MMKV_CRYPT_KEY_PLACEHOLDER")
                        mmkv.encode("BANNER_CONFIG_RESULT_BEAN",bannerConfig)

                        result.data?.let {
                            setBannerImages(it)
                        }
                    }
                })
        }
    }

    // shows the image of the first banner at location 4
    private fun setBannerImages(data: MutableList<BannerBean>) {
        // Puts the first location-4 banner into both header views, the normal one and the edit
        // one. The break ignores any later location-4 banners, and with no match both views stay
        // unchanged.
        for (index in 0..data!!.size-1){
            val dataItem = data[index]
            if(dataItem.locationId==4){
                (getView()?.findViewById<SimpleDraweeView>(ViewIds.ivTopBg))
                    ?.setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(
                            dataItem.imageUrl?.let { Uri.parse(it) })
                            .build()
                    )
                (getView()?.findViewById<SimpleDraweeView>(ViewIds.ivTopBgEdit))
                    ?.setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(
                            dataItem.imageUrl?.let { Uri.parse(it) })
                            .build()
                    )
                break
            }
        }
    }

    /**
     * Runs each time the fragment becomes visible, and needLoad decides whether a request is
     * really sent.
     */
    override fun onVisible() {
        super.onVisible()
        loadNavData()
    }

    /**
     * Requests the nav list without the cache from the score domain. An error shows the state view
     * and hides the tabs and pager.
     */
    fun loadNavData(){
        if (needLoad) {
            val context = safeContext
            NetworkApi.getWithCache(
                context,
                "/api/v1.2/sportsData/nav",
                NetworkApi.addCommonParams(null),
                CacheMode.NO_CACHE,
                object :
                    ResultCallback<HomeDataBeanResult>(HomeDataBeanResult::class.java) {
                    override fun showError(code: Int?, msg: String?) {
                        super.showError(code, msg)
                        getView()?.findViewById<View>(ViewIds.inStateView)
                            ?.setVisibility(View.VISIBLE)
                        getView()?.findViewById<View>(ViewIds.rvTitle)
                            ?.setVisibility(View.GONE)
                        getView()?.findViewById<View>(ViewIds.viewPager2)
                            ?.setVisibility(View.GONE)
                    }

                    override fun onSuccess(result: HomeDataBeanResult) {
                        needLoad = false
                        // An empty or null list shows the state view. An empty list still reaches
                        // applyHomeData below and clears the tabs and pages, while a null list
                        // skips it.
                        if (result.data.isNullOrEmpty()) {
                            getView()?.findViewById<View>(ViewIds.inStateView)
                                ?.setVisibility(View.VISIBLE)
                            getView()?.findViewById<View>(ViewIds.rvTitle)
                                ?.setVisibility(View.GONE)
                            getView()?.findViewById<View>(ViewIds.viewPager2)
                                ?.setVisibility(View.GONE)
                        } else {
                            getView()?.findViewById<View>(ViewIds.inStateView)
                                ?.setVisibility(View.GONE)
                            getView()?.findViewById<View>(ViewIds.rvTitle)
                                ?.setVisibility(View.VISIBLE)
                            getView()?.findViewById<View>(ViewIds.viewPager2)
                                ?.setVisibility(View.VISIBLE)
                        }

                        val data = result.data
                        val mmkv = MMKV.defaultMMKV()
                        // The value is the comma-separated league ids written by onSaveClick, and
                        // an empty string means nothing is saved.
                        val homeDataSaveGameId = mmkv.getString("HOME_DATA_SAVE_GAME_ID", "") ?: ""
                        if (homeDataSaveGameId.length > 0) {
                            val homeDataSaveGameIds =
                                homeDataSaveGameId
                                    .split(",")
                            // The mask is on when more than two ids are saved, which matches what
                            // onEditItemClick does at three picks.
                            editAdapter.maskEnabled = homeDataSaveGameIds.size > 2
                            data?.let {
                                // saved leagues get negative sorts so they come first, in saved order
                                for (saveIndex in 0..homeDataSaveGameIds.size - 1) {
                                    for (dataItem in data) {
                                        if (homeDataSaveGameIds[saveIndex] == dataItem.leagueId) {
                                            // The saved index becomes the same sort the picks had:
                                            // index 0 gives -3, 1 gives -2 and 2 gives -1. Ids
                                            // that no longer appear in the data match nothing and
                                            // are left out.
                                            dataItem.sort = -(3 - saveIndex)
                                        }
                                    }
                                }
                                // Items given a negative sort above come back selected, and they
                                // come first in the rebuilt tabs and pages.
                                applyHomeData(data, true)
                            }
                        } else
                            data?.let { applyHomeData(data, false) }
                    }
                },
                NetworkApi.DomainType.SCORE
            )
        }
    }


}

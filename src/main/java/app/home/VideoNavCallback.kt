/*
 * Handles the result of a video navigation request for a VideoFragment. Each entry in the returned
 * list becomes one VideoListFragment page keyed by its leagueId, plus a tab title in a
 * MagicIndicator bound to the fragment's ViewPager. Existing page fragments are reused by position
 * and retargeted only when their id changes, so the pager keeps live fragments across reloads. The
 * pager adapter and navigator are created on the first result that finds a view and updated in
 * place afterwards, and errors or empty results switch the StateView to an empty state.
 */
package app.home

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import app.res.ViewIds
import app.adapter2.MatchPagerAdapter
import app.net.ResultCallback
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.RoomTagsResult
import com.evrobex.jqlive.model.VideoNavResult
import com.evrobex.jqlive.widgets.StateView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper

/**
 * _this is the VideoFragment whose items, adapter and views each result reads and changes.
 */
class VideoNavCallback(
    val _this: VideoFragment, cls: Class<VideoNavResult>
) :
    ResultCallback<VideoNavResult>(cls) {

    override fun onSuccess(result: VideoNavResult) {
        (result as VideoNavResult?)?.let {
            onDataParsed(it)
        }
    }

    override fun showError(errorCode: Int?, errorMsg: String?) {
        super.showError(errorCode, errorMsg)
        // Nothing is shown if the fragment has no view at that moment.
        val view = _this.view ?: return
        val stateView = view.findViewById<StateView>(ViewIds.vsEmptyContentHolder)
        stateView?.showEmpty()
    }

    fun onDataParsed(response: VideoNavResult) {
        response.data?.let { list ->
            if (_this.items.isEmpty()) {
                list.forEach {
                    _this.items.add(
                        VideoListFragment().apply {
                            arguments = Bundle().apply {
                                putLong(
                                    "tag_id_param",
                                    it.leagueId.toLong()
                                )
                            }
                        })
                }
            } else {
                val oldSize = _this.items.size
                val newSize = list.size
                // When the list shrinks or keeps its size, the first newSize fragments are kept in
                // order and the rest are dropped; 5 fragments and 3 entries keep fragments 0 to 2.
                if (oldSize >= newSize) {
                    val newFragmentList = ArrayList<VideoListFragment>().apply {
                        for (i in 0 until newSize) {
                            val fragment = _this.items[i]
                            val item = list[i]
                            val itemId = item.leagueId.toLong()
                            // A reused fragment whose id differs takes the new id, and if it is
                            // added, afterViewCreated is called so it works with that id.
                            if (fragment.leagueId != itemId) {
                                fragment.leagueId = itemId
                                if (fragment.isAdded) {
                                    fragment.afterViewCreated()
                                }
                            }
                            add(_this.items[i])
                        }
                    }
                    _this.items.clear()
                    _this.items.addAll(newFragmentList)
                } else {
                    // When the list grows, all oldSize fragments are retargeted by position and
                    // fragments for indices oldSize to newSize - 1 are appended; 2 fragments and 4
                    // entries add two new pages.
                    val preSavedMaxIndex = oldSize - 1
                    for (i in 0..preSavedMaxIndex) {
                        val fragment = _this.items[i]
                        val item = list[i]
                        val itemId = item.leagueId.toLong()
                        if (fragment.leagueId != itemId) {
                            fragment.leagueId = itemId
                            if (fragment.isAdded) {
                                fragment.afterViewCreated()
                            }
                        }
                    }
                    for (i in oldSize until newSize) {
                        _this.items.add(VideoListFragment().apply {
                            arguments = Bundle().apply {
                                putLong(
                                    "tag_id_param",
                                    list[i].leagueId.toLong()
                                )
                            }
                        })
                    }
                }
            }
            // An existing adapter gets the items list and is notified; otherwise one is built only
            // while _this is added, because childFragmentManager cannot be used on a detached
            // fragment.
            _this.adapter?.let {
                it.fragments = _this.items
                it.notifyDataSetChanged()
            } ?: also {
                if (_this.isAdded) {
                    _this.adapter = MatchPagerAdapter(_this.items, _this.childFragmentManager)
                    _this.view?.findViewById<ViewPager>(ViewIds.vpHomeViewPager)?.adapter =
                        _this.adapter
                }
            }
            // Tags follow the list order, so tab i matches page i, with leagueId as tag_id.
            val tags = ArrayList<RoomTagsResult.Tag>().apply {
                list.forEach {
                    add(RoomTagsResult.Tag().apply {
                        this.name = it.name
                        this.tag_id = it.leagueId.toLong()
                    })
                }
            }
            val indicator = _this.view?.findViewById<MagicIndicator>(ViewIds.miTitleTabs)
            if (indicator == null) {
                // No view is present, so the tabs are left for a later result.
            } else if (indicator.navigator == null) {
                // The navigator is built once, and ViewPagerHelper.bind below links page scrolling
                // and selection to the tabs.
                val commonNavigator = CommonNavigator(_this.context)

                // 调整被点击的导航按钮与整个视图的contentView之间的位置关系
                commonNavigator.scrollPivotX = 0.65f
                commonNavigator.adapter = HomeFragment.HomeNavigatorAdapter(
                    _this.view?.findViewById(ViewIds.vpHomeViewPager), tags
                )
                _this.view?.findViewById<MagicIndicator>(ViewIds.miTitleTabs)?.navigator =
                    commonNavigator
                ViewPagerHelper.bind(
                    _this.view?.findViewById(ViewIds.miTitleTabs),
                    _this.view?.findViewById<ViewPager>(ViewIds.vpHomeViewPager)
                )
            } else {
                //skip reInit navigator
                val navi =  (_this.view?.findViewById<MagicIndicator>(ViewIds.miTitleTabs)?.navigator as CommonNavigator)
                // Later results reuse the navigator and its HomeNavigatorAdapter, replacing only
                // the tags.
                val adapter=  (navi.adapter as HomeFragment.HomeNavigatorAdapter)
                adapter.tags = tags
                adapter.notifyDataSetChanged()
            }
        }
        // Null or empty data shows the empty-content state; otherwise the StateView is hidden, and
        // if it is missing the method just returns.
        if (response.data.isNullOrEmpty()) {
            _this.view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.showEmptyContent()
        } else {
            (_this.view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)
                ?: return).hide()
        }
    }
}

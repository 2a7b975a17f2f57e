/*
 * Hosts a swipeable match schedule where each tab item gets its own list fragment, shown in a
 * ViewPager and steered by a MagicIndicator tab strip bound to the same pager. initView must run
 * first: it fills tabItems and fragments in the same order, so a pager position, a tab position
 * and currentTab all point at the same entry. The calendar icon opens a date picker dialog that
 * lists six days around today and carries the current tab's game type. Subclasses can change the
 * tabs or their fragments by overriding createTabItems and createTabFragment.
 */
package com.evrobex.jqlive.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.res.ViewIds
import app.adapter2.MatchPagerAdapter
import app.dialog.DateSelectDialog
import app.home.MainTabFragment
import app.home.MatchListFragment2
import app.home.MatchPageChangeListener
import app.home.MatchTabAdapter
import com.baidu.mobstat.StatService
import com.foalser.info.bd.R
import com.evrobex.jqlive.widgets.BoldBadgePagerTitleView
import java.io.Serializable
import java.text.SimpleDateFormat
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

open class MatchLiveFragment(layoutId: Int? = null) : MainTabFragment(layoutId ?: R.layout.fragment_match_live), View.OnClickListener{
    /**
     * Serializable so a whole item can be stored in a fragment argument Bundle; in the default
     * list, isHot is 1 only for the hot tab.
     */
    data class TabItem(val gameType: Int, val tabName: String, val isHot: Int = 0): Serializable

    var pagerAdapter: MatchPagerAdapter? = null
    /**
     * Position in tabItems of the shown tab; onClick reads it to pick the game type passed to the
     * date dialog.
     */
    var currentTab = 0
    var tabItems: Array<TabItem>? = null
    var badgeTitleView: BoldBadgePagerTitleView? = null
    var badgeView: TextView? = null
    /**
     * Filled by initView with one fragment per tab item, in tab order.
     */
    val fragments = ArrayList<MainTabFragment>()
    /**
     * Pager position opened first; with the default four tabs, position 1 is the hot tab.
     */
    var initialTab = 1
    override fun initView() {
        tabItems = createTabItems()
        // Appending in tab order keeps fragments[i] matched with tabItems[i] for the pager
        // adapter.
        tabItems!!.forEach { item ->
            fragments.add(createTabFragment(item))
        }
        pagerAdapter = MatchPagerAdapter(fragments, childFragmentManager)
        view?.findViewById<ViewPager>(ViewIds.vpMatchViewPager)?.adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one alive, so pages a short swipe away
        // are not rebuilt.
        view?.findViewById<ViewPager>(ViewIds.vpMatchViewPager)?.offscreenPageLimit = 2

        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the titles across the full width of the strip.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = MatchTabAdapter(tabItems!!, this)
        view?.findViewById<MagicIndicator>(ViewIds.miMatchTabs)?.navigator = commonNavigator
        // Binding makes the tab strip follow pager swipes and scroll offsets.
        ViewPagerHelper.bind(view?.findViewById<MagicIndicator>(ViewIds.miMatchTabs), view?.findViewById<ViewPager>(ViewIds.vpMatchViewPager))
        view?.findViewById<ViewPager>(ViewIds.vpMatchViewPager)?.setCurrentItem(initialTab,true)
        // setCurrentItem runs before the page change listener is added, so currentTab is set
        // directly here.
        currentTab = initialTab
        view?.findViewById<ViewPager>(ViewIds.vpMatchViewPager)?.addOnPageChangeListener(MatchPageChangeListener(this))
        view?.findViewById<ImageView>(ViewIds.ivMatchCalendar)?.setOnClickListener(this)
    }

    open fun createTabFragment(item: TabItem): MainTabFragment {
        val fragment =  MatchListFragment2()
        val param = Bundle()
        // Stores the whole tab item, not only its game type, under this argument key.
        param.putSerializable("game_type_param", item)
        fragment.arguments = param
        return fragment
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ivMatchCalendar -> {
                StatService.onEvent(safeContext, "date", "日期")
                val title = context?.getString(R.string.match_list_select_date)
                var valueArray = ArrayList<String>()
                var idArray = ArrayList<Long>()
                val dateFormat = SimpleDateFormat("MM月dd日")
                // six days, starting three days before today
                var currentTime = System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000
                valueArray.apply {
                    for (i in 0 .. 5){
                        // Day i starts i × 86,400,000 ms after the start time, so i = 0 is three
                        // days ago and i = 5 is two days ahead, each at the current time of day.
                        // The Int product peaks at 432,000,000 and is widened when it is added to
                        // the Long.
                        val time = currentTime + i * 24 * 60 * 60 * 1000
                        idArray.add(time)
                        var date = dateFormat.format(time)
                        // Index 3 is exactly three days after the start, which is today, so only
                        // that label gets the today suffix.
                        if (i == 3){
                            date += "（今天）"
                        }
                        add(date)
                    }
                }
                // Null when tabItems has not been set up yet, so in that case the dialog gets no
                // type.
                var gameType: Int? = tabItems?.get(currentTab)?.gameType
                val dialog = DateSelectDialog()
                val bundle = Bundle()
                bundle.putString("title_key", title)
                // Labels and times are parallel arrays, so entry i of list_key and entry i of
                // times_key describe the same day.
                bundle.putStringArray("list_key", valueArray.toTypedArray())
                bundle.putLongArray("times_key", idArray.toLongArray())
                // When no game type is known, type_key is left out of the bundle rather than set
                // to a default.
                if (gameType != null) {
                    bundle.putInt("type_key", gameType)
                }
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "match_fragment")
            }
        }
    }
    /**
     * Game types -1 to 2 in this order; the hot tab is the only one marked with isHot = 1.
     */
    open fun createTabItems(): Array<TabItem> {
        return arrayOf(TabItem(-1, getString(R.string.match_tab_order)), TabItem(0, getString(R.string.match_tab_hot), 1), TabItem(1, getString(R.string.match_tab_football)), TabItem(2, getString(R.string.match_tab_basketball)))
    }
    open fun reportTabSelected(index: Int) {
        // The cases match the gameType values of the default tabs, not their positions; any other
        // value sends no event.
        when(index) {
            -1 -> {
                StatService.onEvent(safeContext, "ScheduleAppointment", "预约")
            }
            0 -> {
                StatService.onEvent(safeContext, "ScheduleHot", "热门")
            }
            1 -> {
                StatService.onEvent(safeContext, "ScheduleFootball", "足球")
            }
            2 -> {
                StatService.onEvent(safeContext, "ScheduleBasketball", "篮球")
            }
        }
    }
    /**
     * The lint warning is suppressed because the badge is inflated without a parent view.
     */
    @SuppressLint("InflateParams")
    fun updateBadge(count: Int) {
        if (count > 0) {
            // The badge view is inflated and attached only once, and only after badgeTitleView has
            // been set; until then a positive count shows nothing.
            if (badgeView == null && badgeTitleView != null) {
                badgeView = LayoutInflater.from(context).inflate(R.layout.layout_title_badge, null) as TextView
                badgeTitleView?.setBadgeView(badgeView)
                // Horizontally the badge sits at the content's right edge with the dp_0 offset,
                // and vertically at its top with the dp_m_5 offset.
                badgeTitleView?.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, resources.getDimension(R.dimen.dp_0).toInt()))
                badgeTitleView?.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, resources.getDimension(R.dimen.dp_m_5).toInt()))
            }
            badgeView?.text = count.toString()
            badgeView?.visibility = View.VISIBLE
        } else {
            // A zero or negative count hides the badge without removing it, so a later positive
            // count reuses the same view.
            badgeView?.visibility = View.GONE
        }
    }

}

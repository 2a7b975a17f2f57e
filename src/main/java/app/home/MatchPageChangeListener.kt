/*
 * Page-change listener that updates and reports the match fragment's tab on each selection;
 * scrolling events keep the empty defaults.
 */
package app.home

import androidx.viewpager.widget.ViewPager
import com.evrobex.jqlive.fragment.MatchLiveFragment

/**
 * Follows the match pager: the selected page becomes the fragment's currentTab, and the tab's
 * gameType is reported through reportTabSelected.
 */
class MatchPageChangeListener(val fragment: MatchLiveFragment) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        // currentTab is set before the report. With three tab items, position 5 finds no item, so
        // 5 itself is reported; a null gameType falls back the same way.
        fragment.currentTab = position
        // Without tab items the position itself is reported.
        fragment.reportTabSelected(fragment.tabItems?.getOrNull(position)?.gameType ?: position)
    }
}

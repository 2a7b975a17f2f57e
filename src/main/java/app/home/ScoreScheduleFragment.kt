/*
 * Shows a score list with a date bar of six days, starting today, plus a calendar button for other
 * days. buildTitles fills the shared titles list, which DateNavigatorAdapter renders as tabs.
 * Tapping a tab or picking a calendar date goes through updateSelectedDate, which stores the day
 * in keyword, clears that day's cached league filter and reloads scores. A picked date that is not
 * in the bar replaces one end of titles, keeping six entries. onVisible rebuilds the bar when the
 * entry labelled today no longer holds the current date.
 */
package app.home

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.res.ViewIds
import app.dialog.MatchTimeDialog
import app.net.ScoreManager
import com.foalser.info.bd.R
import com.haibin.calendarview.Calendar
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.fragment.MatchLiveFragment.TabItem
import com.evrobex.jqlive.widgets.DatePagerTitleView
import com.evrobex.jqlive.widgets.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import java.text.SimpleDateFormat
import java.util.Date

open class ScoreScheduleFragment : ScoreListFragment(R.layout.fragment_score_list_schedule) {
    /**
     * week is the weekday label or the today label, date is the "MM-dd" text shown, and fullDate
     * uses ScoreManager.dateFormat and is what selected dates are matched against.
     */
    data class Title(val week: String, val date: String, val fullDate: String)

    override fun isGroupedByDate(): Boolean = false

    /**
     * Created in initView; onVisible only reaches it when titles is non-empty, and titles is
     * filled by buildTitles during initView.
     */
    lateinit var navigator: CommonNavigator
    /**
     * Shared by buildTitles, the calendar handler and onVisible; buildTitles replaces it with a
     * new list.
     */
    var titles: MutableList<Title> = mutableListOf()

    override fun onVisible() {
        super.onVisible()
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val currentDate = formatter.format(Date(System.currentTimeMillis()))
        // If the bar was built before midnight, the today entry's fullDate differs from the new
        // yyyy-MM-dd string, so a fresh six-day bar starting at the new day is set.
        titles.forEach { if (it.week == resources.getString(R.string.score_today) && it.fullDate != currentDate) navigator.adapter = DateNavigatorAdapter(buildTitles()) }
    }

    override fun initView() {
        super.initView()
        // The argument must be a TabItem; if it is missing, the non-null cast throws.
        val tab = arguments?.getSerializable("game_type_param") as TabItem
        view?.findViewById<ImageView>(ViewIds.ivMatchCalendar)?.setOnClickListener { onCalendarClick(tab, it) }
        navigator = CommonNavigator(context)
        navigator.scrollPivotX = 0.65f
        navigator.adapter = DateNavigatorAdapter(buildTitles())
        navigator.isAdjustMode = true
        (view?.findViewById<MagicIndicator>(ViewIds.miMatchTabs))?.navigator = navigator
    }

    @SuppressLint("SimpleDateFormat")
    private fun onCalendarClick(tab: TabItem, view: View) {
        // keyword, the current selection, is handed to the dialog.
        MatchTimeDialog(safeContext, tab.gameType == 3, keyword)
            .apply {
                listener = object : MatchTimeDialog.DateSelectListener {
                    override fun onDateSelected(calendar: Calendar?) {
                        calendar?.let {
                            val time = it.timeInMillis
                            // Put in the same format as fullDate so the picked day can be matched
                            // against the tabs.
                            val date = ScoreManager.dateFormat.format(time)
                            updateSelectedDate(date)
                            var foundInTab = false
                            // A date already in the bar only moves the selection to its tab,
                            // leaving titles unchanged.
                            for ((index, title) in titles.withIndex()) {
                                if (title.fullDate == date) {
                                    navigator.onPageSelected(index)
                                    foundInTab = true
                                    break
                                }
                            }
                            val dayFormat = SimpleDateFormat("EEE")
                            val monthDayFormat = SimpleDateFormat("MM-dd")
                            val week = dayFormat.format(time)
                            val monthDay = monthDayFormat.format(time)
                            // For game type 3 the first entry is dropped and the date goes to
                            // index 0; for other types the last entry is dropped and the date is
                            // appended at index 5. Example: a date ten days ahead on a type 1 tab
                            // replaces the fifth-day entry and selects index 5.
                            if (!foundInTab) {
                                if (tab.gameType == 3) {
                                    titles.removeFirst()
                                    titles.add(0, Title(week, monthDay, date))
                                    navigator.onPageSelected(0)
                                } else {
                                    titles.removeLast()
                                    titles.add(Title(week, monthDay, date))
                                    navigator.onPageSelected(titles.size - 1)
                                }
                                // A fresh adapter makes the navigator rebuild its tabs from the
                                // edited list.
                                navigator.adapter = DateNavigatorAdapter(titles)
                            }
                        }
                    }
                }
            }.show()
    }

    private fun updateSelectedDate(date: String?) {
        keyword = date
        val gameType = tabItem?.gameType
        // An empty or null keyword falls back to today's date for the cache key.
        val day = if (TextUtils.isEmpty(keyword)) ScoreManager.dateFormat.format(System.currentTimeMillis()) else keyword
        // Example: gameType 1 with day d gives the prefix followed by "1" and then d; a null
        // gameType puts "null" in its place.
        val cacheKey = "filter_league_ids_cache_key" + gameType + day
        // Game types 2 and 3 keep their league filter in ScoreManager's cache, the others in the encrypted default store
        if (gameType != 2 && gameType != 3) {
            MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER").remove(cacheKey)
        } else {
            ScoreManager.filterCache.remove(cacheKey)
        }
        // Runs after the filter entry is removed, so the reload starts without a stored league
        // filter for that day.
        loadScores(true)
    }

    @SuppressLint("SimpleDateFormat")
    open fun buildTitles(): List<Title> {
        // Starts at the current moment: index 0 gets the today label, and indexes 1 to 5 get the
        // following days, named with the default locale's short weekday.
        val calendar = java.util.Calendar.getInstance()
        val dayFormat = SimpleDateFormat("EEE")
        val monthDayFormat = SimpleDateFormat("MM-dd")
        val fullDayFormat = ScoreManager.dateFormat
        return mutableListOf<Title>().also {
            with(calendar) {
                var time = timeInMillis
                it.add(Title(resources.getString(R.string.score_today), monthDayFormat.format(time), fullDayFormat.format(time)))
                for (day in 1..5) {
                    add(java.util.Calendar.DATE, 1)
                    time = timeInMillis
                    it.add(Title(dayFormat.format(time), monthDayFormat.format(time), fullDayFormat.format(time)))
                }
            }
            // Setting the field here drops any entry that was swapped in from the calendar.
            titles = it
        }
    }

    /**
     * Keeps the list it is given; the calendar handler passes the same titles object it has just
     * edited.
     */
    inner class DateNavigatorAdapter(var titles: List<Title>) : CommonNavigatorAdapter() {
        override fun getCount(): Int = titles.size

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = 2
            indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
            indicator.lineWidth = UIUtil.dip2px(context, 12.0).toFloat()
            indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
            indicator.startInterpolator = DecelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(3.0f)
            val startColor = resources.getColor(R.color.blue_indicator_start)
            val endColor = resources.getColor(R.color.blue_indicator_end)
            indicator.startColor = startColor
            indicator.endColor = endColor
            indicator.yOffset = UIUtil.dip2px(context, 0.5).toFloat()
            return indicator
        }

        private fun createPagerTitleView(context: Context, index: Int, title: Title) =
            DatePagerTitleView(context).apply {
                setOnClickListener {
                    // Each tab passes its own index and Title, captured when its view is created.
                    onTitleClick(index, title, it)
                }
            }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val title = titles[index]
            return createPagerTitleView(context, index, title).apply {
                val week = title.week
                val date = title.date
                // Looked up inside the title view; if the ids are absent, the text is simply not
                // set.
                findViewById<TextView>(ViewIds.tvWeek)?.text = week
                findViewById<TextView>(ViewIds.tvDate)?.text = date
            }
        }
    }

    private fun onTitleClick(index: Int, title: Title, view: View) {
        // The tab is highlighted before the reload that updateSelectedDate starts.
        navigator.onPageSelected(index)
        updateSelectedDate(title.fullDate)
    }
}

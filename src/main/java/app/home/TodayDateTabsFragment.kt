/*
 * Builds the date tab titles with today last. Each title holds a label (the weekday, or the today
 * string), a short form and a full date from ScoreManager.dateFormat. The stored titles are
 * rebuilt on visibility if the day has changed since they were made.
 */
package app.home

import app.net.ScoreManager
import com.foalser.info.bd.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 今日：日期 Tab 为今天及往前 5 天，共 6 个日期，今天在最后。
 */
class TodayDateTabsFragment : ScoreScheduleFragment() {

    override fun buildTitles(): List<Title> {
        titles = mutableListOf()
        val calendar = Calendar.getInstance()
        val weekFormat = SimpleDateFormat("EEE")
        val monthDataTimeFormat = SimpleDateFormat("")
        val fullDateFormat = ScoreManager.dateFormat
        // 先放今天，再把往前的 5 天依次插到最前面
        val result = mutableListOf<Title>()
        var timeInMillis = calendar.timeInMillis
        result.add(Title(resources.getString(R.string.score_today), monthDataTimeFormat.format(timeInMillis), fullDateFormat.format(timeInMillis)))
        var index = 0
        // The test uses the value before the increment, so the loop runs for index 0 to 4, which
        // is five times. If today is the 10th, the 9th, 8th, 7th, 6th and 5th are inserted at the
        // front in turn, giving 5, 6, 7, 8, 9, today.
        while (index++ <= 4) {
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            timeInMillis = calendar.timeInMillis
            result.add(0, Title(weekFormat.format(timeInMillis), monthDataTimeFormat.format(timeInMillis), fullDateFormat.format(timeInMillis)))
        }
        titles = result
        return titles
    }

    override fun initView() {
        super.initView()
        // 默认选中「今天」（index=5，即最后一项）
        navigator.onPageSelected(5)

        // 今日 Tab 不显示关注按钮
        scoreAdapter?.showFollowButton = false
    }

    override fun onVisible() {
        super.onVisible()
        val currentDate = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
        // A today-labelled title whose full date differs from the current yyyy-MM-dd date means
        // the day has rolled over, so the navigator gets a freshly built adapter.
        if (titles.any { it.week == resources.getString(R.string.score_today) && it.fullDate != currentDate}) {
            // buildTitles also replaces the stored titles, so the next visibility check compares
            // against the new dates.
            navigator.adapter = DateNavigatorAdapter(buildTitles())
        }
    }
}

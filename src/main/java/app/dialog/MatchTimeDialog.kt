/*
 * A dialog that lets the user pick a date no more than 31 days before today (past mode) or after
 * today (otherwise). The onCreate method sizes the window, fills the header texts, limits the
 * calendar to that range and scrolls to today or to initialDate. Month paging runs through
 * onMonthChange, which compares the shown month with yearMonthKey to show one arrow and hide the
 * other. Only a clicked date is stored in selectedCalendar, and the sure button hands that value
 * to listener.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.res.ViewIds
import com.foalser.info.bd.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import java.text.SimpleDateFormat

class MatchTimeDialog(mCxt: Context, val isPastMode: Boolean, val initialDate: String?) : Dialog(mCxt, R.style.Dialog_Msg_Style) {

    interface DateSelectListener {
        fun onDateSelected(date: Calendar?)
    }

    /**
     * Callback for the sure button; while it is null, confirming only closes the dialog.
     */
    var listener: DateSelectListener? = null
    /**
     * Set only when the user clicks a date, so confirming before any click passes null to the
     * listener.
     */
    var selectedCalendar: Calendar? = null
    /**
     * Holds today's month as a zero-padded yyyyMM string once onCreate runs, e.g. 2024 and 3 give
     * "202403".
     */
    var yearMonthKey = "0"

    fun onSureClick(v: View?) {
        listener?.onDateSelected(selectedCalendar)
        cancel()
    }

    fun onCancelClick(v: View?) {
        cancel()
    }

    /**
     * 月份往前翻
     */
    fun onPrevClick(v: View?) {
        val calendarView = findViewById<CalendarView>(ViewIds.calendarView)
        // scrollToPre checks the year, week and month pagers in order and pages only the first
        // visible one, falling back to the month pager.
        calendarView.scrollToPre(false)
    }

    /**
     * 月份往后翻
     */
    fun onNextClick(v: View?) {
        val calendarView = findViewById<CalendarView>(ViewIds.calendarView)
        calendarView.scrollToNext(false)
    }

    /**
     * 月视图切换监听
     */
    fun onMonthChange(year: Int, month: Int) {
        findViewById<TextView>(ViewIds.tvYearMonth).text = "${year}年${month}月"
        var yearMonth = year.toString()
        yearMonth += if (month < 10) "0$month" else month.toString()
        val yearMonthInt = yearMonth.toInt()
        if (isPastMode) {
            if (yearMonthKey.toInt() > yearMonthInt) {
                findViewById<ImageView>(ViewIds.ivRight).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.ivLeft).visibility = View.GONE
            } else {
                findViewById<ImageView>(ViewIds.ivRight).visibility = View.GONE
                findViewById<ImageView>(ViewIds.ivLeft).visibility = View.VISIBLE
            }
        } else {
            if (yearMonthKey.toInt() >= yearMonthInt) {
                findViewById<ImageView>(ViewIds.ivRight).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.ivLeft).visibility = View.GONE
            } else {
                findViewById<ImageView>(ViewIds.ivRight).visibility = View.GONE
                findViewById<ImageView>(ViewIds.ivLeft).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reads 0 as Sunday through 6 as Saturday; any other value, null included, gives an empty
     * string.
     */
    fun weekName(week: Int?): String {
        var week_name = ""
        when (week) {
            0 -> week_name = "日"
            1 -> week_name = "一"
            2 -> week_name = "二"
            3 -> week_name = "三"
            4 -> week_name = "四"
            5 -> week_name = "五"
            6 -> week_name = "六"
        }
        return week_name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_match_time)
        val dm = DisplayMetrics()
        window!!.windowManager.defaultDisplay.getMetrics(dm)
        // Makes the dialog 80% of the screen width.
        window!!.attributes.width = (dm.widthPixels * 0.8).toInt()
        findViewById<TextView>(ViewIds.tvSure).setOnClickListener { v -> onSureClick(v) }
        findViewById<TextView>(ViewIds.tvCancel).setOnClickListener { v -> onCancelClick(v) }
        findViewById<ImageView>(ViewIds.ivLeft).setOnClickListener { v -> onPrevClick(v) }
        findViewById<ImageView>(ViewIds.ivRight).setOnClickListener { v -> onNextClick(v) }
        val calendar = java.util.Calendar.getInstance()
        val year = findViewById<CalendarView>(ViewIds.calendarView).curYear
        val month = findViewById<CalendarView>(ViewIds.calendarView).curMonth
        val day = findViewById<CalendarView>(ViewIds.calendarView).curDay
        // DAY_OF_WEEK counts 1 for Sunday to 7, so subtracting 1 gives the 0-based index weekName
        // expects.
        var day_week = calendar[java.util.Calendar.DAY_OF_WEEK] - 1
        yearMonthKey = year.toString() + if (month < 10) "0$month" else month.toString()
        findViewById<TextView>(ViewIds.tvYear).text = "${year}年"
        findViewById<TextView>(ViewIds.tvTime).text = "${month}月${day}日 周${weekName(day_week)}"
        findViewById<TextView>(ViewIds.tvYearMonth).text = "${year}年${month}月"
        //设置前/后31天可选
        if (isPastMode) {
            // A lenient Calendar rolls over the year boundary, e.g. January 10 becomes December 10
            // of the previous year. The date is then formatted and split so setRange gets plain
            // year, month and day ints.
            calendar.set(java.util.Calendar.DAY_OF_YEAR, calendar[java.util.Calendar.DAY_OF_YEAR] - 31)
            val date1 = calendar.time
            val dateFormat1 = SimpleDateFormat("yyyy-MM-dd")
            val eDate1 = dateFormat1.format(date1)
            val arr1 = eDate1.split("-")
            findViewById<CalendarView>(ViewIds.calendarView).setRange(arr1[0].toInt(), arr1[1].toInt(), arr1[2].toInt(), year, month, day)
            findViewById<CalendarView>(ViewIds.calendarView).setWeekStarWithSun()
            findViewById<ImageView>(ViewIds.ivRight).visibility = View.GONE
            findViewById<ImageView>(ViewIds.ivLeft).visibility = View.VISIBLE
        } else {
            calendar.set(java.util.Calendar.DAY_OF_YEAR, calendar[java.util.Calendar.DAY_OF_YEAR] + 31)
            val date = calendar.time
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val eDate = dateFormat.format(date)
            val arr = eDate.split("-")
            findViewById<CalendarView>(ViewIds.calendarView).setRange(year, month, day, arr[0].toInt(), arr[1].toInt(), arr[2].toInt())
            findViewById<ImageView>(ViewIds.ivRight).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.ivLeft).visibility = View.GONE
        }
        findViewById<CalendarView>(ViewIds.calendarView).scrollToCurrent()
        // initialDate must be "yyyy-MM-dd", since the three split parts are parsed as ints.
        if (null != initialDate) {
            val arr = initialDate.split("-")
            findViewById<CalendarView>(ViewIds.calendarView).scrollToCalendar(arr[0].toInt(), arr[1].toInt(), arr[2].toInt())
            findViewById<TextView>(ViewIds.tvYear).text = "${arr[0]}年"
            // January and February count as months 13 and 14 of the previous year, which the
            // weekday formula below needs.
            val m = if (arr[1].toInt() < 3) arr[1].toInt() + 12 else arr[1].toInt()
            val y = if (arr[1].toInt() < 3) arr[0].toInt() - 1 else arr[0].toInt()
            // The sum mod 7 gives 0 for Monday; adding 1 and taking mod 7 again shifts it to 0 for
            // Sunday. Example: 2024-03-01 gives 1+6+2+2024+506-20+5 = 2524, 2524 % 7 = 4, and
            // (4+1) % 7 = 5, which is Friday.
            val day1 = ((arr[2].toInt() + m * 2 + 3 * (m + 1) / 5 + y + y / 4 - y / 100 + y / 400) % 7 + 1) % 7
            findViewById<TextView>(ViewIds.tvTime).text = "${arr[1]}月${arr[2]}日 周${weekName(day1)}"
            findViewById<TextView>(ViewIds.tvYearMonth).text = "${arr[0]}年${arr[1]}月"
            // Only month numbers are compared here; an equal month keeps the arrow visibility set
            // by the range branch.
            if (month > arr[1].toInt()) {
                findViewById<ImageView>(ViewIds.ivRight).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.ivLeft).visibility = View.GONE
            } else if (month < arr[1].toInt()) {
                findViewById<ImageView>(ViewIds.ivRight).visibility = View.GONE
                findViewById<ImageView>(ViewIds.ivLeft).visibility = View.VISIBLE
            }
        }
        // Out-of-range taps are ignored, so selectedCalendar keeps its last in-range value.
        findViewById<CalendarView>(ViewIds.calendarView).setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar1: Calendar?) {}
            @SuppressLint("SetTextI18n")
            override fun onCalendarSelect(d: Calendar?, isClick: Boolean) {
                if (null != d) {
                    val month = if (d.month < 10) "0" + d.month else d.month.toString()
                    // Selections that come from paging or scrolling arrive with isClick false;
                    // they update only the month title, never the stored date.
                    if (isClick) {
                        findViewById<TextView>(ViewIds.tvYear).text = "${d.year}年"
                        findViewById<TextView>(ViewIds.tvTime).text = "${d.month}月${d.day}日 周" + weekName(d.week)
                        val day = if (d.day < 10) "0" + d.day else d.day.toString()
                        selectedCalendar = d
                    }
                    findViewById<TextView>(ViewIds.tvYearMonth).text = "${d.year}年${d.month}月"
                }
            }
        })
        // Each page change in the calendar goes through onMonthChange, which updates the title and
        // swaps the arrows.
        findViewById<CalendarView>(ViewIds.calendarView).setOnMonthChangeListener { year, month -> onMonthChange(year, month) }
    }

}

// Stands in for haibin CalendarView 3.7's CalendarViewDelegate: the settings (range, week start,
// colours, sizes, month view class), today, the selection and the listeners, shared by the views.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.Arrays;

final class CalendarViewDelegate {
    static final int WEEK_START_WITH_SUN = 1;
    static final int WEEK_START_WITH_MON = 2;
    static final int WEEK_START_WITH_SAT = 7;

    private int mWeekStart = WEEK_START_WITH_SUN;
    private int mMinYear = 1971;
    private int mMinYearMonth = 1;
    private int mMinYearDay = 1;
    private int mMaxYear = 2055;
    private int mMaxYearMonth = 12;
    private int mMaxYearDay = 31;

    private int mCurDayTextColor = 0xFFFF0000;
    private int mCurrentMonthTextColor = 0xFF111111;
    private int mOtherMonthTextColor = 0xFFe1e1e1;
    private int mSelectedThemeColor = 0x50CFCFCF;
    private int mSelectedTextColor = 0xFF111111;
    private int mSchemeThemeColor = 0x50CFCFCF;
    private int mSchemeTextColor = 0xFFFFFFFF;
    private int mLunarTextColor = 0xFFe1e1e1;
    private int mWeekTextColor = 0xFF333333;
    private int mDayTextSize;
    private int mLunarTextSize;
    private int mWeekTextSize;
    private int mWeekBarHeight;
    private int mCalendarItemHeight;
    private Class<?> mMonthViewClass = DefaultMonthView.class;

    private final Calendar mCurrentDate = new Calendar();
    Calendar mSelectedCalendar;
    /** The day the month pages are positioned by. */
    Calendar mIndexCalendar;

    CalendarView.OnCalendarSelectListener mCalendarSelectListener;
    CalendarView.OnMonthChangeListener mMonthChangeListener;

    CalendarViewDelegate(Context context, AttributeSet attrs) {
        mDayTextSize = dipToPx(context, 16);
        mLunarTextSize = dipToPx(context, 10);
        mWeekTextSize = dipToPx(context, 12);
        mWeekBarHeight = dipToPx(context, 40);
        mCalendarItemHeight = dipToPx(context, 56);
        readAttributes(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurrentDate.setYear(today.get(java.util.Calendar.YEAR));
        mCurrentDate.setMonth(today.get(java.util.Calendar.MONTH) + 1);
        mCurrentDate.setDay(today.get(java.util.Calendar.DAY_OF_MONTH));
        mCurrentDate.setWeek(today.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        mCurrentDate.setCurrentMonth(true);
        mCurrentDate.setCurrentDay(true);
    }

    /**
     * The library's attributes, where the app declares them (month_view, calendar_height, colours
     * and text sizes, week_start, min_year, max_year); the others keep the library's defaults.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Only the names listed here are read, and only when the app's own resources declare them;
        // the library also reads lunar text colour and size and the range's month and day
        // attributes (min_year_month, max_year_day and the like), which here always keep the
        // defaults above.
        String[] names = {"month_view", "calendar_height", "current_day_text_color", "current_month_text_color",
                "other_month_text_color", "selected_theme_color", "selected_text_color", "scheme_theme_color",
                "scheme_text_color", "week_text_color", "day_text_size", "week_text_size", "week_bar_height",
                "week_start", "min_year", "max_year"};
        int[] ids = new int[names.length];
        int found = 0;
        for (String name : names) {
            int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
            if (id != 0) {
                ids[found++] = id;
            }
        }
        if (found == 0) {
            return;
        }
        ids = Arrays.copyOf(ids, found);
        Arrays.sort(ids);
        TypedArray array = context.obtainStyledAttributes(attrs, ids);
        try {
            for (int i = 0; i < ids.length; i++) {
                if (!array.hasValue(i)) {
                    continue;
                }
                String name = context.getResources().getResourceEntryName(ids[i]);
                switch (name) {
                    case "month_view":
                        try {
                            mMonthViewClass = Class.forName(array.getString(i));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "calendar_height": mCalendarItemHeight = array.getDimensionPixelSize(i, mCalendarItemHeight); break;
                    case "current_day_text_color": mCurDayTextColor = array.getColor(i, mCurDayTextColor); break;
                    case "current_month_text_color": mCurrentMonthTextColor = array.getColor(i, mCurrentMonthTextColor); break;
                    case "other_month_text_color": mOtherMonthTextColor = array.getColor(i, mOtherMonthTextColor); break;
                    case "selected_theme_color": mSelectedThemeColor = array.getColor(i, mSelectedThemeColor); break;
                    case "selected_text_color": mSelectedTextColor = array.getColor(i, mSelectedTextColor); break;
                    case "scheme_theme_color": mSchemeThemeColor = array.getColor(i, mSchemeThemeColor); break;
                    case "scheme_text_color": mSchemeTextColor = array.getColor(i, mSchemeTextColor); break;
                    case "week_text_color": mWeekTextColor = array.getColor(i, mWeekTextColor); break;
                    case "day_text_size": mDayTextSize = array.getDimensionPixelSize(i, mDayTextSize); break;
                    case "week_text_size": mWeekTextSize = array.getDimensionPixelSize(i, mWeekTextSize); break;
                    case "week_bar_height": mWeekBarHeight = array.getDimensionPixelSize(i, mWeekBarHeight); break;
                    case "week_start": mWeekStart = array.getInt(i, mWeekStart); break;
                    case "min_year": mMinYear = array.getInt(i, mMinYear); break;
                    case "max_year": mMaxYear = array.getInt(i, mMaxYear); break;
                    default: break;
                }
            }
        } finally {
            array.recycle();
        }
    }

    static int dipToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** 0 (Sunday) to 6 (Saturday). */
    static int getWeekFormCalendar(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    static int compareTo(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        int min = (minYear * 100 + minYearMonth) * 100 + minYearDay;
        int max = (maxYear * 100 + maxYearMonth) * 100 + maxYearDay;
        return Integer.compare(min, max);
    }

    Calendar calendar(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        c.setWeek(getWeekFormCalendar(year, month, day));
        c.setCurrentMonth(year == mCurrentDate.getYear() && month == mCurrentDate.getMonth());
        c.setCurrentDay(c.equals(mCurrentDate));
        return c;
    }

    Calendar createCurrentDate() {
        return calendar(mCurrentDate.getYear(), mCurrentDate.getMonth(), mCurrentDate.getDay());
    }

    Calendar getCurrentDay() {
        return mCurrentDate;
    }

    Calendar getMinRangeCalendar() {
        return calendar(mMinYear, mMinYearMonth, mMinYearDay);
    }

    Calendar getMaxRangeCalendar() {
        return calendar(mMaxYear, mMaxYearMonth, mMaxYearDay);
    }

    boolean isInRange(Calendar c) {
        return c != null && compareTo(mMinYear, mMinYearMonth, mMinYearDay, c.getYear(), c.getMonth(), c.getDay()) <= 0
                && compareTo(c.getYear(), c.getMonth(), c.getDay(), mMaxYear, mMaxYearMonth, mMaxYearDay) <= 0;
    }

    void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMinYear = minYear;
        mMinYearMonth = minYearMonth;
        mMinYearDay = minYearDay;
        mMaxYear = maxYear;
        mMaxYearMonth = maxYearMonth;
        mMaxYearDay = maxYearDay;
    }

    /** Month pages from the range's first month to its last. */
    int getMonthCount() {
        return 12 * (mMaxYear - mMinYear) - mMinYearMonth + 1 + mMaxYearMonth;
    }

    int getMonthPosition(int year, int month) {
        return 12 * (year - mMinYear) + month - mMinYearMonth;
    }

    int getPositionYear(int position) {
        return (position + mMinYearMonth - 1) / 12 + mMinYear;
    }

    int getPositionMonth(int position) {
        return (position + mMinYearMonth - 1) % 12 + 1;
    }

    /** The day a month page selects when turned to: today in today's month, else the 1st, kept in range. */
    Calendar getFirstCalendarFromMonthViewPager(int position) {
        int year = getPositionYear(position);
        int month = getPositionMonth(position);
        Calendar c = calendar(year, month, 1);
        if (c.isCurrentMonth() && isInRange(mCurrentDate)) {
            return createCurrentDate();
        }
        if (!isInRange(c)) {
            Calendar min = getMinRangeCalendar();
            c = c.compareTo(min) < 0 ? min : getMaxRangeCalendar();
        }
        return c;
    }

    int getWeekStart() {
        return mWeekStart;
    }

    void setWeekStart(int weekStart) {
        mWeekStart = weekStart;
    }

    int getCurDayTextColor() {
        return mCurDayTextColor;
    }

    int getCurrentMonthTextColor() {
        return mCurrentMonthTextColor;
    }

    int getOtherMonthTextColor() {
        return mOtherMonthTextColor;
    }

    int getSelectedThemeColor() {
        return mSelectedThemeColor;
    }

    int getSelectedTextColor() {
        return mSelectedTextColor;
    }

    int getSchemeThemeColor() {
        return mSchemeThemeColor;
    }

    int getSchemeTextColor() {
        return mSchemeTextColor;
    }

    int getLunarTextColor() {
        return mLunarTextColor;
    }

    int getWeekTextColor() {
        return mWeekTextColor;
    }

    int getDayTextSize() {
        return mDayTextSize;
    }

    int getLunarTextSize() {
        return mLunarTextSize;
    }

    int getWeekTextSize() {
        return mWeekTextSize;
    }

    int getWeekBarHeight() {
        return mWeekBarHeight;
    }

    int getCalendarItemHeight() {
        return mCalendarItemHeight;
    }

    Class<?> getMonthViewClass() {
        return mMonthViewClass;
    }
}

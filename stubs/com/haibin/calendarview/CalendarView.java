// Stands in for haibin CalendarView 3.7's CalendarView: a week bar over a pager of month grids
// within a date range; tapping a day selects it, and turning the page reports the month.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CalendarView extends FrameLayout {
    private final CalendarViewDelegate mDelegate;
    private final MonthViewPager mMonthPager;
    private final WeekBar mWeekBar;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new CalendarViewDelegate(context, attrs);
        // Only a week bar and a month pager are built here, unlike the library's CalendarView,
        // which also holds a week pager and a year view.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        mWeekBar = new WeekBar(context);
        mWeekBar.setup(mDelegate);
        column.addView(mWeekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mDelegate.getWeekBarHeight()));
        mMonthPager = new MonthViewPager(context);
        column.addView(mMonthPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (mDelegate.isInRange(mDelegate.getCurrentDay())) {
            mDelegate.mSelectedCalendar = mDelegate.createCurrentDate();
        } else {
            mDelegate.mSelectedCalendar = mDelegate.getMinRangeCalendar();
        }
        mDelegate.mIndexCalendar = mDelegate.mSelectedCalendar;
        mMonthPager.setup(mDelegate);
        Calendar shown = mDelegate.mSelectedCalendar;
        mMonthPager.setCurrentItem(mDelegate.getMonthPosition(shown.getYear(), shown.getMonth()), false);
    }

    public int getCurDay() {
        return mDelegate.getCurrentDay().getDay();
    }

    public int getCurMonth() {
        return mDelegate.getCurrentDay().getMonth();
    }

    public int getCurYear() {
        return mDelegate.getCurrentDay().getYear();
    }

    /** Limits the selectable days; a selection outside moves to the first day of the range. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        if (CalendarViewDelegate.compareTo(minYear, minYearMonth, minYearDay, maxYear, maxYearMonth, maxYearDay) > 0) {
            return;
        }
        mDelegate.setRange(minYear, minYearMonth, minYearDay, maxYear, maxYearMonth, maxYearDay);
        if (!mDelegate.isInRange(mDelegate.mSelectedCalendar)) {
            mDelegate.mSelectedCalendar = mDelegate.getMinRangeCalendar();
            mDelegate.mIndexCalendar = mDelegate.mSelectedCalendar;
        }
        mMonthPager.updateRange();
    }

    public void scrollToCurrent() {
        scrollToCurrent(false);
    }

    public void scrollToCurrent(boolean smoothScroll) {
        if (!mDelegate.isInRange(mDelegate.getCurrentDay())) {
            return;
        }
        mDelegate.mSelectedCalendar = mDelegate.createCurrentDate();
        mDelegate.mIndexCalendar = mDelegate.mSelectedCalendar;
        mMonthPager.scrollToCurrent(smoothScroll);
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false, true);
    }

    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        Calendar calendar = mDelegate.calendar(year, month, day);
        if (!calendar.isAvailable() || !mDelegate.isInRange(calendar)) {
            return;
        }
        mMonthPager.scrollToCalendar(year, month, day, smoothScroll, invokeListener);
    }

    public void scrollToPre(boolean smoothScroll) {
        mMonthPager.setCurrentItem(mMonthPager.getCurrentItem() - 1, smoothScroll);
    }

    public void scrollToNext(boolean smoothScroll) {
        mMonthPager.setCurrentItem(mMonthPager.getCurrentItem() + 1, smoothScroll);
    }

    public void setWeekStarWithSun() {
        setWeekStart(CalendarViewDelegate.WEEK_START_WITH_SUN);
    }

    private void setWeekStart(int weekStart) {
        if (weekStart == mDelegate.getWeekStart()) {
            return;
        }
        mDelegate.setWeekStart(weekStart);
        mWeekBar.onWeekStartChange(weekStart);
        mMonthPager.updateWeekStart();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mDelegate.mCalendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mDelegate.mMonthChangeListener = listener;
    }

    public interface OnCalendarSelectListener {
        /** A tapped day outside the range. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}

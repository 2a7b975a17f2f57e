// Stands in for haibin CalendarView 3.7's MonthView (with its BaseMonthView): one month as a grid
// of 6 weeks; subclasses draw the selected and marked backgrounds and the day text.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends BaseView {
    /**
     * Always six rows here; in the library the row count follows month_view_show_mode and changes
     * per month in its fit-month mode, while its default mode shows six.
     */
    static final int LINE_COUNT = 6;

    MonthViewPager mMonthViewPager;
    int mYear;
    int mMonth;

    public MonthView(Context context) {
        super(context);
    }

    /**
     * Fills the 42 days shown for the month, from the week start before its 1st; the days of the
     * month itself are the "current month" ones.
     */
    final void initMonthWithDate(int year, int month) {
        mYear = year;
        mMonth = month;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int firstWeek = c.get(java.util.Calendar.DAY_OF_WEEK);
        int weekStart = mDelegate.getWeekStart();
        int preDiff = (firstWeek - weekStart + 7) % 7;
        c.add(java.util.Calendar.DATE, -preDiff);
        List<Calendar> items = new ArrayList<Calendar>(LINE_COUNT * 7);
        for (int i = 0; i < LINE_COUNT * 7; i++) {
            Calendar day = mDelegate.calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            items.add(day);
            c.add(java.util.Calendar.DATE, 1);
        }
        mItems = items;
        setSelectedCalendar(mDelegate.mSelectedCalendar);
        requestLayout();
        invalidate();
    }

    final void setSelectedCalendar(Calendar calendar) {
        mCurrentItem = mItems == null ? -1 : mItems.indexOf(calendar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(LINE_COUNT * mItemHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems == null) {
            return;
        }
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        onPreviewHook();
        int d = 0;
        for (int i = 0; i < LINE_COUNT; i++) {
            for (int j = 0; j < 7; j++) {
                draw(canvas, mItems.get(d), i, j, d);
                ++d;
            }
        }
    }

    private void draw(Canvas canvas, Calendar calendar, int i, int j, int d) {
        int x = j * mItemWidth + getPaddingLeft();
        int y = i * mItemHeight;
        onLoopStart(x, y);
        boolean isSelected = d == mCurrentItem;
        boolean hasScheme = calendar.hasScheme();
        if (hasScheme) {
            boolean isDrawSelected = false;
            if (isSelected) {
                isDrawSelected = onDrawSelected(canvas, calendar, x, y, true);
            }
            if (isDrawSelected || !isSelected) {
                mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : mDelegate.getSchemeThemeColor());
                onDrawScheme(canvas, calendar, x, y);
            }
        } else if (isSelected) {
            onDrawSelected(canvas, calendar, x, y, false);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = getIndex();
        if (calendar == null || onCalendarIntercept(calendar)) {
            return;
        }
        if (!isInRange(calendar)) {
            if (mDelegate.mCalendarSelectListener != null) {
                mDelegate.mCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        int index = mItems.indexOf(calendar);
        if (mMonthViewPager != null && !calendar.isCurrentMonth()) {
            int cur = mMonthViewPager.getCurrentItem();
            mMonthViewPager.setCurrentItem(index < 7 ? cur - 1 : cur + 1);
        }
        mDelegate.mSelectedCalendar = calendar;
        mDelegate.mIndexCalendar = calendar;
        mCurrentItem = index;
        if (mMonthViewPager != null) {
            mMonthViewPager.updateSelected();
        }
        if (mDelegate.mCalendarSelectListener != null) {
            mDelegate.mCalendarSelectListener.onCalendarSelect(calendar, true);
        }
        invalidate();
    }

    /**
     * Draws the selected day's background; returning true also draws its scheme background.
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}

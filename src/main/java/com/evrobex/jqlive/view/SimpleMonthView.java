/*
 * Custom month cells for the haibin CalendarView library. onPreviewHook derives a circle radius
 * from the cell size before cells are drawn. Marked days get a stroked ring and the selected day
 * gets a circle in mSelectedPaint, both centered in the cell. onDrawText centers the day number
 * and picks its paint from selection, marking, current day and month, range and enabled state.
 */
package com.evrobex.jqlive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 描述：时间选择
 */
public class SimpleMonthView extends MonthView {

    public int radius;

    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewHook() {
        // Integer division runs before the multiply, so a shorter cell side of 100 gives 20 * 2 =
        // 40, while 99 gives 19 * 2 = 38.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, radius, mSchemePaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, radius, this.mSelectedPaint);
        return false;
    }

    /**
     * @param hasScheme 此日期是否被标记
     * @param isSelect 此日期是否被选中
     */
    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelect) {
        // cx is the horizontal cell center, and mTextBaseLine offsets the baseline from the cell
        // top.
        float cy = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        boolean isInRange = isInRange(calendar);
        boolean isEnable = !onCalendarIntercept(calendar);
        // Both lunar text paints are forced to opaque white before any day text is drawn.
        mSchemeLunarTextPaint.setColor(0xFFFFFFFF);
        mOtherMonthLunarTextPaint.setColor(0xFFFFFFFF);
        if (isSelect) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, mSelectTextPaint);
        } else if (hasScheme) {
            // The current day takes precedence, then the in-month, in-range, enabled check. Every
            // other day falls back to mOtherMonthTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    public void onLoopStart(int precedence, int maxscale) {

    }

}

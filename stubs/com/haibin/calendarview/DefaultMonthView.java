// Stands in for haibin CalendarView 3.7's DefaultMonthView: the month view used when no
// month_view is given: a filled selected cell, a dot for marked days and the day number.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public final class DefaultMonthView extends MonthView {

    public DefaultMonthView(Context context) {
        super(context);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // No lunar line is drawn here, unlike the library's default month view, which writes the
        // lunar date under the day number.
        float cx = x + mItemWidth / 2f;
        float baseline = mTextBaseLine + y;
        String day = String.valueOf(calendar.getDay());
        if (isSelected) {
            canvas.drawText(day, cx, baseline, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(day, cx, baseline, calendar.isCurrentDay() ? mCurDayTextPaint
                    : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(day, cx, baseline, calendar.isCurrentDay() ? mCurDayTextPaint
                    : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}

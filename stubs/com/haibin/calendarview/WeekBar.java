// Stands in for haibin CalendarView 3.7's WeekBar: the row of weekday names over the month grid,
// starting at the week start.
package com.haibin.calendarview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {
    /**
     * These names are fixed here, while the library reads them from a string-array resource that
     * an app can override.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            addView(name, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    void setup(CalendarViewDelegate delegate) {
        for (int i = 0; i < 7; i++) {
            TextView name = (TextView) getChildAt(i);
            name.setTextColor(delegate.getWeekTextColor());
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, delegate.getWeekTextSize());
        }
        onWeekStartChange(delegate.getWeekStart());
    }

    /** weekStart: 1 Sunday, 2 Monday, 7 Saturday. */
    void onWeekStartChange(int weekStart) {
        for (int i = 0; i < 7; i++) {
            ((TextView) getChildAt(i)).setText(WEEK_NAMES[(weekStart - 1 + i) % 7]);
        }
    }
}

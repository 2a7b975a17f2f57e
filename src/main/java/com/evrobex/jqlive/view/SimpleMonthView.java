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
    public void j() {
        // The division happens before the multiplication, so a smaller side of 48 gives 48 / 5 * 2
        // = 18, not 19.
        radius = Math.min(q, p) / 5 * 2;
        h_4.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void k(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + q / 2, y + p / 2, radius, h_4);
    }

    @Override
    public boolean l(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + q / 2, y + p / 2, radius, this.i);
        return false;
    }

    /**
     * @param hasScheme 此日期是否被标记
     * @param isSelect 此日期是否被选中
     */
    @Override
    public void m(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelect) {
        float cy = y + r;
        int cx = x + q / 2;
        boolean isInRange = b(calendar);
        boolean isEnable = !c(calendar);
        // Both are reset to opaque white on every call, whatever was set before.
        g.setColor(0xFFFFFFFF);
        f.setColor(0xFFFFFFFF);
        if (isSelect) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, k);
        } else if (hasScheme) {
            // The current day takes precedence, then the in-month, in-range, enabled check. Every
            // other day falls back to c_3.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() && isInRange && isEnable ? j : c_3);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() && isInRange && isEnable ? b : c_3);
        }
    }

    @Override
    public void i(int precedence, int maxscale) {

    }

}

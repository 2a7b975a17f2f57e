// Stands in for haibin CalendarView 3.7's BaseView: the paints, item size and hooks that month
// views (the library's and the app's) draw with, and the tap that selects a day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public abstract class BaseView extends View implements View.OnClickListener {
    CalendarViewDelegate mDelegate;

    /** Day numbers of the month shown. */
    protected Paint mCurMonthTextPaint = new Paint();
    /** Day numbers of the neighbouring months. */
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mSelectedLunarTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemeLunarTextPaint = new Paint();
    /** Background of marked days. */
    protected Paint mSchemePaint = new Paint();
    /** Background of the selected day. */
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mCurDayLunarTextPaint = new Paint();

    List<Calendar> mItems;
    protected int mItemHeight;
    protected int mItemWidth;
    /** Baseline of the day text within an item. */
    protected float mTextBaseLine;
    float mX;
    float mY;
    /** Index in mItems of the selected day, -1 for none. */
    int mCurrentItem = -1;

    public BaseView(Context context) {
        super(context);
        initPaint(context);
        // Only a click listener is set, so a long press does nothing here. The library's BaseView
        // also listens for long presses and reports them through its long-press callbacks.
        setOnClickListener(this);
    }

    private void initPaint(Context context) {
        int textSize = CalendarViewDelegate.dipToPx(context, 14);
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            p.setFakeBoldText(true);
            p.setTextSize(textSize);
        }
        for (Paint p : new Paint[]{mCurMonthLunarTextPaint, mSelectedLunarTextPaint, mOtherMonthLunarTextPaint,
                mSchemeLunarTextPaint, mCurDayLunarTextPaint}) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
        }
        mCurMonthTextPaint.setColor(0xFF111111);
        mOtherMonthTextPaint.setColor(0xFFe1e1e1);
        mSchemeTextPaint.setColor(0xffed5353);
        mSelectTextPaint.setColor(0xffed5353);
        mCurDayTextPaint.setColor(Color.RED);
        mCurDayLunarTextPaint.setColor(Color.RED);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setStrokeWidth(2);
        mSchemePaint.setColor(0xffefefef);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setStrokeWidth(2);
    }

    final void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        updateStyle();
        updateItemHeight();
    }

    final void updateStyle() {
        mCurDayTextPaint.setColor(mDelegate.getCurDayTextColor());
        mCurDayLunarTextPaint.setColor(mDelegate.getCurDayTextColor());
        mCurMonthTextPaint.setColor(mDelegate.getCurrentMonthTextColor());
        mOtherMonthTextPaint.setColor(mDelegate.getOtherMonthTextColor());
        mCurMonthLunarTextPaint.setColor(mDelegate.getLunarTextColor());
        mSelectedLunarTextPaint.setColor(mDelegate.getLunarTextColor());
        mOtherMonthLunarTextPaint.setColor(mDelegate.getLunarTextColor());
        mSchemeLunarTextPaint.setColor(mDelegate.getLunarTextColor());
        mSelectTextPaint.setColor(mDelegate.getSelectedTextColor());
        mSchemePaint.setColor(mDelegate.getSchemeThemeColor());
        mSchemeTextPaint.setColor(mDelegate.getSchemeTextColor());
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSchemeTextPaint, mSelectTextPaint}) {
            p.setTextSize(mDelegate.getDayTextSize());
        }
        for (Paint p : new Paint[]{mCurMonthLunarTextPaint, mSelectedLunarTextPaint, mOtherMonthLunarTextPaint,
                mSchemeLunarTextPaint, mCurDayLunarTextPaint}) {
            p.setTextSize(mDelegate.getLunarTextSize());
        }
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(mDelegate.getSelectedThemeColor());
    }

    void updateItemHeight() {
        mItemHeight = mDelegate.getCalendarItemHeight();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    /** Called before the items are drawn, once their size is known. */
    protected void onPreviewHook() {
    }

    /** Called before each item is drawn, at its top-left corner. */
    protected void onLoopStart(int x, int y) {
    }

    protected final boolean isInRange(Calendar calendar) {
        return mDelegate != null && mDelegate.isInRange(calendar);
    }

    /** True where a day may not be selected; this stand-in has no intercept listener, so none is. */
    protected boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** The day under the last touch, or null. */
    protected Calendar getIndex() {
        if (mItemWidth == 0 || mItemHeight == 0 || mItems == null) {
            return null;
        }
        if (mX <= getPaddingLeft() || mX >= getWidth() - getPaddingRight()) {
            return null;
        }
        int indexX = Math.min(6, (int) (mX - getPaddingLeft()) / mItemWidth);
        int indexY = (int) mY / mItemHeight;
        int position = indexY * 7 + indexX;
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }
}

// Stands in for haibin CalendarView 3.7's MonthViewPager: one page per month of the range; turning
// to a month reports it and, as the library's default select mode does, selects its first day
// (today in today's month), kept in range.
package com.haibin.calendarview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class MonthViewPager extends ViewPager {
    private CalendarViewDelegate mDelegate;
    private int mMonthCount;
    private boolean isUpdateMonthView;
    /** A scroll to a given day is under way: the page change selects nothing of its own. */
    private boolean isUsingScrollToCalendar = false;

    public MonthViewPager(Context context) {
        super(context);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        mMonthCount = delegate.getMonthCount();
        setAdapter(new MonthViewPagerAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthSelected(position);
            }
        });
    }

    private void onMonthSelected(int position) {
        Calendar first = mDelegate.getFirstCalendarFromMonthViewPager(position);
        if (mDelegate.mMonthChangeListener != null) {
            mDelegate.mMonthChangeListener.onMonthChange(mDelegate.getPositionYear(position), mDelegate.getPositionMonth(position));
        }
        // The first day is selected on every page turn here; the library does this only in its
        // default select mode, and its single, range and multi select modes are not supported by
        // this stub.
        mDelegate.mSelectedCalendar = first;
        mDelegate.mIndexCalendar = first;
        if (!isUsingScrollToCalendar && mDelegate.mCalendarSelectListener != null) {
            mDelegate.mCalendarSelectListener.onCalendarSelect(first, false);
        }
        updateSelected();
        isUsingScrollToCalendar = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MonthView.LINE_COUNT * mDelegate.getCalendarItemHeight();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** The range changed: pages are rebuilt and the selected day's month is shown. */
    void updateRange() {
        mMonthCount = mDelegate.getMonthCount();
        isUpdateMonthView = true;
        getAdapter().notifyDataSetChanged();
        isUpdateMonthView = false;
        isUsingScrollToCalendar = true;
        Calendar selected = mDelegate.mSelectedCalendar;
        setCurrentItem(mDelegate.getMonthPosition(selected.getYear(), selected.getMonth()), false);
        isUsingScrollToCalendar = false;
        mDelegate.mSelectedCalendar = selected;
        mDelegate.mIndexCalendar = selected;
        updateSelected();
    }

    void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        isUsingScrollToCalendar = true;
        Calendar calendar = mDelegate.calendar(year, month, day);
        setCurrentItem(mDelegate.getMonthPosition(year, month), smoothScroll);
        isUsingScrollToCalendar = false;
        mDelegate.mIndexCalendar = calendar;
        mDelegate.mSelectedCalendar = calendar;
        updateSelected();
        if (invokeListener && mDelegate.mCalendarSelectListener != null) {
            mDelegate.mCalendarSelectListener.onCalendarSelect(calendar, false);
        }
    }

    void scrollToCurrent(boolean smoothScroll) {
        Calendar today = mDelegate.getCurrentDay();
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay(), smoothScroll, getVisibility() == VISIBLE);
    }

    /** The pages show the delegate's selected day. */
    void updateSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MonthView) {
                ((MonthView) child).setSelectedCalendar(mDelegate.mSelectedCalendar);
                child.invalidate();
            }
        }
    }

    void updateWeekStart() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MonthView) {
                MonthView view = (MonthView) child;
                view.initMonthWithDate(view.mYear, view.mMonth);
            }
        }
    }

    private final class MonthViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mMonthCount;
        }

        @Override
        public int getItemPosition(Object object) {
            return isUpdateMonthView ? POSITION_NONE : super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view;
            try {
                view = (MonthView) mDelegate.getMonthViewClass().getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("month view " + mDelegate.getMonthViewClass(), e);
            }
            view.mMonthViewPager = MonthViewPager.this;
            view.setup(mDelegate);
            view.setTag(position);
            view.initMonthWithDate(mDelegate.getPositionYear(position), mDelegate.getPositionMonth(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Linear layout manager whose smooth scrolls end with the target item centered in the
 * RecyclerView, not just brought into view. smoothScrollToPosition creates a CenterSmoothScroller
 * for each request. That scroller overrides the offset calculation to align the two centers, and
 * it also slows the scroll speed.
 */
package com.evrobex.jqlive.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;


public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 平滑滚动
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The state argument is not used; each call starts a fresh scroller aimed at the requested
        // position.
        CenterSmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Returns the shift that moves the item's center onto the box's center, and snapPreference
         * is ignored. Example: a box from 0 to 1000 has its center at 500, and an item from 800 to
         * 1000 has its center at 900, so the result is -400.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // mBoxStart, mBoxEnd: RecyclerView的范围, viewStart, viewEnd：每个ItemView的范围
            int dtStart = boxStart + (boxEnd - boxStart) / 2;
            // itemView的中心点
            int iViewCenter = viewStart + (viewEnd - viewStart) / 2;
            return dtStart - iViewCenter;
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, shrinking as screen density grows. At 480 dpi this gives
            // about 0.21 ms, so a 1000 px scroll takes roughly 208 ms.
            return 100f / displayMetrics.densityDpi;
        }
    }
}

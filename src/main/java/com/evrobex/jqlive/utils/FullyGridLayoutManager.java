/*
 * Grid layout manager that reports a measured size worked out from its items instead of leaving
 * sizing to the parent's spec. onMeasure walks every item position, measures the recycler's first
 * view, and adds one cell per row when vertical or per column when horizontal. The cross-axis size
 * comes from the first item alone. Any dimension whose spec is EXACTLY keeps the spec size
 * instead.
 */
package com.evrobex.jqlive.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Holds the last measured cell width and height and keeps them across passes, so an item whose
     * measurement is skipped or throws reuses the previous values.
     */
    public int[] childSize = new int[2];
    public final RecyclerView.State state = new RecyclerView.State();

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int spanCount = getSpanCount();
        // Example, vertical with spanCount 3 and 7 items each 100 px tall: rows start at i = 0, 3
        // and 6, so height becomes 300, and width is the first item's width.
        for (int i = 0; i < count; i++) {
            int itemSpecW = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int itemSpecH = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
            int[] size = this.childSize;

            if (i < state.getItemCount()) {
                try {
                    // Position 0 is measured on every pass, so each item is counted at the first
                    // item's size; the view goes back to the recycler right after measuring.
                    View view = recycler.getViewForPosition(0);
                    if (view != null) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(itemSpecW,
                                getPaddingLeft() + getPaddingRight(), lp.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(itemSpecH,
                                getPaddingTop() + getPaddingBottom(), lp.height);
                        view.measure(childWidthSpec, childHeightSpec);
                        size[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                        size[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;

                        recycler.recycleView(view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (i % spanCount == 0) {
                    width = width + size[0];
                }
                if (i == 0) {
                    height = size[1];
                }
            } else {
                if (i % spanCount == 0) {
                    height = height + size[1];
                }
                if (i == 0) {
                    width = size[0];
                }
            }
        }
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

}

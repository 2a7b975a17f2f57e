/*
 * Resolves scroll conflicts with an enclosing pager: on touch down it stops the parent from
 * intercepting, on each move it hands the gesture back only when this list cannot scroll further
 * in the dominant drag direction, and on up or cancel it lifts the block.
 */
package com.evrobex.jqlive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 描述： 嵌套 viewPage2 内部滑动冲突，改变滑动监听
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {
    /**
     * Set only on down, so move deltas are measured from where the finger first landed.
     */
    public int lastX;
    public int lastY;

    public RecyclerViewAtViewPager2(Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int newX = (int) ev.getX();
                int newY = (int) ev.getY();
                int dX = newX - lastX;
                int dY = newY - lastY;

                if (Math.abs(dX) > Math.abs(dY)) {
                    // A rightward drag (dX positive) scrolls content toward the start, hence the
                    // negation; dX 30 asks canScrollHorizontally(-30), and false lets the parent
                    // page.
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(-dX));
                } else {
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(-dY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Events still reach RecyclerView's own handling.
        return super.dispatchTouchEvent(ev);
    }
}

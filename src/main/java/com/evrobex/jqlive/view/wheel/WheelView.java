/*
 * A vertical picker wheel: touch drags, fling tasks and snap tasks all change one offset,
 * totalScrollY, and onDraw derives the middle item from it and initPosition, storing that row's
 * index in selectedItem for getCurrentItem to map into range. Scroll tasks run on one daemon
 * thread and reach the UI only through messages to ScrollHandler, the handler getHandler returns.
 * smoothScroll and a touch-down cancel the stored task first, so those paths never leave two tasks
 * moving the wheel. Row sizes come from remeasure, which the constructor and setAdapter run before
 * measuring and drawing.
 */
package com.evrobex.jqlive.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.widget.wheel.OnItemSelectedListener;
import app.widget.wheel.WheelAdapter;
import app.widget.wheel.WheelFlingListener;
import app.widget.wheel.WheelText;
import app.widget.wheel.scroll.ScrollHandler;

/**
 * 滚轮选择控件. It shows itemsVisible rows of the adapter with the selected one between two
 * divider lines. A drag moves totalScrollY; a fling runs SmoothScrollTask (message 1000 redraws,
 * 2000 snaps); the snap runs SnapTask, which ends with message 3000 so ScrollHandler reports the
 * selection. Without loop mode the scroll stops at the first and the last item.
 */
public class WheelView extends View {

    /** What ended the touch: a tap, a fling or a slow drag. */
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    /**
     * Scroll tasks post their redraw, snap and done messages here; getHandler hands out this one.
     */
    private final Handler handler;
    private final GestureDetector gestureDetector;
    public OnItemSelectedListener onItemSelectedListener;

    /**
     * One daemon worker runs all scroll tasks, so their steps never overlap and the thread never
     * keeps the process alive.
     */
    public final ScheduledThreadPoolExecutor scheduledExecutor = new ScheduledThreadPoolExecutor(1, r -> {
        Thread thread = new Thread(r, "WheelView");
        thread.setDaemon(true);
        return thread;
    });

    {
        // The thread ends once no scroll task is queued, so a discarded wheel leaves none behind.
        scheduledExecutor.setKeepAliveTime(10, TimeUnit.MILLISECONDS);
        scheduledExecutor.allowCoreThreadTimeOut(true);
    }
    /**
     * The repeating scroll task now running; smoothScroll cancels the old one before storing a new
     * one.
     */
    public ScheduledFuture<?> scheduledFuture;

    private final Paint paintOuterText;
    private final Paint paintCenterText;
    private final Paint paintIndicator;

    private WheelAdapter adapter;

    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    /**
     * Row height is this multiple of the text height, which leaves the gap between rows.
     */
    private final float lineSpacingMultiplier = 1.6F;

    /** 循环模式 */
    public boolean isLoop = true;

    private float itemHeight;
    private int maxTextHeight;
    /**
     * Divider positions bounding the middle row; a row is drawn bold and selected when its middle
     * lies strictly between them.
     */
    private float firstLineY;
    private float secondLineY;

    /** Scrolled distance from initPosition, in px (negative upwards). */
    private float totalScrollY;
    /**
     * -1 means no position chosen yet; remeasure replaces it only in that case.
     */
    private int initPosition = -1;
    /**
     * Written by onDraw with the unmapped row index, so in loop mode it can be -1 or count;
     * getCurrentItem brings it back into range.
     */
    private int selectedItem;
    /**
     * Adapter index of the middle row, recomputed on every draw.
     */
    private int preCurrentIndex;

    /** Rows drawn; the middle one is the selection. */
    private final int itemsVisible = 7;

    /**
     * Raw Y of the last touch event, for the per-move delta; startTime tells a tap from a slow
     * drag when the finger lifts.
     */
    private float previousY;
    private long startTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16sp turned into pixels with the font scale, so the text follows the user's font size
        // setting.
        float textSize = 16 * getResources().getDisplayMetrics().scaledDensity;

        handler = new ScrollHandler(this);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        // With long press off, holding a finger still never becomes a long-press gesture inside
        // the detector.
        gestureDetector.setIsLongpressEnabled(false);

        paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuterText.setColor(textColorOut);
        paintOuterText.setTextSize(textSize);
        paintOuterText.setTextAlign(Paint.Align.CENTER);

        paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenterText.setColor(textColorCenter);
        paintCenterText.setTextSize(textSize);
        paintCenterText.setTypeface(Typeface.DEFAULT_BOLD);
        paintCenterText.setTextAlign(Paint.Align.CENTER);

        paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicator.setColor(dividerColor);

        // No adapter yet, so the count is 0 and loop mode picks (0 + 1) / 2 = 0 as initPosition.
        remeasure();
    }

    private void remeasure() {
        Rect rect = new Rect();
        // The row height is taken from a fixed two-character sample, not from the items, so every
        // row has the same height.
        paintCenterText.getTextBounds("\u661F\u671F", 0, 2, rect);
        // Two pixels of padding; onDraw takes them off again when placing the baseline.
        maxTextHeight = rect.height() + 2;
        itemHeight = lineSpacingMultiplier * maxTextHeight;
        float measuredHeight = itemHeight * itemsVisible;
        // Example: text height 20 gives maxTextHeight 22, itemHeight 35.2, a 246.4 px wheel and
        // dividers at 105.6 and 140.8, the edges of row 3 of rows 0..6.
        firstLineY = (measuredHeight - itemHeight) / 2.0F;
        secondLineY = (measuredHeight + itemHeight) / 2.0F;
        // Once set, by the constructor's call or by setCurrentItem, later calls keep the position.
        if (initPosition == -1) {
            if (isLoop) {
                initPosition = (getItemsCount() + 1) / 2;
            } else {
                initPosition = 0;
            }
        }
        preCurrentIndex = initPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always itemsVisible rows whatever the parent offers; only the width
        // follows the measure spec.
        int height = (int) (itemHeight * itemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /** 是否循环滚动 */
    public final void setCyclic(boolean cyclic) {
        // No redraw here; the new mode takes effect at the next draw or touch.
        isLoop = cyclic;
    }

    public final boolean isCyclic() {
        return isLoop;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        remeasure();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * totalScrollY goes back to 0 so initPosition alone places the wheel.
     */
    public final void setCurrentItem(int currentItem) {
        this.selectedItem = currentItem;
        this.initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    /** The selected index, kept within the adapter's range. */
    public final int getCurrentItem() {
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getItemsCount();
        if (isLoop && (selectedItem < 0 || selectedItem >= count)) {
            // Loop mode, count 10: selectedItem -1 gives |1 - 10| = 9, the last item, and
            // selectedItem 10 gives |10 - 10| = 0, the first.
            return Math.max(0, Math.min(Math.abs(Math.abs(selectedItem) - count), count - 1));
        }
        return Math.max(0, Math.min(selectedItem, count - 1));
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * 0 without an adapter, which remeasure and SnapTask's end limits rely on.
     */
    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    /**
     * Sets the offset without redrawing; the caller has to invalidate.
     */
    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    /** The ScrollHandler that the scroll tasks post to (not the View's own handler). */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * When SnapTask calls this on its own future, the current run still returns normally and no
     * later run is scheduled.
     */
    public void cancelFuture() {
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    /**
     * The offset 0 only matters for CLICK: SnapTask then finds nothing to move and reports the
     * selection on its first run.
     */
    public final void performAction(ACTION action) {
        smoothScroll(action, 0);
    }

    /** Snaps to the nearest row (fling, drag) or moves by offset px (tap). */
    private void smoothScroll(ACTION action, int offset) {
        cancelFuture();
        if (action == ACTION.FLING || action == ACTION.DAGGLE) {
            // The remainder is forced into [0, itemHeight) even for negative scrolls; itemHeight
            // 35.2 and totalScrollY -50 give -14.8, then 20.4, cut to 20.
            offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
            // Past half a row it moves on to the next row, else back to the start of this one; 20
            // > 17.6 gives +15, ending near -35.2, one full row up.
            if ((float) offset > itemHeight / 2.0F) {
                offset = (int) (itemHeight - (float) offset);
            } else {
                offset = -offset;
            }
        }
        // First step at once, then one every 10 ms after the previous step ends.
        scheduledFuture = scheduledExecutor.scheduleWithFixedDelay(new SnapTask(offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /**
     * Wraps an index into 0..count-1 by adding or taking away count until it fits; count 10 maps
     * -3 to 7 and 12 to 2. onDraw only calls it with a non-empty adapter.
     */
    private int getLoopMappingIndex(int index) {
        int count = adapter.getItemsCount();
        if (index < 0) {
            return getLoopMappingIndex(index + count);
        } else if (index > count - 1) {
            return getLoopMappingIndex(index - count);
        }
        return index;
    }

    /**
     * A null item draws as an empty row; WheelText items give their own text, any other object its
     * toString.
     */
    private String getContentText(Object item) {
        if (item == null) {
            return "";
        } else if (item instanceof WheelText) {
            return ((WheelText) item).getText();
        }
        return item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // Clamped on every draw, so an adapter that shrank cannot leave the start position past
        // the end.
        initPosition = Math.min(Math.max(0, initPosition), count - 1);
        // The cast truncates toward zero, which fits the signed remainder taken for
        // itemHeightOffset below.
        int change = (int) (totalScrollY / itemHeight);
        // Example: count 10, initPosition 2, totalScrollY -106, itemHeight 35.2 give change -3 and
        // index -1, which loop mode turns into 9 and the other mode clamps to 0.
        preCurrentIndex = initPosition + change % count;
        if (!isLoop) {
            preCurrentIndex = Math.min(Math.max(0, preCurrentIndex), count - 1);
        } else {
            if (preCurrentIndex < 0) {
                preCurrentIndex = count + preCurrentIndex;
            }
            if (preCurrentIndex > count - 1) {
                preCurrentIndex = preCurrentIndex - count;
            }
        }
        // Same sign as totalScrollY, so rows move up when scrolling forward and down when
        // scrolling back.
        float itemHeightOffset = totalScrollY % itemHeight;
        float centerX = getWidth() / 2.0F;

        canvas.drawLine(0.0F, firstLineY, getWidth(), firstLineY, paintIndicator);
        canvas.drawLine(0.0F, secondLineY, getWidth(), secondLineY, paintIndicator);

        for (int counter = 0; counter < itemsVisible; counter++) {
            // Counters 0..6 draw the items from three before the middle one to three after it.
            int index = preCurrentIndex - (itemsVisible / 2 - counter);
            Object item;
            if (isLoop) {
                item = adapter.getItem(getLoopMappingIndex(index));
            } else if (index < 0 || index > count - 1) {
                // Without loop mode, rows before the first or after the last item stay blank.
                item = "";
            } else {
                item = adapter.getItem(index);
            }
            float top = counter * itemHeight - itemHeightOffset;
            float middle = top + itemHeight / 2.0F;
            // Text is centred in the row: half the text height below the row's middle, less the
            // padding added in remeasure.
            float baseline = middle + maxTextHeight / 2.0F - 2;
            String text = getContentText(item);
            if (middle > firstLineY && middle < secondLineY) {
                canvas.drawText(text, centerX, baseline, paintCenterText);
                selectedItem = index;
            } else {
                canvas.drawText(text, centerX, baseline, paintOuterText);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter every event is still consumed, so the wheel ignores touches.
        if (adapter == null) {
            return true;
        }
        // The detector sees each event first; on lift its result tells whether a fling was already
        // handled.
        boolean eventConsumed = gestureDetector.onTouchEvent(event);
        boolean isIgnore = false;
        float top = -initPosition * itemHeight;
        // End limits for totalScrollY: 10 items, initPosition 3 and itemHeight 35.2 give -105.6
        // (first item in the middle) and 211.2 (last item).
        float bottom = (adapter.getItemsCount() - 1 - initPosition) * itemHeight;
        float ratio = 0.25F;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                cancelFuture();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy and scrolls toward later items.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY = totalScrollY + dy;
                // Without loop mode a drag may pass an end by a quarter row at most.
                if (!isLoop) {
                    if ((totalScrollY - itemHeight * ratio < top && dy < 0)
                            || (totalScrollY + itemHeight * ratio > bottom && dy > 0)) {
                        // The step is undone, so the wheel keeps its place and is not redrawn.
                        totalScrollY -= dy;
                        isIgnore = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel and other actions end the gesture the same way as a lift.
            default:
                // Only when the detector did not handle the lift as a fling.
                if (!eventConsumed) {
                    // A tap moves the tapped row to the middle; a slow drag snaps to a row.
                    int row = (int) (event.getY() / itemHeight);
                    float extraOffset = (totalScrollY % itemHeight + itemHeight) % itemHeight;
                    // Example: itemHeight 35.2, a tap at y 200 in row 5, no remainder: offset 70,
                    // which brings row 5 to the middle.
                    int offset = (int) ((row - itemsVisible / 2) * itemHeight - extraOffset);
                    // Held longer than 120 ms it is a drag, and DAGGLE recomputes the offset to
                    // the nearest row, ignoring the row under the finger.
                    if ((System.currentTimeMillis() - startTime) > 120) {
                        smoothScroll(ACTION.DAGGLE, offset);
                    } else {
                        smoothScroll(ACTION.CLICK, offset);
                    }
                }
                break;
        }
        // A touch-down only stops the wheel, and a blocked move changed nothing, so neither
        // redraws.
        if (!isIgnore && event.getAction() != MotionEvent.ACTION_DOWN) {
            invalidate();
        }
        return true;
    }

    /** Moves the wheel by offset px in steps of a tenth of the rest, then reports the selection. */
    private final class SnapTask implements Runnable {
        /**
         * Integer.MAX_VALUE marks a task that has not run yet.
         */
        private int realTotalOffset = Integer.MAX_VALUE;
        private final int offset;

        SnapTask(int offset) {
            this.offset = offset;
        }

        @Override
        public void run() {
            if (realTotalOffset == Integer.MAX_VALUE) {
                realTotalOffset = offset;
            }
            // Each step covers a tenth of the rest, so the motion slows down: an offset of 70
            // moves 7, then 6, and so on.
            int realOffset = (int) ((float) realTotalOffset * 0.1F);
            // At least one pixel per step, or a small remainder would never shrink.
            if (realOffset == 0) {
                realOffset = realTotalOffset < 0 ? -1 : 1;
            }
            // Ends once one pixel or less is left, before moving, so that last pixel is not
            // scrolled.
            if (Math.abs(realTotalOffset) <= 1) {
                cancelFuture();
                handler.sendEmptyMessage(3000);
                return;
            }
            totalScrollY = totalScrollY + realOffset;
            if (!isLoop) {
                float top = (float) (-initPosition) * itemHeight;
                float bottom = (float) (getItemsCount() - 1 - initPosition) * itemHeight;
                // A step that would reach or pass an end is undone and the snap stops there.
                if (totalScrollY <= top || totalScrollY >= bottom) {
                    totalScrollY = totalScrollY - realOffset;
                    cancelFuture();
                    handler.sendEmptyMessage(3000);
                    return;
                }
            }
            handler.sendEmptyMessage(1000);
            // The remainder shrinks only after a step is actually taken.
            realTotalOffset = realTotalOffset - realOffset;
        }
    }
}

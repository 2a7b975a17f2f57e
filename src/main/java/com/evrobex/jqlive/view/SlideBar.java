/*
 * Splits the view height evenly among the letters; onDraw and onTouchEvent use the same row
 * height, so a touch always maps to the row drawn under it. touchedIndex carries the last reported
 * row between events, so moves report only changes and the up event can repeat the final letter.
 * setLetters swaps the array and resets that state.
 */
package com.evrobex.jqlive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.foalser.info.bd.R;

/**
 * Letter index bar: the letters are drawn top to bottom in equal rows. Touching or dragging over
 * a row reports its letter and index; lifting the finger reports the last one with touching
 * false.
 */
public class SlideBar extends View {

    public interface OnTouchLetterChangeListener {
        void onTouchLetterChange(boolean isTouching, String letter, int index);
    }

    private String[] letters = new String[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    private int touchedIndex = -1;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f,
                getResources().getDisplayMetrics()));
        paint.setColor(getResources().getColor(R.color.grey_6));
    }

    public void setLetters(String[] letters) {
        // Null becomes an empty array, so drawing and touch handling only need to check the
        // length.
        this.letters = letters == null ? new String[0] : letters;
        // Resetting the index keeps a row from the old array from being read out of the new one.
        touchedIndex = -1;
        invalidate();
    }

    public String[] getLetters() {
        return letters;
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float rowHeight = (float) getHeight() / letters.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so this puts the text's vertical middle at the row centre.
        float baseline = rowHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(letters[i], getWidth() / 2f, rowHeight * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return super.onTouchEvent(event);
        }
        // Example: height 260 with 26 letters and y = 105 gives 105 / 260 * 26 = 10.5, truncated
        // to row 10.
        int index = (int) (event.getY() / getHeight() * letters.length);
        // Dragging above or below the view is clamped to the first or last letter.
        if (index < 0) {
            index = 0;
        } else if (index >= letters.length) {
            index = letters.length - 1;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A move inside the same row reports nothing new.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchLetterChange(true, letters[index], index);
                    }
                }
                // Returning true on down keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // touchedIndex is -1 if no down or move was handled, so there is nothing to
                // report.
                if (listener != null && touchedIndex >= 0) {
                    listener.onTouchLetterChange(false, letters[touchedIndex], touchedIndex);
                }
                touchedIndex = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

/*
 * Draws solid divider lines between the items of a linear RecyclerView. getItemOffsets reserves
 * dividerSize pixels below each item (vertical) or to its right (horizontal), and onDraw paints a
 * rectangle of that size into the reserved gap with the shared paint. Both methods rely on the
 * same orientation and dividerSize.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The constructor overwrites both defaults. Offsets truncate this float to int while drawing
     * uses it as is, so 2.7 reserves 2 px but paints 2.7.
     */
    public float dividerSize = 2;
    public int dividerColor = Color.parseColor("#eeeeee");
    public int orientation;
    public TextPaint paint;

    /**
     * The color goes into the paint only here, so later changes to dividerColor do not recolor the
     * paint.
     */
    public DividerItemDecoration(int orientation, int dividerSize, int color) {
        paint = new TextPaint();
        dividerColor = color;
        paint.setColor(dividerColor);
        this.dividerSize = dividerSize;

        // Any value other than the two LinearLayoutManager constants throws, but only after paint
        // and size are already set.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the gap, the last one included, so a divider-sized space also
            // follows the final item.
            outRect.set(0, 0, 0, (int) dividerSize);
        } else {
            outRect.set(0, 0, (int) dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // This two-argument overload is the one RecyclerView's default three-argument onDraw
        // calls.
        super.onDraw(c, parent);
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The line spans the parent's width inside its padding, not the child's width.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts just past the child's bottom margin. For example, child bottom
                // 100, margin 4 and size 2 give a rectangle from 104 to 106.
                float top = child.getBottom() + params.bottomMargin;
                float bottom = top + dividerSize;
                c.drawRect(left, top, right, bottom, paint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Horizontal case: the line starts past the right margin and covers the parent's
                // height inside its padding.
                float left = child.getRight() + params.rightMargin;
                float right = left + dividerSize;
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}

/*
 * Clips the image view's drawing to a rounded rectangle using cornerRadii and carries a free-form
 * flag string.
 */
package com.evrobex.jqlive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 描述：圆角 ImageView
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Kept only for getFlag/setFlag callers; drawing ignores it.
     */
    public String flag;
    public float cornerRadius = 15f;
    /**
     * Eight pixel values, an x and y radius per corner, filled from cornerRadius at construction,
     * so later changes to cornerRadius do not reach them.
     */
    public float[] cornerRadii = new float[] {
            cornerRadius, cornerRadius,
            cornerRadius, cornerRadius,
            cornerRadius, cornerRadius,
            cornerRadius, cornerRadius
    };

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getFlag() {
        return flag;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        // Rebuilt from the current size every draw and clipped before super.onDraw, so everything
        // the image view paints stays inside the rounded corners.
        path.addRoundRect(new RectF(0,0, width, height),cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}

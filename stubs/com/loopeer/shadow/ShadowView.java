// Stands in for loopeer ShadowView (com.loopeer.shadow, was jcenter only): a FrameLayout that
// draws a rounded background with a shadow around its content, inset by the shadow margin.
// It reads the library's attributes where the app declares them (shadowMargin, cornerRadius,
// shadowRadius, shadowColor, shadowDx, shadowDy, backgroundColor).
package com.loopeer.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Arrays;

public class ShadowView extends FrameLayout {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mShadowMargin;
    private float mCornerRadius;
    private float mShadowRadius;
    private int mShadowColor = 0x33000000;
    private float mShadowDx;
    private float mShadowDy;
    private int mBackgroundClr = 0xFFFFFFFF;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePaint();
        super.setPadding(mShadowMargin, mShadowMargin, mShadowMargin, mShadowMargin);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Only these names are read; the library's per-side margins (shadowMarginLeft and the
        // like) and per-corner radii are ignored here, while the library applies them.
        String[] names = {"shadowMargin", "cornerRadius", "shadowRadius", "shadowColor", "shadowDx", "shadowDy", "backgroundColor"};
        int[] ids = new int[names.length];
        int found = 0;
        for (String name : names) {
            int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
            if (id != 0) {
                ids[found++] = id;
            }
        }
        if (found == 0) {
            return;
        }
        ids = Arrays.copyOf(ids, found);
        Arrays.sort(ids);
        TypedArray a = context.obtainStyledAttributes(attrs, ids);
        try {
            for (int i = 0; i < ids.length; i++) {
                if (!a.hasValue(i)) {
                    continue;
                }
                switch (context.getResources().getResourceEntryName(ids[i])) {
                    case "shadowMargin": mShadowMargin = a.getDimensionPixelSize(i, 0); break;
                    case "cornerRadius": mCornerRadius = a.getDimension(i, 0); break;
                    case "shadowRadius": mShadowRadius = a.getDimension(i, 0); break;
                    case "shadowColor": mShadowColor = a.getColor(i, mShadowColor); break;
                    case "shadowDx": mShadowDx = a.getDimension(i, 0); break;
                    case "shadowDy": mShadowDy = a.getDimension(i, 0); break;
                    case "backgroundColor": mBackgroundClr = a.getColor(i, mBackgroundClr); break;
                    default: break;
                }
            }
        } finally {
            a.recycle();
        }
    }

    private void updatePaint() {
        mBgPaint.setColor(mBackgroundClr);
        if (mShadowRadius > 0) {
            mBgPaint.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);
        } else {
            mBgPaint.clearShadowLayer();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(mShadowMargin, mShadowMargin, getWidth() - mShadowMargin, getHeight() - mShadowMargin);
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBgPaint);
        super.onDraw(canvas);
    }
}

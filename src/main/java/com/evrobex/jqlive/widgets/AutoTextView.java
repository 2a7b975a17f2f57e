/*
 * Shows text in a TextSwitcher that swaps between two single-line, vertically centred grey
 * TextViews, playing an 800 ms fade-up animation on the incoming view and a matching outgoing
 * animation on the old one. The text size comes from the view's styled attributes, or 36 px when
 * none is given.
 */
package com.evrobex.jqlive.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.foalser.info.bd.R;

import app.res.StyleAttrs;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public float textSize;
    public Context context;

    /**
     * Called by ViewSwitcher for each child it creates. It reads the context and textSize fields,
     * so both must be set before the factory is registered.
     */
    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setSingleLine(true);
        textView.setTextColor(getResources().getColor(R.color.grey_5));
        textView.setMaxLines(1);
        return textView;
    }

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.auto3d);
        // The size is read as a pixel dimension and applied with COMPLEX_UNIT_PX. The fallback of
        // 36 is therefore 36 px.
        textSize = typedArray.getDimension(0, 36);
        typedArray.recycle();
        this.context = context;
        // setFactory makes the switcher's child views at once by calling makeView. That is why
        // this call comes after textSize and context are assigned.
        setFactory(this);
        Animation in = AnimationUtils.loadAnimation(getContext(),
                R.anim.anim_fade_up);
        in.setDuration(800);

        in.setFillAfter(false);
        Animation out = AnimationUtils.loadAnimation(getContext(),
                R.anim.anim_negative_fade_up);
        out.setDuration(800);
        out.setFillAfter(false);
        setInAnimation(in);
        setOutAnimation(out);
    }
}

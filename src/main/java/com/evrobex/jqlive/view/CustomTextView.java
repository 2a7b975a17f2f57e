/*
 * Text view that always uses the bundled DIN font asset.
 */
package com.evrobex.jqlive.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends androidx.appcompat.widget.AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the passed typeface and creates a new one from the asset on every call.
     */
    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "DINMittelschriftStd.otf"));
    }


}

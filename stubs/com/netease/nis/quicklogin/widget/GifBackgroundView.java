package com.netease.nis.quicklogin.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for the NetEase Yidun quick login SDK's animated page background (not served): an
 * ImageView filling its parent that starts the image when it is animatable.
 */
public class GifBackgroundView extends ImageView {

    public GifBackgroundView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setGifDrawable(Drawable drawable) {
        setImageDrawable(drawable);
        startAnimation(drawable);
    }

    public void setGifResId(int resId) {
        setImageResource(resId);
        startAnimation(getDrawable());
    }

    private static void startAnimation(Drawable drawable) {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}

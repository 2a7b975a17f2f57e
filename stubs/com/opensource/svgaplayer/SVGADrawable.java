// Stands in for SVGAPlayer-Android 2.5's SVGADrawable: holds the entity and the frame being shown.
// The sprite renderer of the real library cannot run here, so a frame draws nothing.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private boolean cleared = true;
    private int currentFrame = 0;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public boolean getCleared() {
        return cleared;
    }

    public void setCleared(boolean value) {
        if (cleared != value) {
            cleared = value;
            invalidateSelf();
        }
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(int value) {
        if (currentFrame != value) {
            currentFrame = value;
            invalidateSelf();
        }
    }

    /**
     * This stop does nothing, unlike the SVGAPlayer-Android drawable, whose stop also halts any
     * audio the entity is playing.
     */
    public void stop() {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) videoItem.viewBoxWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) videoItem.viewBoxHeight;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}

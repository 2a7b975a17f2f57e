// Stands in for DanmakuFlameMaster 0.9.25's AndroidDisplayer: the surface size and densities, the
// text style (stroke, shadow, projection) and the cache stuffer that measures and draws.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;

public class AndroidDisplayer implements IDisplayer {

    public static class DisplayerConfig {
        public final TextPaint PAINT = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final Paint BORDER_PAINT = new Paint();
        public boolean HAS_SHADOW = false;
        public boolean HAS_STROKE = true;
        public boolean HAS_PROJECTION = false;
        public float SHADOW_RADIUS = 4.0f;
        public float STROKE_WIDTH = 3.5f;
        public float sProjectionOffsetX = 1.0f;
        public float sProjectionOffsetY = 1.0f;
        public int BORDER_WIDTH = 4;
        public float scaleTextSize = 1.0f;

        public DisplayerConfig() {
            BORDER_PAINT.setStyle(Paint.Style.STROKE);
            BORDER_PAINT.setStrokeWidth(BORDER_WIDTH);
        }

        public TextPaint getPaint(BaseDanmaku danmaku) {
            PAINT.setTextSize(danmaku.textSize * scaleTextSize);
            if (HAS_SHADOW && SHADOW_RADIUS > 0 && danmaku.textShadowColor != 0) {
                PAINT.setShadowLayer(SHADOW_RADIUS, 0, 0, danmaku.textShadowColor);
            } else {
                PAINT.clearShadowLayer();
            }
            PAINT.setStrokeWidth(STROKE_WIDTH);
            return PAINT;
        }

        public void applyPaintConfig(BaseDanmaku danmaku, Paint paint, boolean stroke) {
            if (stroke) {
                paint.setStyle(HAS_PROJECTION ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setColor(danmaku.textShadowColor);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(danmaku.textColor);
            }
        }

        public boolean hasStroke(BaseDanmaku danmaku) {
            return (HAS_STROKE || HAS_PROJECTION) && STROKE_WIDTH > 0 && danmaku.textShadowColor != 0;
        }

        public Paint getBorderPaint(BaseDanmaku danmaku) {
            BORDER_PAINT.setColor(danmaku.borderColor);
            return BORDER_PAINT;
        }

        public float getStrokeWidth() {
            if (HAS_STROKE && HAS_PROJECTION) {
                return Math.max(STROKE_WIDTH, sProjectionOffsetX);
            }
            if (HAS_STROKE) {
                return STROKE_WIDTH;
            }
            return HAS_PROJECTION ? sProjectionOffsetX : 0f;
        }
    }

    public final DisplayerConfig mDisplayConfig = new DisplayerConfig();
    private BaseCacheStuffer sStuffer = new SimpleTextCacheStuffer();
    private int width;
    private int height;
    private float density = 1;
    private int densityDpi = 160;
    private float scaledDensity = 1;
    private int margin = 4;

    /** values: the stroke width (STROKEN), the shadow radius (SHADOW), or x offset, y offset, alpha (PROJECTION). */
    public void setDanmakuStyle(int style, float[] values) {
        DisplayerConfig c = mDisplayConfig;
        switch (style) {
            case DANMAKU_STYLE_NONE:
                c.HAS_SHADOW = false;
                c.HAS_STROKE = false;
                c.HAS_PROJECTION = false;
                break;
            case DANMAKU_STYLE_SHADOW:
                c.HAS_SHADOW = true;
                c.HAS_STROKE = false;
                c.HAS_PROJECTION = false;
                c.SHADOW_RADIUS = values[0];
                break;
            case DANMAKU_STYLE_DEFAULT:
            case DANMAKU_STYLE_STROKEN:
                c.HAS_SHADOW = false;
                c.HAS_STROKE = true;
                c.HAS_PROJECTION = false;
                c.STROKE_WIDTH = values[0];
                break;
            case DANMAKU_STYLE_PROJECTION:
                c.HAS_SHADOW = false;
                c.HAS_STROKE = false;
                c.HAS_PROJECTION = true;
                // This stub uses only the two offsets and ignores the third value, the alpha; the
                // library applies the alpha to the projection.
                c.sProjectionOffsetX = values[0];
                c.sProjectionOffsetY = values[1];
                break;
            default:
                break;
        }
    }

    public void setScaleTextSizeFactor(float factor) {
        mDisplayConfig.scaleTextSize = factor;
    }

    public void setCacheStuffer(BaseCacheStuffer cacheStuffer) {
        if (cacheStuffer != sStuffer) {
            sStuffer = cacheStuffer;
        }
    }

    public BaseCacheStuffer getCacheStuffer() {
        return sStuffer;
    }

    public void setMargin(int m) {
        margin = m;
    }

    public int getMargin() {
        return margin;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setDensities(float density, int densityDpi, float scaledDensity) {
        this.density = density;
        this.densityDpi = densityDpi;
        this.scaledDensity = scaledDensity;
    }

    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
        sStuffer.prepare(danmaku, fromWorkerThread);
    }

    /** Sets the danmaku's paint size: the text, its padding, border and stroke. */
    public void measure(BaseDanmaku danmaku, boolean fromWorkerThread) {
        sStuffer.measure(danmaku, mDisplayConfig.getPaint(danmaku), fromWorkerThread);
        float pw = danmaku.paintWidth + 2 * danmaku.padding;
        float ph = danmaku.paintHeight + 2 * danmaku.padding;
        if (danmaku.borderColor != 0) {
            pw += 2 * mDisplayConfig.BORDER_WIDTH;
            ph += 2 * mDisplayConfig.BORDER_WIDTH;
        }
        danmaku.paintWidth = pw + mDisplayConfig.getStrokeWidth();
        danmaku.paintHeight = ph;
    }

    public void draw(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        sStuffer.drawDanmaku(danmaku, canvas, left, top, false, mDisplayConfig);
    }

    public void recycle(BaseDanmaku danmaku) {
        sStuffer.clearCache(danmaku);
        sStuffer.releaseResource(danmaku);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public float getDensity() {
        return density;
    }

    @Override
    public int getDensityDpi() {
        return densityDpi;
    }

    @Override
    public float getScaledDensity() {
        return scaledDensity;
    }
}

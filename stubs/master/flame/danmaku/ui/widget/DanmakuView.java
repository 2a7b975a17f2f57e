// Stands in for DanmakuFlameMaster 0.9.25's DanmakuView: draws the due danmaku, each scrolling
// across its own line, and forwards prepare/start/pause/resume/show/hide/release to its DrawHandler.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private DrawHandler.Callback mCallback;
    protected volatile DrawHandler handler;
    private BaseDanmakuParser mParser;
    private DanmakuContext mContext;

    private boolean mEnableDanmakuDrawingCache = true;
    private boolean mShowFps;
    protected boolean mDanmakuVisible = true;

    /** Top of each danmaku placed on a line. */
    private final Map<BaseDanmaku, Float> mTops = new IdentityHashMap<BaseDanmaku, Float>();
    private final Map<BaseDanmaku, Bitmap> mCaches = new IdentityHashMap<BaseDanmaku, Bitmap>();
    /** Found no free line where overlapping is prevented. */
    private final Set<BaseDanmaku> mDropped = Collections.newSetFromMap(new IdentityHashMap<BaseDanmaku, Boolean>());
    /** The last danmaku placed on each line. */
    private final List<BaseDanmaku> mLineLast = new ArrayList<BaseDanmaku>();
    private boolean mDrawingFinished = true;
    private final Paint mFpsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mResumeTryCount = 0;
    private final Runnable mResumeRunnable = new Runnable() {
        @Override
        public void run() {
            DrawHandler drawHandler = handler;
            if (drawHandler == null) {
                return;
            }
            mResumeTryCount++;
            if (mResumeTryCount > 4 || DanmakuView.super.isShown()) {
                drawHandler.resume();
            } else {
                drawHandler.postDelayed(this, 100L * mResumeTryCount);
            }
        }
    };

    public DanmakuView(Context context) {
        super(context);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mFpsPaint.setColor(Color.RED);
        mFpsPaint.setTextSize(30);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
        if (handler != null) {
            handler.setCallback(callback);
        }
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mParser = parser;
        mContext = config;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        config.getDisplayer().setDensities(dm.density, dm.densityDpi, dm.scaledDensity);
        if (handler == null) {
            // The handler runs on the main looper in this stub, whereas the library by default
            // gives its DrawHandler a thread of its own.
            handler = new DrawHandler(Looper.getMainLooper(), this);
        }
        handler.setConfig(config);
        handler.setParser(parser);
        handler.setCallback(mCallback);
        handler.prepare();
    }

    public boolean isPrepared() {
        return handler != null && handler.isPrepared();
    }

    public DanmakuContext getConfig() {
        return handler == null ? null : handler.getConfig();
    }

    public void addDanmaku(BaseDanmaku item) {
        if (handler != null) {
            handler.addDanmaku(item);
        }
    }

    public long getCurrentTime() {
        return handler != null ? handler.getCurrentTime() : 0;
    }

    public void start() {
        start(0);
    }

    public void start(long position) {
        DrawHandler h = handler;
        if (h == null) {
            if (mParser == null || mContext == null) {
                return;
            }
            prepare(mParser, mContext);
            h = handler;
        } else {
            h.removeCallbacksAndMessages(null);
        }
        h.obtainMessage(DrawHandler.START, position).sendToTarget();
    }

    public void pause() {
        DrawHandler h = handler;
        if (h != null) {
            h.removeCallbacks(mResumeRunnable);
            h.pause();
        }
    }

    /** Resumes once the view is shown (or after a few tries); restarts when it was released. */
    public void resume() {
        DrawHandler h = handler;
        if (h != null && h.isPrepared()) {
            mResumeTryCount = 0;
            h.post(mResumeRunnable);
        } else if (h == null) {
            restart();
        }
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isPaused() {
        return handler == null || handler.isStop();
    }

    public void stop() {
        DrawHandler h = handler;
        handler = null;
        if (h != null) {
            h.quit();
            for (BaseDanmaku d : h.getDanmakus().getCollection()) {
                recycle(h, d);
            }
        }
        mLineLast.clear();
        invalidate();
    }

    public void release() {
        stop();
    }

    public void show() {
        // Only the flag changes in this stub, unlike the library, whose show also tells the
        // DrawHandler to show its danmaku again.
        mDanmakuVisible = true;
        invalidate();
    }

    public void hide() {
        // Only the flag changes in this stub, unlike the library, whose hide also tells the
        // DrawHandler to hide its danmaku.
        mDanmakuVisible = false;
        invalidate();
    }

    @Override
    public boolean isShown() {
        return mDanmakuVisible && super.isShown();
    }

    public void showFPS(boolean show) {
        mShowFps = show;
    }

    /** With the cache on, each danmaku is drawn once into a bitmap that is then moved. */
    public void enableDanmakuDrawingCache(boolean enable) {
        mEnableDanmakuDrawingCache = enable;
    }

    public boolean isDanmakuDrawingCacheEnabled() {
        return mEnableDanmakuDrawingCache;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DrawHandler h = handler;
        if (h == null || !h.isPrepared()) {
            return;
        }
        AndroidDisplayer disp = h.getConfig().getDisplayer();
        disp.setSize(getWidth(), getHeight());
        long now = h.getCurrentTime();
        boolean any = false;
        for (BaseDanmaku d : h.getDanmakus().getCollection()) {
            if (d.getTime() > now) {
                any = true;
                break;
            }
            if (d.isTimeOut(now)) {
                h.removeDanmaku(d);
                recycle(h, d);
                continue;
            }
            any = true;
            if (!mTops.containsKey(d) && !mDropped.contains(d)) {
                place(h, disp, d, now);
            }
            Float top = mTops.get(d);
            if (top == null || !mDanmakuVisible) {
                continue;
            }
            float left = d.getLeft(disp, now);
            if (mEnableDanmakuDrawingCache && d.paintWidth >= 1 && d.paintHeight >= 1) {
                Bitmap cache = mCaches.get(d);
                if (cache == null) {
                    cache = Bitmap.createBitmap((int) Math.ceil(d.paintWidth), (int) Math.ceil(d.paintHeight), Bitmap.Config.ARGB_8888);
                    disp.draw(d, new Canvas(cache), 0, 0);
                    mCaches.put(d, cache);
                }
                canvas.drawBitmap(cache, left, top, null);
            } else {
                disp.draw(d, canvas, left, top);
            }
        }
        if (any) {
            mDrawingFinished = false;
        } else if (!mDrawingFinished) {
            mDrawingFinished = true;
            if (mCallback != null) {
                mCallback.drawingFinished();
            }
        }
        if (mShowFps && h.getTimer().lastInterval() > 0) {
            canvas.drawText(String.format("fps %.2f", 1000f / h.getTimer().lastInterval()), 10, getHeight() - 12, mFpsPaint);
        }
    }

    /** Measures the danmaku and puts it on the first line whose last danmaku has fully come in. */
    private void place(DrawHandler h, AndroidDisplayer disp, BaseDanmaku d, long now) {
        DanmakuContext ctx = h.getConfig();
        disp.prepare(d, false);
        disp.measure(d, false);
        int margin = ctx.margin;
        float lineHeight = d.paintHeight + margin;
        int lines = lineHeight > 0 ? Math.max(1, (int) (getHeight() / lineHeight)) : 1;
        Integer max = ctx.getMaximumLines().get(d.getType());
        if (max != null && max > 0) {
            lines = Math.min(lines, max);
        }
        while (mLineLast.size() < lines) {
            mLineLast.add(null);
        }
        int chosen = -1;
        int roomiest = 0;
        float leastRight = Float.MAX_VALUE;
        for (int i = 0; i < lines; i++) {
            BaseDanmaku last = mLineLast.get(i);
            float right = last == null || last.isTimeOut(now) ? -1 : last.getLeft(disp, now) + last.paintWidth;
            if (right + margin <= disp.getWidth()) {
                chosen = i;
                break;
            }
            if (right < leastRight) {
                leastRight = right;
                roomiest = i;
            }
        }
        if (chosen < 0) {
            if (Boolean.TRUE.equals(ctx.getOverlappingEnablePairs().get(d.getType())) && d.priority == 0) {
                mDropped.add(d);
                return;
            }
            chosen = roomiest;
        }
        mLineLast.set(chosen, d);
        mTops.put(d, chosen * lineHeight);
        if (mCallback != null) {
            mCallback.danmakuShown(d);
        }
    }

    private void recycle(DrawHandler h, BaseDanmaku d) {
        boolean placed = mTops.remove(d) != null;
        if (mDropped.remove(d) || placed) {
            h.getConfig().getDisplayer().recycle(d);
        }
        Bitmap cache = mCaches.remove(d);
        if (cache != null) {
            cache.recycle();
        }
        int i = mLineLast.indexOf(d);
        if (i >= 0) {
            mLineLast.set(i, null);
        }
    }
}

// Stands in for DanmakuFlameMaster 0.9.25's DanmakuContext: the danmaku settings (style, speed,
// text scale, lines, overlapping, margin, cache stuffer) and the factory.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    public float scaleTextSize = 1.0f;
    public int margin = 0;
    public float scrollSpeedFactor = 1.0f;
    public final DanmakuFactory mDanmakuFactory = DanmakuFactory.create();

    private final AndroidDisplayer mDisplayer = new AndroidDisplayer();
    private BaseCacheStuffer mCacheStuffer;
    private boolean mDuplicateMergingEnable = false;
    private final Map<Integer, Integer> mMaxLinesPairs = new HashMap<Integer, Integer>();
    private final Map<Integer, Boolean> mOverlappingEnablePairs = new HashMap<Integer, Boolean>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public AndroidDisplayer getDisplayer() {
        return mDisplayer;
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        mDisplayer.setDanmakuStyle(style, values);
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        // This stub only stores the flag, which DrawHandler.addDanmaku reads; the library turns it
        // into a filter applied while drawing.
        mDuplicateMergingEnable = enable;
        return this;
    }

    public boolean isDuplicateMergingEnabled() {
        return mDuplicateMergingEnable;
    }

    /** Above 1 the danmaku scroll slower (they stay longer), below 1 faster. */
    public DanmakuContext setScrollSpeedFactor(float p) {
        scrollSpeedFactor = p;
        mDanmakuFactory.updateDurationFactor(p);
        return this;
    }

    public DanmakuContext setScaleTextSize(float p) {
        scaleTextSize = p;
        mDisplayer.setScaleTextSizeFactor(p);
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy cacheStufferAdapter) {
        mCacheStuffer = cacheStuffer;
        if (mCacheStuffer != null) {
            mCacheStuffer.setProxy(cacheStufferAdapter);
            mDisplayer.setCacheStuffer(mCacheStuffer);
        }
        return this;
    }

    /** Per danmaku type, at most that many lines; null clears. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        // This stub only stores the map; the library also builds a filter from it that limits the
        // lines per type.
        mMaxLinesPairs.clear();
        if (pairs != null) {
            mMaxLinesPairs.putAll(pairs);
        }
        return this;
    }

    public Map<Integer, Integer> getMaximumLines() {
        return mMaxLinesPairs;
    }

    /** Per danmaku type, true drops a danmaku that finds no free line instead of overlapping. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        // This stub only stores the map; the library also builds an overlapping filter from it.
        mOverlappingEnablePairs.clear();
        if (pairs != null) {
            mOverlappingEnablePairs.putAll(pairs);
        }
        return this;
    }

    public Map<Integer, Boolean> getOverlappingEnablePairs() {
        return mOverlappingEnablePairs;
    }

    public DanmakuContext setDanmakuMargin(int m) {
        margin = m;
        mDisplayer.setMargin(m);
        return this;
    }
}

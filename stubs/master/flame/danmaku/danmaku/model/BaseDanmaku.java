// Stands in for DanmakuFlameMaster 0.9.25's BaseDanmaku: one danmaku item (text, style, time).
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_SPECIAL = 7;

    /** When it appears, in danmaku time (ms). */
    private long time;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    /** In pixels; -1 until set. */
    public float textSize = -1;
    /** 0 draws no border. */
    public int borderColor = 0;
    public int padding = 0;
    /** 1 makes it be shown even where it has to overlap. */
    public byte priority = 0;
    public float paintWidth = -1;
    public float paintHeight = -1;
    /** How long it stays on screen (ms). */
    protected long duration;
    public boolean isLive;
    public Object tag;
    /** What the cache stuffer keeps for drawing it. */
    public Object obj;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public abstract int getType();

    public boolean isTimeOut(long ctime) {
        return ctime - time >= duration;
    }

    public boolean isOutside(long ctime) {
        long dtime = ctime - time;
        return dtime < 0 || dtime >= duration;
    }

    /** Its left edge at the given danmaku time on a surface of the given width. */
    public abstract float getLeft(IDisplayer displayer, long ctime);
}

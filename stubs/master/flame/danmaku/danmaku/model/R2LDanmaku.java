// Stands in for DanmakuFlameMaster 0.9.25's R2LDanmaku: a danmaku that scrolls from the right
// edge to the left across its duration.
package master.flame.danmaku.danmaku.model;

public class R2LDanmaku extends BaseDanmaku {

    /**
     * This stub takes the duration in milliseconds; the library's constructor takes a Duration
     * object.
     */
    public R2LDanmaku(long duration) {
        this.duration = duration;
    }

    @Override
    public int getType() {
        return TYPE_SCROLL_RL;
    }

    @Override
    public float getLeft(IDisplayer displayer, long ctime) {
        long elapsed = ctime - getTime();
        if (elapsed >= duration) {
            return -paintWidth;
        }
        float stepX = (displayer.getWidth() + paintWidth) / duration;
        return displayer.getWidth() - elapsed * stepX;
    }
}

// Stands in for DanmakuFlameMaster 0.9.25's DanmakuFactory: creates danmaku with the scroll
// duration of the context (3.8 s times the scroll speed factor).
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.R2LDanmaku;

public class DanmakuFactory {
    public static final long COMMON_DANMAKU_DURATION = 3800;

    private float durationFactor = 1.0f;

    public static DanmakuFactory create() {
        return new DanmakuFactory();
    }

    public void updateDurationFactor(float f) {
        durationFactor = f;
    }

    /** A new danmaku of the type, or null for a type this factory does not make. */
    public BaseDanmaku createDanmaku(int type) {
        // Other types, such as fixed top or bottom, give null in this stub; the library builds
        // them.
        if (type == BaseDanmaku.TYPE_SCROLL_RL) {
            return new R2LDanmaku((long) (COMMON_DANMAKU_DURATION * durationFactor));
        }
        return null;
    }
}

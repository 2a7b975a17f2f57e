// Stand-in for the YouTu reflect-liveness engine (com.tencent.youtuface.YoutuFaceReflect), native
// code that can't run here. It analyses nothing, so its timing settings have no effect; it has
// seen no face, so it has no best image; it keeps the exposure backup; and its default colour
// sequence is the plain config below.
package com.tencent.youtuface;

import android.graphics.Bitmap;

public class YoutuFaceReflect {
    public static final int TIME_REGULATION_LOOSE = 0;

    private static final YoutuFaceReflect INSTANCE = new YoutuFaceReflect();

    private int isoBackup;

    public static YoutuFaceReflect getInstance() {
        return INSTANCE;
    }

    public void FRSetTimeRegulationStrength(int strength) {
    }

    public void FRInit(boolean reset) {
    }

    /** The default reflect sequence: duration and unit in milliseconds, one colour per unit. */
    public String FRGenFinalJsonDefault() {
        return "{\"duration\":1200,\"unit\":300,\"configs\":[\"#FF0000\",\"#00FF00\",\"#0000FF\",\"#FFFFFF\"]}";
    }

    public void FRSetTimeInterval(double seconds) {
    }

    public void FRClearRAW() {
    }

    /** No face has been seen, so there is no best image. */
    public Bitmap FRGetBestImg() {
        return null;
    }

    public int FRGetISObackup() {
        return isoBackup;
    }

    public void FRSetISObackup(int iso) {
        isoBackup = iso;
    }

    public void FRSetISOchangeTime(Timeval time) {
    }

    public void FRSetDoingDelayCalc(boolean doing) {
    }
}

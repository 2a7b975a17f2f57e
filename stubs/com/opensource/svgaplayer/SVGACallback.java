// Stands in for SVGAPlayer-Android 2.5 (com.opensource.svgaplayer, JitPack only): what an
// SVGAImageView reports while it plays.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}

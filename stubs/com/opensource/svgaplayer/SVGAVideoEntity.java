// Stands in for SVGAPlayer-Android 2.5's SVGAVideoEntity: a decoded animation's movie parameters
// (view box, frame rate, frame count). Its sprites and images are not kept: nothing here renders them.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final float viewBoxWidth;
    final float viewBoxHeight;
    private final int fps;
    private final int frames;

    SVGAVideoEntity(float viewBoxWidth, float viewBoxHeight, int fps, int frames) {
        this.viewBoxWidth = viewBoxWidth;
        this.viewBoxHeight = viewBoxHeight;
        this.fps = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}

/*
 * Provides a bitmap blur and a camera-frame rotation. blur shrinks the bitmap to a quarter,
 * averages each pixel over a clamped square neighbourhood and scales the result back to the source
 * size; rotateNV21Degree270 reorders an NV21 byte buffer into the rotated frame.
 */
package app.support.media.image.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Image helpers of the face pages.
 */
public class ImageUtils {
    /**
     * Each output pixel averages a (2 * 8 + 1) square, i.e. 17 x 17 = 289 samples, on the
     * quarter-size copy.
     */
    private static final int BLUR_RADIUS = 8;

    /**
     * A blurred copy of the bitmap (a box blur on a quarter-size copy, scaled back up), or null when
     * it can't be made.
     */
    public static Bitmap blur(Context context, Bitmap source) {
        try {
            // Dimensions are floored at 1, so a 3 x 100 source still blurs on a 1 x 25 copy.
            int w = Math.max(1, source.getWidth() / 4);
            int h = Math.max(1, source.getHeight() / 4);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] out = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -BLUR_RADIUS; dy <= BLUR_RADIUS; dy++) {
                        // Coordinates are clamped to the edge, so near borders edge pixels are
                        // sampled repeatedly; at the corner (0,0) the corner pixel counts 9 x 9 =
                        // 81 of the 289 samples.
                        int yy = Math.min(h - 1, Math.max(0, y + dy));
                        for (int dx = -BLUR_RADIUS; dx <= BLUR_RADIUS; dx++) {
                            int p = pixels[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                            // The unsigned shift keeps alpha in 0..255 despite the sign bit; each
                            // sum stays below 255 * 289 = 73695, well inside int range.
                            a += p >>> 24;
                            r += (p >> 16) & 0xFF;
                            g += (p >> 8) & 0xFF;
                            b += p & 0xFF;
                            n++;
                        }
                    }
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            Bitmap blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
            return Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true);
        } catch (RuntimeException e) {
            // Only runtime exceptions, such as a null source, yield null; errors like
            // OutOfMemoryError still propagate.
            return null;
        }
    }

    /** Rotates an NV21 frame of width x height by 270 degrees clockwise (the result is height x width). */
    public static byte[] rotateNV21Degree270(byte[] data, int width, int height) {
        // NV21 holds width * height luma bytes followed by width * height / 2 interleaved V/U
        // bytes, so width and height must be even and data at least this long.
        byte[] out = new byte[width * height * 3 / 2];
        int i = 0;
        // Luma columns are read from right to left, each top to bottom, and become output rows: a
        // 4 x 2 frame with rows abcd and efgh becomes rows dh, cg, bf, ae.
        for (int x = width - 1; x >= 0; x--) {
            for (int y = 0; y < height; y++) {
                out[i++] = data[y * width + x];
            }
        }
        int uvStart = width * height;
        // Chroma is rotated the same way in units of V/U pairs, stepping two bytes per column,
        // keeping each pair in order, over height / 2 chroma rows.
        for (int x = width - 2; x >= 0; x -= 2) {
            for (int y = 0; y < height / 2; y++) {
                out[i++] = data[uvStart + y * width + x];
                out[i++] = data[uvStart + y * width + x + 1];
            }
        }
        return out;
    }
}

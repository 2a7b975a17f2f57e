// Stand-in for WbCloudNormal's frame helper (com.webank.record.h264.Util), which can't be had.
package com.webank.record.h264;

public final class Util {
    private Util() {
    }

    /** Rotates an NV21 frame of width x height by 90 degrees clockwise (the result is height x width). */
    public static byte[] rotateNV21Degree90(byte[] data, int width, int height) {
        byte[] out = new byte[width * height * 3 / 2];
        int i = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                out[i++] = data[y * width + x];
            }
        }
        int uvStart = width * height;
        for (int x = 0; x < width; x += 2) {
            for (int y = height / 2 - 1; y >= 0; y--) {
                out[i++] = data[uvStart + y * width + x];
                out[i++] = data[uvStart + y * width + x + 1];
            }
        }
        return out;
    }
}

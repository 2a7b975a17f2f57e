/*
 * Colour filter built from a fixed matrix for each instance: saturation 0.9, then every RGB
 * channel scaled by 1.08 with alpha unchanged.
 */
package app.face.beauty.gl.filter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * The preview's beauty filter: a little brighter and a little less saturated.
 */
public class BeautyFilter extends ColorMatrixColorFilter {
    public BeautyFilter() {
        super(matrix());
    }

    private static ColorMatrix matrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.9f);
        ColorMatrix brighten = new ColorMatrix();
        brighten.setScale(1.08f, 1.08f, 1.08f, 1f);
        // postConcat applies the brightening after the desaturation. A grey pixel at 240 keeps 240
        // through desaturation, then becomes about 259 and is clamped to 255.
        matrix.postConcat(brighten);
        return matrix;
    }
}

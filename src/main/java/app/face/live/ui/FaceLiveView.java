/*
 * Contract implemented by the face-live page. FaceDetectManager reads getBorderRect to test
 * whether the face sits inside the frame, and passes each face it finds to drawFaceRect.
 */
package app.face.live.ui;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * What the face detector drives on the face-live page: the face frame, the detected face, the tip
 * and the debug values.
 */
public interface FaceLiveView {
    RectF getBorderRect();

    void drawFaceRect(RectF rect);

    void setBorderColor(int color);

    void setTipText(int tipTextId);

    void setTipTextColor(int color);

    RectF toPreviewRect(Rect maskRect);

    void showPyrInfo(String text);

    void showPercentInfo(String text);
}

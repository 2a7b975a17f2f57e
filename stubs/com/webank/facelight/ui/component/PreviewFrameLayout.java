// Stand-in for the Tencent Cloud face verification SDK's preview frame
// (com.webank.facelight.ui.component.PreviewFrameLayout), which can't be had: holds the camera view,
// a filtered preview image, the blurred last frame with its cover, and the upload wave; keeps the
// preview's aspect ratio and maps rects between the view and the preview.
package com.webank.facelight.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.webank.mbank.wecamera.view.WeCameraView;

import java.io.ByteArrayOutputStream;

public class PreviewFrameLayout extends FrameLayout {
    /** The preview image, drawn through a colour filter. */
    public static class PreviewView extends ImageView {
        public PreviewView(Context context) {
            super(context);
        }

        public void setFilter(ColorFilter filter) {
            setColorFilter(filter);
        }

        /** Shows one NV21 preview frame; may be called from any thread. */
        public void onPreviewFrame(byte[] nv21, int width, int height) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            new YuvImage(nv21, ImageFormat.NV21, width, height, null)
                    .compressToJpeg(new Rect(0, 0, width, height), 80, jpeg);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
            post(new Runnable() {
                @Override
                public void run() {
                    setImageBitmap(bitmap);
                }
            });
        }
    }

    public final WeCameraView weCameraView;
    public final PreviewView previewView;
    public final ImageView blurImageView;
    public final View blurCover;
    public final DynamicWave dynamicWave;
    private double aspectRatio = 4.0 / 3.0;
    private int previewWidth;
    private int previewHeight;

    public PreviewFrameLayout(Context context) {
        this(context, null);
    }

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        weCameraView = new WeCameraView(context);
        previewView = new PreviewView(context);
        blurImageView = new ImageView(context);
        blurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        blurCover = new View(context);
        dynamicWave = new DynamicWave(context);
        addView(weCameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(blurImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(blurCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(dynamicWave, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        blurImageView.setVisibility(GONE);
        blurCover.setVisibility(GONE);
        dynamicWave.setVisibility(GONE);
    }

    /** Height over width of the frame. */
    public void setAspectRatio(double ratio) {
        if (ratio > 0 && ratio != aspectRatio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    /** The preview's size as shown (width, height); the frame takes its aspect ratio. */
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        if (width > 0 && height > 0) {
            setAspectRatio((double) height / width);
        }
    }

    public void setPreviewRotation(int degrees, boolean mirror) {
        previewView.setRotation(degrees);
        previewView.setScaleX(mirror ? -1f : 1f);
    }

    public void setBlurImageView(Bitmap bitmap) {
        blurImageView.setImageBitmap(bitmap);
        blurImageView.setVisibility(VISIBLE);
    }

    /** Maps a rect on this view to the preview's coordinates. */
    public RectF mapToPreviewRect(Rect rect) {
        float sx = getWidth() == 0 || previewWidth == 0 ? 1f : (float) previewWidth / getWidth();
        float sy = getHeight() == 0 || previewHeight == 0 ? 1f : (float) previewHeight / getHeight();
        return new RectF(rect.left * sx, rect.top * sy, rect.right * sx, rect.bottom * sy);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0) {
            int height = (int) Math.round(width * aspectRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

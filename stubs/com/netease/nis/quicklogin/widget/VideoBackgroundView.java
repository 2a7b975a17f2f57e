package com.netease.nis.quicklogin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * Stand-in for the NetEase Yidun quick login SDK's video page background (not served): a VideoView
 * that loops its video and shows a loading image as its background until the first frame renders.
 */
public class VideoBackgroundView extends VideoView {

    public int loadingImageResId;

    public VideoBackgroundView(Context context) {
        super(context);
        setOnPreparedListener(player -> player.setLooping(true));
        setOnInfoListener((player, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                setBackgroundColor(Color.TRANSPARENT);
            }
            return false;
        });
    }

    public void setLoadingImageResId(int resId) {
        loadingImageResId = resId;
    }

    /** A loading image given as a drawable is set as the background at once. */
    public void setLoadingImageResId(Drawable drawable) {
        setBackground(drawable);
    }
}

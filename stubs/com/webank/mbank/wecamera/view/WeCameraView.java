// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: the view the preview is shown in. The stand-in camera delivers no frames, so it stays empty.
package com.webank.mbank.wecamera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WeCameraView extends FrameLayout {
    public WeCameraView(Context context) {
        super(context);
    }

    public WeCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

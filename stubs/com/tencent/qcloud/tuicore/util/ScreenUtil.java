package com.tencent.qcloud.tuicore.util;

import android.content.Context;

/**
 * Replacement for Tencent TUIKit's ScreenUtil (TUICore), which is not served.
 */
public class ScreenUtil {
    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

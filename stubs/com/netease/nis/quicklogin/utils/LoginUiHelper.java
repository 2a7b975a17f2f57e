package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the NetEase Yidun quick login SDK's UI helper (not served), holding only the click
 * listener type of a custom view on the authorization page.
 */
public class LoginUiHelper {
    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}

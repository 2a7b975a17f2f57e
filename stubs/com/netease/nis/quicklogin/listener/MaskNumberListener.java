package com.netease.nis.quicklogin.listener;

import android.widget.TextView;

/**
 * Stand-in for the NetEase Yidun quick login SDK's masked number listener (not served): handed the
 * view that shows the masked phone number.
 */
public interface MaskNumberListener {
    void onGetMaskNumber(TextView maskNumberView, String maskNumber);
}

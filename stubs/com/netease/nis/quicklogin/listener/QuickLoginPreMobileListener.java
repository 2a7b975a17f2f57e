package com.netease.nis.quicklogin.listener;

/**
 * Stand-in for the NetEase Yidun quick login SDK's number prefetch listener (not served).
 */
public abstract class QuickLoginPreMobileListener extends QuickLoginListener {
    @Override
    public abstract void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    @Override
    public abstract void onGetMobileNumberError(String YDToken, String msg);
}

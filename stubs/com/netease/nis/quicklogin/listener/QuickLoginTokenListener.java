package com.netease.nis.quicklogin.listener;

/**
 * Stand-in for the NetEase Yidun quick login SDK's token listener (not served).
 */
public abstract class QuickLoginTokenListener extends QuickLoginListener {
    @Override
    public abstract void onGetTokenSuccess(String YDToken, String accessCode);

    @Override
    public abstract void onGetTokenError(String YDToken, String msg);

    /** Called when the user leaves the authorization page without logging in. */
    public void onCancelGetToken() {
    }
}

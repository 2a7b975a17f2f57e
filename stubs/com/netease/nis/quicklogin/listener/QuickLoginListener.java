package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

/**
 * Stand-in for the NetEase Yidun quick login SDK's base listener (not served).
 */
public abstract class QuickLoginListener {
    public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
    }

    public void onGetMobileNumberError(String YDToken, String msg) {
    }

    public void onGetTokenSuccess(String YDToken, String accessCode) {
    }

    public void onGetTokenError(String YDToken, String msg) {
    }

    public boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }
}

package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk 5.x) connection listener. The in-process stand-in
 * of V2TIMManager reports onConnecting and onConnectSuccess after initSDK; there is no server, so
 * nothing kicks the user off or expires the sig.
 */
public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}

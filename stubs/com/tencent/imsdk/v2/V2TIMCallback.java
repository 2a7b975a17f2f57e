package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk 5.x) callback of the same name: the outcome of an
 * operation that carries no value.
 */
public interface V2TIMCallback {
    void onError(int code, String desc);

    void onSuccess();
}

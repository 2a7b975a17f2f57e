package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK listener (not served): the outcome of a QQ share or sign-in.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

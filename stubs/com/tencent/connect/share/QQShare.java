package com.tencent.connect.share;

/**
 * Stand-in for the QQ Connect SDK share constants (not served); the values are the SDK's.
 */
public class QQShare {
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
}

package com.tencent.qcloud.tuikit.tuichat.bean;

/**
 * Stand-in for Tencent TUIKit's read receipt bean (TUIChat), which is not served.
 */
public class MessageReceiptInfo {
}

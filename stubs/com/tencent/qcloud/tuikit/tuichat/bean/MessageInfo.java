package com.tencent.qcloud.tuikit.tuichat.bean;

/**
 * Stand-in for Tencent TUIKit's chat message bean (TUIChat), which is not served.
 */
public class MessageInfo {
    private String groupId;

    /** The group of the message; null for a one-to-one message. */
    public String getGroupId() {
        return groupId;
    }
}

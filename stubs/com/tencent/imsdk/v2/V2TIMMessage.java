package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk 5.x) message answered by the send calls of the
 * in-process V2TIMManager.
 */
public class V2TIMMessage {
    private final String msgID;
    private final String sender;
    private final String groupID;

    V2TIMMessage(String msgID, String sender, String groupID) {
        this.msgID = msgID;
        this.sender = sender;
        this.groupID = groupID;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getGroupID() {
        return groupID;
    }
}

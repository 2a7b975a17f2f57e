package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk 5.x) message answered by the send calls of the
 * in-process V2TIMManager. A one-to-one text message also keeps its partner, text and time.
 */
public class V2TIMMessage {
    private final String msgID;
    private final String sender;
    private final String groupID;
    private String userID;
    private V2TIMTextElem textElem;
    private long timestamp;

    V2TIMMessage(String msgID, String sender, String groupID) {
        this.msgID = msgID;
        this.sender = sender;
        this.groupID = groupID;
    }

    V2TIMMessage(String msgID, String sender, String userID, String text) {
        this(msgID, sender, null);
        this.userID = userID;
        this.textElem = new V2TIMTextElem(text);
        this.timestamp = System.currentTimeMillis() / 1000;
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

    /** The partner of a one-to-one message; null for a group message. */
    public String getUserID() {
        return userID;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }
}

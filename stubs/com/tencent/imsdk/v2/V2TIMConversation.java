package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk 5.x) conversation: a one-to-one conversation of the
 * logged-in user that the in-process V2TIMManager holds, with its messages, oldest first.
 */
public class V2TIMConversation {
    private final String userID;
    private String showName;
    private final List<V2TIMMessage> messages = new ArrayList<>();

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    /** The partner's name as the chat page was given it, else the user ID. */
    public String getShowName() {
        // The SDK falls back from the friend remark to the partner's profile nickname and then to
        // the user ID; here only a name given through getC2CConversation comes before the user ID.
        return showName != null ? showName : userID;
    }

    void setShowName(String showName) {
        this.showName = showName;
    }

    public synchronized V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Stand-in only (TUIKit pages read the SDK's local history): the messages, oldest first. */
    public synchronized List<V2TIMMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void add(V2TIMMessage message) {
        messages.add(message);
    }
}

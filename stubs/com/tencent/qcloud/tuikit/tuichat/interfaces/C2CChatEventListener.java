package com.tencent.qcloud.tuikit.tuichat.interfaces;

import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageReceiptInfo;

import java.util.List;

/**
 * Stand-in for Tencent TUIKit's one-to-one chat event listener (TUIChat), which is not served.
 */
public interface C2CChatEventListener {
    void onRecvNewMessage(MessageInfo messageInfo);

    void onReadReport(List<MessageReceiptInfo> receiptList);

    void handleRevoke(String msgID);

    void exitC2CChat(String chatId);

    void onFriendNameChanged(String userId, String newName);
}

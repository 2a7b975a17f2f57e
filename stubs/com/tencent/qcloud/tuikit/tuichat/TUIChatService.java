package com.tencent.qcloud.tuikit.tuichat;

import com.tencent.qcloud.tuikit.tuichat.interfaces.C2CChatEventListener;

/**
 * Stand-in for Tencent TUIKit's TUIChatService (TUIChat), which is not served. It keeps the
 * one-to-one chat event listener; no partner sends to the in-process IM stand-in, so no new
 * message, read report or revoke arrives.
 */
public class TUIChatService {
    private static final TUIChatService INSTANCE = new TUIChatService();

    private C2CChatEventListener chatEventListener;

    public static TUIChatService getInstance() {
        return INSTANCE;
    }

    public void setChatEventListener(C2CChatEventListener listener) {
        chatEventListener = listener;
    }
}

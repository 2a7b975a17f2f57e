package com.tencent.qcloud.tuikit.tuichat;

import com.tencent.qcloud.tuikit.tuichat.interfaces.C2CChatEventListener;

/**
 * Stand-in for Tencent TUIKit's TUIChatService (TUIChat), which is not served. It keeps the
 * one-to-one chat event listener; the TUIKit chat screens that would report to it are not here,
 * so no event arrives.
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

package com.tencent.qcloud.tuikit.tuiconversation.ui.page;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Tencent TUIKit's conversation list page (TUIConversation), which is not served. The
 * in-process IM stand-in holds no one-to-one conversations, so the page is empty.
 */
public class TUIConversationFragment extends Fragment {
}

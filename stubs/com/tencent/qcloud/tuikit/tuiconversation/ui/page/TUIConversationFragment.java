package com.tencent.qcloud.tuikit.tuiconversation.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;

/**
 * Stand-in for Tencent TUIKit's conversation list page (TUIConversation), which is not served. It
 * lists the one-to-one conversations the IM stand-in holds for the logged-in user, newest first,
 * with the partner's name and the last message; a tap opens that chat page through the router.
 */
public class TUIConversationFragment extends Fragment {
    private ArrayAdapter<V2TIMConversation> conversations;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        ListView list = new ListView(inflater.getContext());
        TextView empty = new TextView(inflater.getContext());
        empty.setText("No conversations yet");
        page.addView(list);
        page.addView(empty, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        list.setEmptyView(empty);
        conversations = new ArrayAdapter<V2TIMConversation>(inflater.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                V2TIMConversation conversation = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(conversation.getShowName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(conversation.getLastMessage().getTextElem().getText());
                return row;
            }
        };
        list.setAdapter(conversations);
        list.setOnItemClickListener((parent, view, position, id) -> {
            V2TIMConversation conversation = conversations.getItem(position);
            Bundle param = new Bundle();
            param.putInt("chatType", 1);
            param.putString("chatId", conversation.getUserID());
            param.putString("chatName", conversation.getShowName());
            TUICore.startActivity("TUIC2CChatActivity", param);
        });
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        conversations.clear();
        conversations.addAll(V2TIMManager.getInstance().getC2CConversationList());
    }
}

package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;

import java.io.Serializable;

/**
 * Stand-in for Tencent TUIKit's one-to-one chat page (TUIChat), which is not served. Opened by the
 * router (TUICore) with chatId, chatName and the app's jqUserInfo, it shows the partner's name, the
 * messages of this conversation that the IM stand-in holds, and sends typed text through it. Its
 * settings control opens the app's contact settings page by name through the router.
 */
public class TUIC2CChatActivity extends Activity {
    private String chatId;
    private ArrayAdapter<String> messages;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatId = getIntent().getStringExtra("chatId");
        String chatName = getIntent().getStringExtra("chatName");
        V2TIMManager.getInstance().getC2CConversation(chatId, chatName);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(TextUtils.isEmpty(chatName) ? chatId : chatName);
        title.setTextSize(18);
        page.addView(row(title, "Settings", v -> openSettings()));

        ListView list = new ListView(this);
        messages = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(messages);
        page.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));

        input = new EditText(this);
        input.setHint("Type a message");
        page.addView(row(input, "Send", v -> send()));
        setContentView(page);
        showMessages();
    }

    /** A row of a wide view and a button with this word. */
    private LinearLayout row(TextView wide, String word, View.OnClickListener click) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(wide, new LinearLayout.LayoutParams(0, -2, 1));
        Button button = new Button(this);
        button.setText(word);
        button.setOnClickListener(click);
        row.addView(button);
        return row;
    }

    private void showMessages() {
        messages.clear();
        V2TIMConversation conversation = V2TIMManager.getInstance().getC2CConversation(chatId, null);
        if (conversation != null) {
            for (V2TIMMessage message : conversation.getMessages()) {
                messages.add(message.getTextElem().getText());
            }
        }
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        V2TIMManager.getInstance().sendC2CTextMessage(text, chatId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                input.setText("");
                showMessages();
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(TUIC2CChatActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The app's page reads jqUserInfo, else jqUserId. */
    private void openSettings() {
        Bundle param = new Bundle();
        Serializable userInfo = getIntent().getSerializableExtra("jqUserInfo");
        if (userInfo != null) {
            param.putSerializable("jqUserInfo", userInfo);
        } else {
            param.putString("jqUserId", chatId);
        }
        TUICore.startActivity("PrivateChatSettingActivity", param);
    }
}

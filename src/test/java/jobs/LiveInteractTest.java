/*
 * Tests a live room's chat, gifts, report, share and private chat, each writing its answers to the
 * stub before opening the room and driving its views. chatInRoom adds a listener to the IM SDK to
 * catch group messages sent from both the chat tab and the full-screen input. sendGift checks the
 * buy request, the balance and the recharge prompt on an error code. reportRoom submits once with
 * a failing answer, then with a succeeding one. privateChatWithAnchor checks the password dialog
 * and the TUIKit chat page that opens. Several tests act as guests first, expect LoginActivity to
 * be started, and then log in with logIn.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import app.home.LiveChatFragment;
import app.net.GiftCache;
import app.net.SettingsCache;
import app.res.ViewIds;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.activity.LiveRoomReportActivity;
import com.evrobex.jqlive.activity.RechargeActivity;
import com.evrobex.jqlive.widgets.player.JqPlayer;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat, gifts, report, share and private chat in a live room. */
public class LiveInteractTest extends LiveBaseTest {

    void imLogin() throws Exception {
        // userId matches the uid these tests pass to logIn.
        answer("live-passport/v1.5.9/user/getLoginIMInfo",
                "{\"scoreRoomId\":\"9\",\"sdkAppID\":1400000001,\"userId\":\"100000000777\",\"userSig\":\"sig\"}");
    }

    static void send(EditText input, String text) {
        input.setText(text);
        // Runs the input's editor-action handling as the keyboard's Send key would, with no touch
        // on a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle(300);
    }

    /** History from the backend, a sent line in the chat list and in the room's IM group; guests log in first. */
    @Test
    public void chatInRoom() throws Exception {
        // Room 2002, so the IM group heard later is "2002", as the assertion "[2002:这球稳了]" shows.
        liveRoom(2002, false);
        imLogin();
        answer("live-api/v1.5.9/chatmessage/getChatMessageByRoom",
                "[{\"msgSeq\":\"1\",\"userId\":\"700\",\"nickName\":\"老张\",\"userLevel\":2,\"text\":\"利物浦必胜\",\"msgTime\":1700000000}]");
        ActivityController<LiveDetailActivity> screen = roomScreen(2002);
        LiveDetailActivity room = screen.get();
        // As a guest, the send starts LoginActivity instead of sending.
        send(chat(room).getView().findViewById(ViewIds.acetInput), "我先说两句");
        until(() -> startedName(room) != null);
        assertTrue(startedName(room).endsWith("LoginActivity"));
        // The room goes to the background as the login screen comes up; restart().resume() later
        // brings the same activity back with the session now logged in.
        screen.pause().stop();
        logIn("100000000777");
        settle(1000); // the login screen is up while the app logs in to IM again
        List<String> heard = new ArrayList<>();
        V2TIMSimpleMsgListener im = new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                heard.add(groupID + ":" + text);
            }
        };
        // Removed in finally so the listener does not hear later tests.
        V2TIMManager.getInstance().addSimpleMsgListener(im);
        try {
            screen.restart().resume();
            View chat = chat(room).getView();
            // History lines show as nickname, a fullwidth colon and the text.
            until(() -> texts(chat).contains("老张：利物浦必胜"));
            // An empty line is sent first; heard holding exactly one entry afterwards shows the
            // empty one never reached the group.
            send(chat.findViewById(ViewIds.acetInput), "");
            send(chat.findViewById(ViewIds.acetInput), "这球稳了");
            until(() -> heard.size() > 0);
            assertEquals("[2002:这球稳了]", heard.toString());
            assertTrue(texts(chat).contains("观众：这球稳了"));
            assertEquals("", ((EditText) chat.findViewById(ViewIds.acetInput)).getText().toString());

            JqPlayer player = player(room);
            // Full screen has its own input, acetInputFull; its message is checked in the same
            // chat list.
            player.findViewById(ViewIds.fullscreen).performClick();
            settle(300);
            send(player.findViewById(ViewIds.acetInputFull), "全屏也能聊");
            until(() -> heard.size() > 1);
            assertEquals("2002:全屏也能聊", heard.get(1));
            assertTrue(texts(chat).contains("观众：全屏也能聊"));
        } finally {
            V2TIMManager.getInstance().removeSimpleMsgListener(im);
        }
    }

    /** The full-screen gift panel buys a gift, shows it and lowers the balance; too little balance offers a recharge. */
    @Test
    public void sendGift() throws Exception {
        // Cleared so the gift list is requested from the stub in this test rather than reused from
        // an earlier one.
        GiftCache.INSTANCE.setGiftList(null);
        liveRoom(false);
        answer("live-api/v1.5.9/gift", "[{\"id\":5,\"name\":\"火箭\",\"price\":100,\"giftLevel\":1},{\"id\":6,\"name\":\"鲜花\",\"price\":2,\"giftLevel\":1}]");
        answer("live-passport/v1.5.9/wallet/getCurrentUserBalance", "\"150\"");
        logIn("100000000777");
        LiveDetailActivity room = openRoom(1001);
        JqPlayer player = player(room);
        player.findViewById(ViewIds.fullscreen).performClick();
        settle(300);
        player.findViewById(ViewIds.ivPushGiftFull).performClick();
        until(() -> "150".equals(text(player, ViewIds.tvFullDiamondNum)));
        View panel = player.findViewById(ViewIds.llFullGiftContainer);
        assertTrue(texts(panel).contains("100\n火箭\n2\n鲜花\n"));

        // The list view itself is passed as root; findViewById on a view returns that view when
        // the id matches. Row 0 is 火箭, priced 100.
        clickItem(player.findViewById(ViewIds.rvExtentRecyclerView), ViewIds.rvExtentRecyclerView, 0);
        player.findViewById(ViewIds.tvDoSendGift).performClick();
        until(() -> texts(player.findViewById(ViewIds.glvVerGiftListView)).contains("sent 火箭"));
        // Compared as toString, so key order and formatting must match exactly.
        assertEquals("{giftNum=1, id=5, roomId=1001}", lastWrite("live-order-api/v1.5.9/order/gift/buy").params.toString());
        // 150 minus the 100 for one 火箭 leaves 50.
        assertEquals("50", text(player, ViewIds.tvFullDiamondNum));
        assertTrue(texts(player.findViewById(ViewIds.glvVerGiftListView)).contains("观众"));
        assertTrue(texts(chat(room).getView()).contains("观众sent\nx1"));

        // Code 10001 with this message, for a send of a 100-priced gift at balance 50: a dialog
        // shows the message and the balance stays 50.
        envelope("live-order-api/v1.5.9/order/gift/buy", "{\"code\":10001,\"msg\":\"余额不足，是否充值？\",\"data\":null}");
        player.findViewById(ViewIds.tvDoSendGift).performClick();
        settle(300);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("余额不足，是否充值？"));
        assertEquals("50", text(player, ViewIds.tvFullDiamondNum));
        // "是" accepts the recharge offer, and RechargeActivity is started from the room.
        clickText(ask.getWindow().getDecorView(), "是");
        assertEquals(RechargeActivity.class.getName(), startedName(room));
    }

    /** The report page gets the room, sends category, text and room id, and closes; guests log in. */
    @Test
    public void reportRoom() throws Exception {
        liveRoom(false);
        answer("live-api/v1.5.9/roomreport/getCategory", "[{\"id\":3,\"name\":\"低俗色情\"},{\"id\":4,\"name\":\"赌博诈骗\"}]");
        LiveDetailActivity guestRoom = openRoom(1001);
        player(guestRoom).findViewById(ViewIds.ivPlayerReport).performClick();
        until(() -> startedName(guestRoom) != null);
        assertTrue(startedName(guestRoom).endsWith("LoginActivity"));

        logIn("100000000777");
        // A new room activity is opened after login; follow then takes the report page this one
        // starts.
        LiveDetailActivity room = openRoom(1001);
        player(room).findViewById(ViewIds.ivPlayerReport).performClick();
        LiveRoomReportActivity report = follow(room, LiveRoomReportActivity.class);
        until(() -> texts(report).contains("赌博诈骗"));
        // Row 1 is 赌博诈骗, whose id 4 is the categoryId checked below.
        clickItem(report.getWindow().getDecorView(), ViewIds.rvFeedbackType, 1);
        ((EditText) report.findViewById(ViewIds.acetFeedbackContent)).setText("直播间在推赌博网站");
        TextView confirm = report.findViewById(ViewIds.tvConfirm);
        String word = confirm.getText().toString();
        // A send that fails gives the button back with its word, so the report can be sent again.
        envelope("live-api/v1.5.9/roomreport/create", "{\"code\":500,\"msg\":\"busy\"}");
        confirm.performClick();
        assertTrue(until(() -> confirm.isEnabled() && confirm.getText().toString().equals(word)));
        // Code 200 with null data is the success case.
        answer("live-api/v1.5.9/roomreport/create", "null");
        settle(600); // the app drops a toast that follows another within half a second
        confirm.performClick();
        // The report page finishes on success, and the toast is read after that.
        until(report::isFinishing);
        assertEquals("Submitted, thank you", ShadowToast.getTextOfLatestToast());
        backendstub.Write sent = lastWrite("live-api/v1.5.9/roomreport/create");
        assertEquals("1001", sent.params.get("roomId").toString());
        assertEquals("4", sent.params.get("categoryId").toString());
        assertEquals("直播间在推赌博网站", sent.params.get("content"));
    }

    /** The share sheet hands the room to WeChat or QQ; neither is installed here, so nothing opens and the sheet closes. */
    @Test
    public void shareRoom() throws Exception {
        liveRoom(false);
        LiveDetailActivity room = openRoom(1001);
        // The sheet is removed after each pick, so each pass opens a new one.
        for (String target : new String[] {"WeChat", "QQ"}) {
            player(room).findViewById(ViewIds.ivPlayerShare).performClick();
            settle(300);
            DialogFragment sheet = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("share_fragment");
            assertTrue(sheet.getDialog().isShowing());
            // Four entries, in this order.
            assertEquals("QQ\nWeChat\nMoments\nWeibo\n", texts(sheet.getView()));
            find(sheet.getView(), target).performClick();
            settle(500);
            assertNull(room.getSupportFragmentManager().findFragmentByTag("share_fragment"));
            // Neither target starts an activity, since neither app is installed.
            assertNull(startedName(room));
        }
    }

    /**
     * With the anchor followed the private-chat icon shows; it asks the chat password first, a wrong
     * one is refused; the right one opens the chat page titled with the anchor's name, where a typed message
     * shows. The icon also needs the app's mode flag off (MMKV key "" in the code).
     */
    @Test
    public void privateChatWithAnchor() throws Exception {
        liveRoom(true);
        // The password counts as set, and the first comparison is refused.
        answer("live-api/v2.0.0/chatsetting/hasInitializedPassword", "\"true\"");
        answer("live-api/v2.0.0/chatsetting/comparePassword", "\"false\"");
        imLogin();
        logIn("100000000777");
        MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").encode("", false);
        // Cleared before the room opens and again in finally, so the cached mode this test used
        // does not reach later tests in the process.
        SettingsCache.INSTANCE.setMode(null);
        try {
            LiveDetailActivity room = openRoom(1001);
            // IM login goes through the getLoginIMInfo answer from imLogin.
            assertTrue(until(() -> V2TIMManager.getInstance().getLoginUser() != null));
            View icon = player(room).findViewById(ViewIds.ivPlayerPrivateChat);
            assertEquals(View.VISIBLE, icon.getVisibility());
            // the anchor tab's word asks the same password
            find(room.findViewById(ViewIds.miLiveTabs), "Anchor").performClick();
            settle(1000);
            // The pager's scroll to the anchor page is completed so that touch can find "Private
            // chat" on screen.
            room.findViewById(ViewIds.vpContentViewPager).computeScroll();
            touch(room.getWindow().getDecorView(), "Private chat");
            assertEquals("Verify password", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewIds.ivTitle));
            ShadowDialog.getLatestDialog().dismiss();
            icon.performClick();
            settle(300);
            Dialog password = ShadowDialog.getLatestDialog();
            View box = password.getWindow().getDecorView();
            assertEquals("Verify password", text(box, ViewIds.ivTitle));
            ((EditText) box.findViewById(ViewIds.etKey)).setText("1234");
            settle(300);
            // The refused comparison leaves the dialog open with this message.
            assertEquals("Wrong password", text(box, ViewIds.tvReport));
            assertEquals("81aaec388138a8a2b5d0e79943c660c6", lastWrite("live-api/v2.0.0/chatsetting/comparePassword").params.get("password"));

            // The answer is changed to true, so the next entry closes the dialog.
            answer("live-api/v2.0.0/chatsetting/comparePassword", "\"true\"");
            ((EditText) box.findViewById(ViewIds.etKey)).setText("4321");
            settle(300);
            assertFalse(password.isShowing());

            // TUIKit starts the chat page from the application context, so followApp is used.
            // chatId is the anchor's uid from ANCHOR, and the page title is the anchor's nickname.
            TUIC2CChatActivity page = followApp(TUIC2CChatActivity.class);
            assertEquals("100000000900", page.getIntent().getStringExtra("chatId"));
            assertTrue(texts(page).startsWith("球评老王\n"));
            sendInChat(page, " ");
            // A blank message creates no C2C conversation.
            assertTrue(V2TIMManager.getInstance().getC2CConversationList().isEmpty());
            sendInChat(page, "主播你好");
            assertTrue(texts(page).contains("主播你好"));
        } finally {
            // Runs even when an assertion fails.
            SettingsCache.INSTANCE.setMode(null);
        }
    }
}

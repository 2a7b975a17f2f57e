/*
 * Checks how a live room handles messages, driven through the same entry points the app uses. Room
 * pushes (status changes and gifts) go through push, group chat goes through the IM manager's
 * sendGroupTextMessage, and a private message is passed straight to ChatImManager's message
 * listener. The assertions then read the player's views, its danmaku collection and the account
 * state. danmaku reads the danmaku library's internal draw handler, so a test can see which chat
 * lines ran as danmaku. Each test logs in first, opens the room, and waits with settle or until
 * after every step that runs asynchronously.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import app.net.AccountManager;
import app.net.ChatImManager;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.widgets.player.JqPlayer;
import com.foalser.info.bd.R;
import com.tencent.imsdk.v2.V2TIMManager;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.ui.widget.DanmakuView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Live messages in the room: the player (live/offline, chat lines and gifts in full screen) and private messages to the chat tab. */
public class LiveMessagesTest extends RoomBaseTest {

    /** The texts the danmaku view holds (the library keeps them in its draw handler). */
    static String danmaku(JqPlayer player) throws Exception {
        // DanmakuView keeps its items in the private field "handler", so the test reads that field
        // by reflection.
        Field handler = DanmakuView.class.getDeclaredField("handler");
        handler.setAccessible(true);
        DrawHandler draw = (DrawHandler) handler.get(player.findViewById(R.id.dvDanmakuView));
        // Item texts are joined with "|". One danmaku reads as its own text, and two would read as
        // "a|b", so an equality check also counts the items.
        return draw.getDanmakus().getCollection().stream().map(d -> String.valueOf(d.text)).collect(Collectors.joining("|"));
    }

    /**
     * The room going live hides the cover and plays; in full screen chat lines run as danmaku and
     * other users' gifts to this room show; going offline shows the cover.
     */
    @Test
    public void roomGoesLiveThenShowsChatAndGiftsInFullScreen() throws Exception {
        login(VIEWER, "小明");
        answer("live-api/v1.5.9/gift", "[{\"id\":5,\"name\":\"火箭\",\"price\":100,\"giftLevel\":1}]");
        LiveDetailActivity room = openRoom(2111);
        JqPlayer player = room.findViewById(R.id.jsVideoPlayer);
        // No status push has arrived yet, so the room starts on the not-live cover.
        assertEquals(View.VISIBLE, player.findViewById(R.id.clNotLiveView).getVisibility());

        // The room detail reply is replaced before the status push, so the app's reload finds
        // status 1 and the flv play URL.
        answer("live-api/v1.5.9/room/detail", "{\"uid\":" + ANCHOR + ",\"room_id\":2111,\"live_type_id\":1,\"status\":1,"
                + "\"playUrl\":\"http://127.0.0.1:1/live/2111.flv\",\"anchor\":{\"uid\":" + ANCHOR + ",\"nickname\":\"球评老王\"}}");
        push(2111, "{\"businessType\":\"RoomStatusChanged\",\"roomId\":2111,\"status\":1}");
        settle(1000);
        assertEquals(View.GONE, player.findViewById(R.id.clNotLiveView).getVisibility());
        assertEquals("http://127.0.0.1:1/live/2111.flv", player.jzDataSource.getCurrentUrl());

        // Danmaku and gifts only run in full screen, so the player switches to full screen before
        // any chat is sent.
        player.findViewById(R.id.fullscreen).performClick();
        settle(300);
        V2TIMManager.getInstance().sendGroupTextMessage("这球稳了", "2111", 1, null);
        push(2111, "{\"businessType\":\"userGiftGiving\",\"nickname\":\"土豪甲\",\"giftId\":5,\"roomId\":2111,\"uid\":\"100000000703\",\"giftNum\":2}");
        // This gift has roomId 9999 while the room is 2111, so the gift list must leave it out
        // even though it arrives on this room's push channel.
        push(2111, "{\"businessType\":\"userGiftGiving\",\"nickname\":\"土豪乙\",\"giftId\":5,\"roomId\":9999,\"uid\":\"100000000704\",\"giftNum\":1}");
        View giftList = player.findViewById(R.id.glvVerGiftListView);
        // The test waits on the first gift's sender before asserting, because both pushes and the
        // chat line are handled asynchronously.
        until(() -> texts(giftList).contains("土豪甲"));
        // Exact equality with one text shows the chat line ran once and that no gift text was
        // added to the danmaku.
        assertEquals("这球稳了", danmaku(player));
        String gifts = texts(giftList);
        assertTrue(gifts, gifts.contains("土豪甲") && gifts.contains("sent 火箭"));
        assertFalse("a gift to another room is not shown: " + gifts, gifts.contains("土豪乙"));

        room.onBackPressed();
        settle(300);
        // After the back press the player's screen field reads 0, which puts it out of full screen
        // before the second chat line is sent.
        assertEquals(0, player.screen);
        V2TIMManager.getInstance().sendGroupTextMessage("只在全屏弹幕", "2111", 1, null);
        push(2111, "{\"businessType\":\"RoomStatusChanged\",\"roomId\":2111,\"status\":0}");
        settle(500);
        // The danmaku still holds only the first line, so the line sent outside full screen was
        // never added.
        assertEquals("the player hears chat only in full screen", "这球稳了", danmaku(player));
        assertEquals(View.VISIBLE, player.findViewById(R.id.clNotLiveView).getVisibility());
        assertEquals("球评老王", ((TextView) player.findViewById(R.id.tvUserNameNoLive)).getText().toString());
    }

    /** A private message that the account is locked logs the viewer out in the room with the app's notice. */
    @Test
    public void lockedAccountMessageLogsOut() throws Exception {
        login(VIEWER, "小明");
        openRoom(2112);
        // The room's IM group must be joined before the listener is used, otherwise the private
        // message might reach no room handler.
        until(() -> ChatImManager.INSTANCE.getJoinedMap().containsKey("2112"));
        // The listener is called directly with UTF-8 JSON bytes; businessType UserStatusChanged
        // with status 2 is the locked case.
        ChatImManager.INSTANCE.getMessageListener().onRecvC2CCustomMessage("c1", null,
                "{\"businessType\":\"UserStatusChanged\",\"status\":2}".getBytes(StandardCharsets.UTF_8));
        settle(300);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertEquals("账号被锁定", ShadowToast.getTextOfLatestToast());
    }
}

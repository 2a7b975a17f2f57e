/*
 * Opens live rooms with canned topic answers and checks the topic bar, a topic's like count and
 * replies, and the anchor's new topic, both on screen and in the writes the app sends. The viewer
 * test goes from the bar to the topic, likes it and replies. The anchor test goes from the chat's
 * button to CreateTopicActivity and hands that activity's result back to the room, whose bar must
 * then show the new title.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.evrobex.jqlive.activity.CreateTopicActivity;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.foalser.info.bd.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Room topics: the rotating topic bar, a topic's likes and replies, and the anchor's new topic. */
public class RoomTopicTest extends RoomBaseTest {

    @Test
    public void topicBarOpensATopicToLikeAndReply() throws Exception {
        login(VIEWER, "小明");
        answer("api/v1/fbdata/gameInfo", "{\"game_id\":3001,\"game_state\":\"1\",\"hasPredict\":0}");
        answer("live-api/v2.0.0/roomtopic/list", "[{\"tid\":11,\"title\":\"谁会赢?\"},{\"tid\":12,\"title\":\"点球吗\"}]");
        // The topic starts with 4 agrees and isAgree 0, so a single like should make it 5.
        answer("live-api/v2.0.0/roomtopic/getRoomTopicDetailForMe", "{\"tid\":11,\"title\":\"谁会赢?\",\"content\":\"来聊聊\","
                + "\"nickname\":\"球评老王\",\"agreeCount\":4,\"isAgree\":0,\"deployDate\":1700000000000}");
        answer("live-api/v2.0.0/roomtopic/getRoomTopicReply", "{\"page\":1,\"pages\":1,\"rows\":[{\"replyId\":31,\"content\":\"利物浦\","
                + "\"nickname\":\"老张\",\"isAgree\":0,\"agreeCount\":1,\"uid\":\"100000000700\"}]}");
        answer("live-api/v2.0.0/roomtopic/reply", "\"77\"");
        LiveDetailActivity room = openRoom(2301);
        View bar = chat(room).getView().findViewById(R.id.in_topic);
        // The list holds two topics, but the bar shows exactly one title, the first.
        assertEquals("谁会赢?\n", texts(bar));

        bar.performClick();
        settle(1500);
        View topic = room.findViewById(R.id.clTopicContainer);
        String shown = texts(topic);
        assertTrue(shown, shown.contains("球评老王") && shown.contains("谁会赢?\n来聊聊\n"));
        assertTrue(shown, shown.contains("老张") && shown.contains("利物浦"));
        room.findViewById(R.id.ivLikeTopicBtn).performClick();
        settle(800);
        // The like raised agreeCount from 4 to 5.
        assertEquals("5", ((TextView) room.findViewById(R.id.tvLikeTopicNum)).getText().toString());

        EditText reply = room.findViewById(R.id.etEditTopicReply);
        // 4 is EditorInfo.IME_ACTION_SEND; it fires once with the field empty and once with text,
        // so exactly one reply write must follow.
        reply.onEditorAction(4);
        reply.setText("我也觉得");
        reply.onEditorAction(4);
        settle(1000);
        // The new reply row shows the logged-in name, a like count of 0 and the text.
        assertTrue(texts(topic), texts(topic).contains("小明\n0\n我也觉得"));
        assertEquals("an empty reply is not sent", 1, writes().stream().filter(w -> w.path.endsWith("roomtopic/reply")).count());
        assertTrue(writes().stream().anyMatch(w -> w.path.endsWith("roomtopic/reply") && "我也觉得".equals(w.params.get("content"))));
    }

    @Test
    public void anchorCreatesATopicOnceItHasABody() throws Exception {
        // Logged in as the anchor, the chat's ivAlternatives leads to topic creation; create
        // answers "55".
        login(ANCHOR, "球评老王");
        answer("live-api/v2.0.0/roomtopic/create", "\"55\"");
        LiveDetailActivity room = openRoom(2302);
        View chat = chat(room).getView();
        chat.findViewById(R.id.ivAlternatives).performClick();
        // The started intent is kept so that the same one can carry the result back to the room
        // later.
        Intent start = shadowOf(room).getNextStartedActivity();
        // Robolectric only records the activities an app starts, so the creation screen is built
        // from that intent here.
        CreateTopicActivity create = Robolectric.buildActivity(CreateTopicActivity.class, start).setup().get();

        ((EditText) create.findViewById(R.id.etTitle)).setText("下半场谁进球");
        create.findViewById(R.id.tvSend).performClick();
        settle(300);
        // With a title but no body, tvSend only toasts, and no create write is made.
        assertEquals("请输入正文内容", ShadowToast.getTextOfLatestToast());
        assertFalse(writes().stream().anyMatch(w -> w.path.endsWith("roomtopic/create")));

        // More than a second of wall-clock time passes between the two taps on tvSend.
        Thread.sleep(1100);
        ((EditText) create.findViewById(R.id.etContent)).setText("猜猜看");
        create.findViewById(R.id.tvSend).performClick();
        settle(1500);
        // A topic with both fields finishes CreateTopicActivity with RESULT_OK, and its create
        // write holds the title and then the content.
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals("{title=下半场谁进球, content=猜猜看}",
                writes().stream().filter(w -> w.path.endsWith("roomtopic/create")).findFirst().get().params.toString());

        // Results between activities built separately are not delivered by Robolectric, so the
        // result is fed to the room by hand with the original intent.
        shadowOf(room).receiveResult(start, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        settle(300);
        assertEquals("下半场谁进球\n", texts(chat.findViewById(R.id.in_topic)));
    }
}

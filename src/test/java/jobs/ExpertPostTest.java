/*
 * Drives the anchor post detail page under Robolectric against stubbed backend replies. post()
 * builds the detail JSON, and openPost() launches the page with the record, room and anchor ids
 * and waits for the title. Each test then checks both the rendered text and the requests the page
 * wrote, read back through sent and writes. A stub registered with answer has to be in place
 * before the action that triggers its request. The first test covers an open post, commenting,
 * replying and following; the second covers a locked post opened with a key and a reply thread
 * that expands.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import backendstub.Write;
import com.evrobex.jqlive.activity.AnchorDynamicDetailActivity;
import com.foalser.info.bd.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Read an anchor's post with its comments, reply to it and to a comment, follow the anchor. */
public class ExpertPostTest extends ExpertBaseTest {

    /**
     * Builds the post-detail JSON with ids 31, 77 and 501. When visible is false the content field
     * is left out entirely, so a locked post carries no body text. viewCategory is passed through
     * as given: 1 for the open post, 3 for the locked one. replyCount is a quoted string here.
     */
    static String post(boolean visible, int viewCategory) {
        return "{\"id\":31,\"roomId\":77,\"userId\":501,\"nickName\":\"主播阿飞\",\"title\":\"今晚情报\","
                + (visible ? "\"content\":\"首发名单已出\"," : "") + "\"createdTime\":1700000000,\"replyCount\":\"2\","
                + "\"visiable\":" + visible + ",\"viewCategory\":" + viewCategory + ",\"remark\":\"私信要密钥\"}";
    }

    AnchorDynamicDetailActivity openPost() throws Exception {
        // The relationship stub answers followed false, so the anchor starts unfollowed and the
        // follow test can toggle it.
        answer("live-api/v1.5.9/room/getUserRelationship@roomId=77", "{\"followed\":false}");
        // These extras match the ids in post(), so the detail request is for record 31.
        Intent intent = new Intent().putExtra("ANCHOR_RECORD_ID", 31L).putExtra("ANCHOR_ROOM_ID", 77L)
                .putExtra("ANCHOR_ID", 501L);
        AnchorDynamicDetailActivity page = open(AnchorDynamicDetailActivity.class, intent);
        // Waiting for the title means the detail reply has been applied before any test reads the
        // page.
        until(() -> texts(page).contains("今晚情报"));
        return page;
    }

    @Test
    public void postShowsCommentsAndTakesReplies() throws Exception {
        login();
        answer("live-api/v1.3/userDiary/getDetail", post(true, 1));
        answer("live-api/v2.1.0/userDiary/getReply", "{\"rows\":[{\"id\":61,\"nickName\":\"球迷甲\",\"content\":\"说得好\","
                + "\"createdTime\":1700000100,\"replyCount\":0}],\"total\":1}");
        // A second stub on the same path, told apart by anchorReplyQuery=true, supplies the
        // anchor's own replies to the post.
        answer("live-api/v2.1.0/userDiary/getReply@anchorReplyQuery=true", "{\"rows\":[{\"id\":62,\"nickName\":\"主播阿飞\","
                + "\"content\":\"感谢支持\",\"createdTime\":1700000200}],\"total\":1}");
        AnchorDynamicDetailActivity page = openPost();
        assertTrue(until(() -> texts(page).contains("感谢支持")));
        String shown = texts(page);
        assertTrue(shown.contains("首发名单已出"));
        assertTrue(shown.contains("主播阿飞"));
        // ID 77 is the roomId from the detail JSON.
        assertTrue(shown.contains("ID 77"));
        assertEquals("31", String.valueOf(sent("live-api/v1.3/userDiary/getDetail").params.get("id")));
        RecyclerView comments = page.findViewById(R.id.rvMessage);
        // The first comment sits at position 1, not 0; position 0 is the top of the list where the
        // follow button is looked for later.
        assertTrue(texts(row(comments, 1)).contains("说得好\n"));

        // A comment on the post goes to the top of the list.
        EditText input = page.findViewById(R.id.etInputMsg);
        View send = page.findViewById(R.id.tvSend);
        // The send button stays hidden while the input is empty and appears once text is typed.
        assertEquals(View.GONE, send.getVisibility());
        // The reply endpoint answers with the new comment's id as a JSON string.
        answer("live-api/v1.5.9/userDiary/reply", "\"63\"");
        input.setText("顶一个");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        // A cleared input is the sign that the send has finished.
        assertTrue(until(() -> input.getText().length() == 0));
        Write reply = sent("live-api/v1.5.9/userDiary/reply");
        assertEquals("顶一个", reply.params.get("content"));
        // A top-level comment on the post carries no parentId.
        assertNull(reply.params.get("parentId"));
        // The new comment takes position 1, so 说得好 moves down to position 2.
        assertTrue(texts(row(comments, 1)).contains("顶一个"));

        // Tapping a comment puts "@name " in front of the input; what follows is a reply to it.
        tap(row(comments, 2), "说得好");
        // append keeps the @ prefix the tap added. The content sent is only 同意, so the prefix is
        // not sent, and the target travels as parentId 61.
        input.append("同意");
        send.performClick();
        assertTrue(until(() -> input.getText().length() == 0));
        reply = sent("live-api/v1.5.9/userDiary/reply");
        assertEquals("同意", reply.params.get("content"));
        assertEquals("61", String.valueOf(reply.params.get("parentId")));
        // The reply then shows inside the row of the comment it answers.
        assertTrue(until(() -> texts(row(comments, 2)).contains("同意")));
        // The reply stays when its row is bound again.
        comments.getAdapter().notifyItemChanged(2);
        // settle gives the rebind time to run before the row is read again.
        settle(500);
        assertTrue(texts(row(comments, 2)).contains("同意"));

        // Following the anchor.
        comments.scrollToPosition(0);
        // Waits for the follow button to be laid out after scrolling back to the top.
        assertTrue(until(() -> find(comments, "+ 关注") != null));
        tap(page, "+ 关注");
        assertTrue(until(() -> find(page.getWindow().getDecorView(), page.getString(R.string.live_detail_followed)) != null));
        Write follow = sent("live-api/v1.5.9/attentions");
        // Following is a put to attentions carrying the anchor's user id 501.
        assertEquals("put", follow.verb);
        assertEquals("501", String.valueOf(follow.params.get("attention_uid")));
        assertEquals(page.getString(R.string.live_detail_follow_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedPostOpensWithItsKey() throws Exception {
        login();
        answer("live-api/v1.3/userDiary/getDetail", post(false, 3));
        answer("live-api/v2.1.0/userDiary/getReply", "{\"rows\":[{\"id\":61,\"nickName\":\"球迷甲\",\"content\":\"说得好\","
                + "\"createdTime\":1700000100,\"replyCount\":3,\"firstReply\":{\"id\":64,\"nickName\":\"球迷乙\","
                + "\"content\":\"附议\",\"createdTime\":1700000300,\"parentUserName\":\"球迷甲\"}}],\"total\":1}");
        AnchorDynamicDetailActivity page = openPost();
        // With visible false and viewCategory 3, the page shows the unlock label and no content.
        assertTrue(texts(page).contains("密钥解锁情报"));
        assertFalse(texts(page).contains("首发名单已出"));
        ((View) find(page.getWindow().getDecorView(), "密钥解锁情报").getParent()).performClick();
        EditText key = dialog().findViewById(R.id.etKey);
        // The detail stub is swapped for the visible version before the key is typed, so the
        // request made after the key is entered gets the content.
        answer("live-api/v1.3/userDiary/getDetail", post(true, 3));
        // No confirm button is clicked: setting the key text alone leads to the unlock request.
        key.setText("2468");
        assertTrue(until(() -> texts(page).contains("首发名单已出")));
        // The unlock is found as the first write carrying secretKey; it reuses the detail path
        // with id 31.
        Write unlock = writes().stream().filter(w -> w.params.containsKey("secretKey")).findFirst().get();
        assertEquals("live-api/v1.3/userDiary/getDetail", unlock.path);
        assertEquals("31", String.valueOf(unlock.params.get("id")));
        // The key is not sent as typed: the secretKey value differs from 2468.
        assertNotEquals("2468", unlock.params.get("secretKey"));

        // A comment's thread shows its first reply and expands to all of them.
        RecyclerView comments = page.findViewById(R.id.rvMessage);
        View thread = row(comments, 1);
        // Before expanding, the thread shows only the firstReply embedded in the comment JSON.
        assertTrue(texts(thread).contains("附议"));
        // Expanding fetches from a separate path keyed by the comment id 61, which answers with a
        // bare array.
        answer("live-api/v2.1.0/userDiaryComment/getReply@id=61", "[{\"id\":64,\"nickName\":\"球迷乙\",\"content\":\"附议\","
                + "\"createdTime\":1700000300},{\"id\":65,\"nickName\":\"球迷丙\",\"content\":\"反对\",\"createdTime\":1700000400}]");
        // The expand label is matched with 2 as its format argument.
        tap(thread, page.getString(R.string.topic_expand, 2));
        assertTrue(until(() -> texts(row(comments, 1)).contains("反对")));

        // A reply in the thread can itself be replied to, and stays when the row is bound again.
        answer("live-api/v1.5.9/userDiary/reply", "\"66\"");
        EditText input = page.findViewById(R.id.etInputMsg);
        View send = page.findViewById(R.id.tvSend);
        // Tapping 说得好 makes comment 61 the reply target; the reply then appears in that same
        // thread row.
        tap(row(comments, 1), "说得好");
        input.append("同意");
        send.performClick();
        assertTrue(until(() -> texts(row(comments, 1)).contains("同意")));
        // Tapping the new reply by its displayed text makes the next send a reply to it. Its
        // parentId is 66, the id returned by the reply stub.
        tap(row(comments, 1), page.getString(R.string.topic_replay) + "@球迷甲 同意");
        input.append("再顶");
        send.performClick();
        assertTrue(until(() -> input.getText().length() == 0));
        assertEquals("66", String.valueOf(sent("live-api/v1.5.9/userDiary/reply").params.get("parentId")));
        // Rebinding position 1 must keep the reply that was added locally.
        comments.getAdapter().notifyItemChanged(1);
        settle(500);
        assertTrue(texts(row(comments, 1)).contains("同意"));
    }
}

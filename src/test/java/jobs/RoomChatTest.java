/*
 * Drives the live room's chat tab by stubbing backend paths, opening a room and injecting IM
 * custom messages through push. It then checks the chat list, the input's mute state, the support
 * counters, the lucky draw group and the dialogs that moderation opens. Tests log in as VIEWER or
 * ANCHOR, and the choice decides which moderation actions the nickname dialog offers. Backend
 * calls are read back from writes(), whose entries carry verb, path and params. Each push names
 * its room, and settle or until lets the queued UI work finish before asserting.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backendstub.Write;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.view.h5.H5Activity;
import com.foalser.info.bd.R;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The live room's chat tab: IM custom messages, moderating a chat user, room extras. */
public class RoomChatTest extends RoomBaseTest {

    /**
     * Two history lines from different users: msgSeq 1 from 老张 (userId ...700) and msgSeq 2 from
     * 老王. Tests withdraw, mute or ban the first user and check that 老王's line stays.
     */
    private void history() throws Exception {
        answer("live-api/v1.5.9/chatmessage/getChatMessageByRoom",
                "[{\"msgSeq\":\"1\",\"userId\":\"100000000700\",\"nickName\":\"老张\",\"userLevel\":2,\"text\":\"垃圾比赛\",\"msgTime\":1700000000},"
                + "{\"msgSeq\":\"2\",\"userId\":\"100000000701\",\"nickName\":\"老王\",\"userLevel\":2,\"text\":\"好球\",\"msgTime\":1700000001}]");
    }

    /**
     * Returns the first write whose path matches exactly, or null when none was made. Callers that
     * read params straight from the result throw NullPointerException if the write is missing.
     */
    private static Write written(List<Write> writes, String path) {
        return writes.stream().filter(w -> w.path.equals(path)).findFirst().orElse(null);
    }

    @Test
    public void serverMessagesAddGiftFollowAndPrizeLines() throws Exception {
        login(VIEWER, "小明");
        history();
        // Gift 5 is in the gift list, so the gift push below refers to a gift the room knows.
        answer("live-api/v1.5.9/gift", "[{\"id\":5,\"name\":\"火箭\",\"price\":100,\"giftLevel\":1,\"staticImg\":\"{{origin}}/img/pic.png\"}]");
        View list = chat(openRoom(2101)).getView().findViewById(R.id.rvChatRecyclerView);

        // This gift comes from another user in this room with giftNum 3, so its line ends in x3.
        push(2101, "{\"businessType\":\"userGiftGiving\",\"nickname\":\"土豪甲\",\"giftId\":5,\"roomId\":2101,\"uid\":\"100000000703\",\"giftNum\":3}");
        push(2101, "{\"businessType\":\"FollowAnchor\",\"data\":\"阿强\",\"userLevel\":4}");
        push(2101, "{\"businessType\":\"RoomSweepstakes\",\"nickname\":\"阿强\",\"prizeName\":\"球衣\"}");
        // WithdrawMsg with msgSeq 1 removes 老张's history line, and msgSeq 2 stays.
        push(2101, "{\"businessType\":\"WithdrawMsg\",\"msgSeq\":\"1\"}");
        settle(1500);

        String lines = texts(list);
        assertTrue(lines, lines.contains("土豪甲sent\nx3"));
        assertTrue(lines, lines.contains("阿强 followed the anchor"));
        assertTrue(lines, lines.contains("恭喜阿强获得抽奖球衣"));
        assertFalse("a withdrawn line leaves the list: " + lines, lines.contains("老张：垃圾比赛"));
        assertTrue(lines, lines.contains("老王：好球"));
    }

    @Test
    public void ownGiftRepeatedFollowAndMutesAreHandled() throws Exception {
        login(VIEWER, "小明");
        history();
        LiveDetailActivity room = openRoom(2102);
        View chat = chat(room).getView();
        View list = chat.findViewById(R.id.rvChatRecyclerView);

        // The first gift's uid is VIEWER, so the IM copy adds no second line.
        push(2102, "{\"businessType\":\"userGiftGiving\",\"nickname\":\"小明\",\"giftId\":5,\"roomId\":2102,\"uid\":\"" + VIEWER + "\",\"giftNum\":1}");
        // This gift names room 9999, not 2102, so it adds nothing here.
        push(2102, "{\"businessType\":\"userGiftGiving\",\"nickname\":\"土豪甲\",\"giftId\":5,\"roomId\":9999,\"uid\":\"100000000703\",\"giftNum\":1}");
        push(2102, "{\"businessType\":\"FollowAnchor\",\"data\":\"阿强\"}");
        // The same follow arrives twice but must show once.
        push(2102, "{\"businessType\":\"FollowAnchor\",\"data\":\"阿强\"}");
        // A mute for user ...700 in this room removes that user's lines from the list.
        push(2102, "{\"businessType\":\"UserForbiddenStatus\",\"userId\":\"100000000700\",\"roomId\":2102,\"status\":1}");
        // The viewer's mute ends 600 seconds from now; 600 / 60 gives the 10min shown in the
        // disabled input's hint.
        push(2102, "{\"businessType\":\"UserForbiddenStatus\",\"userId\":\"" + VIEWER + "\",\"status\":1,\"forbiddenEndTime\":"
                + (System.currentTimeMillis() / 1000 + 600) + "}");
        settle(1500);

        String lines = texts(list);
        assertFalse("own gift is shown when sent, not again from IM: " + lines, lines.contains("sent"));
        // indexOf equals lastIndexOf only when the follow text appears at most once.
        assertEquals(lines, lines.indexOf("阿强 followed"), lines.lastIndexOf("阿强 followed"));
        assertFalse("a muted user's lines leave the list: " + lines, lines.contains("老张"));
        EditText input = chat.findViewById(R.id.acetInput);
        assertFalse(input.isEnabled());
        assertTrue(input.getHint().toString(), input.getHint().toString().contains("You are muted 10min"));

        // a mute in this room keeps the input shut when the global one is lifted
        push(2102, "{\"businessType\":\"UserForbiddenStatus\",\"userId\":\"" + VIEWER + "\",\"roomId\":2102,\"status\":1,\"forbiddenEndTime\":"
                + (System.currentTimeMillis() / 1000 + 600) + "}");
        // This lift carries no roomId, unlike the room mute pushed just before it, so the room
        // mute still applies afterwards.
        push(2102, "{\"businessType\":\"UserForbiddenStatus\",\"userId\":\"" + VIEWER + "\",\"status\":0}");
        settle(500);
        assertFalse(input.isEnabled());
        assertTrue(input.getHint().toString(), input.getHint().toString().contains("You are muted 10min"));
    }

    /** A bought tip, a prediction, support counts, a lucky draw and the anchor's tip reach the chat tab. */
    @Test
    public void serverMessagesShowTipPredictionSupportAndDraw() throws Exception {
        login(VIEWER, "小明");
        // teamSupport starts the counters at 10 and 5. TeamSupportChanged later overwrites them
        // with 12 and 7.
        answer("api/v1/fbdata/gameInfo", "{\"game_id\":3001,\"game_state\":\"1\",\"teamSupport\":{\"home\":10,\"away\":5},\"hasPredict\":1}");
        View chat = chat(openRoom(2110)).getView();
        // Until RoomSweepstakesStart arrives, the draw group is hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.clLuckGroup).getVisibility());

        push(2110, "{\"businessType\":\"BuyRecommend\",\"anchorNickName\":\"球评老王\",\"userNickName\":\"阿强\"}");
        push(2110, "{\"businessType\":\"UserPrediction\",\"nickName\":\"阿强\",\"userId\":\"100000000702\",\"title\":\"英超\",\"content\":\"主胜\"}");
        push(2110, "{\"businessType\":\"TeamSupportChanged\",\"homeSupportNum\":12,\"awaySupportNum\":7}");
        push(2110, "{\"businessType\":\"RoomSweepstakesStart\",\"roomId\":2110,\"endTime\":" + (System.currentTimeMillis() / 1000 + 600) + "}");
        // AnchorRecommend carries the tip as a JSON string inside data, hence the doubly escaped
        // quotes. The tip fills the in_data panel.
        push(2110, "{\"businessType\":\"AnchorRecommend\",\"data\":\"{\\\"_id\\\":\\\"r2\\\",\\\"title\\\":\\\"英超\\\",\\\"matchType\\\":1,"
                + "\\\"playTypeStr\\\":\\\"让球\\\",\\\"homeName\\\":\\\"利物浦\\\",\\\"awayName\\\":\\\"埃弗顿\\\",\\\"handcp\\\":\\\"-1\\\",\\\"checkType\\\":2}\"}");
        settle(1500);

        String lines = texts(chat.findViewById(R.id.rvChatRecyclerView));
        assertTrue(lines, lines.contains("阿强 anchor 球评老王 published a recommendation"));
        assertTrue(lines, lines.contains("英超阿强 predicted: 主胜"));
        assertEquals("12 7", ((TextView) chat.findViewById(R.id.tvHomeNum)).getText() + " " + ((TextView) chat.findViewById(R.id.tvAwayNum)).getText());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.clLuckGroup).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.in_data).getVisibility());
        // in_data shows the title, the play type and the two team names run together with no
        // separator.
        assertEquals("英超\n让球\n利物浦埃弗顿\n", texts(chat.findViewById(R.id.in_data)));
    }

    /** The anchor's tip is unlocked with its key; an answer that comes after the room is left is dropped. */
    @Test
    public void anchorTipOpensWithItsKey() throws Exception {
        login(VIEWER, "小明");
        View chat = chat(openRoom(2110)).getView();
        // checkType 3 with a remark: tapping rlLook opens a key dialog that shows the remark.
        push(2110, "{\"businessType\":\"AnchorRecommend\",\"data\":\"{\\\"_id\\\":\\\"r3\\\",\\\"title\\\":\\\"英超\\\","
                + "\\\"remark\\\":\\\"私信要密钥\\\",\\\"checkType\\\":3}\"}");
        settle(1500);
        // checkBuy is stubbed after the push and before the tap that sends the key.
        answer("api/v1.3/recommend/checkBuy", "{\"choseSideStr\":\"主胜\"}");
        chat.findViewById(R.id.rlLook).performClick();
        assertTrue(until(() -> dialog() != null && dialog().isShowing() && dialogTexts().contains("私信要密钥")));
        ((EditText) dialog().findViewById(R.id.etKey)).setText("1357");
        // Typing the key is enough; the dialog closes once checkBuy answers, with no button
        // pressed.
        assertTrue(until(() -> !dialog().isShowing()));
        // The choseSideStr from checkBuy replaces the lock icon.
        assertEquals("主胜", ((TextView) chat.findViewById(R.id.tvBetName)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tvBetName).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.ivLock).getVisibility());

        // A second unlock is started and the room is closed before its answer is handled. The test
        // then only requires that nothing fails during the settle.
        chat.findViewById(R.id.rlLook).performClick();
        assertTrue(until(() -> dialog().isShowing()));
        ((EditText) dialog().findViewById(R.id.etKey)).setText("1357");
        closeRoom();
        settle(1000);
    }

    @Test
    public void anchorReportsAChatLine() throws Exception {
        // As ANCHOR, the nickname dialog offers Mute as well as Report and Ban.
        login(ANCHOR, "球评老王");
        history();
        answer("live-api/v1.5.9/chatreport/getCategory", "[{\"id\":1,\"name\":\"辱骂\"},{\"id\":2,\"name\":\"广告\"}]");
        View list = chat(openRoom(2103)).getView().findViewById(R.id.rvChatRecyclerView);

        // Tapping the nickname on 老张's line opens that user's action dialog.
        tapNickname(list, "老张：垃圾比赛");
        assertEquals("老张\nReport\nBan\nMute\n", dialogTexts());
        // Report loads the categories from getCategory into a choice list.
        dialog().findViewById(R.id.tvReport).performClick();
        settle(800);
        assertEquals("Choose a report reason\n辱骂\n广告\n", dialogTexts());
        ((RecyclerView) dialog().findViewById(R.id.rvPopContents)).getChildAt(0).performClick();
        settle(800);

        assertTrue(dialogTexts(), dialogTexts().startsWith("Report sent\n"));
        // The report carries the chosen categoryId 1, the line's text, the room, the target userId
        // and a version field.
        assertEquals("{categoryId=1, content=垃圾比赛, roomId=2103, targetUserId=100000000700, version=2.1.2}",
                written(writes(), "live-api/v1.5.9/chatreport/create").params.toString());
        // After three more seconds the success note has closed by itself.
        settle(3000);
        assertFalse("the success note closes itself", dialog().isShowing());
    }

    @Test
    public void anchorMutesThenBansAChatUser() throws Exception {
        login(ANCHOR, "球评老王");
        history();
        // Two mute durations, with ids 1 and 2.
        answer("live-api/v1.5.9/anchors/getUserShutUpTime", "[{\"id\":1,\"remark\":\"10分钟\"},{\"id\":2,\"remark\":\"1天\"}]");
        View list = chat(openRoom(2104)).getView().findViewById(R.id.rvChatRecyclerView);

        tapNickname(list, "老张：垃圾比赛");
        dialog().findViewById(R.id.tvSilence).performClick();
        settle(800);
        assertEquals("Choose a mute time\n10分钟\n1天\n", dialogTexts());
        ((RecyclerView) dialog().findViewById(R.id.rvPopContents)).getChildAt(1).performClick();
        settle(800);
        assertTrue(dialogTexts(), dialogTexts().startsWith("Muted\n"));
        // Choosing row 1 (1天) sends shutUpTimeId 2, the option's id, along with the user's uid.
        assertEquals("{shutUpTimeId=2, uid=100000000700}",
                written(writes(), "live-api/v1.5.9/anchors/forbidSendMsg").params.toString());

        tapNickname(list, "老张：垃圾比赛");
        // Ban first asks for confirmation with the user's nickname in the text.
        dialog().findViewById(R.id.tvBan).performClick();
        settle(300);
        assertTrue(dialogTexts(), dialogTexts().startsWith("Report or mute 老张?"));
        // Confirming with 是 removes every line by 老张 and keeps 老王's.
        find(dialog().getWindow().getDecorView(), "是").performClick();
        settle(500);
        String lines = texts(list);
        assertFalse(lines, lines.contains("老张"));
        assertTrue(lines, lines.contains("老王：好球"));
    }

    @Test
    public void viewerSeesNoMuteForAChatLine() throws Exception {
        login(VIEWER, "小明");
        history();
        View list = chat(openRoom(2105)).getView().findViewById(R.id.rvChatRecyclerView);

        tapNickname(list, "老王：好球");
        // As VIEWER, the dialog lists only Report and Ban.
        assertEquals("老王\nReport\nBan\n", dialogTexts());
    }

    @Test
    public void viewerSupportsTheHomeTeam() throws Exception {
        login(VIEWER, "小明");
        answer("api/v1/fbdata/gameInfo", "{\"game_id\":3001,\"game_state\":\"1\",\"teamSupport\":{\"home\":10,\"away\":5},\"hasPredict\":1}");
        // The support reply has code 200 and teamType 1.
        answer("api/v1.6/matchPredict/teamSupport", "{\"code\":200,\"teamType\":1}");
        View chat = chat(openRoom(2106)).getView();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.in_prophesy).getVisibility());
        TextView home = chat.findViewById(R.id.tvHomeNum);
        TextView away = chat.findViewById(R.id.tvAwayNum);
        assertEquals("10 5", home.getText() + " " + away.getText());

        // The Home tap raises home from 10 to 11. The later Away tap sends no request and leaves
        // away at 5.
        touch(chat, "Home");
        settle(800);
        chat.findViewById(R.id.tvAway).performClick();
        settle(800);

        assertEquals("one side only", "11 5", home.getText() + " " + away.getText());
        List<Write> sent = writes();
        assertEquals("{matchId=3001, matchType=1, teamType=1}",
                written(sent, "api/v1.6/matchPredict/teamSupport").params.toString());
        // A single teamSupport write shows that the Away tap was never sent.
        assertEquals(1, sent.stream().filter(w -> w.path.endsWith("teamSupport")).count());
    }

    @Test
    public void supportRefusedForTheOtherSideRestoresTheCounts() throws Exception {
        login(VIEWER, "小明");
        answer("api/v1/fbdata/gameInfo", "{\"game_id\":3001,\"game_state\":\"1\",\"teamSupport\":{\"home\":10,\"away\":5},\"hasPredict\":1}");
        // With code 40006 and teamType 2, the home tap is rolled back to 10 and 5, and
        // ivSupportRight marks teamType 2's side.
        answer("api/v1.6/matchPredict/teamSupport", "{\"code\":40006,\"teamType\":2}");
        View chat = chat(openRoom(2107)).getView();

        chat.findViewById(R.id.tvHome).performClick();
        settle(800);

        assertEquals("10 5", ((TextView) chat.findViewById(R.id.tvHomeNum)).getText() + " "
                + ((TextView) chat.findViewById(R.id.tvAwayNum)).getText());
        assertEquals("the side the server kept is marked", View.VISIBLE, chat.findViewById(R.id.ivSupportRight).getVisibility());
    }

    @Test
    public void luckyDrawAsksToFollowThenOpensTheDrawPage() throws Exception {
        login(VIEWER, "小明");
        // status 1 with an end time 600 seconds ahead makes the draw group visible as soon as the
        // room opens.
        answer("live-api/v1.5.9/sweepstakesInfo/roomSweepstakesStatus",
                "{\"status\":1,\"times\":1,\"endTime\":" + (System.currentTimeMillis() / 1000 + 600) + "}");
        // The userFlag string is what reaches the draw page as H5_USER_FLAG.
        answer("live-api/v1.5.9/sweepstakesInfo/userFlag", "\"flag-501\"");
        LiveDetailActivity room = openRoom(2108);
        View luck = chat(room).getView().findViewById(R.id.clLuckGroup);
        assertEquals(View.VISIBLE, luck.getVisibility());

        // The tap first asks the viewer to follow, with a toast and a dialog that has a Follow
        // button.
        luck.performClick();
        settle(300);
        assertEquals("Follow the anchor to see more", ShadowToast.getTextOfLatestToast());
        find(dialog().getWindow().getDecorView(), "Follow").performClick();
        settle(1500);

        // Follow sends a put to a path ending in attentions. The H5 draw page then opens with room
        // id 2108 and the flag.
        assertTrue(writes().stream().anyMatch(w -> w.verb.equals("put") && w.path.endsWith("attentions")));
        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(2108L, page.getLongExtra("H5_ROOM_ID", 0));
        assertEquals("flag-501", page.getStringExtra("H5_USER_FLAG"));
    }

    @Test
    public void anchorStartsADrawAndPostsATipFromTheExposureList() throws Exception {
        login(ANCHOR, "球评老王");
        // The activity status answers with the JSON string true.
        answer("live-api/v1.5.9/activity/getRoomActivityStatus", "\"true\"");
        answer("api/v1.3/recommend/userFactSheet", "[{\"_id\":\"r1\",\"title\":\"英超\",\"matchType\":1,\"playTypeStr\":\"让球\","
                + "\"homeName\":\"利物浦\",\"awayName\":\"埃弗顿\",\"choseSideStr\":\"主胜\",\"handcp\":\"-1\",\"isShow\":\"1\",\"checkType\":1}]");
        LiveDetailActivity room = openRoom(2109);
        View chat = chat(room).getView();

        // ivLuckDraw asks for confirmation, and OK sends startSweepstakes.
        chat.findViewById(R.id.ivLuckDraw).performClick();
        settle(300);
        assertTrue(dialogTexts(), dialogTexts().startsWith("发起抽奖邀请"));
        find(dialog().getWindow().getDecorView(), "OK").performClick();
        settle(800);
        chat.findViewById(R.id.ivExposureList).performClick();
        settle(1000);
        // The exposure list is found through the activity, not the chat fragment's view.
        RecyclerView tips = room.findViewById(R.id.rvExposureList);
        // The sheet tip renders in the same layout as the data tab's tips.
        assertEquals("主胜\n让球\n-1\n利物浦  VS  埃弗顿\n【足球】英超\n", texts(tips));
        tips.getChildAt(0).performClick();
        settle(300);
        // Confirming pushes tip r1 to room 2109 through userFactSheetPush.
        find(dialog().getWindow().getDecorView(), "OK").performClick();
        settle(800);

        List<Write> sent = writes();
        assertTrue(written(sent, "live-api/v1.5.9/startSweepstakes") != null);
        assertEquals("{roomId=2109, recommendId=r1}", written(sent, "api/v1.3/recommend/userFactSheetPush").params.toString());
    }
}

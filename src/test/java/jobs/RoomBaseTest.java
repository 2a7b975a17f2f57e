/*
 * Shared setup for the live room tests. login puts a user into AccountManager. openRoom registers
 * the IM-login, room-detail and relationship replies, starts LiveDetailActivity with a RoomBean
 * and waits until the pager's chat fragment has a view. The other helpers reach the pager's
 * fragments, switch tabs, push IM group messages, tap chat nicknames and read the latest dialog.
 * The field keeps only the controller of the room opened last, so the After method can pause, stop
 * and destroy it. The qualifier sets one tall screen for every subclass.
 */
package jobs;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import app.adapter2.MatchPagerAdapter;
import app.home.LiveChatFragment;
import app.net.AccountManager;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.model.RoomBean;
import com.evrobex.jqlive.model.UserInfoBean;
import com.foalser.info.bd.R;
import com.tencent.imsdk.v2.V2TIMManager;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A live room as the home room list opens it, for a user logged in through the app's session API,
 * on a tall phone so the chat list shows more than its last row.
 */
@Config(qualifiers = "w400dp-h1400dp")
public abstract class RoomBaseTest extends JobTest {
    /** The room's anchor; user ids have at least 12 digits, as the request signing takes. */
    protected static final String ANCHOR = "100000000900";
    /**
     * The user logged in for viewer tests, twelve digits like ANCHOR.
     */
    protected static final String VIEWER = "100000000501";
    /**
     * Controller of the room opened last; null when no room is open.
     */
    private ActivityController<LiveDetailActivity> room;

    /**
     * Call this before openRoom, which reads the uid back from AccountManager. The token is
     * derived from the uid, for example "token-100000000501" for VIEWER.
     */
    protected static void login(String uid, String nickname) {
        UserInfoBean user = new UserInfoBean();
        user.uid = uid;
        user.nickname = nickname;
        user.token = "token-" + uid;
        user.level = 3;
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), user);
    }

    /** Opens room roomId (live football match 3001, predictions on) the way HomeRoomFragment's row click does. */
    protected LiveDetailActivity openRoom(long roomId) throws IOException {
        // The IM login reply must name the user now logged in.
        String uid = AccountManager.getInstance().getUserInfo().uid;
        answer("live-passport/v1.5.9/user/getLoginIMInfo", "{\"scoreRoomId\":\"" + roomId
                + "\",\"sdkAppID\":1400000001,\"userId\":\"" + uid + "\",\"userSig\":\"sig\"}");
        // The detail reply fixes anchor ANCHOR, match 3001 and prediction status 1. Its anchor
        // nickname, fans 1234 and signature are what the Anchor tab card shows.
        answer("live-api/v1.5.9/room/detail", "{\"uid\":" + ANCHOR + ",\"room_id\":" + roomId
                + ",\"live_type_id\":1,\"match_id\":3001,\"status\":0,\"matchPredictStatus\":1,"
                + "\"title\":\"利物浦 vs 埃弗顿\",\"anchor\":{\"uid\":" + ANCHOR + ",\"room_id\":" + roomId
                + ",\"nickname\":\"球评老王\",\"fans\":1234,\"signature\":\"只说真话\"}}");
        // The room starts unfollowed, which the lucky draw test needs in order to be asked to
        // follow.
        answer("live-api/v1.5.9/room/getUserRelationship", "{\"followed\":false,\"roomId\":" + roomId + "}");
        // The bean carries the same room id, title, live type and match id as the detail reply,
        // under the extra key "room_bean_key".
        RoomBean bean = new RoomBean();
        bean.room_id = roomId;
        bean.title = "利物浦 vs 埃弗顿";
        bean.nickname = "球评老王";
        bean.live_type_id = 1;
        bean.match_id = 3001L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("room_bean_key", bean);
        // Robolectric's setup moves the activity through create, start, resume and visible.
        room = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup();
        // Waits for the pager's adapter and the chat fragment's view, then lets the loads that
        // started finish before the test reads anything.
        until(() -> pager(room.get()) != null && chat(room.get()).getView() != null);
        settle(1000);
        return room.get();
    }

    @After
    public void closeRoom() {
        // Tests that never opened a room skip teardown, and the reset keeps a closed room from
        // being torn down twice.
        if (room != null) {
            room.pause().stop().destroy();
            room = null;
        }
    }

    /**
     * Gives null while the layout has no pager yet, so the until() check in openRoom can poll it
     * without throwing.
     */
    protected static MatchPagerAdapter pager(LiveDetailActivity activity) {
        ViewPager vp = activity.findViewById(R.id.vpContentViewPager);
        return vp == null ? null : (MatchPagerAdapter) vp.getAdapter();
    }

    /**
     * The chat is always fragment 0 of the pager. The pager must already exist here.
     */
    protected static LiveChatFragment chat(LiveDetailActivity activity) {
        return (LiveChatFragment) pager(activity).getFragments().get(0);
    }

    /** Taps the room tab with this title and gives the tab's view once it has loaded. */
    protected static View tab(LiveDetailActivity activity, String title) {
        // The tab is found by its title text inside miLiveTabs.
        find(activity.findViewById(R.id.miLiveTabs), title).performClick();
        settle(1500);
        ViewPager vp = activity.findViewById(R.id.vpContentViewPager);
        vp.computeScroll(); // the host draws no frames: end the pager's scroll as the next frame would
        // getCurrentItem picks the fragment that the tap selected.
        Fragment shown = pager(activity).getFragments().get(vp.getCurrentItem());
        return shown.getView();
    }

    /** What the server pushes to the room's IM group, sent through the IM stand-in. */
    protected static void push(long roomId, String json) {
        // The JSON goes out as UTF-8 bytes to the group whose id is the room id as a string.
        // Callers settle afterwards before reading the chat.
        V2TIMManager.getInstance().sendGroupCustomMessage(json.getBytes(StandardCharsets.UTF_8), String.valueOf(roomId), 1, null);
    }

    /** Taps the nickname of a chat line, as a user taps it in the list. */
    protected static void tapNickname(View list, String line) {
        // find gives the view that shows this whole chat line, and the first ClickableSpan in its
        // text is the nickname.
        TextView row = (TextView) find(list, line);
        Spanned text = (Spanned) row.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(row);
        settle(300);
    }

    /**
     * The dialog shown last, as Robolectric's ShadowDialog records it, which may be one that is
     * already closed.
     */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * All texts inside the latest dialog's window, in the same joined form the tests compare.
     */
    protected static String dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }
}

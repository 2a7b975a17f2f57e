/*
 * Shared setup for live-room tests on top of JobTest. Each test starts logged out and may log in a
 * user through AccountManager. It writes a room-detail and follow-state answer for a room, then
 * opens LiveDetailActivity with the room-id extra and reaches its player, chat fragment and texts.
 * The click helpers, the started-activity check and the last-write lookup work on the activity's
 * views and the stub's log, and the click helpers wait with settle after acting.
 */
package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.home.LiveChatFragment;
import app.net.AccountManager;
import app.res.ViewIds;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.model.UserInfoBean;
import com.evrobex.jqlive.widgets.player.JqPlayer;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The live-room jobs' shared steps: a session, a room from the backend stand-in, the room screen. */
public abstract class LiveBaseTest extends JobTest {
    /**
     * The anchor's uid matches the room's uid. Its nickname is the title the private chat page is
     * checked for, and its uid is the chatId checked there.
     */
    static final String ANCHOR = "{\"uid\":100000000900,\"room_id\":1001,\"nickname\":\"球评老王\",\"fans\":1234}";
    static final String SOURCES = "[{\"name\":\"高清\",\"code\":\"hd\"},{\"name\":\"标清\",\"code\":\"sd\"}]";

    /** The session is a process static: each test starts as a guest. */
    @Before
    public void guest() {
        // JUnit runs JobTest's @Before methods before this one, so the logout happens after the
        // domain setting and the EventBus cleanup.
        AccountManager.getInstance().logout(false);
    }

    /** The app drops a second launch of the same screen within 2 s; a user comes back later than that. */
    static void sinceLastLaunch() {
        // Only the start time is zeroed; the click and result times stay as they are.
        app.net.ClickGuard.INSTANCE.setLastStartTime(0L);
    }

    /**
     * Nickname "观众" and level 3 are what tests later look for in chat lines ("观众：…") and in the
     * gift list. The bean is passed to AccountManager with the application context.
     */
    static UserInfoBean logIn(String uid) {
        UserInfoBean user = new UserInfoBean();
        user.uid = uid;
        user.nickname = "观众";
        user.token = "tok";
        user.level = 3;
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Room 1001 of anchor 900, live, with a flv stream and two definitions. */
    void liveRoom(boolean followed) throws Exception {
        // Defaults to room 1001.
        liveRoom(1001, followed);
    }

    void liveRoom(long roomId, boolean followed) throws Exception {
        // room_id follows roomId, while the play URLs and ANCHOR's room_id stay 1001. Both an hls
        // and a flv address are given.
        answer("live-api/v1.5.9/room/detail", "{\"uid\":100000000900,\"room_id\":" + roomId + ",\"live_type_id\":6,\"status\":1,"
                + "\"heat\":23456,\"title\":\"利物浦 vs 埃弗顿\",\"playAddr\":[{\"protocolType\":\"hls\",\"playUrl\":\"http://127.0.0.1:1/live/1001.m3u8\"},"
                + "{\"protocolType\":\"flv\",\"playUrl\":\"http://127.0.0.1:1/live/1001.flv\"}],\"source_type\":" + SOURCES
                + ",\"anchor\":" + ANCHOR + "}");
        // followed is sent as a JSON boolean; privateChatWithAnchor passes true.
        answer("live-api/v1.5.9/room/getUserRelationship", "{\"followed\":" + followed + ",\"roomId\":" + roomId + "}");
    }

    /** Opens the room as the app's own starters do (room_id_key). */
    static ActivityController<LiveDetailActivity> roomScreen(long roomId) {
        // The room id is put as a long extra under "room_id_key".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("room_id_key", roomId);
        // The controller is returned so a test can pause, stop and restart the same activity, as
        // chatInRoom does.
        ActivityController<LiveDetailActivity> room = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup();
        // Lets the room's first requests to the stub complete before the test looks at the screen.
        settle(600);
        return room;
    }

    static LiveDetailActivity openRoom(long roomId) {
        return roomScreen(roomId).get();
    }

    static JqPlayer player(Activity room) {
        return room.findViewById(ViewIds.jsVideoPlayer);
    }

    static LiveChatFragment chat(LiveDetailActivity room) {
        // Only the activity's top-level fragments are searched, not child fragments. The first
        // LiveChatFragment wins; if there is none, the test fails with an AssertionError.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveChatFragment) {
                return (LiveChatFragment) f;
            }
        }
        throw new AssertionError("no chat tab");
    }

    static String text(View root, int id) {
        // Throws if the id is absent or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The activity the given one started last (the login screen, a report page...), or null. */
    static String startedName(Activity from) {
        // peek leaves the intent queued, so a later follow on the same activity still gets it. The
        // full class name is returned, so callers use endsWith or compare with getName().
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Clicks the first shown view under root whose text is exactly this. */
    static void clickText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            // The message lists every shown text under root, to show what was there instead.
            throw new AssertionError("no view shows " + text + " in\n" + texts(root));
        }
        found.performClick();
        settle(300);
    }

    /** Taps a row of a list (laying the list out first when it sits in a popup). */
    static void clickItem(View root, int listId, int position) {
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(listId);
        // A list in a popup can have no laid-out rows; measuring and laying it out at exactly
        // 1000x1000 creates child views for the rows that fit. A list that already has children is
        // left as is.
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 1000);
        }
        // position is a child index among laid-out rows, not an adapter position.
        list.getChildAt(position).performClick();
        settle(300);
    }

    /** Lets 600 ms of wall-clock time pass: the app drops a toast within 500 ms of the last one. */
    static void later() {
        settle(600);
    }

    /** The last write to this path in this test, or null. */
    backendstub.Write lastWrite(String path) {
        backendstub.Write found = null;
        for (backendstub.Write w : writes()) {
            // Paths are compared with equals, so they must be spelled as in the stub's log,
            // without a leading slash as callers pass them; later matches overwrite found, so the
            // last one wins.
            if (w.path.equals(path)) {
                found = w;
            }
        }
        return found;
    }
}

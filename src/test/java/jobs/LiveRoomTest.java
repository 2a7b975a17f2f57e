/*
 * Tests the live room screen end to end: reaching a room from the home list or a deep link, the
 * not-live cover, switching stream definition, retries after stream errors, the checks before
 * casting, and following the anchor. Rooms come from liveRoom or from stubbed room-detail replies,
 * and play URLs point at a loopback address that never serves a stream. The assertions read the
 * JqPlayer's state and data source, texts in the views, and the last write recorded for each
 * backend path. streamFails imitates a failure from the media engine and then lets the player's
 * delayed restart run.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.home.HomeFragment;
import app.home.HomeRoomFragment;
import app.res.ViewIds;
import cn.jzvd.Jzvd;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.activity.MainActivity;
import com.evrobex.jqlive.widgets.player.JqPlayer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Watch a room, switch definition, cast to a TV, follow the anchor. */
public class LiveRoomTest extends LiveBaseTest {

    /** A room tapped in the home list plays its flv stream and shows anchor, heat, fans and its tabs. */
    @Test
    public void watchRoomFromHomeList() throws Exception {
        answer("live-api/v1.5.9/roomtags", "[{\"tag_id\":1,\"name\":\"足球\"}]");
        // The rooms request for liveTypeId=1 matches tag_id 1, so this room only appears under the
        // 足球 tab. heat 23456 is the value later shown as "2.3万".
        answer("live-api/v1.5.9/rooms/app@liveTypeId=1", "{\"page\":1,\"pages\":1,\"rows\":[{\"room_id\":1001,"
                + "\"title\":\"利物浦 vs 埃弗顿\",\"nickname\":\"球评老王\",\"heat\":23456,\"status\":1,\"live_type_id\":1}]}");
        liveRoom(false);
        MainActivity main = launch();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        clickText(home.getView().findViewById(ViewIds.miTitleTabs), "足球");
        // The 足球 tag is the second tab fragment, at index 1, in the home screen's tab list.
        HomeRoomFragment football = home.getTabFragments().get(1);
        until(() -> texts(football.getView()).contains("利物浦 vs 埃弗顿"));
        ((RecyclerView) football.getView().findViewById(ViewIds.rvRecyclerView)).getChildAt(0).performClick();
        LiveDetailActivity room = follow(main, LiveDetailActivity.class);

        JqPlayer player = player(room);
        assertEquals("http://127.0.0.1:1/live/1001.flv", player.jzDataSource.getCurrentUrl());
        // The loopback URL never answers, so the player stays in the preparing state with the
        // loading view shown.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals(View.VISIBLE, player.findViewById(ViewIds.vLoading).getVisibility());
        assertEquals("球评老王", text(player, ViewIds.tvUserName));
        // Heat 23456 is shown in units of 10,000 with one decimal, which gives 2.3万.
        assertEquals("2.3万", text(player, ViewIds.tvHotNum));
        assertEquals("高清", text(player, ViewIds.tvOpenDefinition));
        assertEquals("Chat\nAnchor\nRank\n", texts(room.findViewById(ViewIds.miLiveTabs)));
        clickText(room.findViewById(ViewIds.miLiveTabs), "Rank");
        // Clicking "Rank", the third title, moves the content pager to item 2.
        assertEquals(2, ((ViewPager) room.findViewById(ViewIds.vpContentViewPager)).getCurrentItem());
        assertEquals("1234", text(room, ViewIds.tvFans));
        // Entering a room reports the room id to the backend.
        assertEquals("1001", String.valueOf(lastWrite("live-api/v1.5.9/room/enterRoomCallback").params.get("roomId")));
    }

    /** A room that is not live shows the anchor's cover instead of a stream; a deep link picks the tab. */
    @Test
    public void roomNotLiveShowsCover() throws Exception {
        // status 0 marks the room as not live, so the play URL in this reply must not be used.
        answer("live-api/v1.5.9/room/detail", "{\"uid\":100000000900,\"room_id\":1001,\"status\":0,\"heat\":800,\"title\":\"休息中\","
                + "\"playUrl\":\"http://127.0.0.1:1/live/1001.flv\",\"system_room\":1,\"anchor\":" + ANCHOR + "}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jqlive://live?room_id=1001&index=1"));
        // The room is opened from a jqlive deep link rather than from a list. room_id selects the
        // room and index=1 selects the starting tab.
        LiveDetailActivity room = Robolectric.buildActivity(LiveDetailActivity.class, link).setup().get();
        settle(600);
        JqPlayer player = player(room);
        assertEquals(View.VISIBLE, player.findViewById(ViewIds.clNotLiveView).getVisibility());
        assertEquals("球评老王", text(player, ViewIds.tvUserNameNoLive));
        assertEquals("800", text(player, ViewIds.tvHotNum));
        // No data source is set, so no stream was prepared for a room that is not live.
        assertNull(player.jzDataSource);
        // The cast button is invisible rather than gone, so it still takes up its place in the
        // layout.
        assertEquals(View.INVISIBLE, player.findViewById(ViewIds.tvOpenTv).getVisibility());
        assertEquals(1, ((ViewPager) room.findViewById(ViewIds.vpContentViewPager)).getCurrentItem());
    }

    /** The definition list asks for the chosen stream and plays it; a failed request keeps the old one. */
    @Test
    public void switchStreamDefinition() throws Exception {
        liveRoom(false);
        answer("live-api/v1.5.9/room/getPlayUrl", "{\"url\":\"http://127.0.0.1:1/live/1001_sd.flv\"}");
        LiveDetailActivity room = openRoom(1001);
        JqPlayer player = player(room);
        player.findViewById(ViewIds.tvOpenDefinition).performClick();
        settle(200);
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("高清\n标清\n", texts(list.getContentView()));
        clickItem(list.getContentView(), ViewIds.rvDefinitions, 0);
        // Picking the definition already playing does nothing, so the list stays open and no play
        // URL is requested.
        assertTrue("the current definition keeps the list open", list.isShowing());
        assertNull(lastWrite("live-api/v1.5.9/room/getPlayUrl"));

        clickItem(list.getContentView(), ViewIds.rvDefinitions, 1);
        settle(300);
        assertFalse(list.isShowing());
        // Item 1 (标清) asks for the sd stream over flv, then plays the URL returned and relabels
        // the button.
        assertEquals("sd", lastWrite("live-api/v1.5.9/room/getPlayUrl").params.get("streamSharpness"));
        assertEquals("flv", lastWrite("live-api/v1.5.9/room/getPlayUrl").params.get("protocolType"));
        assertEquals("http://127.0.0.1:1/live/1001_sd.flv", player.jzDataSource.getCurrentUrl());
        assertEquals("标清", text(player, ViewIds.tvOpenDefinition));

        // From here on getPlayUrl fails with code 500, so picking a definition sends the request
        // but changes nothing.
        envelope("live-api/v1.5.9/room/getPlayUrl", "{\"code\":500,\"msg\":\"线路繁忙\",\"data\":null}");
        player.findViewById(ViewIds.tvOpenDefinition).performClick();
        settle(200);
        clickItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ViewIds.rvDefinitions, 0);
        settle(300);
        // The request for item 0 (高清) went out as hd, but the label and URL still show the sd
        // stream from before.
        assertEquals("hd", lastWrite("live-api/v1.5.9/room/getPlayUrl").params.get("streamSharpness"));
        assertEquals("标清", text(player, ViewIds.tvOpenDefinition));
        assertEquals("http://127.0.0.1:1/live/1001_sd.flv", player.jzDataSource.getCurrentUrl());
    }

    /** When the stream fails the player retries, moves to the next definition, and after three retries shows the cover. */
    @Test
    public void streamErrorsRetryThenNotLive() throws Exception {
        liveRoom(false);
        answer("live-api/v1.5.9/room/getPlayUrl", "{\"url\":\"http://127.0.0.1:1/live/1001_sd.flv\"}");
        JqPlayer player = player(openRoom(1001));
        // The first failure retries the same URL without asking the backend for a new one.
        streamFails(player);
        assertNull(lastWrite("live-api/v1.5.9/room/getPlayUrl"));
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        // The second failure moves on to the next definition, sd, and fetches its URL.
        streamFails(player);
        assertEquals("sd", lastWrite("live-api/v1.5.9/room/getPlayUrl").params.get("streamSharpness"));
        assertEquals("标清", text(player, ViewIds.tvOpenDefinition));
        streamFails(player);
        // After the third failure the cover view is not yet in the player, so findViewById returns
        // null.
        assertNull(player.findViewById(ViewIds.clNotLiveView));
        streamFails(player);
        // The fourth failure shows the not-live cover.
        assertEquals(View.VISIBLE, player.findViewById(ViewIds.clNotLiveView).getVisibility());
    }

    /** The player reports a failed stream, as the media engine does, and the 3 s restart runs. */
    static void streamFails(JqPlayer player) {
        // onError is called on the player directly, in the way the media engine reports errors.
        player.onError(1, 0);
        settle(100);
        // The main looper is advanced 3.5 s, which is past the player's 3 s restart delay, so the
        // restart actually runs before the next check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500));
        settle(100);
    }

    /**
     * Casting needs a login, a network, Wi-Fi and the phone-state permission. The device list
     * itself (CastDeviceDialog) searches the network; LiveCastTest opens it on loopback only.
     */
    @Test
    public void castToTvChecks() throws Exception {
        liveRoom(false);
        LiveDetailActivity room = openRoom(1001);
        View tv = player(room).findViewById(ViewIds.tvOpenTv);
        tv.performClick();
        // The login check comes first: a guest is stopped before any network check.
        assertEquals("Please log in to cast", ShadowToast.getTextOfLatestToast());

        logIn("100000000777");
        ConnectivityManager cm = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the second check fails and shows its toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        // later separates each click from the one before, so none of the later clicks is dropped.
        later();
        tv.performClick();
        assertEquals("No network", ShadowToast.getTextOfLatestToast());

        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // The mobile network is set as both the active network and the TYPE_MOBILE entry, so the
        // app sees a connection but not Wi-Fi.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        later();
        tv.performClick();
        assertEquals("Casting needs Wi-Fi", ShadowToast.getTextOfLatestToast());

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // The TYPE_MOBILE entry is cleared, so Wi-Fi is the only network the app can find.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        tv.performClick();
        // With Wi-Fi the next step asks for READ_PHONE_STATE, and the request's code is used for
        // the denial below.
        String[] asked = shadowOf(room).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        later();
        room.onRequestPermissionsResult(shadowOf(room).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_DENIED});
        settle(100);
        assertEquals("Casting needs the phone state permission", ShadowToast.getTextOfLatestToast());
        // After the denial no cast fragment is added under the tag tv_fragment.
        assertNull(room.getSupportFragmentManager().findFragmentByTag("tv_fragment"));
    }

    /** Follow puts the attention, unfollow asks first and deletes it; guests log in; no self-follow. */
    @Test
    public void followAndUnfollowAnchor() throws Exception {
        liveRoom(false);
        LiveDetailActivity guestRoom = openRoom(1001);
        guestRoom.findViewById(ViewIds.rlFollow).performClick();
        until(() -> startedName(guestRoom) != null);
        // A guest who taps follow is sent to LoginActivity, and no attentions write is sent.
        assertTrue(startedName(guestRoom), startedName(guestRoom).endsWith("LoginActivity"));
        assertNull(lastWrite("live-api/v1.5.9/attentions"));

        logIn("100000000777");
        LiveDetailActivity room = openRoom(1001);
        assertEquals("Follow", text(room, ViewIds.tvFollowStatus));
        room.findViewById(ViewIds.rlFollow).performClick();
        settle(300);
        backendstub.Write put = lastWrite("live-api/v1.5.9/attentions");
        assertEquals("put", put.verb);
        // Following sends a put on attentions with the anchor's uid as attention_uid.
        assertEquals("100000000900", String.valueOf(put.params.get("attention_uid")));
        assertEquals("Followed", text(room, ViewIds.tvFollowStatus));

        room.findViewById(ViewIds.rlFollow).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Unfollow this anchor?"));
        // A second tap only opens the confirm dialog, so the last attentions write is still the
        // put.
        assertEquals("put", lastWrite("live-api/v1.5.9/attentions").verb);
        clickText(confirm.getWindow().getDecorView(), "OK");
        // Confirming sends a delete on the same path, and the label goes back to "Follow".
        assertEquals("delete", lastWrite("live-api/v1.5.9/attentions").verb);
        assertEquals("Follow", text(room, ViewIds.tvFollowStatus));

        // The user logs in as the anchor's own uid, so the room belongs to this account.
        logIn("100000000900");
        LiveDetailActivity own = openRoom(1001);
        later();
        // The write count is taken first, so the equality below shows the self-follow tap sent
        // nothing.
        int before = writes().size();
        own.findViewById(ViewIds.rlFollow).performClick();
        assertEquals("You cannot follow yourself", ShadowToast.getTextOfLatestToast());
        assertEquals(before, writes().size());
    }
}

/*
 * Drives the app from the launcher into the home tab on canned server replies. Tests cover startup
 * config and time offset, the bottom tabs and deep links, the first-run privacy dialog, category
 * room lists, the "all" page sections, banner redirects and the anchor ranking with follow and
 * unfollow. Each test starts logged out. later() must be called before a second activity start
 * within a test, or the repeat-launch guard swallows it. Helpers read the app's own MMKV store and
 * fragments to check what the screens stored and showed.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.home.FirstHomePager;
import app.home.HomeFragment;
import app.home.HomeRoomFragment;
import app.net.AccountManager;
import app.net.ClickGuard;
import app.net.NetworkApi;
import app.res.ViewIds;
import backendstub.Write;
import com.evrobex.jqlive.activity.CompetitionDetailsActivity;
import com.evrobex.jqlive.activity.ExpertExplosivesActivity;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.activity.LoginActivity;
import com.evrobex.jqlive.activity.MainActivity;
import com.evrobex.jqlive.activity.PopularAnchorsActivity;
import com.evrobex.jqlive.activity.VideoDetailActivity;
import com.evrobex.jqlive.activity.WebViewActivity;
import com.evrobex.jqlive.model.RoomBean;
import com.evrobex.jqlive.view.h5.H5Activity;
import com.evrobex.jqlive.model.UserInfoBean;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the launcher to the home tab, its room lists, banners and anchor ranks. */
public class HomeJobsTest extends JobTest {

    /**
     * Two room tags; the home tab bar adds "全部" in front, and a tag_id is what room requests send
     * as liveTypeId.
     */
    static final String TAGS = "[{\"tag_id\":1,\"name\":\"足球\"},{\"tag_id\":3,\"name\":\"篮球\"}]";
    /**
     * Format order: roomId, uid, nickname, weekWinrate (unquoted, so a number), roomStatus.
     */
    static final String ANCHOR = "{\"roomId\":%d,\"uid\":\"%d\",\"nickname\":\"%s\",\"weekWinrate\":%s,\"followed\":0,\"roomStatus\":%d}";

    @Before
    public void loggedOut() {
        // Every test starts logged out; tests that need a user call logIn() themselves.
        AccountManager.getInstance().logout(false);
    }

    /** A user's next tap comes later than the app's repeat-launch guard (2 s) looks back. */
    static void later() {
        // Zeroing all three timestamps makes the guard treat the next start, result or click as
        // far from the last one.
        ClickGuard.INSTANCE.setLastStartTime(0L);
        ClickGuard.INSTANCE.setLastResultTime(0L);
        ClickGuard.INSTANCE.setLastClickTime(0L);
    }

    static MMKV store() {
        // Opens the app's default MMKV store with the same mode and crypt key, so the test reads
        // the values the app wrote.
        return MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY");
    }

    static String room(long id, String title, String anchor) {
        // One live room row; status 1 and heat 1200 are the same for every room.
        return "{\"room_id\":" + id + ",\"title\":\"" + title + "\",\"nickname\":\"" + anchor + "\",\"heat\":1200,\"status\":1}";
    }

    static String rooms(String... rows) {
        // Reports page 1 of 1, so the list has nothing more to load.
        return "{\"page\":1,\"pages\":1,\"rows\":[" + String.join(",", rows) + "]}";
    }

    static String okami(int n) {
        StringBuilder out = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            // Anchor i gets roomId 700+i, uid 900+i, nickname "大神i" and weekWinrate "6i.4". Only
            // anchor 2 has roomStatus 2. For i = 1 that is room 701, uid 901 and 61.4, which the
            // ranking shows as "61%".
            out.append(i > 1 ? "," : "").append(String.format(ANCHOR, 700 + i, 900 + i, "大神" + i, "6" + i + ".4", i == 2 ? 2 : 1));
        }
        return out.append("]").toString();
    }

    static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        // No HomeFragment among Main's fragments means the home tab never came up.
        throw new AssertionError("home tab not shown");
    }

    static FirstHomePager allPage(MainActivity main) {
        // Tab fragment 0 is the "全部" page.
        return (FirstHomePager) home(main).getTabFragments().get(0);
    }

    /** Clicks the first shown view under root whose text is exactly this. */
    static void clickText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        found.performClick();
        // Gives the click's follow-up work time to run before the caller checks results.
        settle(300);
    }

    static Intent started(Activity from) {
        // getNextStartedActivity consumes the intent, so calling it twice reads two different
        // starts; peekNextStartedActivity leaves it queued.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    static void logIn() {
        UserInfoBean user = new UserInfoBean();
        user.uid = "100000001001";
        user.nickname = "Tester";
        user.token = "tok";
        user.status = 1;
        // Goes through AccountManager.onLogin, so the app sees this user and token as logged in.
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), user);
    }

    /** The splash probes the saved line, fetches the startup config, stores it and opens Main. */
    @Test
    public void startAppStoresStartupConfig() throws Exception {
        // The server clock is 120 s ahead, so timeOffset should come out near 120000 ms; the check
        // allows 10 s for scheduling.
        long serverSeconds = System.currentTimeMillis() / 1000 + 120;
        answer("v1.5.9/system/getSystemTime", "\"" + serverSeconds + "\"");
        // The config replies set what the store holds after launch: a business id, the IM flag and
        // the ex flag, both read with a true default so only a written false passes.
        answer("live-api/v1.5.9/appVersion/getAppChannelModule", "{\"status\":0,\"imStatus\":2}");
        answer("live-api/v1.5.9/appVersion/getAppChannelPromotionStatus", "\"false\"");
        answer("live-passport/v1.5/user/getOneClickLoginConfig", "{\"businessId\":\"biz-7\"}");
        MainActivity main = launch();
        assertNotNull(main.findViewById(ViewIds.llItems));
        assertEquals("biz-7", store().decodeString("business_id_key"));
        assertFalse(store().decodeBool("enable_im_key", true));
        assertFalse(store().decodeBool("is_ex_key", true));
        // The chosen line is saved as JSON under the first slot key, with priority 100.
        assertTrue(store().decodeString("domain_selected_save_key0").contains("\"priority\":100"));
        assertTrue("offset " + NetworkApi.timeOffset, Math.abs(NetworkApi.timeOffset - 120000) < 10000);
    }

    /** Start without a network: the probe fails, the splash stops probing other lines and still opens Main. */
    @Test
    public void startWithoutNetworkStillOpensMain() throws Exception {
        // The time probe gets an error envelope and no network is active, so the probe fails.
        envelope("v1.5.9/system/getSystemTime", "{\"code\":500,\"msg\":\"probe failed\"}");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // Saved before launch to show the failed probe leaves the stored line unchanged.
        String line = store().decodeString("domain_selected_save_key0");
        MainActivity main = launch();
        assertNotNull(main.findViewById(ViewIds.llItems));
        // The probe's error msg reaches the user as a toast.
        assertEquals("probe failed", ShadowToast.getTextOfLatestToast());
        assertEquals(line, store().decodeString("domain_selected_save_key0"));
    }

    /** Five bottom tabs (four in restricted mode); ?index= picks the tab; back twice leaves. */
    @Test
    public void mainShellTabsDeepLinkAndBackToExit() throws Exception {
        MainActivity main = launch();
        // Tab labels are read top to bottom from llItems, one per line.
        assertEquals("Home\nMatches\nVideos\nData\nMe\n", texts(main.findViewById(ViewIds.llItems)));
        // The first back press only warns; the second within the window finishes Main.
        main.onBackPressed();
        assertEquals("再按一次退出JQ Live", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jqlive://main?index=2"));
        // A fresh Main built from the link selects bottom tab 2.
        MainActivity linked = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        settle(300);
        assertTrue(((ViewGroup) linked.findViewById(ViewIds.llItems)).getChildAt(2).isSelected());
        // Out of 0..2 the link is ignored and Home stays.
        link.setData(Uri.parse("jqlive://main?index=4"));
        linked = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertTrue(((ViewGroup) linked.findViewById(ViewIds.llItems)).getChildAt(0).isSelected());

        // Channel status 1 is restricted mode, which removes the Videos tab; later() lets Main
        // launch again.
        answer("live-api/v1.5.9/appVersion/getAppChannelModule", "{\"status\":1}");
        later();
        main = launch();
        assertEquals("Home\nMatches\nData\nMe\n", texts(main.findViewById(ViewIds.llItems)));
    }

    /** The policy dialog on first run; its links open the policies; Agree is remembered, Quit leaves. */
    @Test
    public void acceptPrivacyPolicyOnFirstRun() throws Exception {
        answer("live-api/v1.5.9/roomtags", TAGS);
        answer("live-api/v1.5.9/appVersion/getAppChannelPromotionStatus", "\"true\"");
        MainActivity main = launch();
        Fragment dialog = home(main).getChildFragmentManager().findFragmentByTag("private_fragment");
        assertNotNull(dialog);
        TextView content = dialog.getView().findViewById(ViewIds.tvPrivacyContent);
        assertEquals("Welcome to JQ Live. Please read the 《服务协议》 and the 《隐私协议》 before you go on.", content.getText().toString());
        // The two spans come in text order: the service terms first, then privacy.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        assertEquals("http://m.agreement.example/serviceAgreement.html", started(main).getStringExtra("WEB_VIEW_URL_KEY"));
        // Without later() the second link's start would fall inside the guard window and be
        // dropped.
        later();
        links[1].onClick(content);
        // peek checks the target class without consuming the intent that started() reads next.
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("http://m.agreement.example/privacyAgreement.html", started(main).getStringExtra("WEB_VIEW_URL_KEY"));

        // Quit finishes Main without storing consent, so the dialog comes back on the next launch.
        find(dialog.getView(), "Quit").performClick();
        settle(200);
        assertTrue(main.isFinishing());

        later();
        main = launch();
        dialog = home(main).getChildFragmentManager().findFragmentByTag("private_fragment");
        find(dialog.getView(), "Agree").performClick();
        settle(200);
        // Agree stores the consent flag, read with a false default; the next launch shows no
        // dialog.
        assertTrue(store().decodeBool("agree_private_key", false));
        assertFalse(main.isFinishing());
        later();
        main = launch();
        assertNull(home(main).getChildFragmentManager().findFragmentByTag("private_fragment"));
    }

    /** A tag tab shows that category's rooms; a tap opens the room; an empty or failed category says so. */
    @Test
    public void browseLiveRoomsByCategory() throws Exception {
        // A third tag, id 9, is appended. Tag 1 has one room, tag 3 has none and tag 9 fails with
        // an error envelope.
        answer("live-api/v1.5.9/roomtags", TAGS.replace("]", ",{\"tag_id\":9,\"name\":\"娱乐\"}]"));
        answer("live-api/v1.5.9/rooms/app@liveTypeId=1", rooms(room(501, "英超直播间", "老王")));
        answer("live-api/v1.5.9/rooms/app@liveTypeId=3", rooms());
        envelope("live-api/v1.5.9/rooms/app@liveTypeId=9", "{\"code\":500,\"msg\":\"busy\"}");
        MainActivity main = launch();
        HomeFragment home = home(main);
        View tabs = home.getView().findViewById(ViewIds.miTitleTabs);
        assertEquals("全部\n足球\n篮球\n娱乐\n", texts(tabs));
        clickText(tabs, "足球");
        // Tab fragments follow tab order: 1 football, 2 basketball, 3 the appended tag.
        HomeRoomFragment football = home.getTabFragments().get(1);
        assertTrue(until(() -> texts(football.getView()).contains("英超直播间")));
        RecyclerView list = football.getView().findViewById(ViewIds.rvRecyclerView);
        list.getChildAt(0).performClick();
        Intent open = started(main);
        assertEquals(LiveDetailActivity.class.getName(), open.getComponent().getClassName());
        // The room opens with the whole RoomBean as a serializable extra, not a bare id.
        assertEquals(501L, (long) ((RoomBean) open.getSerializableExtra("room_bean_key")).room_id);

        clickText(tabs, "篮球");
        HomeRoomFragment basketball = home.getTabFragments().get(2);
        // An empty category and a failed one show different messages.
        assertTrue(until(() -> texts(basketball.getView()).contains("No anchors live now")));
        clickText(tabs, "娱乐");
        HomeRoomFragment fun = home.getTabFragments().get(3);
        assertTrue(until(() -> texts(fun.getView()).contains("Nothing here yet")));
    }

    /** Banners, hot matches, recommended rooms, anchor ranks, live anchor, mid ad and activity image on "all". */
    @Test
    public void homeAllPage() throws Exception {
        answer("live-api/v1.5.9/roomtags", TAGS);
        // Banner location 1 fills the header carousel and location 3 the mid ad.
        answer("live-api/v1.5.9/banner/getBanners@locationId=1", "[{\"id\":1,\"mediaType\":1,\"title\":\"焦点战\",\"imageUrl\":\"{{origin}}/b.png\"}]");
        answer("live-api/v1.5.9/banner/getBanners@locationId=3", "[{\"id\":3,\"mediaType\":1,\"imageUrl\":\"{{origin}}/m.png\"}]");
        answer("api/v1/homeData", "{\"hot_game\":[{\"game_id\":31,\"game_type\":1,\"game_state\":1,\"state_str\":\"38\",\"union_name\":[\"英超\"],"
                + "\"home_team_name\":[\"利物浦\"],\"away_team_name\":[\"埃弗顿\"],\"home_score\":1,\"away_score\":0}]}");
        answer("api/v1.3/recommend/okamiRankIndex", okami(2));
        answer("live-api/v1.5.9/anchors/getHomePageAnchorFollowRank", "[{\"roomId\":801,\"userId\":\"5\",\"nickName\":\"人气王\",\"followCount\":3200,\"followed\":false,\"roomStatus\":1}]");
        answer("live-api/v1.5.9/activity/get", "{\"imageUrl\":\"{{origin}}/a.png\",\"url\":\"{{origin}}/h5/activity.html\"}");
        answer("live-api/v1.5.9/sweepstakesInfo/userFlag", "\"F1\"");
        answer("live-api/v1.5.9/attentions/getMostPopularOnlineAnchor", "{\"roomId\":901,\"nickName\":\"在播主播\"}");
        // Six rooms on one page: the first four fill the recommended grid and the other two go to
        // the list below, hence 4 and 2.
        answer("live-api/v1.5.9/rooms/app", rooms(room(1, "房一", "甲"), room(2, "房二", "乙"), room(3, "房三", "丙"),
                room(4, "房四", "丁"), room(5, "房五", "戊"), room(6, "房六", "己")));
        logIn();
        MainActivity main = launch();
        FirstHomePager all = allPage(main);
        // Waits for both the live anchor and the activity image, because they come from separate
        // requests.
        assertTrue(until(() -> texts(all.getView()).contains("在播主播") && all.getView().findViewById(ViewIds.sdvActivityImg).getVisibility() == View.VISIBLE));
        String shown = texts(all.getView());
        for (String part : new String[] {"焦点战", "利物浦", "埃弗顿", "英超", "大神1", "大神2", "房一", "房四"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        RecyclerView recommended = all.getView().findViewById(ViewIds.rvRecommendationsRecyclerView);
        assertEquals(4, recommended.getAdapter().getItemCount());
        assertEquals(2, all.getAdapter().getData().size());
        assertEquals(View.VISIBLE, all.getView().findViewById(ViewIds.sdvMidAd).getVisibility());
        all.getView().findViewById(ViewIds.clLiveAnchor).performClick();
        // The live anchor card opens its roomId, 901.
        assertEquals(901L, started(main).getLongExtra("room_id_key", 0));
        // A second start in this test, so the guard is reset first.
        later();
        all.getView().findViewById(ViewIds.sdvActivityImg).performClick();
        assertTrue(until(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent h5 = started(main);
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        // The sweepstakes flag "F1" is handed to the H5 page together with the activity url.
        assertEquals("F1", h5.getStringExtra("H5_USER_FLAG"));
        assertTrue(h5.getStringExtra("WEB_VIEW_URL_KEY").endsWith("/h5/activity.html"));

        // Switching to Popular replaces the expert ranks with the follow ranking.
        clickText(all.getView(), "Popular");
        assertTrue(until(() -> texts(all.getView()).contains("人气王")));
        assertFalse(texts(all.getView()).contains("大神1"));
    }

    /** The home page's fallback: with no expert ranks the popular list shows instead. */
    @Test
    public void anchorRanksFallBackToPopularWhenNoExperts() throws Exception {
        answer("live-api/v1.5.9/roomtags", TAGS);
        answer("live-api/v1.5.9/rooms/app", rooms(room(1, "房一", "甲")));
        // An empty expert ranking makes the page select Popular and show the follow ranking.
        answer("api/v1.3/recommend/okamiRankIndex", "[]");
        answer("live-api/v1.5.9/anchors/getHomePageAnchorFollowRank", "[{\"roomId\":801,\"userId\":\"5\",\"nickName\":\"人气王\",\"followCount\":3200,\"followed\":false,\"roomStatus\":1}]");
        MainActivity main = launch();
        FirstHomePager all = allPage(main);
        assertTrue(until(() -> texts(all.getView()).contains("人气王")));
        assertTrue(all.getView().findViewById(ViewIds.tvPopular).isSelected());
        // A first page of four rooms or fewer fills the header grid only, not the list below as well.
        RecyclerView recommended = all.getView().findViewById(ViewIds.rvRecommendationsRecyclerView);
        assertTrue(until(() -> recommended.getAdapter().getItemCount() == 1 && all.getAdapter().getData().isEmpty()));
    }

    /** Each banner redirect type opens its target. */
    @Test
    public void openBannerByRedirectType() throws Exception {
        answer("live-api/v1.5.9/roomtags", TAGS);
        // One banner per redirect case: 1 web page, 2 external link, 3 live room, 4 match by id
        // and by url, 5 video, 8 expert hub.
        String[] banners = {
            "\"redirectType\":1,\"redirectUrl\":\"https://h5.example/platformConvention?a=1\"",
            "\"redirectType\":2,\"redirectUrl\":\"https://out.example/x\"",
            "\"redirectType\":3,\"redirectId\":1001",
            "\"redirectType\":4,\"redirectId\":3001,\"matchType\":1",
            "\"redirectType\":4,\"redirectUrl\":\"jqlive://match?match_id=3001&match_type=1\"",
            "\"redirectType\":5,\"redirectId\":77",
            "\"redirectType\":8"};
        StringBuilder list = new StringBuilder("[");
        for (int i = 0; i < banners.length; i++) {
            // Banner i gets id i and title "B" + i, which is how each page is found again below.
            list.append(i > 0 ? "," : "").append("{\"id\":").append(i).append(",\"mediaType\":1,\"title\":\"B").append(i).append("\",").append(banners[i]).append("}");
        }
        answer("live-api/v1.5.9/banner/getBanners@locationId=1", list.append("]").toString());
        MainActivity main = launch();
        FirstHomePager all = allPage(main);
        Banner<?, ?> banner = all.getView().findViewById(ViewIds.bHeaderbanner);
        // getRealCount excludes the carousel's loop copies, so it must equal the seven banners.
        assertTrue(until(() -> banner.getRealCount() == banners.length));
        Intent[] opened = new Intent[banners.length];
        for (int i = 0; i < banners.length; i++) {
            // The looping banner puts a copy at position 0, so real banner i is at item i + 1.
            banner.setCurrentItem(i + 1, false);
            settle(100);
            final String title = "B" + i;
            assertTrue(until(() -> find(banner, title) != null));
            View page = find(banner, title);
            later();
            ((View) page.getParent()).findViewById(ViewIds.sdvBannerImg).performClick();
            opened[i] = started(main);
        }
        assertEquals(WebViewActivity.class.getName(), opened[0].getComponent().getClassName());
        // Type 1 opens the url in the web view with a channel parameter appended.
        assertEquals("https://h5.example/platformConvention?a=1&channel=Baidu4", opened[0].getStringExtra("WEB_VIEW_URL_KEY"));
        // Type 2 hands the url to the system as a view intent.
        assertEquals(Intent.ACTION_VIEW, opened[1].getAction());
        assertEquals("https://out.example/x", opened[1].getDataString());
        assertEquals(LiveDetailActivity.class.getName(), opened[2].getComponent().getClassName());
        assertEquals(1001L, opened[2].getLongExtra("room_id_key", 0));
        assertEquals(CompetitionDetailsActivity.class.getName(), opened[3].getComponent().getClassName());
        assertEquals(3001L, opened[3].getLongExtra("COMMON_GAME_ID", 0));
        assertEquals(1, opened[3].getIntExtra("COMMON_GAME_TYPE", 0));
        // Type 4 given a url starts the deep link itself instead of building the match intent.
        assertEquals("jqlive://match?match_id=3001&match_type=1", opened[4].getDataString());
        assertEquals(VideoDetailActivity.class.getName(), opened[5].getComponent().getClassName());
        assertEquals(77L, opened[5].getLongExtra("video_id_key", 0));
        assertEquals(ExpertExplosivesActivity.class.getName(), opened[6].getComponent().getClassName());
    }

    /** "more" opens the expert ranking: podium and list; follow, confirm-unfollow, and the room. */
    @Test
    public void anchorRankingsFollowAndUnfollow() throws Exception {
        answer("live-api/v1.5.9/roomtags", TAGS);
        answer("live-api/v1.5.9/rooms/app", rooms(room(1, "房一", "甲")));
        // The home page shows two expert ranks; the full ranking page gets five.
        answer("api/v1.3/recommend/okamiRankIndex", okami(2));
        answer("api/v1.3/recommend/okamiRank", okami(5));
        MainActivity main = launch();
        FirstHomePager all = allPage(main);
        assertTrue(until(() -> texts(all.getView()).contains("大神2")));
        // Logged in only now, after the home page loaded, so the follow taps on the ranking page
        // go through.
        logIn();
        all.getView().findViewById(ViewIds.tvMoreAnchors).performClick();
        PopularAnchorsActivity ranks = follow(main, PopularAnchorsActivity.class);
        RecyclerView below = ranks.findViewById(ViewIds.rvAnchorList);
        // The podium shows the first three; the list below holds the rest.
        assertTrue(until(() -> below.getVisibility() == View.VISIBLE && below.getAdapter().getItemCount() == 2));
        assertEquals("大神1", ((TextView) ranks.findViewById(ViewIds.tvAnchorName1)).getText().toString());
        assertEquals("61%", ((TextView) ranks.findViewById(ViewIds.ctvFans1)).getText().toString());

        TextView follow1 = ranks.findViewById(ViewIds.tvAnchorFollow1);
        follow1.performClick();
        settle(500);
        assertEquals("Followed", follow1.getText().toString());
        List<Write> sent = writes();
        // The newest write is the follow: a PUT to attentions with anchor 1's uid, 901.
        Write put = sent.get(sent.size() - 1);
        assertEquals("put", put.verb.toLowerCase());
        assertEquals("live-api/v1.5.9/attentions", put.path);
        assertEquals("901", String.valueOf(put.params.get("attention_uid")));

        // Tapping an already followed anchor asks for confirmation before unfollowing.
        follow1.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Unfollow this anchor?"));
        clickText(confirm.getWindow().getDecorView(), "OK");
        settle(500);
        assertEquals("Follow", follow1.getText().toString());
        sent = writes();
        // The confirmed unfollow is a DELETE for the same uid.
        assertEquals("delete", sent.get(sent.size() - 1).verb.toLowerCase());
        assertEquals("901", String.valueOf(sent.get(sent.size() - 1).params.get("attention_uid")));

        ranks.findViewById(ViewIds.tavAnchor2).performClick();
        Intent room = started(ranks);
        // The podium's second anchor opens room 702 and passes its rank, 2, as the room index.
        assertEquals(702L, room.getLongExtra("room_id_key", 0));
        assertEquals(2, room.getIntExtra("room_index_key", 0));
    }

    /** Without a login: a follow tap opens the login and changes or sends nothing. */
    @Test
    public void followNeedsLogin() throws Exception {
        answer("api/v1.3/recommend/okamiRank", okami(3));
        // is_okami_key true opens the expert ranking rather than the popular one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopularAnchorsActivity.class).putExtra("is_okami_key", true);
        PopularAnchorsActivity ranks = Robolectric.buildActivity(PopularAnchorsActivity.class, intent).setup().get();
        assertTrue(until(() -> texts(ranks).contains("大神3")));
        TextView follow1 = ranks.findViewById(ViewIds.tvAnchorFollow1);
        follow1.performClick();
        assertTrue(until(() -> shadowOf(ranks).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), started(ranks).getComponent().getClassName());
        assertEquals("Follow", follow1.getText().toString());
        // The follow tap sent no write at all.
        assertTrue(writes().isEmpty());

        // The Popular tab reads its list from the follow-rank list endpoint.
        answer("live-api/v1.5.9/anchors/getAnchorFollowRankList", "{\"rows\":[{\"roomId\":801,\"userId\":\"5\",\"nickName\":\"人气王\",\"followCount\":3200,\"followed\":false}]}");
        touch(ranks.getWindow().getDecorView(), "Popular");
        assertTrue(until(() -> texts(ranks).contains("人气王")));
    }
}

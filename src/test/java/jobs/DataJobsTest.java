/*
 * Robolectric tests for the data tab, the league table screens, the video tab and a video's page,
 * run against a backend stub. Answers are keyed by path, and a path with "@name=value" appended
 * gives a separate answer for requests carrying that parameter, which here tells leagues, seasons,
 * comments and likes apart. openTab starts MainActivity and taps a bottom tab. find, collect and
 * tap locate views by text or ID, and MMKV keys preset the data tab's saved picks. An @After
 * method clears the in-memory user and channel switch so that no test inherits them.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.anchor.detail.BestTeamFragment;
import app.net.AccountManager;
import app.net.SettingsCache;
import app.res.ViewIds;
import cn.jzvd.Jzvd;
import com.evrobex.jqlive.activity.MainActivity;
import com.evrobex.jqlive.activity.VideoDetailActivity;
import com.evrobex.jqlive.activity.leaguetable.FiFaUeFaActivity;
import com.evrobex.jqlive.activity.leaguetable.LeagueCupTableActivity;
import com.evrobex.jqlive.activity.leaguetable.LeagueFbTableActivity;
import com.evrobex.jqlive.activity.leaguetable.LeagueNbaTableActivity;
import com.evrobex.jqlive.activity.leaguetable.LeagueSubTableActivity;
import com.evrobex.jqlive.model.UserInfoBean;
import com.evrobex.jqlive.view.MultipleStatusView;
import com.foalser.info.bd.R;
import com.tencent.mmkv.MMKV;
import java.util.ArrayList;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The data tab's standings, the league table screens, the video tab and a video's page. */
public class DataJobsTest extends JobTest {
    private static final String NAV = "api/v1.2/sportsData/nav";
    private static final String SUB_RANK = "api/v1.2/sportsData/fbSubLeagueRank";
    /**
     * A football league (gameType 1) with leagueId 36 and two seasons; its standings come from
     * SUB_RANK.
     */
    private static final String EPL = "{\"gameType\":1,\"leagueId\":\"36\",\"leagueType\":0,\"sort\":0,"
            + "\"logo\":\"{{origin}}/img/pic.png\",\"name\":\"英超\",\"year\":[\"2024\",\"2023\"]}";
    /**
     * A basketball league (gameType 2), whose standings come from bkLeagueRank.
     */
    private static final String NBA = "{\"gameType\":2,\"leagueId\":\"1\",\"leagueType\":0,\"sort\":0,"
            + "\"logo\":\"{{origin}}/img/pic.png\",\"name\":\"NBA\",\"year\":[\"2024\"]}";

    /**
     * sheng/fu 50 and 10 are shown as "50/10", and shengL "83" as "83%".
     */
    private static final String BK_RANK = "[{\"ranking\":\"1\",\"teamName\":\"湖人\",\"sheng\":50,\"fu\":10,"
            + "\"shengL\":\"83\",\"shengC\":\"2\",\"nearTen\":\"8-2\",\"status\":\"3连胜\",\"teamId\":3,\"teamLogo\":\"\"}]";

    /**
     * One standings group holding one team in the total table and another in the home table, with
     * an empty away table.
     */
    private static String rank(String total, String home) {
        return "[{\"name\":\"总积分\",\"totalScore\":[" + team(total) + "],\"homeScore\":[" + team(home) + "],\"awayScore\":[]}]";
    }

    /**
     * One FIFA ranking entry; only the ranking and the Chinese name vary.
     */
    private static String fifa(String ranking, String name) {
        return "{\"ranking\":\"" + ranking + "\",\"nameChs\":\"" + name + "\",\"nameEn\":\"\",\"points\":\"1800\","
                + "\"lift\":0,\"logo\":\"\",\"teams\":\"\"}";
    }

    /**
     * sheng/ping/fu 25, 5 and 0 are shown as "25/5/0", and de/shi 70 and 20 as "70/20".
     */
    private static String team(String name) {
        return "{\"ranking\":\"1\",\"teamName\":\"" + name + "\",\"sai\":\"30\",\"sheng\":\"25\",\"ping\":\"5\",\"fu\":\"0\","
                + "\"de\":\"70\",\"shi\":\"20\",\"fen\":\"80\",\"teamId\":\"7\"}";
    }

    /** The signed-in user and the channel switch are kept in memory for the process: leave none. */
    @After
    public void clearSession() {
        // Saving a null user logs out.
        AccountManager.getInstance().saveUserInfo(null);
        SettingsCache.INSTANCE.setExKey(null);
    }

    /** Starts the app and taps the bottom tab with this label. */
    private MainActivity openTab(int label) {
        // The channel override is cleared before launch, so the tab set follows the stored flag;
        // the restricted-channel test depends on this.
        SettingsCache.INSTANCE.setExKey(null);
        MainActivity main = launch();
        ViewGroup tabs = main.findViewById(ViewIds.llItems);
        // Every bottom item whose texts contain the label is clicked.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (texts(tabs.getChildAt(i)).contains(main.getString(label))) {
                tabs.getChildAt(i).performClick();
            }
        }
        // The long settle lets the tab's first requests return and its lists fill in.
        settle(1500);
        return main;
    }

    /** The shown view with exactly this text, or the list row holding it. */
    private static View find(Activity activity, String text, boolean row) {
        return find(activity.getWindow().getDecorView(), text, row);
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case. The first
     * match on screen is returned. When a row is wanted, the search climbs the parents until the
     * one above is a RecyclerView, which yields the item view.
     */
    private static View find(View root, String text, boolean row) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                while (row && !(view.getParent() instanceof RecyclerView)) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * A depth-first search that also tests the root itself. It collects every view with the ID,
     * including those on off-screen pages.
     */
    private static void collect(View view, int id, ArrayList<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    private static void tap(Activity activity, String text, boolean row) {
        find(activity, text, row).performClick();
        settle(500);
    }

    // The data tab shows each league's table; the edit panel opens on the first visit.
    @Test
    public void dataTabShowsLeagueStandings() throws Exception {
        answer(NAV, "[" + EPL + "," + NBA + "]");
        answer(SUB_RANK + "@leagueId=36", rank("利物浦", "阿森纳"));
        answer("api/v1.2/sportsData/bkLeagueRank", BK_RANK);
        MainActivity main = openTab(R.string.bottom_data);
        // The edit panel opens by itself on the first visit, because HOME_DATA_FIRST_CLICK has not
        // been set.
        View edit = main.findViewById(ViewIds.inEdit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        main.findViewById(ViewIds.tvSave).performClick();
        settle(1000);
        assertEquals(View.GONE, edit.getVisibility());
        String shown = texts(main);
        // The title strip follows the order of the nav answer.
        assertTrue(shown, shown.contains("英超\nNBA\n"));
        assertTrue(shown, shown.contains("利物浦") && shown.contains("25/5/0") && shown.contains("70/20"));
        // The NBA page does not load until its tab is chosen.
        assertFalse(shown, shown.contains("湖人"));
        ((RecyclerView) main.findViewById(ViewIds.rvTitle)).getChildAt(1).performClick();
        assertTrue(until(() -> texts(main).contains("湖人")));
        shown = texts(main);
        assertTrue(shown, shown.contains("50/10") && shown.contains("83%"));
    }

    // Picks in the edit panel order the tabs, and the order is kept in MMKV.
    @Test
    public void editPanelPicksOrderTheTabs() throws Exception {
        // Preset values: the panel has already been seen, and the saved picks are league ID 1
        // only, so NBA leads the strip.
        MMKV.defaultMMKV().encode("HOME_DATA_FIRST_CLICK", false);
        MMKV.defaultMMKV().encode("HOME_DATA_SAVE_GAME_ID", "1");
        answer(NAV, "[" + EPL + "," + NBA + "]");
        MainActivity main = openTab(R.string.bottom_data);
        RecyclerView strip = main.findViewById(ViewIds.rvTitle);
        assertEquals(View.GONE, main.findViewById(ViewIds.inEdit).getVisibility());
        assertEquals("NBA\n", texts(strip.getChildAt(0)));
        main.findViewById(ViewIds.ivEdit).performClick();
        settle(500);
        RecyclerView grid = main.findViewById(ViewIds.rvEdit);
        // Each pick in the grid shows its order number before the league name.
        assertTrue(texts(grid), texts(grid).contains("1\nNBA\n"));
        find(grid, "英超", true).performClick();
        settle(300);
        assertTrue(texts(grid), texts(grid).contains("2\n英超\n"));
        main.findViewById(ViewIds.tvSave).performClick();
        settle(500);
        // Picks are saved as comma-joined league IDs in pick order: NBA (1) and then 英超 (36).
        assertEquals("1,36", MMKV.defaultMMKV().getString("HOME_DATA_SAVE_GAME_ID", ""));
        assertEquals("NBA\n", texts(strip.getChildAt(0)));
        assertEquals("英超\n", texts(strip.getChildAt(1)));
    }

    // Dropping a pick and adding another keeps each page under its own tab.
    @Test
    public void editPanelKeepsPagesUnderTheirTabs() throws Exception {
        MMKV.defaultMMKV().encode("HOME_DATA_FIRST_CLICK", false);
        // Saved picks are 36 then 1. The nav adds a copy of EPL with leagueId 37 under the name
        // 西甲.
        MMKV.defaultMMKV().encode("HOME_DATA_SAVE_GAME_ID", "36,1");
        answer(NAV, "[" + EPL.replace("36", "37").replace("英超", "西甲") + "," + EPL + "," + NBA + "]");
        answer(SUB_RANK + "@leagueId=36", rank("利物浦", "阿森纳"));
        answer(SUB_RANK + "@leagueId=37", rank("皇马", "巴萨"));
        answer("api/v1.2/sportsData/bkLeagueRank", BK_RANK);
        MainActivity main = openTab(R.string.bottom_data);
        main.findViewById(ViewIds.ivEdit).performClick();
        settle(500);
        RecyclerView grid = main.findViewById(ViewIds.rvEdit);
        // Tapping an already picked league drops it, and tapping 西甲 adds it, so the picks become 1
        // and 37.
        find(grid, "英超", true).performClick();
        settle(300);
        find(grid, "西甲", true).performClick();
        settle(300);
        main.findViewById(ViewIds.tvSave).performClick();
        settle(500);
        assertEquals("1,37", MMKV.defaultMMKV().getString("HOME_DATA_SAVE_GAME_ID", ""));
        assertEquals("NBA\n", texts(((RecyclerView) main.findViewById(ViewIds.rvTitle)).getChildAt(0)));
        // The first tab is now NBA, and its page shows the basketball standings rather than 37's.
        assertTrue(texts(main), until(() -> texts(main).contains("湖人")));
        assertFalse(texts(main).contains("皇马"));
    }

    // With no leagues from the server the tab shows its empty state instead of tabs and pages.
    @Test
    public void noLeaguesShowsTheEmptyState() throws Exception {
        answer(NAV, "[]");
        MainActivity main = openTab(R.string.bottom_data);
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.inStateView).getVisibility());
        assertEquals(View.GONE, main.findViewById(ViewIds.rvTitle).getVisibility());
        assertEquals(View.GONE, main.findViewById(ViewIds.viewPager2).getVisibility());
    }

    // 详情 opens the league's table screen: standings, fixtures, best players, and best teams
    // with no stats (rows are left out: BestTeamLeftAdapter colours them with the hidden
    // Color.parseColor("")); a season pick reloads the standings for that year.
    @Test
    public void leagueDetailShowsTablesAndSwitchesSeason() throws Exception {
        MMKV.defaultMMKV().encode("HOME_DATA_FIRST_CLICK", false);
        answer(NAV, "[" + EPL + "]");
        // The plain SUB_RANK answer serves the default season; the "@year=2023" answer serves the
        // season picked later.
        answer(SUB_RANK, rank("利物浦", "阿森纳"));
        answer(SUB_RANK + "@year=2023", rank("曼联", "热刺"));
        // Two rounds with one match each, and nowRound 2, so the fixtures page opens on round 2.
        answer("api/v1.2/sportsData/fbLeagueMatch", "[{\"name\":\"英超\",\"nowRound\":\"2\",\"matchData\":[{\"round\":\"1\","
                + "\"lists\":[[\"501\",\"1700000000\",\"0\",\"未开\",\"0\",\"0\",\"切尔西\",\"曼城\",\"\",\"\",\"0\",\"0\",null]]},{\"round\":\"2\","
                + "\"lists\":[[\"502\",\"1700600000\",\"0\",\"未开\",\"0\",\"0\",\"布莱顿\",\"狼队\",\"\",\"\",\"0\",\"0\",null]]}]}]");
        answer("api/v1.2/sportsData/fbPlayerTech", "{\"goalsRank\":[{\"playerId\":\"9\",\"playerName\":\"萨拉赫\",\"goals\":\"21\",\"assist\":\"9\","
                + "\"keyPass\":\"1\",\"pass\":\"1\",\"red\":\"0\",\"shots\":\"1\",\"yellow\":\"1\",\"teamLogo\":\"\",\"playerLogo\":\"\"}],\"assistRank\":[],\"yellowRank\":[],\"redRank\":[]}");
        MainActivity main = openTab(R.string.bottom_data);
        // 详情 opens the table screen matching this league's leagueType 0.
        main.findViewById(ViewIds.tvDetail).performClick();
        LeagueSubTableActivity table = follow(main, LeagueSubTableActivity.class);
        settle(1500);
        String shown = texts(table);
        // The season label starts from the first year in the league's list, 2024.
        assertTrue(shown, shown.contains("2024赛季") && shown.contains("英超") && shown.contains("利物浦"));
        CommonNavigator tabs = (CommonNavigator) ((MagicIndicator) table.findViewById(ViewIds.miTabs)).getNavigator();
        // Tabs 1 and 2 are fixtures and best players, each checked by a name only that page shows.
        String[] pages = {"布莱顿", "萨拉赫"};
        for (int i = 0; i < pages.length; i++) {
            ((View) tabs.getPagerTitleView(i + 1)).performClick();
            settle(300);
            String page = pages[i];
            assertTrue(page, until(() -> texts(table).contains(page)));
        }
        // a season with no team stats yet shows the empty view on the best-team tab
        answer("api/v1.2/sportsData/fbTeamTech", "{\"techName\":[],\"teamTech\":[]}");
        ((View) tabs.getPagerTitleView(3)).performClick();
        assertTrue(until(() -> table.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BestTeamFragment
                && f.getView() != null && ((MultipleStatusView) f.getView().findViewById(ViewIds.multipleStatusView)).viewStatus == 2)));
        // the fixtures open on the current round; Previous steps back a round
        ((View) tabs.getPagerTitleView(1)).performClick();
        settle(300);
        touch(table.getWindow().getDecorView(), "Previous");
        assertTrue(until(() -> texts(table).contains("切尔西") && !texts(table).contains("布莱顿")));
        ((View) tabs.getPagerTitleView(0)).performClick();
        settle(300);
        // Home switches the standings to the homeScore table, whose team is 阿森纳.
        touch(table.getWindow().getDecorView(), "Home");
        assertTrue(texts(table).contains("阿森纳"));

        // The date view opens the season dialog. The tapped item is the parent of the "2023" text,
        // which reloads the standings with year=2023.
        table.findViewById(ViewIds.tvDate).performClick();
        settle(500);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> years = new ArrayList<>();
        dialog.findViewsWithText(years, "2023", View.FIND_VIEWS_WITH_TEXT);
        ((View) years.get(0).getParent()).performClick();
        assertTrue(until(() -> texts(table).contains("热刺")));
        assertTrue(texts(table).contains("2023赛季"));
    }

    // Each kind of league opens its own table screen; the FIFA list searches locally.
    @Test
    public void eachLeagueKindOpensItsTableScreen() throws Exception {
        MMKV.defaultMMKV().encode("HOME_DATA_FIRST_CLICK", false);
        // leagueType 0, 1 and 2, the NBA entry and a gameType 3 entry are expected to open five
        // different screens, listed in the same order below.
        answer(NAV, "[" + EPL + "," + EPL.replace("\"leagueType\":0", "\"leagueType\":1") + ","
                + EPL.replace("\"leagueType\":0", "\"leagueType\":2") + "," + NBA + ","
                + "{\"gameType\":3,\"leagueId\":\"99\",\"sort\":0,\"logo\":\"\",\"name\":\"FIFA\"}]");
        answer("api/v1.2/sportsData/fiFAUefaRank", "{\"updatedAt\":\"1700000000\",\"rankings\":["
                + fifa("1", "阿根廷") + "," + fifa("2", "法国") + "]}");
        MainActivity main = openTab(R.string.bottom_data);
        Class<?>[] screens = {LeagueSubTableActivity.class, LeagueFbTableActivity.class, LeagueCupTableActivity.class,
            LeagueNbaTableActivity.class, FiFaUeFaActivity.class};
        RecyclerView strip = main.findViewById(ViewIds.rvTitle);
        Activity fifa = null;
        for (int i = 0; i < screens.length; i++) {
            strip.getChildAt(i).performClick();
            settle(500);
            ArrayList<View> links = new ArrayList<>();
            // ViewPager2 keeps neighbouring pages, each with its own tvDetail. Only the link whose
            // x position lies within the strip's width, the page on screen, is clicked.
            collect(main.findViewById(ViewIds.viewPager2), ViewIds.tvDetail, links);
            for (View link : links) {
                int[] at = new int[2];
                link.getLocationOnScreen(at);
                if (at[0] >= 0 && at[0] < strip.getWidth()) {
                    link.performClick();
                }
            }
            // follow returns the screen just started, so after the last pass this holds the FIFA
            // screen.
            fifa = follow(main, screens[i].asSubclass(Activity.class));
        }
        assertTrue(texts(fifa).contains("阿根廷\n") && texts(fifa).contains("法国\n"));
        ((EditText) fifa.findViewById(ViewIds.edSearch)).setText("法");
        settle(300);
        assertFalse(texts(fifa).contains("阿根廷\n"));
        assertTrue(texts(fifa).contains("法国\n"));
    }

    /**
     * link_type 1 plays inside the app. click_num 5 is shown with the play-count label on the
     * video's page.
     */
    private static final String VIDEO = "{\"id\":11,\"title\":\"精彩进球\",\"link_type\":1,\"link_url\":\"{{origin}}/v/11.mp4\","
            + "\"video_type\":1,\"click_num\":5,\"gtime\":1700000000}";

    private MainActivity openVideos() throws Exception {
        answer("api/v1.2/video/nav", "[{\"leagueId\":0,\"name\":\"推荐\"}]");
        // The second video has link_type 2 with an outside URL, which opens in the browser.
        answer("api/v1.5/video/lists", "{\"current_page\":1,\"last_page\":1,\"total\":2,\"data\":[" + VIDEO + ","
                + "{\"id\":12,\"title\":\"外站集锦\",\"link_type\":2,\"link_url\":\"http://example.com/v12\"}]}");
        return openTab(R.string.bottom_video);
    }

    // The video tab lists the videos of its tag; the row's player holds the video's URL,
    // tapping the picture opens the video's page and an outside link opens in the browser.
    @Test
    public void videoTabListsVideosAndOpensThem() throws Exception {
        MainActivity main = openVideos();
        String shown = texts(main);
        assertTrue(shown, shown.contains("推荐") && shown.contains("精彩进球"));
        assertTrue(shown, shown.contains(main.getString(R.string.video_type_collection)));
        View row = find(main, "精彩进球", true);
        Jzvd player = row.findViewById(R.id.vpVideoPlayer);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/v/11.mp4"));
        assertEquals(Jzvd.STATE_NORMAL, player.state);
        // Clearing the player's static flag makes it show its network prompt again. Accepting the
        // prompt moves the player to preparing.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = false;
        player.startButton.performClick();
        settle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        // Starting playback also reports a click for video 11.
        assertTrue(writes().stream().anyMatch(w -> w.path.endsWith("video/upClickNum") && "11".equals(String.valueOf(w.params.get("id")))));

        ((RecyclerView) row.getParent()).scrollToPosition(1);
        settle(300);
        tap(main, "外站集锦", true);
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://example.com/v12", browse.getDataString());

        // Tapping the picture rather than the start button opens the video's page.
        player.findViewById(R.id.surface_container).performClick();
        VideoDetailActivity detail = follow(main, VideoDetailActivity.class);
        assertEquals(11L, detail.getIntent().getLongExtra("video_id_key", 0));
    }

    // While the backend marks the channel restricted (is_ex_key) there is no video tab.
    @Test
    public void restrictedChannelHasNoVideoTab() throws Exception {
        answer("live-api/v1.5.9/appVersion/getAppChannelModule", "{\"status\":1,\"imStatus\":1}");
        // The restricted flag is written under is_ex_key in this MMKV instance before launch.
        MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY").encode("is_ex_key", true);
        MainActivity main = openTab(R.string.bottom_data);
        String tabs = texts(main.findViewById(ViewIds.llItems));
        assertFalse(tabs, tabs.contains(main.getString(R.string.bottom_video)));
        assertTrue(tabs, tabs.contains(main.getString(R.string.bottom_data)));
    }

    private VideoDetailActivity openVideoDetail() throws Exception {
        // A logged-in user with level 3, so comments can be posted and show as "Lv3".
        UserInfoBean user = new UserInfoBean();
        user.uid = "100200300";
        user.nickname = "球迷";
        user.token = "t";
        user.level = 3;
        AccountManager.getInstance().saveUserInfo(user);
        answer("api/v1.5/video/info", "{\"video_info\":" + VIDEO + ",\"related_video\":[{\"id\":13,\"title\":\"相关视频\",\"link_type\":1}]}");
        answer("api/v1.4/video/hotComment", "[{\"id\":1,\"nickName\":\"甲\",\"content\":\"热评\",\"zanNum\":3,\"createdAt\":\"1700000000\"}]");
        answer("api/v1.4/video/getComment", "{\"current_page\":1,\"last_page\":1,\"total\":1,\"data\":"
                + "[{\"id\":2,\"nickName\":\"乙\",\"content\":\"新评\",\"zanNum\":0,\"createdAt\":\"1700000000\"}]}");
        MainActivity main = openVideos();
        ((Jzvd) find(main, "精彩进球", true).findViewById(R.id.vpVideoPlayer)).findViewById(R.id.surface_container).performClick();
        VideoDetailActivity detail = follow(main, VideoDetailActivity.class);
        settle(1000);
        return detail;
    }

    private static void send(VideoDetailActivity detail, String text) {
        EditText input = detail.findViewById(ViewIds.acetInput);
        input.setText(text);
        // Comments are sent through the keyboard's send action rather than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle(300);
    }

    // The video's page plays it, counts the view, shows hot and newest comments, takes a
    // new comment and a like.
    @Test
    public void videoPageShowsCommentsAndTakesOne() throws Exception {
        VideoDetailActivity detail = openVideoDetail();
        String shown = texts(detail);
        assertTrue(shown, shown.contains("精彩进球") && shown.contains("5" + detail.getString(R.string.video_play_times)));
        assertTrue(shown, shown.contains("热评") && shown.contains("新评") && shown.contains("相关视频"));
        // The badge shows the newest comments' total, 1, and rises to 2 after a comment is added.
        assertEquals("1", ((android.widget.TextView) detail.findViewById(ViewIds.tvCommentItemBadge)).getText().toString());
        assertTrue(writes().stream().anyMatch(w -> w.path.endsWith("video/upClickNum")
                && "11".equals(String.valueOf(w.params.get("id")))));
        Jzvd player = detail.findViewById(ViewIds.vpVideoPlayer);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/v/11.mp4"));

        // Any addComment request whose content is not 好球 gets error 500. The success below
        // therefore shows that the typed text is sent as content.
        envelope("api/v1.4/video/addComment", "{\"code\":500,\"msg\":\"bad\",\"data\":null}");
        answer("api/v1.4/video/addComment@content=好球", "{\"id\":3}");
        send(detail, "好球");
        RecyclerView newest = detail.findViewById(ViewIds.rvNewestComments);
        assertTrue(until(() -> texts(newest).startsWith("Lv3\n好球")));
        assertEquals("2", ((android.widget.TextView) detail.findViewById(ViewIds.tvCommentItemBadge)).getText().toString());

        // Likes work the same way: only commentId=1, the hot comment, gets a success, and its
        // count goes from 3 to 4.
        envelope("api/v1.4/video/addCommentZan", "{\"code\":500,\"msg\":\"bad\",\"data\":null}");
        answer("api/v1.4/video/addCommentZan@commentId=1", "null");
        RecyclerView hot = detail.findViewById(ViewIds.rvHotComments);
        hot.getChildAt(0).findViewById(R.id.ivLikeIcon).performClick();
        settle(1000);
        assertTrue(texts(hot), texts(hot).contains("\n4\n"));
    }

    // A fourth comment within five seconds is refused with the app's own notice.
    @Test
    public void commentsSentTooOftenAreRefused() throws Exception {
        VideoDetailActivity detail = openVideoDetail();
        answer("api/v1.4/video/addComment", "{\"id\":3}");
        // Four comments are sent with 300 ms settles between them; the fourth is refused with the
        // app's notice and never listed.
        for (int i = 0; i < 4; i++) {
            send(detail, "加油" + i);
        }
        assertEquals(detail.getString(R.string.live_chat_send_too_frequently), ShadowToast.getTextOfLatestToast());
        RecyclerView newest = detail.findViewById(ViewIds.rvNewestComments);
        assertTrue(texts(newest), texts(newest).contains("加油0") && !texts(newest).contains("加油3"));
    }
}

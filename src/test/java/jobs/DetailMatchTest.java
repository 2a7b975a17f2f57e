/*
 * Robolectric tests drive the match-detail screen end to end. Each test registers canned server
 * replies and opens CompetitionDetailsActivity, either from the home match list, from a deep link
 * or directly by game type and id. It then reads header views, tab titles, fragment views, toasts
 * and started intents. Helpers inherited from DetailBaseTest, such as answer, open, settle, frag
 * and sent, are called throughout. A @Before step logs out so each test starts as a guest, and
 * tests that need an account call logIn first. The publishing tests open PublishDataActivity
 * through publish() and check both refused input and the parameters of the release write.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.competition.analysis.AnalysisFragment;
import app.competition.analysis.BasketballLineupFragment;
import app.competition.analysis.BasketballMatchFragment;
import app.competition.analysis.FootballIndexFragment;
import app.competition.analysis.FootballLineupFragment;
import app.competition.analysis.KbAnalysisFragment;
import app.competition.analysis.MatchInformationFragment;
import app.home.MatchTabFragment;
import app.net.AccountManager;
import app.res.ViewIds;
import backendstub.Write;
import com.evrobex.jqlive.activity.CompetitionDetailsActivity;
import com.evrobex.jqlive.activity.ExpertPageActivity;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.activity.MainActivity;
import com.evrobex.jqlive.activity.PublishDataActivity;
import com.evrobex.jqlive.activity.competitiondetails.IndexDetailActivity;
import com.evrobex.jqlive.activity.competitiondetails.VideoPlayerActivity;
import com.evrobex.jqlive.activity.competitiondetails.fragment.MatchFootBallFragment;
import com.evrobex.jqlive.activity.teamdetail.BasketBallPlayerDetailsActivity;
import com.evrobex.jqlive.activity.teamdetail.FootBallTeamDetailActivity;
import com.evrobex.jqlive.fragment.MatchLiveFragment;
import com.evrobex.jqlive.view.MultipleStatusView;
import com.evrobex.jqlive.widgets.StateView;
import com.foalser.info.bd.R;
import com.tencent.imsdk.v2.V2TIMManager;
import java.nio.charset.StandardCharsets;
import java.util.List;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The match detail, its tabs, odds history and publishing a tip. */
@Config(qualifiers = "h1600dp") // the header and the match video stand above the tabs
public class DetailMatchTest extends DetailBaseTest {
    /**
     * Football lineup reply shared by two tests: two starters per side with coaches, one home
     * substitute whose player_detail holds rating 7.4 and 3 shots, and an empty away bench;
     * lineupTab expects that substitute, not a starter, in the dialog opened from row 0 of
     * recyclerHome.
     */
    static final String FB_LINEUP = "{\"home_type\":\"1\",\"away_type\":\"1\",\"home_coach\":\"Coach A\",\"away_coach\":\"Coach B\","
                + "\"home_lineup\":[{\"player_name\":\"Keeper H\",\"number\":\"1\"},{\"player_name\":\"Striker H\",\"number\":\"9\"}],"
                + "\"away_lineup\":[{\"player_name\":\"Keeper A\",\"number\":\"1\"},{\"player_name\":\"Striker A\",\"number\":\"10\"}],"
                + "\"home_backup\":[{\"player_name\":\"Sub Park\",\"number\":\"17\",\"player_detail\":{\"rating\":\"7.4\",\"shots\":\"3\"}}],"
                + "\"away_backup\":[]}";

    /**
     * Runs before every test, so no logged-in account carries over; analysisRules depends on this
     * to see a guest with no publish button.
     */
    @Before
    public void loggedOut() {
        AccountManager.getInstance().logout(false);
    }

    /**
     * Reads tab titles straight from the MagicIndicator's navigator adapter, building a title view
     * per index and appending each with a trailing '|'; five tabs give
     * "Match|Lineup|Analysis|Information|Odds|", so expected strings must end in '|'.
     */
    static String tabs(CompetitionDetailsActivity a) {
        CommonNavigatorAdapter adapter = ((CommonNavigator) ((MagicIndicator) a.findViewById(ViewIds.miTabs)).getNavigator()).getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The cast requires the adapter to return ClipPagerTitleView for each index; any other
            // title type would throw here.
            out.append(((ClipPagerTitleView) adapter.getTitleView(a, i)).getText()).append('|');
        }
        return out.toString();
    }

    /** From the match tab's list; header with teams, score and state; tabs by the answers; a logo opens the team; share. */
    @Test
    public void openMatchDetail() throws Exception {
        // One football match, game 901, in state 3 with state_str "67" and a 2-1 score; gtime is
        // the current time in whole seconds (milliseconds divided by 1000).
        answer("api/v1/scheduleLive@gameType=0", "[{\"game_id\":901,\"game_type\":1,\"game_state\":3,\"state_str\":\"67\",\"union_name\":[\"Premier\"],"
                + "\"home_team_name\":[\"Lions\"],\"away_team_name\":[\"Tigers\"],\"home_score\":2,\"away_score\":1,\"gtime\":" + System.currentTimeMillis() / 1000 + "}]");
        answer("api/v1/fbdata/gameInfo", FB_INFO);
        // With the information reply answered the detail shows five tabs including Information;
        // matchDetailRules, with none, expects four.
        answer("api/v1.4/fbdata/gameQingbao", "{\"qingbao\":{\"neutral\":[\"Rain expected\"]}}");
        MainActivity main = launch();
        ((ViewGroup) main.findViewById(ViewIds.llItems)).getChildAt(1).performClick();
        // Child 1 of the bottom bar llItems was clicked to switch to the match tab; the pause lets
        // its child fragments come up before they are searched.
        settle(500);
        // Among the match tab's children only a visible MatchLiveFragment is kept; if several were
        // visible the last one wins, and if none is, live stays null and the next lookup throws.
        MatchLiveFragment live = null;
        for (Fragment f : frag(main, MatchTabFragment.class).getChildFragmentManager().getFragments()) {
            if (f.isVisible() && f instanceof MatchLiveFragment) {
                live = (MatchLiveFragment) f;
            }
        }
        // Page 1 of the live fragment holds the list that shows this match; until retries the
        // check, so rows may arrive after the reply does.
        RecyclerView list = live.getFragments().get(1).getView().findViewById(ViewIds.rvMatchList);
        assertTrue(until(() -> rows(list).contains("Lions")));
        // Clicks every laid-out row whose text contains Lions; the reply has a single match, so
        // exactly one row is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Lions")) {
                list.getChildAt(i).performClick();
            }
        }
        CompetitionDetailsActivity a = follow(main, CompetitionDetailsActivity.class);
        // The header, tabs and pager fill from the gameInfo and information replies during this
        // pause.
        settle(1500);
        assertEquals("Lions", text(a, ViewIds.tvHomeTeamName));
        assertEquals("Tigers", text(a, ViewIds.tvAwayTeamName));
        assertEquals("2", text(a, ViewIds.tvHomeScore));
        assertEquals("1", text(a, ViewIds.tvAwayScore));
        // The half score (1-0) and the round R7 below come from FB_INFO, not from the schedule
        // row, which carries only the full 2-1.
        assertEquals("(1-0)", text(a, ViewIds.tvHalfScore));
        // State 3 with FB_INFO's 67' text gives this label; the two spaces are part of the
        // expected string.
        assertEquals("Second half  67'", text(a, ViewIds.tvCompetitionTime));
        assertEquals("Premier   R7", text(a, ViewIds.tvTitle));
        assertEquals("Match|Lineup|Analysis|Information|Odds|", tabs(a));
        // The pager's page count must agree with the five titles, or tab and page indices would
        // drift apart.
        assertEquals(5, ((ViewPager2) a.findViewById(ViewIds.viewPager)).getAdapter().getItemCount());

        a.findViewById(ViewIds.sdvAwayIcon).performClick();
        Intent team = started(a);
        assertEquals(FootBallTeamDetailActivity.class.getName(), team.getComponent().getClassName());
        // The away team id reaches the team page as the string "22", not as a number extra.
        assertEquals("22", team.getStringExtra("TEAM_DETAIL_ID"));

        a.findViewById(ViewIds.ivShare).performClick();
        settle(300);
        // Sharing adds a fragment tagged share_fragment to the activity's own fragment manager.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("share_fragment"));
    }

    /** An unknown match closes the page; a basketball match not begun hides the score and opens on analysis. */
    @Test
    public void matchDetailRules() throws Exception {
        // A 200 envelope whose data is null stands for an unknown match; open(1, 5) for football
        // game 5 must leave the page finishing at once.
        envelope("api/v1/fbdata/gameInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":null}");
        assertTrue(open(1, 5).isFinishing());

        // Basketball header built from FB_INFO with game_state set to 0 and the 67' text turned
        // into 19:30, so a match not begun shows its start time in the time slot.
        answer("api/v1/bkdata/gameInfo", FB_INFO.replace("\"game_state\":\"3\"", "\"game_state\":\"0\"").replace("67'", "19:30"));
        // One stat row and one video with video_type 3 and id "808"; that video is tapped later
        // and 808 is expected as the room id.
        answer("api/v1/bkdata/gameDetail", "{\"detail\":[{\"name\":\"Rebounds\",\"home\":\"40\",\"away\":\"35\"}],"
                + "\"video\":[{\"id\":\"808\",\"title\":\"Live now\",\"video_type\":\"3\",\"event_id\":\"12\"}]}");
        // Standings: 30 wins, 12 losses and 110.5 in h_de; head-to-head: 4 games, 3 won.
        answer("api/v1/bkdata/gameAnalysis", "{\"integralRanking\":{\"zong\":{\"h_sheng\":\"30\",\"h_fu\":\"12\",\"h_de\":\"110.5\"}},"
                + "\"v_history\":{\"tongji\":{\"game_num\":\"4\",\"sheng_num\":\"3\",\"fu_num\":\"1\",\"winrate\":\"75\"}}}");
        // The deep link a push or page sends: ?match_type=&match_id=
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jqlive://match?match_type=2&match_id=902"));
        // setup() runs the activity through create, start and resume with the deep link intent, so
        // its query parameters are the only source of type 2 and id 902.
        CompetitionDetailsActivity a = Robolectric.buildActivity(CompetitionDetailsActivity.class, link).setup().get();
        settle(1500);
        // In state 0 the home score is empty, and the half score stays INVISIBLE rather than GONE,
        // keeping its space in the header.
        assertEquals("", text(a, ViewIds.tvHomeScore));
        assertEquals(View.INVISIBLE, a.findViewById(ViewIds.tvHalfScore).getVisibility());
        assertEquals("19:30", text(a, ViewIds.tvCompetitionTime));
        assertEquals("Match|Lineup|Analysis|Odds|", tabs(a));
        // Index 2 is Analysis in the four-tab list, so a basketball match not begun opens on its
        // analysis page.
        assertEquals(2, ((ViewPager2) a.findViewById(ViewIds.viewPager)).getCurrentItem());
        // Basketball: win/loss standings under its own headings.
        View analysis = frag(a, KbAnalysisFragment.class).getView();
        assertEquals("胜/负", text(analysis, ViewIds.tvTeamWin));
        // h_sheng and h_fu are joined with '/': 30 and 12 give "30/12"; h_de is shown unchanged
        // and game_num 4 fills the recent-games label.
        assertEquals("30/12", text(analysis, ViewIds.tvHomeTeamWin));
        assertEquals("110.5", text(analysis, ViewIds.tvHomeTeamStatus));
        assertEquals("（近4场）", text(analysis, ViewIds.tvGameNum));

        // Basketball: the stats and a live-room video, which opens the room.
        showTab(a, 0);
        // Moving to page 0 creates the basketball match fragment, whose view holds the stats and
        // the video list.
        View live = frag(a, BasketballMatchFragment.class).getView();
        // The full view text is passed as the failure message, so a failing check prints what was
        // on screen; later asserts use the same pattern.
        assertTrue(texts(live), texts(live).contains("直播中"));
        touch(live, "Best players");
        // Touching the "Best players" text must select the best-player tab view itself.
        assertTrue(live.findViewById(ViewIds.tvCompetitionBestPlayer).isSelected());
        tapRow(live.findViewById(ViewIds.recyclerViewVideo), 0);
        Intent room = started(a);
        assertEquals(LiveDetailActivity.class.getName(), room.getComponent().getClassName());
        // Row 0 is the only video; its id, the string "808", is passed to the live room as the
        // long extra room_id_key.
        assertEquals(808L, room.getLongExtra("room_id_key", 0));
    }

    /** Text live with the goals-only switch, and a highlight that plays in the app and is counted. */
    @Test
    public void matchLiveTab() throws Exception {
        // String.replace changes every '}' in FB_INFO, so flashUrl is added to each JSON object in
        // it, the outer one included; the later check reads only the URL's ending, not how
        // {{origin}} is filled.
        answer("api/v1/fbdata/gameInfo", FB_INFO.replace("}", ",\"flashUrl\":\"{{origin}}/h5/flash.html\"}"));
        answer("api/v1/fbdata/getFlashReplaceConf", "[]");
        // Two events, id 1 home kind 1 by Lee at 12 and id 2 away kind 3 by Kim at 30, plus one
        // highlight video id 55 of type 1 linking to a local mp4.
        answer("api/v1/fbdata/gameDetail", "{\"event\":[{\"id\":1,\"is_home\":\"1\",\"kind\":\"1\",\"name\":\"Lee\",\"time\":\"12\"},"
                + "{\"id\":2,\"is_home\":\"0\",\"kind\":\"3\",\"name\":\"Kim\",\"time\":\"30\"}],"
                + "\"video\":[{\"id\":\"55\",\"title\":\"Highlights\",\"video_type\":\"1\",\"link_type\":\"1\",\"link_url\":\"http://127.0.0.1/v.mp4\"}]}");
        // open(1, 901) opens football game 901 on its first tab, the match page.
        CompetitionDetailsActivity a = open(1, 901);
        View tab = frag(a, MatchFootBallFragment.class).getView();
        RecyclerView events = tab.findViewById(ViewIds.rvTextLive);
        assertEquals(2, events.getAdapter().getItemCount());
        // Text of the event list and the video list, captured once; it is reused unchanged at the
        // later highlight check.
        String shown = rows(events) + rows(tab.findViewById(ViewIds.recyclerViewVideo));
        // Each player name must appear with its event-kind label.
        assertTrue(shown, shown.contains("Lee") && shown.contains("进球") && shown.contains("Kim") && shown.contains("黄牌"));

        // The situation animation plays in the page's web view; the toggle hides it.
        View web = tab.findViewById(ViewIds.dWebView);
        assertEquals(View.VISIBLE, web.getVisibility());
        // Robolectric's WebView shadow reports the last URL loaded, here the flash page from
        // flashUrl.
        assertTrue(shadowOf((WebView) web).getLastLoadedUrl().endsWith("/h5/flash.html"));
        tab.findViewById(ViewIds.ivAnimation).performClick();
        assertEquals(View.GONE, web.getVisibility());

        touch(tab, "Goals only");
        // The goals-only switch leaves 1 of the 2 events: Lee's kind 1 entry stays and Kim's kind
        // 3 entry is dropped.
        assertEquals(1, events.getAdapter().getItemCount());

        // Checks the video row as first drawn, since shown was taken before the toggles.
        assertTrue(shown, shown.contains("Highlights") && shown.contains("集锦"));
        tapRow(tab.findViewById(ViewIds.recyclerViewVideo), 0);
        Intent play = started(a);
        // The highlight plays inside the app in VideoPlayerActivity rather than leaving it.
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The click count is awaited with until, as the write need not have happened when the tap
        // returns.
        assertTrue(until(() -> sent("api/v1.2/video/upClickNum") != null));
        Write count = sent("api/v1.2/video/upClickNum");
        // String.valueOf keeps the check the same whether the id param was stored as a number or a
        // string.
        assertEquals("55", String.valueOf(count.params.get("id")));
    }

    /** The pitch with starters and coaches, a substitute's stats; basketball player to the player page. */
    @Test
    public void lineupTab() throws Exception {
        answer("api/v1/fbdata/gameInfo", FB_INFO);
        answer("api/v1/fbdata/gameLineup", FB_LINEUP);
        CompetitionDetailsActivity a = open(1, 901);
        // Index 1 is the Lineup tab.
        showTab(a, 1);
        View tab = frag(a, FootballLineupFragment.class).getView();
        String shown = texts(tab);
        assertTrue(shown, shown.contains("Striker H") && shown.contains("Striker A") && shown.contains("Coach A"));
        tapRow(tab.findViewById(ViewIds.recyclerHome), 0);
        // The player dialog lives in the lineup fragment's child manager under the tag
        // football_player, not in the activity's manager.
        String dialog = texts(frag(a, FootballLineupFragment.class).getChildFragmentManager().findFragmentByTag("football_player").getView());
        // Sub Park and 7.4 come from home_backup, so row 0 of recyclerHome is a bench player.
        assertTrue(dialog, dialog.contains("Sub Park") && dialog.contains("7.4"));

        answer("api/v1/bkdata/gameInfo", FB_INFO);
        // One home player, Wang with id 77: three-pointers 0 of 0, free throws 3 of 4; the
        // rebounds are numbers, the other stats strings.
        answer("api/v1/bkdata/gameLineup", "{\"homePlayerList\":[{\"playerId\":77,\"playerChs\":\"Wang\",\"number\":\"23\",\"playtime\":\"30\",\"score\":\"21\","
                + "\"shoot\":\"15\",\"shootHit\":\"8\",\"threePointShoot\":\"0\",\"threePointHit\":\"0\",\"freeThrowShoot\":\"4\","
                + "\"freeThrowHit\":\"3\",\"assist\":\"6\",\"steal\":\"1\",\"block\":\"0\",\"turnover\":\"2\",\"foul\":\"3\","
                + "\"defensiveRebound\":5,\"offensiveRebound\":2}],\"awayPlayerList\":[]}");
        // open(2, 902) opens a basketball match, whose header reuses FB_INFO, so the share card
        // shows Lions.
        CompetitionDetailsActivity bk = open(2, 902);
        showTab(bk, 1);
        BasketballLineupFragment lineup = frag(bk, BasketballLineupFragment.class);
        lineup.getView().findViewById(ViewIds.tvShareLineup).performClick();
        settle(300);
        // The share card is a dialog in the lineup fragment's child manager under
        // bk_shared_dialog_fragment.
        View card = lineup.getChildFragmentManager().findFragmentByTag("bk_shared_dialog_fragment").getView();
        assertEquals("Lions", text(card, ViewIds.tvBkSharedHomeName));
        tapRow(lineup.getView().findViewById(ViewIds.rvLineupHomePlayers), 0);
        View player = lineup.getChildFragmentManager().findFragmentByTag("basketball_fragment").getView();
        assertEquals("Wang", text(player, ViewIds.tvPlayerName));
        // no three-point attempts: that row reads 0% and the free throws still follow
        assertTrue(texts(player), texts(player).contains("0/0/(0%)") && texts(player).contains("3/4/(75%)"));
        player.findViewById(ViewIds.sdvPlayerAvatar).performClick();
        Intent page = started(bk);
        assertEquals(BasketBallPlayerDetailsActivity.class.getName(), page.getComponent().getClassName());
        // The player page receives playerId 77 as the string extra TEAM_DETAIL_PLAYER_ID.
        assertEquals("77", page.getStringExtra("TEAM_DETAIL_PLAYER_ID"));
    }

    /** The pitch drawn into an image and offered to share (real image decoding needs native graphics). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lineupImageShare() throws Exception {
        answer("api/v1/fbdata/gameInfo", FB_INFO);
        answer("api/v1/fbdata/gameLineup", FB_LINEUP);
        CompetitionDetailsActivity a = open(1, 901);
        showTab(a, 1);
        FootballLineupFragment lineup = frag(a, FootballLineupFragment.class);
        // The share button draws the pitch into an image before the dialog opens; the pause covers
        // that.
        lineup.getView().findViewById(ViewIds.tvShareLineup).performClick();
        settle(300);
        Fragment share = lineup.getChildFragmentManager().findFragmentByTag("fb_shared_dialog_fragment");
        // The football dialog also takes its image path under the bk_path_param argument; a length
        // above zero shows bytes were written to that file.
        assertTrue(new java.io.File(share.getArguments().getString("bk_path_param")).length() > 0);
        assertNotNull(((android.widget.ImageView) share.getView().findViewById(ViewIds.ivSharedField)).getDrawable());
    }

    /** A lineup not yet out shows the empty state. */
    @Test
    public void lineupNotOut() throws Exception {
        answer("api/v1/fbdata/gameInfo", FB_INFO);
        // A lineup reply with every field blank: empty side types and coaches and four empty
        // player lists.
        answer("api/v1/fbdata/gameLineup", "{\"game_id\":901,\"home_type\":\"\",\"away_type\":\"\",\"home_coach\":\"\",\"away_coach\":\"\","
                + "\"home_lineup\":[],\"away_lineup\":[],\"home_backup\":[],\"away_backup\":[]}");
        CompetitionDetailsActivity a = open(1, 901);
        showTab(a, 1);
        View tab = frag(a, FootballLineupFragment.class).getView();
        StateView empty = tab.findViewById(ViewIds.vsEmptyContentHolder);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Empty lineups show the StateView and hide the first lineup block with GONE.
        assertEquals(View.GONE, tab.findViewById(ViewIds.clLineupFirst).getVisibility());
    }

    /** Standings by all/home/away, head-to-head summary; an anchor may publish before kick-off. */
    @Test
    public void analysisTab() throws Exception {
        // The account logged in as "1" is the one this test expects to be offered the publish
        // button.
        logIn("1");
        // State 0 puts the match before kick-off, the case in which publishing is offered.
        answer("api/v1/fbdata/gameInfo", FB_INFO.replace("\"game_state\":\"3\"", "\"game_state\":\"0\""));
        // zong (all) is 5-2-1 at rank 3, zhu (home) 4-0-0 at rank 1, ke (away) 1-2-1; the history
        // list is empty but its totals count 6 games.
        answer("api/v1/fbdata/gameAnalysis", "{\"league_rank\":{\"zong\":{\"h_sheng\":\"5\",\"h_ping\":\"2\",\"h_fu\":\"1\",\"h_paim\":\"3\"},"
                + "\"zhu\":{\"h_sheng\":\"4\",\"h_ping\":\"0\",\"h_fu\":\"0\",\"h_paim\":\"1\"},\"ke\":{\"h_sheng\":\"1\",\"h_ping\":\"2\",\"h_fu\":\"1\"}},"
                + "\"v_history\":{\"gamelist\":[],\"tongji\":{\"game_num\":\"6\",\"sheng_num\":\"3\",\"ping_num\":\"1\",\"fu_num\":\"2\"}}}");
        CompetitionDetailsActivity a = open(1, 901);
        View tab = frag(a, AnalysisFragment.class).getView();
        // h_sheng, h_ping and h_fu are joined with '/': 5, 2 and 1 give "5/2/1".
        assertEquals("5/2/1", text(tab, ViewIds.tvHomeTeamWin));
        assertEquals("3", text(tab, ViewIds.tvHomeTeamRank));
        assertEquals("（近6场）", text(tab, ViewIds.tvGameNum));
        // An empty gamelist hides rlHistory even though tongji still carries totals.
        assertEquals(View.GONE, tab.findViewById(ViewIds.rlHistory).getVisibility());
        touch(tab, "Home");
        // The Home switch reads the zhu block instead: 4, 0 and 0 give "4/0/0".
        assertEquals("4/0/0", text(tab, ViewIds.tvHomeTeamWin));

        View publish = tab.findViewById(ViewIds.rlAddData);
        assertEquals(View.VISIBLE, publish.getVisibility());
        publish.performClick();
        Intent next = started(a);
        assertEquals(PublishDataActivity.class.getName(), next.getComponent().getClassName());
        // The extras must be an int and a long; an extra of another type would read back as the
        // default 0 and fail these checks.
        assertEquals(1, next.getIntExtra("COMMON_GAME_TYPE", 0));
        assertEquals(901L, next.getLongExtra("COMMON_GAME_ID", 0));
    }

    /** No analysis shows the empty view; a viewer who is no anchor gets no publish button. */
    @Test
    public void analysisRules() throws Exception {
        answer("api/v1/fbdata/gameInfo", FB_INFO.replace("\"game_state\":\"3\"", "\"game_state\":\"0\""));
        // No analysis reply is registered, so the tab has nothing to show.
        View tab = frag(open(1, 901), AnalysisFragment.class).getView();
        // Status 2 is checked together with the hidden main layout below.
        assertEquals(2, ((MultipleStatusView) tab.findViewById(ViewIds.multipleStatusView)).getViewStatus());
        assertEquals(View.GONE, tab.findViewById(ViewIds.llMain).getVisibility());
        // The viewer is a guest from loggedOut, so even before kick-off no publish button shows.
        assertEquals(View.GONE, tab.findViewById(ViewIds.rlAddData).getVisibility());
    }

    /** The handicap table, a company row to its odds history with rise and fall colours. */
    @Test
    public void oddsAndHistory() throws Exception {
        answer("api/v1/fbdata/gameInfo", FB_INFO);
        // One handicap row for Bet365: opening 0.90/0.5/0.95 and current 0.85/0.5/1.00.
        answer("api/v1/fbdata/gameOdds", "{\"odds_array\":[{\"company_id\":\"3\",\"company_name\":\"Bet365\",\"home_chu\":\"0.90\",\"handcp_chu\":\"0.5\","
                + "\"away_chu\":\"0.95\",\"home_ji\":\"0.85\",\"handcp_ji\":\"0.5\",\"away_ji\":\"1.00\"}]}");
        // History lists Macau and Bet365 and two odds rows, newest first: 0.85 at 20:00, then 0.90
        // at 18:00.
        answer("api/v1/fbdata/gameOddsHistory", "{\"company\":[{\"company_id\":\"1\",\"company_name\":\"Macau\"},{\"company_id\":\"3\",\"company_name\":\"Bet365\"}],"
                + "\"odds\":[{\"home\":\"0.85\",\"handcp\":\"0.5\",\"away\":\"1.00\",\"change_time\":\"10-01 20:00\"},"
                + "{\"home\":\"0.90\",\"handcp\":\"0.5\",\"away\":\"0.95\",\"change_time\":\"10-01 18:00\"}]}");
        CompetitionDetailsActivity a = open(1, 901);
        // With no information reply the Information tab is absent, so index 3 reaches the odds
        // fragment; informationTab, with that reply, gets the information fragment at the same
        // index.
        showTab(a, 3);
        View tab = frag(a, FootballIndexFragment.class).getView();
        String shown = rows(tab.findViewById(ViewIds.recycleView));
        assertTrue(shown, shown.contains("Bet365") && shown.contains("0.85") && shown.contains("1.00"));
        // Row index 1 is tapped even though the reply holds a single company.
        tapRow(tab.findViewById(ViewIds.recycleView), 1);
        IndexDetailActivity history = follow(a, IndexDetailActivity.class);
        settle(1000);
        String rows = texts(history) + rows(history.findViewById(ViewIds.recycleRight)) + rows(history.findViewById(ViewIds.recycleLeft));
        assertTrue(rows, rows.contains("Handicap指数变化") && rows.contains("10-01 20:00") && rows.contains("Macau"));
        RecyclerView right = history.findViewById(ViewIds.recycleRight);
        TextView firstHome = right.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.tvHome);
        // The newest row's home value 0.85 fell from 0.90 at 18:00; its text is expected in colour
        // 0xFF189726.
        assertEquals(0xFF189726, firstHome.getCurrentTextColor());

        // A reply for companyId=1, Macau's id in the company list, holding one row of its own.
        answer("api/v1/fbdata/gameOddsHistory@companyId=1", "{\"company\":[],\"odds\":[{\"home\":\"0.70\",\"handcp\":\"0.25\",\"away\":\"1.20\",\"change_time\":\"10-01 19:00\"}]}");
        tapRow(history.findViewById(ViewIds.recycleLeft), 0);
        settle(700);
        rows = rows(right);
        // Tapping Macau replaces the right-hand list: its 1.20 row appears and Bet365's 20:00 row
        // is gone.
        assertTrue(rows, rows.contains("1.20") && !rows.contains("10-01 20:00"));
    }

    /** No handicap odds shows the empty state; the euro table has its max/min/average rows and a euro history. */
    @Test
    public void oddsRules() throws Exception {
        answer("api/v1/fbdata/gameInfo", FB_INFO);
        // Handicap odds with null data, so the handicap table shows its empty state.
        envelope("api/v1/fbdata/gameOdds", "{\"code\":200,\"msg\":\"ok\",\"data\":null}");
        answer("api/v1/fbdata/gameOddsEuro", "{\"max_odds\":{\"home_chu\":\"2.10\",\"ping_chu\":\"3.3\",\"away_chu\":\"3.5\",\"home_ji\":\"2.2\",\"ping_ji\":\"3.3\",\"away_ji\":\"3.4\"},"
                + "\"odds_array\":[{\"company_id\":\"8\",\"company_name\":\"William\",\"home_chu\":\"2.0\",\"ping_chu\":\"3.2\",\"away_chu\":\"3.4\",\"home_ji\":\"1.9\",\"ping_ji\":\"3.2\",\"away_ji\":\"3.6\"}]}");
        answer("api/v1/fbdata/gameOddsEuroHistory", "{\"company\":[{\"company_id\":\"8\",\"company_name\":\"William\"}],"
                + "\"odds\":[{\"home\":\"1.9\",\"ping\":\"3.2\",\"away\":\"3.6\",\"change_time\":\"10-01 21:00\"}]}");
        CompetitionDetailsActivity a = open(1, 901);
        showTab(a, 3);
        View tab = frag(a, FootballIndexFragment.class).getView();
        assertEquals(View.VISIBLE, tab.findViewById(ViewIds.in_state).getVisibility());
        touch(tab, "Euro odds");
        settle(500);
        // Switching to Euro odds loads the euro reply and hides the empty state again.
        assertEquals(View.GONE, tab.findViewById(ViewIds.in_state).getVisibility());
        String shown = rows(tab.findViewById(ViewIds.recycleTop)) + rows(tab.findViewById(ViewIds.recycleView));
        // The top table has a maximum row filled from max_odds, home_chu 2.10 among its values;
        // William is the single company row.
        assertTrue(shown, shown.contains("最高值") && shown.contains("2.10") && shown.contains("William"));
        tapRow(tab.findViewById(ViewIds.recycleView), 0);
        IndexDetailActivity history = follow(a, IndexDetailActivity.class);
        settle(700);
        // The euro history's home column takes the home-win label, not the handicap one.
        assertEquals("主胜", text(history, ViewIds.tvHome));
        assertTrue(rows(history.findViewById(ViewIds.recycleRight)).contains("10-01 21:00"));
    }

    /** Good and bad notes per team, neutral notes, an expert's tip that opens the expert. */
    @Test
    public void informationTab() throws Exception {
        answer("api/v1/fbdata/gameInfo", FB_INFO);
        // Notes for each side plus one neutral note, and one expert tip, uid 501, with weekWinrate
        // 80.
        answer("api/v1.4/fbdata/gameQingbao", "{\"qingbao\":{\"homeAdvantage\":[\"Strong at home\"],\"homeDisadvantage\":[\"Injuries\"],"
                + "\"awayAdvantage\":[\"Fast wingers\"],\"neutral\":[\"Rain\"]},"
                + "\"recommend\":[{\"uid\":\"501\",\"nickname\":\"Expert Wu\",\"title\":\"Home win\",\"label\":\"Top\",\"weekWinrate\":\"80\"}]}");
        CompetitionDetailsActivity a = open(1, 901);
        showTab(a, 3);
        View tab = frag(a, MatchInformationFragment.class).getView();
        String shown = texts(tab);
        // The home side is shown first; weekWinrate "80" gets a '%' appended.
        assertTrue(shown, shown.contains("Strong at home") && shown.contains("Injuries") && shown.contains("Rain")
                && shown.contains("Expert Wu") && shown.contains("80%"));
        tab.findViewById(ViewIds.tvAway).performClick();
        settle(100);
        shown = texts(tab);
        // tvAway switches to the away notes and the home notes leave the view.
        assertTrue(shown, shown.contains("Fast wingers") && !shown.contains("Strong at home"));
        // The away side has no disadvantage list, so its block is GONE.
        assertEquals(View.GONE, tab.findViewById(ViewIds.rl_disadvantage).getVisibility());
        tapRow(tab.findViewById(ViewIds.rvAnchor), 0);
        Intent expert = started(a);
        assertEquals(ExpertPageActivity.class.getName(), expert.getComponent().getClassName());
        // The expert's uid "501" reaches ExpertPageActivity as the long extra expert_id.
        assertEquals(501L, expert.getLongExtra("expert_id", 0));
    }

    /** Information with no notes and no tips says there is none. */
    @Test
    public void informationEmpty() throws Exception {
        answer("api/v1/fbdata/gameInfo", FB_INFO);
        // Empty notes and an empty tip list.
        answer("api/v1.4/fbdata/gameQingbao", "{\"qingbao\":{},\"recommend\":[]}");
        CompetitionDetailsActivity a = open(1, 901);
        showTab(a, 3);
        View tab = frag(a, MatchInformationFragment.class).getView();
        assertTrue(texts(tab), texts(tab).contains("暂无相关队伍情报"));
        // With no tips the anchor block is hidden with GONE.
        assertEquals(View.GONE, tab.findViewById(ViewIds.rl_anchor).getVisibility());
    }

    /** The odds to pick from; an empty title is refused; a complete tip is sent, toasted and closed. */
    @Test
    public void publishTip() throws Exception {
        logIn("1");
        answer("api/v1.3/recommend/matchInfo", "{\"match\":{\"homeName\":\"Lions\",\"awayName\":\"Tigers\",\"league\":\"Premier\",\"gtime\":\"1700000000\"},"
                + "\"money\":[10,20],\"odds\":{\"y\":{\"odds\":[\"0.90\",\"0.5\",\"0.95\"]}}}");
        // The release reply's msg is the text toasted when publishing succeeds.
        envelope("api/v1.3/recommend/release", "{\"code\":200,\"msg\":\"发布成功\",\"data\":null}");
        PublishDataActivity p = publish();
        assertEquals("Lions", text(p, R.id.tvHomeName));
        assertEquals("0.90", text(p, R.id.tvNoLotValue1));
        // The two sides take the first and third odds; the middle value 0.5 is the handicap line.
        assertEquals("0.95", text(p, R.id.tvNoLotValue2));

        // The play-type tabs show their words and a tap on the word reaches the tab.
        View page = p.getWindow().getDecorView();
        assertNotNull(find(page, "Win/Draw/Loss"));
        assertNotNull(find(page, "Handicap W/D/L"));
        touch(page, "Over/Under");
        // Over/Under has no group in the odds reply, so its tap only toasts.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        touch(page, "Handicap");
        assertTrue(p.findViewById(R.id.tvHandicap).isSelected());
        click(p, R.id.tvSubmit);
        // Submitting before a side is picked is refused with a toast.
        assertEquals("请选择爆料结果", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.rlNoLot1).performClick();
        click(p, R.id.tvSubmit);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // A side picked but no title is still refused, and no release is sent.
        assertNull(sent("api/v1.3/recommend/release"));

        ((EditText) p.findViewById(R.id.etTitle)).setText("Home edge");
        // The counter shows typed over allowed characters: "Home edge" has 9 characters of 18.
        assertEquals("9/18", text(p, R.id.tvTitleNum));
        ((EditText) p.findViewById(R.id.etReason)).setText("Better form");
        click(p, R.id.tvSubmit);
        // A complete tip closes the page once the release reply arrives.
        assertTrue(until(p::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Write tip = sent("api/v1.3/recommend/release");
        assertEquals("Home edge", tip.params.get("title"));
        assertEquals("Better form", tip.params.get("analysisReason"));
        assertEquals("1", String.valueOf(tip.params.get("choseSide")));
        // choseSide 1 comes from rlNoLot1; playType is 1 with the Handicap tab selected.
        assertEquals("1", String.valueOf(tip.params.get("playType")));
    }

    /** A paid tip needs an amount; a tip already published fills the form and refuses a second one. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's height: the form does not scroll, and the key chip stands below 470dp
    public void publishRules() throws Exception {
        // A different account, "2", from the one publishTip uses.
        logIn("2");
        // No match block this time, only amounts and the y odds.
        answer("api/v1.3/recommend/matchInfo", "{\"money\":[10,20],\"odds\":{\"y\":{\"odds\":[\"0.90\",\"0.5\",\"0.95\"]}}}");
        PublishDataActivity p = publish();
        touch(p.getWindow().getDecorView(), "Key");
        // Choosing the Key chip reveals the etKey field.
        assertEquals(View.VISIBLE, p.findViewById(R.id.etKey).getVisibility());
        p.findViewById(R.id.tvPaid).performClick();
        // Marking the tip paid reveals the amount list.
        assertEquals(View.VISIBLE, p.findViewById(R.id.rvMoney).getVisibility());
        // The second side, which is sent as choseSide -1.
        p.findViewById(R.id.rlNoLot2).performClick();
        // a tab whose group has no odds says so, and the tip stays in the group on screen
        click(p, R.id.rlSize);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.etTitle)).setText("Away cover");
        ((EditText) p.findViewById(R.id.etReason)).setText("Travel");
        click(p, R.id.tvSubmit);
        // A paid tip without an amount is refused with a toast.
        assertEquals("请选择金额", ShadowToast.getTextOfLatestToast());
        // Row 1 of the amounts [10, 20] is 20.
        tapRow(p.findViewById(R.id.rvMoney), 1);
        click(p, R.id.tvSubmit);
        // No release reply is set in this test, so only the write is awaited and the page's
        // closing is not checked.
        assertTrue(until(() -> sent("api/v1.3/recommend/release") != null));
        Write tip = sent("api/v1.3/recommend/release");
        assertEquals("20", String.valueOf(tip.params.get("money")));
        assertEquals("1", String.valueOf(tip.params.get("playType")));
        // playType stays 1 because the refused rlSize tap left the Handicap group on screen;
        // checkType is expected as 4 after the Key chip was chosen.
        assertEquals("4", String.valueOf(tip.params.get("checkType")));
        assertEquals("-1", String.valueOf(tip.params.get("choseSide")));

        // A recommend block inside group y marks a tip already published for this match.
        answer("api/v1.3/recommend/matchInfo", "{\"money\":[10],\"odds\":{\"y\":{\"odds\":[\"0.90\",\"0.5\",\"0.95\"],"
                + "\"recommend\":{\"title\":\"Done before\",\"analysisReason\":\"r\",\"choseSide\":\"1\",\"checkType\":\"1\"}}}}");
        PublishDataActivity again = publish();
        assertEquals("Done before", text(again, R.id.etTitle));
        // The stored title fills the form and the submit button is hidden with GONE.
        assertEquals(View.GONE, again.findViewById(R.id.tvSubmit).getVisibility());
        click(again, R.id.tvPaid);
        // Any change to an already published tip is refused with a toast.
        assertEquals("不能重复发布爆料", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the publish page for football game 901 as an int type and a long id, runs it through
     * setup and pauses for its matchInfo reply.
     */
    static PublishDataActivity publish() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishDataActivity.class)
                .putExtra("COMMON_GAME_TYPE", 1).putExtra("COMMON_GAME_ID", 901L);
        PublishDataActivity p = Robolectric.buildActivity(PublishDataActivity.class, intent).setup().get();
        settle(1000);
        return p;
    }

    /** A score push for this match, sent to the score room over IM, reaches the header; another match's does not. */
    @Test
    public void scorePushReachesHeader() throws Exception {
        // IM login reply: a guest user id, a sig, an SDK app id and scoreRoomId "score_room", the
        // group the push is sent to.
        answer("live-passport/v1.5.9/user/getLoginIMInfo", "{\"userId\":\"游客77\",\"userSig\":\"sig\",\"sdkAppID\":1400000001,\"scoreRoomId\":\"score_room\"}");
        answer("api/v1/fbdata/gameInfo", FB_INFO);
        CompetitionDetailsActivity a = open(1, 901);
        // The pause lets the page finish logging in to IM and entering the score room.
        settle(1000);
        // The payload is a JSON array carried as a string inside the JSON, hence the escaped
        // quotes: match 901 becomes 3-1 at 71', match 777 becomes 9-9.
        String push = "{\"businessType\":\"ScoreDataChanged\",\"data\":{\"topic\":\"fb\",\"payload\":"
                + "\"[{\\\"match_id\\\":901,\\\"state\\\":\\\"3\\\",\\\"state_str\\\":\\\"71'\\\",\\\"home_score\\\":\\\"3\\\",\\\"away_score\\\":\\\"1\\\"},"
                + "{\\\"match_id\\\":777,\\\"state\\\":\\\"1\\\",\\\"home_score\\\":\\\"9\\\",\\\"away_score\\\":\\\"9\\\"}]\"}}";
        // Sent to group score_room, the room id from the login reply, with priority 0 and no
        // callback.
        V2TIMManager.getInstance().sendGroupCustomMessage(push.getBytes(StandardCharsets.UTF_8), "score_room", 0, null);
        settle(300);
        assertEquals("3", text(a, ViewIds.tvHomeScore));
        assertEquals("1", text(a, ViewIds.tvAwayScore));
        // State 3 maps to the second half as in openMatchDetail, and the push's "71'" is shown as
        // given; the 9-9 row for match 777 must leave this header untouched.
        assertEquals("Second half  71'", text(a, ViewIds.tvCompetitionTime));
    }
}

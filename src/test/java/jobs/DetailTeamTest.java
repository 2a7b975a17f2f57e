/*
 * Runs the football and basketball team pages and the football and basketball player pages under
 * Robolectric against canned backend bodies, then checks what each screen shows. The football team
 * page is reached the way a user reaches it: teamPage opens match 901 through open, clicks its
 * home logo, and follow picks up the screen that click starts. The other screens are started
 * directly through openWith with the id extra they read. Each test registers all its bodies before
 * any screen opens. teamPage logs in first and logs out at its end, so its session does not carry
 * into the later tests.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.net.AccountManager;
import app.res.ViewIds;
import app.team.detail.TeamDataFragment;
import app.team.detail.TeamDetailFragment;
import app.team.detail.TeamDetailFragment2;
import app.team.detail.TeamDetailFragment3;
import app.team.detail.TeamLineupFragment;
import com.evrobex.jqlive.activity.CompetitionDetailsActivity;
import com.evrobex.jqlive.activity.teamdetail.BasketBallPlayerDetailsActivity;
import com.evrobex.jqlive.activity.teamdetail.BasketBallTeamDetailActivity;
import com.evrobex.jqlive.activity.teamdetail.FootBallPlayerDetailsActivity;
import com.evrobex.jqlive.activity.teamdetail.FootBallTeamDetailActivity;
import com.evrobex.jqlive.view.MultipleStatusView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The team page reached from a match's logo, and the player page. */
public class DetailTeamTest extends DetailBaseTest {

    /**
     * Builds the intent with the one string extra the screen reads its id from. setup() then takes
     * the activity through create, start and resume, and settle(1000) runs before returning so
     * that the data loaded at startup is bound before the caller asserts.
     */
    static <A extends android.app.Activity> A openWith(Class<A> type, String key, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, id);
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(1000);
        return activity;
    }

    /** Header and info, the schedule with a reservation, the squad to a player, the videos. */
    @Test
    public void teamPage() throws Exception {
        // The reservation tapped further down is sent with this session, which is cleared again by
        // the logout at the end of the test.
        logIn("0");
        answer("api/v1/fbdata/gameInfo", FB_INFO);
        answer("api/v1.2/sportsData/fbTeamInfo", "{\"teamInfo\":{\"teamId\":11,\"nameChs\":\"狮子\",\"nameEn\":\"Lions FC\",\"areaCn\":\"London\","
                + "\"coachCn\":\"Smith\",\"foundingDate\":\"1900\"},\"teamCharacter\":{\"advantage\":[\"Pace\"],\"style\":[]},"
                + "\"leagueInfo\":{\"leagueId\":7,\"leagueType\":1,\"rule\":\"\",\"year\":[\"2023\"]}}");
        // One month group holds one match with matchState 0, and its matchId 3001 is the id the
        // reservation request must carry.
        answer("api/v1.2/sportsData/fbTeamSchedule", "[{\"name\":\"2023年11月\",\"lists\":[{\"matchId\":3001,\"homeChs\":\"Lions\",\"awayChs\":\"Bears\","
                + "\"gtime\":1700000000,\"matchState\":0,\"stateStr\":\"未\"}]}]");
        // envelope gets the whole code/msg/data body here, where answer gets only what goes in
        // data, because the toast after the tap is checked against this msg.
        envelope("live-api/v1.5.9/reserves/user", "{\"code\":200,\"msg\":\"预约成功\",\"data\":\"1\"}");
        answer("api/v1.2/sportsData/fbTeamLineup", "[{\"playerId\":\"301\",\"name\":\"Lee\",\"position\":\"前锋\",\"playerNum\":\"9\",\"starting\":\"12\",\"goal\":\"7\"}]");
        answer("api/v1.5/sportsData/teamVideo", "{\"data\":[{\"id\":71,\"title\":\"Lions best goals\",\"link_type\":1,\"video_type\":1}]}");
        CompetitionDetailsActivity match = open(1, 901);
        // The home logo sends the intent that follow starts as the team page, so the team id
        // arrives exactly as the match page sends it.
        match.findViewById(ViewIds.sdvHomeIcon).performClick();
        FootBallTeamDetailActivity t = follow(match, FootBallTeamDetailActivity.class);
        settle(1500);
        assertEquals("狮子", text(t, ViewIds.tvZh));
        assertEquals("Lions FC", text(t, ViewIds.tvEn));
        // Five tabs exist once the info body has loaded; teamRules shows that a null info body
        // leaves the pager with no adapter at all.
        assertEquals(5, ((ViewPager2) t.findViewById(ViewIds.viewPager2)).getAdapter().getItemCount());

        View info = frag(t, TeamDetailFragment.class).getView();
        assertEquals("London", text(info, ViewIds.tvCity));
        // The info body has no home-ground field, so the page shows "-" in its place.
        assertEquals("-", text(info, ViewIds.tvHome));
        assertEquals("1900", text(info, ViewIds.tvJoinYear));
        assertTrue(texts(info), texts(info).contains("Pace"));
        // style is an empty list in the body, yet the style label must stay visible.
        assertEquals(View.VISIBLE, info.findViewById(ViewIds.tvStyle).getVisibility());

        // Tabs are chosen by index: 2 is the schedule, 3 the squad and 4 the videos, as the
        // fragment looked up after each call shows.
        showTab(t, 2);
        View schedule = frag(t, TeamDetailFragment2.class).getView();
        RecyclerView months = schedule.findViewById(ViewIds.recyclerView);
        String games = rows(months);
        assertTrue(games, games.contains("Bears") && games.contains("2023年11月"));
        // Each month row holds its own nested list, so the reserve button sits in the first match
        // row of the first month row.
        RecyclerView inMonth = months.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.rvMatchList);
        inMonth.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.ivMatchListOrder).performClick();
        // The toast is polled with until because the reservation result may arrive only after the
        // click has returned.
        assertTrue(until(() -> "预约成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The write log must also hold the reservation for this match; params go through
        // String.valueOf, so 3001 passes whether it was sent as a number or as a string.
        assertTrue(writes().stream().anyMatch(w -> w.path.equals("live-api/v1.5.9/reserves/user")
                && "3001".equals(String.valueOf(w.params.get("matchId")))));

        showTab(t, 4);
        String videos = rows(frag(t, TeamDetailFragment3.class).getView().findViewById(ViewIds.recyclerView));
        assertTrue(videos, videos.contains("Lions best goals"));
        showTab(t, 3);
        View squad = frag(t, TeamLineupFragment.class).getView();
        assertTrue(rows(squad.findViewById(ViewIds.recyclerView)).contains("Lee"));
        // Tapping the first squad row must start the football player screen with the row's
        // playerId 301 under TEAM_DETAIL_PLAYER_ID, the same key that openWith uses for the player
        // tests.
        tapRow(squad.findViewById(ViewIds.recyclerView), 0);
        Intent player = started(t);
        assertEquals(FootBallPlayerDetailsActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("301", player.getStringExtra("TEAM_DETAIL_PLAYER_ID"));
        // Clears the session from logIn so that later tests start logged out.
        AccountManager.getInstance().logout(false);
    }

    /** A basketball team shows its honours; an unknown team builds no tabs. */
    @Test
    public void teamRules() throws Exception {
        // The basketball body has only teamInfo, teamHonor and leagueInfo, and the data tab must
        // show both the honour and the area.
        answer("api/v1.2/sportsData/bkTeamInfo", "{\"teamInfo\":{\"teamId\":12,\"nameChs\":\"湖人\",\"areaCn\":\"LA\"},\"teamHonor\":[\"2020 Champion\"],"
                + "\"leagueInfo\":{\"leagueId\":1,\"leagueType\":1,\"rule\":\"\",\"year\":[\"2023\"]}}");
        BasketBallTeamDetailActivity bk = openWith(BasketBallTeamDetailActivity.class, "TEAM_DETAIL_ID", "12");
        View data = frag(bk, TeamDataFragment.class).getView();
        assertTrue(texts(data), texts(data).contains("2020 Champion") && texts(data).contains("LA"));

        // A success envelope with null data stands for an unknown team; the page then never sets
        // an adapter on its pager, so no tabs are built.
        envelope("api/v1.2/sportsData/fbTeamInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":null}");
        FootBallTeamDetailActivity none = openWith(FootBallTeamDetailActivity.class, "TEAM_DETAIL_ID", "404");
        assertNull(((ViewPager2) none.findViewById(ViewIds.viewPager2)).getAdapter());
    }

    /** Profile, tags and transfers of a football player. */
    @Test
    public void playerPage() throws Exception {
        // The player body has no salary field, shown as "-", and an empty character list whose
        // label must still be visible.
        answer("api/v1.2/sportsData/fbPlayerInfo", "{\"playerInfo\":{\"nameChs\":\"李\",\"nameEn\":\"Lee\",\"position\":\"前锋\",\"height\":\"180cm\","
                + "\"birthday\":\"1995-01-01\",\"number\":\"9\"},\"ability\":{\"pointPas\":80},\"special\":[\"Speed\"],\"character\":[],"
                + "\"transferInfo\":[{\"year\":\"2020\",\"transferFee\":\"1M\",\"fromGo\":\"Club A\",\"fromTo\":\"Club B\"}]}");
        FootBallPlayerDetailsActivity p = openWith(FootBallPlayerDetailsActivity.class, "TEAM_DETAIL_PLAYER_ID", "301");
        assertEquals("李", text(p, ViewIds.tvNameChs));
        assertEquals("180cm", text(p, ViewIds.tvHeight));
        assertEquals("-", text(p, ViewIds.tvAnnualSalary));
        // The birthday is shown behind a label prefix, so the full string is compared.
        assertEquals("生日：1995-01-01", text(p, ViewIds.tvBirthDate));
        String shown = texts(p);
        // A transfer row shows year and fee in one text split by a line break, which is why
        // "2020\n1M" is searched for.
        assertTrue(shown, shown.contains("Speed") && shown.contains("2020\n1M") && shown.contains("Club B"));
        assertEquals(View.VISIBLE, p.findViewById(ViewIds.tvCharacter).getVisibility());
    }

    /** An unknown player shows the empty view; basketball abilities, a zero shown as "-". */
    @Test
    public void playerRules() throws Exception {
        // A null data field inside a success envelope makes player id 0 unknown.
        envelope("api/v1.2/sportsData/fbPlayerInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":null}");
        FootBallPlayerDetailsActivity none = openWith(FootBallPlayerDetailsActivity.class, "TEAM_DETAIL_PLAYER_ID", "0");
        // The hidden content view together with status 2 on the status view shows that no player
        // was bound.
        assertEquals(View.GONE, none.findViewById(ViewIds.svContent).getVisibility());
        assertEquals(2, ((MultipleStatusView) none.findViewById(ViewIds.multipleStatusView)).getViewStatus());

        // Two abilities are given, Points with 25.1 and Blocks with "0"; the zero is the value
        // expected to be shown as "-".
        answer("api/v1.2/sportsData/bkPlayerInfo", "{\"playerInfo\":{\"nameChs\":\"王\",\"weight\":\"100kg\"},"
                + "\"abilitys\":[{\"name\":\"Points\",\"value\":\"25.1\"},{\"name\":\"Blocks\",\"value\":\"0\"}]}");
        BasketBallPlayerDetailsActivity bk = openWith(BasketBallPlayerDetailsActivity.class, "TEAM_DETAIL_PLAYER_ID", "77");
        assertEquals("王", text(bk, ViewIds.tvNameChs));
        assertEquals("100kg", text(bk, ViewIds.tvWeight));
        String shown = texts(bk);
        // Either form passes: the name followed by a line break, or the value itself.
        assertTrue(shown, shown.contains("Points\n") || shown.contains("25.1"));
        // This checks only that Blocks and some "-" both appear, not that they are in the same
        // row.
        assertTrue(shown, shown.contains("Blocks") && shown.contains("-"));
    }
}

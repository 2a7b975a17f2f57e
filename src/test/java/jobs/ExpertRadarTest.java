/*
 * Checks the intelligence radar from the expert hub through its list to one match's timeline, and
 * the empty list. The list row's fields feed the summary text; tapping it loads the match detail
 * keyed by matchId, whose information entries form a timeline of news items and anchor tips. From
 * the detail the test checks the intents built for the match page, the home team page and the
 * anchor's room.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.evrobex.jqlive.activity.CompetitionDetailsActivity;
import com.evrobex.jqlive.activity.ExpertExplosivesActivity;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.activity.RadarListActivity;
import com.evrobex.jqlive.activity.RadarListDetailsActivity;
import com.evrobex.jqlive.activity.teamdetail.FootBallTeamDetailActivity;
import com.foalser.info.bd.R;
import org.junit.Test;

/** The intelligence radar, its list and a match's detail timeline. */
public class ExpertRadarTest extends ExpertBaseTest {

    @Test
    public void radarListOpensMatchTimeline() throws Exception {
        // informationNum 3 becomes "查看所有情报(3)", choseSideStr and handcp are joined as "主胜 -0.5",
        // and forecastRate 60 is shown as "60%".
        answer("api/v1.5/radar/lists", "[{\"matchId\":7001,\"matchType\":1,\"homeName\":\"曼城\",\"awayName\":\"切尔西\","
                + "\"league\":\"英超\",\"gtime\":1700000000,\"playerStr\":\"让球\",\"information\":\"切尔西主力伤缺\","
                + "\"informationTime\":1699990000,\"choseSideStr\":\"主胜\",\"handcp\":\"-0.5\",\"forecastRate\":\"60\","
                + "\"informationNum\":3,\"color\":\"#FF5A5A\"}]");
        // The detail answer is keyed to the tapped row's matchId, 7001. Entry type 1 is a news
        // line; type 2 is an anchor's tip carrying a roomId, and it is the timeline's second row.
        answer("api/v1.5/radar/info@matchId=7001", "{\"radarInfo\":{\"homeId\":\"h1\",\"awayId\":\"a1\",\"homeName\":\"曼城\","
                + "\"awayName\":\"切尔西\",\"league\":\"英超\",\"gtime\":1700000000},\"information\":["
                + "{\"type\":1,\"content\":\"切尔西主力前锋伤缺\",\"createdAt\":1699990000},"
                + "{\"type\":2,\"nickname\":\"主播阿飞\",\"label\":\"金牌主播\",\"weekWinrate\":\"70\",\"title\":\"今晚主胜\",\"roomId\":77}]}");
        ExpertExplosivesActivity hub = open(ExpertExplosivesActivity.class, new Intent());
        // The hub's second tab opens the radar list as a new activity.
        hub.findViewById(R.id.ivTab2).performClick();
        RadarListActivity list = follow(hub, RadarListActivity.class);
        assertTrue(until(() -> texts(list).contains("查看所有情报(3)")));
        String shown = texts(list);
        assertTrue(shown.contains("切尔西主力伤缺"));
        assertTrue(shown.contains("主胜 -0.5"));
        assertTrue(shown.contains("60%"));

        tapItem(list.findViewById(R.id.recyclerView), 0);
        RadarListDetailsActivity detail = follow(list, RadarListDetailsActivity.class);
        assertTrue(until(() -> texts(detail).contains("切尔西主力前锋伤缺")));
        assertTrue(texts(detail).contains("曼城"));
        RecyclerView timeline = detail.findViewById(R.id.recyclerView);
        // Scrolling brings row 1, the anchor entry, into view so it is bound before its text is
        // read.
        timeline.scrollToPosition(1);
        assertTrue(until(() -> texts(detail).contains("主播阿飞")));
        shown = texts(detail);
        assertTrue(shown.contains("今晚主胜"));
        // weekWinrate 70 is shown as "70%".
        assertTrue(shown.contains("70%"));

        touch(detail.getWindow().getDecorView(), "Match details");
        Intent match = next(detail, CompetitionDetailsActivity.class);
        // Match id and type come from the list row's matchId 7001 and matchType 1.
        assertEquals(7001L, match.getLongExtra("COMMON_GAME_ID", 0));
        assertEquals(1, match.getIntExtra("COMMON_GAME_TYPE", 0));
        detail.findViewById(R.id.ivHome).performClick();
        // The home team button passes radarInfo's homeId, "h1", as a string extra.
        assertEquals("h1", next(detail, FootBallTeamDetailActivity.class).getStringExtra("TEAM_DETAIL_ID"));
        timeline.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlMain).performClick();
        // The anchor entry opens its roomId, 77, in the live room.
        assertEquals(77L, next(detail, LiveDetailActivity.class).getLongExtra("room_id_key", 0));
    }

    @Test
    public void emptyRadarShowsNoData() throws Exception {
        // An empty array, not an error, is what makes the list show the no-data text.
        answer("api/v1.5/radar/lists", "[]");
        RadarListActivity list = open(RadarListActivity.class, new Intent());
        assertTrue(until(() -> texts(list).contains(list.getString(R.string.feedback_contact_no_data))));
    }
}

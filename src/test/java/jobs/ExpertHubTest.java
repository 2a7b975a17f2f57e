/*
 * Walks the expert tips hub from a home banner through its rank lists and sport tabs, and from a
 * rank avatar to an expert's page, under canned backend bodies. sample() registers every JSON file
 * under stubs/backend-data as an envelope keyed by its relative path, and each test then adds its
 * own banner, rank and fact bodies. A key with an @name=value suffix gives the body for the
 * request that carries that parameter, as the tab comments describe. fact() builds one list item,
 * so the lists differ only in id, match type, title and checkType.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.evrobex.jqlive.activity.ExpertExplosivesActivity;
import com.evrobex.jqlive.activity.ExpertPageActivity;
import com.evrobex.jqlive.activity.MainActivity;
import com.foalser.info.bd.R;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import org.junit.Test;

/** The expert tips hub ("炸鱼"), opened from a home banner of redirect type 8, and an expert's page. */
public class ExpertHubTest extends ExpertBaseTest {

    /**
     * Each rank list holds one expert; uid 501 is the expert whose avatar opens the page and whose
     * record and recommendations are stubbed.
     */
    static final String RANK = "{\"nowWinRank\":[{\"uid\":501,\"value\":7,\"nickname\":\"连红王\"}],"
            + "\"winrateRank\":[{\"uid\":502,\"value\":80,\"nickname\":\"高胜率\"}]}";

    /**
     * The expert 501, the price 30, the league and the teams are fixed. In the asserts, matchType
     * 1 items carry the football tag and matchType 2 items the basketball tag.
     */
    static String fact(String id, int matchType, String title, int checkType) {
        return "{\"_id\":\"" + id + "\",\"uid\":\"501\",\"nickname\":\"连红王\",\"matchType\":" + matchType
                + ",\"title\":\"" + title + "\",\"playTypeStr\":\"胜平负\",\"checkType\":" + checkType
                + ",\"money\":30,\"gtime\":1700000000,\"league\":\"英超\",\"homeName\":\"曼城\","
                + "\"awayName\":\"切尔西\",\"nowWin\":7,\"weekWinrate\":80}";
    }

    /** The sample data of stubs/backend-data: what the start and the home tab ask for. */
    void sample() throws IOException {
        // The path is resolved against the working directory the tests run from.
        Path sample = Paths.get("stubs/backend-data");
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                String path = sample.relativize(file).toString();
                // A file at stubs/backend-data/a/b.json becomes key a/b: its relative path minus
                // the five characters of ".json".
                envelope(path.substring(0, path.length() - 5), Files.readString(file));
            }
        }
    }

    @Test
    public void bannerOpensTipsHubWithItsTabs() throws Exception {
        sample();
        // A banner of redirectType 8 at locationId 3 is the home mid-ad whose click opens the hub.
        answer("live-api/v1.5.9/banner/getBanners@locationId=3",
                "[{\"id\":31,\"imageUrl\":\"x\",\"locationId\":3,\"redirectType\":8,\"title\":\"炸鱼\"}]");
        answer("api/v2.1.0/okamiFact/expertRank", RANK);
        answer("api/v2.1.0/okamiFact/factList", "[" + fact("f1", 1, "曼城稳胜", 4) + "]");
        answer("api/v2.1.0/okamiFact/factList@matchType=2", "[" + fact("f2", 2, "湖人大胜", 3) + "]");
        answer("api/v2.1.0/okamiFact/factList@rankType=1", "[" + fact("f3", 1, "周榜推荐", 2) + "]");
        MainActivity main = launch();
        // The mid-ad may not exist until the home tab has loaded, so the poll checks that it
        // exists and that it is visible.
        assertTrue(until(() -> main.findViewById(R.id.sdvMidAd) != null
                && main.findViewById(R.id.sdvMidAd).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.sdvMidAd).performClick();
        ExpertExplosivesActivity hub = follow(main, ExpertExplosivesActivity.class);

        assertTrue(until(() -> texts(hub).contains("【足球】曼城稳胜")));
        String shown = texts(hub);
        // A rank row puts the name and the value on separate lines, so the streak 7 and the rate
        // 80 are checked right after their names.
        assertTrue(shown.contains("连红王\n7\n"));
        assertTrue(shown.contains("高胜率\n80\n"));
        // The fact's money of 30 is followed by the diamond unit string.
        assertTrue(shown.contains("30" + hub.getString(R.string.my_diamond)));
        // Basketball facts stay off the screen until their tab is chosen.
        assertFalse(shown.contains("湖人大胜"));

        // The second rank tab of the first page asks for rankType 1.
        touch(hub.getWindow().getDecorView(), "Win streak");
        assertTrue(until(() -> texts(hub).contains("【足球】周榜推荐")));
        // f3 is the only item with checkType 2, and the follow-to-unlock text must show once it is
        // listed.
        assertTrue(texts(hub).contains(hub.getString(R.string.unlock_after_follow)));

        // The basketball tab shows the third page, which asks for matchType 2.
        tap(hub, hub.getString(R.string.match_tab_basketball));
        assertTrue(until(() -> texts(hub).contains("【篮球】湖人大胜")));
    }

    @Test
    public void rankAvatarOpensExpertPage() throws Exception {
        // The expert page is viewed with no session.
        logout();
        answer("api/v2.1.0/okamiFact/expertRank", RANK);
        answer("api/v1.3/recommend/userFactRecord@uid=501", "{\"weekRecord\":{\"name\":\"近一周\",\"record\":\"5中4\"},"
                + "\"monthRecord\":{\"name\":\"近一月\",\"record\":\"20中15\"},\"nowRecord\":{\"name\":\"连红\",\"record\":\"7\"},"
                + "\"tenResult\":[1,1,0]}");
        answer("api/v1.3/recommend/userFactRecommend@uid=501", "{\"data\":[" + fact("f9", 1, "阿森纳不败", 3) + "]}");
        // An empty intent is enough here: the hub loads its ranks without any extras.
        ExpertExplosivesActivity hub = open(ExpertExplosivesActivity.class, new Intent());
        RecyclerView ranks = hub.findViewById(R.id.rvWinRank);
        assertTrue(until(() -> ranks.getAdapter().getItemCount() == 1));
        tapItem(ranks, 0);
        ExpertPageActivity page = follow(hub, ExpertPageActivity.class);
        // The rank row's uid 501 reaches the page as a long extra under expert_id.
        assertEquals(501L, page.getIntent().getLongExtra("expert_id", 0));
        // The week record shows its record text above its name, so "5中4" is followed by a line
        // break and the name.
        assertTrue(until(() -> texts(page).contains("【足球】阿森纳不败") && texts(page).contains("5中4\n近一周\n")));
        assertTrue(texts(page).contains("密钥解锁"));
    }
}

/*
 * Opens the unlock-record screen from the hub's third tab and checks its two lists: bought tips
 * loaded from checkLog and bought posts from getUnlockHistory. Each list item opens its own detail
 * page. The lists sit in the record activity's first two fragments, in that order, and are reached
 * through the fragment manager. A logged-out user tapping the same tab is sent to login instead.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evrobex.jqlive.activity.AnchorDynamicDetailActivity;
import com.evrobex.jqlive.activity.ExpertExplosivesActivity;
import com.evrobex.jqlive.activity.LoginActivity;
import com.evrobex.jqlive.activity.MuckrakingActivity;
import com.evrobex.jqlive.activity.UnlockRecordActivity;
import com.foalser.info.bd.R;
import org.junit.Test;

/** The unlock records, bought tips and bought posts, each opening its detail. */
public class ExpertUnlockRecordTest extends ExpertBaseTest {

    /**
     * One unlocked post whose ids 31, 77 and 501 are checked against the extras of the detail
     * intent.
     */
    static final String POST = "{\"id\":31,\"roomId\":77,\"userId\":501,\"nickName\":\"主播阿飞\",\"title\":\"今晚情报\","
            + "\"content\":\"首发名单已出\",\"createdTime\":1700000000,\"replyCount\":\"1\",\"visiable\":true,\"viewCategory\":3}";

    @Test
    public void unlockRecordsListBoughtTipsAndPosts() throws Exception {
        login();
        // The first tips page gives a next_page_url, and the test then stubs page 2 for load-more.
        answer("api/v1.3/recommend/checkLog", "{\"data\":[" + ExpertHubTest.fact("f1", 1, "曼城稳胜", 3) + "],\"next_page_url\":\"p2\"}");
        answer("live-api/v1.3/userDiary/getUnlockHistory", "{\"rows\":[" + POST + "],\"total\":1}");
        ExpertExplosivesActivity hub = open(ExpertExplosivesActivity.class, new Intent());
        hub.findViewById(R.id.ivTab3).performClick();
        UnlockRecordActivity records = follow(hub, UnlockRecordActivity.class);
        assertTrue(until(() -> texts(records).contains("【足球】曼城稳胜")));
        assertEquals("100000009001", sent("api/v1.3/recommend/checkLog").params.get("uid"));

        // Index 0 holds the tips fragment's list and index 1 the posts fragment's list.
        RecyclerView[] lists = new RecyclerView[2];
        for (int page = 0; page < 2; page++) {
            lists[page] = records.getSupportFragmentManager().getFragments().get(page).requireView()
                    .findViewById(R.id.recyclerView);
        }
        // a failed or empty later page leaves the tips already shown
        SmartRefreshLayout pages = records.getSupportFragmentManager().getFragments().get(0).requireView()
                .findViewById(R.id.refreshLayout);
        // Page 2 first fails with a code 500 envelope; the tip already shown must stay on screen.
        envelope("api/v1.3/recommend/checkLog@page=2", "{\"code\":500,\"msg\":\"busy\"}");
        pages.autoLoadMore();
        settle(1000);
        assertTrue(texts(records), texts(records).contains("【足球】曼城稳胜"));
        // The second attempt at page 2 returns an empty data array.
        answer("api/v1.3/recommend/checkLog@page=2", "{\"data\":[]}");
        pages.autoLoadMore();
        // Three checkLog writes are expected: the first page and the two page-2 attempts.
        assertTrue(until(() -> writes().stream().filter(w -> w.path.equals("api/v1.3/recommend/checkLog")).count() == 3));
        settle(500);
        assertTrue(texts(records), texts(records).contains("【足球】曼城稳胜"));
        // Tapping the tip opens its detail, which requests factInfo with recommendId f1.
        tapItem(lists[0], 0);
        MuckrakingActivity tip = follow(records, MuckrakingActivity.class);
        assertTrue(until(() -> sent("api/v2.1.0/okamiFact/factInfo") != null));
        assertEquals("f1", sent("api/v2.1.0/okamiFact/factInfo").params.get("recommendId"));
        assertTrue(texts(tip).contains("【足球】曼城稳胜"));

        // Switches to the posts list by tapping its tab title.
        tap(records, records.getString(R.string.record_dynamic));
        assertTrue(until(() -> texts(records).contains("今晚情报")));
        assertTrue(texts(records).contains("首发名单已出"));
        // Waits for the first holder to be bound, because the click goes to its ll_main view.
        until(() -> lists[1].findViewHolderForAdapterPosition(0) != null);
        lists[1].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_main).performClick();
        Intent post = next(records, AnchorDynamicDetailActivity.class);
        assertEquals(31L, post.getLongExtra("ANCHOR_RECORD_ID", 0));
        assertEquals(77L, post.getLongExtra("ANCHOR_ROOM_ID", 0));
        assertEquals(501L, post.getLongExtra("ANCHOR_ID", 0));
    }

    @Test
    public void loggedOutRecordsAskForLoginFirst() throws Exception {
        logout();
        ExpertExplosivesActivity hub = open(ExpertExplosivesActivity.class, new Intent());
        hub.findViewById(R.id.ivTab3).performClick();
        // settle lets the tab click run before the test checks that login is the next screen
        // started.
        settle(300);
        next(hub, LoginActivity.class);
    }
}

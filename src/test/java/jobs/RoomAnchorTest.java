/*
 * Opens a live room as a logged-in viewer and stubs each backend path the room reads before
 * openRoom. It then checks what the anchor, data and rank tabs and the odds ticker render, and
 * which writes reach the backend. Each test uses its own room id. settle or until waits for
 * replies and clicks to take effect before anything is asserted.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.net.SettingsCache;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.activity.MuckrakingActivity;
import com.evrobex.jqlive.activity.RechargeActivity;
import com.foalser.info.bd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import org.junit.After;
import org.junit.Test;

/** The live room's anchor tab, data tab, gift ranking tab and odds ticker. */
public class RoomAnchorTest extends RoomBaseTest {

    /**
     * Two posts for the anchor tab: post 81 is locked (viewCategory 4, viewCategoryValue 30,
     * visiable false) and post 82 is open. The list therefore holds one locked card and one
     * readable card.
     */
    private void posts() throws Exception {
        answer("live-api/v1.3/userDiary/getUserDiary", "{\"page\":1,\"pages\":1,\"size\":20,\"total\":2,\"rows\":["
                + "{\"id\":81,\"title\":\"今晚利物浦\",\"content\":\"\",\"createdTime\":1700000000,\"viewCategory\":4,\"viewCategoryValue\":\"30\",\"visiable\":false},"
                + "{\"id\":82,\"title\":\"公开情报\",\"content\":\"主力全部首发\",\"createdTime\":1700000000,\"viewCategory\":1,\"visiable\":true}]}");
    }

    /**
     * SettingsCache.INSTANCE is shared by every test. The data and odds tests set its mode to
     * false, and putting it back to null here keeps that setting out of later tests.
     */
    @After
    public void modeFlagBack() {
        SettingsCache.INSTANCE.setMode(null);
    }

    @Test
    public void anchorTabUnlocksAPaidPost() throws Exception {
        login(VIEWER, "小明");
        posts();
        // Buying answers with id 81, and getDetail then returns post 81 with its content and
        // visiable true, which is what replaces the locked card after payment.
        answer("live-order-api/v1.3/order/buyUserDiary", "{\"id\":81}");
        answer("live-api/v1.3/userDiary/getDetail", "{\"id\":81,\"title\":\"今晚利物浦\",\"content\":\"萨拉赫复出首发\",\"visiable\":true,\"viewCategory\":4}");
        View anchor = tab(openRoom(2201), "Anchor");
        String card = texts(anchor);
        assertTrue(card, card.startsWith("1234\n球评老王\n只说真话\n"));
        RecyclerView list = anchor.findViewById(R.id.rvData);
        // The locked post shows its title and the unlock label, and the open post's content
        // follows directly after it.
        assertTrue(texts(list), texts(list).contains("今晚利物浦\n付费解锁情报\n主力全部首发\n"));

        // Row 0 is locked post 81. Its unlock button asks to confirm paying the 30 taken from
        // viewCategoryValue.
        list.getChildAt(0).findViewById(R.id.tvUnlock).performClick();
        settle(300);
        assertEquals("是否支付30\nCancel\nOK\n", dialogTexts());
        // tvLeft confirms the payment here. buyUserDiary and then getDetail both have to answer,
        // hence the longer settle.
        dialog().findViewById(R.id.tvLeft).performClick();
        settle(1500);

        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).startsWith("萨拉赫复出首发\n"));
        // The order request must carry only userDiaryId 81, the post's id.
        assertTrue(writes().stream().anyMatch(w -> w.path.equals("live-order-api/v1.3/order/buyUserDiary")
                && "{userDiaryId=81}".equals(w.params.toString())));
    }

    @Test
    public void paidPostWithoutEnoughDiamondsOffersRecharge() throws Exception {
        login(VIEWER, "小明");
        posts();
        // envelope stubs the whole reply wrapper, so the buy call returns code 10001 with msg 钻石不足
        // and no data.
        envelope("live-order-api/v1.3/order/buyUserDiary", "{\"code\":10001,\"msg\":\"钻石不足\",\"data\":null}");
        LiveDetailActivity room = openRoom(2202);
        RecyclerView list = tab(room, "Anchor").findViewById(R.id.rvData);

        list.getChildAt(0).findViewById(R.id.tvUnlock).performClick();
        settle(300);
        dialog().findViewById(R.id.tvLeft).performClick();
        settle(1000);
        // The failure message appears in a dialog, and that dialog's OK button must start
        // RechargeActivity.
        assertTrue(dialogTexts(), dialogTexts().startsWith("钻石不足\n"));
        find(dialog().getWindow().getDecorView(), "OK").performClick();

        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        // The purchase failed, so row 0 keeps its locked label.
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).contains("付费解锁情报"));
    }

    @Test
    public void dataTabShowsHitRateAndTips() throws Exception {
        SettingsCache.INSTANCE.setMode(false);
        login(VIEWER, "小明");
        // The week, month and current records each render their value before their label, and the
        // four tenResult entries become four items in rlNearly10.
        answer("api/v1.3/recommend/userFactRecord", "{\"weekRecord\":{\"name\":\"周胜率\",\"record\":\"60%\"},"
                + "\"monthRecord\":{\"name\":\"月胜率\",\"record\":\"55%\"},\"nowRecord\":{\"name\":\"近况\",\"record\":\"3连红\"},\"tenResult\":[1,1,2,1]}");
        // next_page_url is set on this first page, and the load-more below asks for page 2.
        answer("api/v1.3/recommend/userFactRecommend", "{\"data\":[{\"_id\":\"r1\",\"title\":\"英超\",\"matchType\":1,\"playTypeStr\":\"让球\","
                + "\"homeName\":\"利物浦\",\"awayName\":\"埃弗顿\",\"choseSideStr\":\"主胜\",\"handcp\":\"-1\",\"isShow\":\"1\",\"checkType\":1}],\"next_page_url\":\"p2\"}");
        LiveDetailActivity room = openRoom(2203);
        View data = tab(room, "Data");

        // A tip renders the chosen side, play type and handicap, then home and away joined by two
        // spaces around VS, then 【足球】 for matchType 1 in front of the title.
        assertTrue(texts(data).startsWith("球评老王\n60%\n周胜率\n55%\n月胜率\n3连红\n近况\n主胜\n让球\n-1\n利物浦  VS  埃弗顿\n【足球】英超\n"));
        assertEquals(4, ((RecyclerView) data.findViewById(R.id.rlNearly10)).getAdapter().getItemCount());
        // an empty later page leaves the tips already shown
        answer("api/v1.3/recommend/userFactRecommend@page=2", "{\"data\":[]}");
        data.<SmartRefreshLayout>findViewById(R.id.refreshLayout).autoLoadMore();
        // Waits for userFactRecommend to be written twice: once when the room opens and once for
        // page 2 from autoLoadMore.
        assertTrue(until(() -> writes().stream().filter(w -> w.path.equals("api/v1.3/recommend/userFactRecommend")).count() == 2));
        settle(500);
        assertTrue(texts(data), texts(data).contains("利物浦  VS  埃弗顿"));
        ((RecyclerView) data.findViewById(R.id.rvData)).getChildAt(0).performClick();
        // Tapping the tip row opens MuckrakingActivity.
        assertEquals(MuckrakingActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oddsTickerShowsTheMatchOdds() throws Exception {
        SettingsCache.INSTANCE.setMode(false);
        login(VIEWER, "小明");
        answer("api/v1/fbdata/gameInfo", "{\"game_id\":3001,\"game_state\":\"1\",\"hasPredict\":0}");
        // The ticker takes entries 6, 7 and 8 of y and joins them with slashes into 0.85/0.5/1.0.
        // The first six entries are empty.
        answer("api/v1.2/fbdata/gameOddsAndDetail", "{\"odds\":{\"y\":[\"\",\"\",\"\",\"\",\"\",\"\",\"0.85\",\"0.5\",\"1.0\"]}}");
        View ticker = openRoom(2205).findViewById(R.id.horseRaceContainer);
        // Visibility is polled rather than checked once, because the ticker shows only after the
        // odds reply has been handled.
        assertTrue(until(() -> ticker.getVisibility() == View.VISIBLE));
        assertTrue(texts(ticker), texts(ticker).contains("0.85/0.5/1.0"));
    }

    @Test
    public void rankTabShowsWeekThenMonthGivers() throws Exception {
        login(VIEWER, "小明");
        // The week rank holds one giver and the month rank holds two, in the server's order.
        answer("live-api/v1.3.1/rooms/getGiftRankByWeek", "[{\"uid\":1,\"nickname\":\"土豪甲\",\"diamonds\":\"900\",\"userLevel\":8}]");
        answer("live-api/v1.3.1/rooms/getGiftRankByMonth", "[{\"uid\":2,\"nickname\":\"土豪乙\",\"diamonds\":\"5000\",\"userLevel\":9},"
                + "{\"uid\":1,\"nickname\":\"土豪甲\",\"diamonds\":\"3000\",\"userLevel\":8}]");
        View rank = tab(openRoom(2204), "Rank");
        RecyclerView givers = rank.findViewById(R.id.recyclerView);
        // Each row renders the level, the diamonds, the nickname and then a 1-based position.
        assertEquals("Lv8\n900\n土豪甲\n1\n", texts(givers));

        // Monthly refills the same RecyclerView, so after settle the givers list holds both month
        // entries, numbered 1 and 2.
        touch(rank, "Monthly");
        settle(1500);
        assertEquals("Lv9\n5000\n土豪乙\n1\nLv8\n3000\n土豪甲\n2\n", texts(givers));
    }
}

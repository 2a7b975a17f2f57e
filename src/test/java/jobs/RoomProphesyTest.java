/*
 * Drives a live room's prediction panel and one predictor's history list from canned answers, then
 * checks both what the screens show and the parameters the app wrote. openPanel is the shared
 * entry: it sets the lists answer before the room opens and taps the prophet icon, so each test
 * starts with the panel loaded. The first test stakes points on an option and follows the balance
 * through. The second goes from the ranking to a user's predictions and loads their second page by
 * swiping.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.activity.ProphesyRankActivity;
import com.evrobex.jqlive.activity.ProphesyUserListActivity;
import com.foalser.info.bd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Match predictions in a room and a user's prediction history. */
public class RoomProphesyTest extends RoomBaseTest {

    /**
     * The lists answer has to be in place before openRoom, and the 1.5 s settle after the tap
     * gives the panel time to load it.
     */
    private LiveDetailActivity openPanel(long roomId) throws Exception {
        // Gives a balance of 200 points, a minimum stake of 20 and one prediction whose two
        // options carry num 3 and 1 and rates 1.8 and 2.1; the test below checks each of these
        // numbers either on screen or in a write.
        answer("api/v1.6/matchPredict/lists", "{\"userPoints\":200,\"ruleConf\":{\"minPoints\":\"20\",\"pointsConf\":[\"10\",\"50\"]},"
                + "\"predictLists\":[{\"id\":\"p1\",\"title\":\"全场胜负\",\"optionType\":2,\"offTime\":4102444800,\"optionNum\":0,\"yesNum\":0,"
                + "\"optionData\":[{\"content\":\"主胜\",\"num\":3,\"rate\":\"1.8\"},{\"content\":\"客胜\",\"num\":1,\"rate\":\"2.1\"}]}]}");
        LiveDetailActivity room = openRoom(roomId);
        chat(room).getView().findViewById(R.id.ivTheProphet).performClick();
        settle(1500);
        return room;
    }

    /** A finger dragging the list up from near its bottom to near its top. */
    private static void swipeUp(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float from = list.getHeight() - 20;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten equal moves, 10 ms apart, go from 20 px above the bottom to y = 20, and the release
        // follows at 120 ms: for a list 500 px tall, from is 480, each step is (480 − 20) / 10 =
        // 46 px, and the tenth move lands on 20, where ACTION_UP is sent.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from - i * (from - 20) / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 20, 0));
        settle(500);
    }

    @Test
    public void predictionPanelSpendsPointsOnAnOption() throws Exception {
        login(VIEWER, "小明");
        answer("api/v1.6/matchPredict/release", "{\"userPoints\":\"150\"}");
        LiveDetailActivity room = openPanel(2401);
        // The panel is kept so its balance can be read again after the stake is placed.
        View panel = room.findViewById(R.id.rl_prophesy_main);
        String shown = texts(panel);
        // 200 is userPoints, and each option shows its content and then its rate, in the order of
        // optionData.
        assertTrue(shown, shown.contains("200\n") && shown.contains("主胜\n1.8\n客胜\n2.1\n") && shown.contains("全场胜负"));

        ((RecyclerView) room.findViewById(R.id.rvProphesy)).getChildAt(0).findViewById(R.id.llLeft).performClick();
        settle(500);
        // Tapping llLeft in the first row picked its first option, 主胜, and opened this sheet under
        // the tag LiveDetailActivityProphesy, where the title and the picked option are read.
        View pick = room.getSupportFragmentManager().findFragmentByTag("LiveDetailActivityProphesy").getView();
        assertEquals("全场胜负 主胜", ((TextView) pick.findViewById(R.id.tvTitle)).getText() + " " + ((TextView) pick.findViewById(R.id.tvResult)).getText());
        EditText points = pick.findViewById(R.id.edIntegral);
        // The hint comes from ruleConf.minPoints, 20.
        assertEquals("最低参与20积分", points.getHint().toString());
        points.setText("15");
        pick.findViewById(R.id.tvSure).performClick();
        // A stake of 15 is under that minimum, so the tap only raises this toast, checked before
        // settle while it is still the latest; had it sent a release, the findFirst below would
        // find point=15.
        assertEquals("最低参与20积分", ShadowToast.getTextOfLatestToast());
        settle(600);
        // Tapping All copies tvIntegral, the balance shown in the sheet, into the stake field.
        touch(pick, "All");
        assertEquals(((TextView) pick.findViewById(R.id.tvIntegral)).getText().toString(), points.getText().toString());
        points.setText("50");
        // Profit is the stake times the chosen option's rate: 50 × 1.8 = 90.
        assertEquals("90", ((TextView) pick.findViewById(R.id.tvProfit)).getText().toString());
        pick.findViewById(R.id.tvSure).performClick();
        settle(1000);

        // optionNum carries the chosen option's num, 3 for 主胜, and not its position; point is the
        // stake and roomId is the room that was opened.
        assertEquals("{id=p1, point=50, optionNum=3, roomId=2401}", writes().stream()
                .filter(w -> w.path.equals("api/v1.6/matchPredict/release")).findFirst().get().params.toString());
        // The panel's balance now shows the release answer's userPoints, 150, which is also 200 −
        // 50.
        assertEquals("150", ((TextView) panel.findViewById(R.id.tvIntegral)).getText().toString());
        assertEquals("预言成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankLeadsToAUsersPredictionsPageByPage() throws Exception {
        login(VIEWER, "小明");
        LiveDetailActivity room = openPanel(2402);
        room.findViewById(R.id.tvRank).performClick();
        // Only the class of the started intent is checked; the rank screen itself is never run.
        assertEquals(ProphesyRankActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // ProphesyRankActivity.initView stops at Color.parseColor(""), a value the code hides, so
        // its row tap is taken with the intent that tap builds.
        StringBuilder firstPage = new StringBuilder();
        // Twenty rows fill page 1 exactly, matching limit=20 in the write checked at the end, and
        // the non-null next_page_url marks that more rows exist.
        for (int i = 0; i < 20; i++) {
            firstPage.append(i == 0 ? "" : ",").append("{\"title\":\"全场胜负\",\"homeName\":\"利物浦\",\"awayName\":\"埃弗顿\","
                    + "\"optionContent\":\"主胜\",\"optionRate\":\"1.8\",\"point\":50,\"getPoint\":90,\"result\":1,\"created_at\":1700000000}");
        }
        // The @page suffix gives page 1 and page 2 separate answers; page 2 has a single row and a
        // null next_page_url, so the list ends there.
        answer("api/v1.6/matchPredict/releaseLog@page=1", "{\"data\":[" + firstPage + "],\"next_page_url\":\"next\"}");
        answer("api/v1.6/matchPredict/releaseLog@page=2", "{\"data\":[{\"title\":\"角球大小\",\"homeName\":\"皇马\",\"awayName\":\"巴萨\","
                + "\"optionContent\":\"大\",\"optionRate\":\"2.0\",\"point\":20,\"getPoint\":0,\"result\":0,\"created_at\":1700000000}],"
                + "\"next_page_url\":null}");
        // The extras carry the user id, which is sent as uid, and the name that the title shows as
        // 预言家的预言.
        Intent rowTap = new Intent(RuntimeEnvironment.getApplication(), ProphesyUserListActivity.class)
                .putExtra("PROPHESY_USER_ID", "100000000777").putExtra("PROPHESY_USER_NAME", "预言家");
        ProphesyUserListActivity user = Robolectric.buildActivity(ProphesyUserListActivity.class, rowTap).setup().get();
        settle(1000);
        RecyclerView list = user.findViewById(R.id.rvProphesy);
        assertTrue(texts(user), texts(user).contains("预言家的预言"));
        // +90 is getPoint for a row whose result is 1, and 预言积分 shows point.
        assertTrue(texts(list), texts(list).contains("+90") && texts(list).contains("预言积分：50"));

        // Two swipes past the last of the twenty rows make the list ask for page 2, and the last
        // releaseLog write proves it.
        swipeUp(list);
        swipeUp(list);
        settle(1000);
        // Position 20 is the 21st row, the only one page 2 adds; scrolling there lays it out so
        // its texts can be read.
        list.scrollToPosition(20);
        settle(300);
        // A row with result 0 reads 未结算, and the home and away names are joined as 皇马 VS巴萨.
        assertTrue(texts(list), texts(list).contains("未结算") && texts(list).contains("皇马 VS巴萨"));
        // reduce((a, b) -> b) keeps the last releaseLog write, which is the page-2 request.
        assertEquals("{uid=100000000777, page=2, limit=20}", writes().stream()
                .filter(w -> w.path.endsWith("releaseLog")).reduce((a, b) -> b).get().params.toString());
    }
}

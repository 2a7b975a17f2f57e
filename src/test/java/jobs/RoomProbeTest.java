package jobs;

import static org.robolectric.Shadows.shadowOf;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.net.ChatImManager;
import androidx.fragment.app.Fragment;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.foalser.info.bd.R;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

public class RoomProbeTest extends RoomBaseTest {
    interface Step { void run() throws Exception; }
    static void step(String name, Step s) {
        System.out.println("=== STEP " + name);
        try { s.run(); } catch (Throwable t) { System.out.println("STEP FAILED " + name + ": " + t); t.printStackTrace(System.out); }
    }

    @Test
    public void probe() throws Exception {
        login(VIEWER, "小明", false);
        answer("live-api/v1.5.9/chatmessage/getChatMessageByRoom", "[{\"msgSeq\":\"1\",\"userId\":\"700\",\"nickName\":\"老张\",\"userLevel\":2,\"text\":\"利物浦必胜\",\"msgTime\":1700000000}]");
        answer("api/v1/fbdata/gameInfo", "{\"game_id\":3001,\"game_state\":\"1\",\"home_team_name\":[\"利物浦\"],\"away_team_name\":[\"埃弗顿\"],\"teamSupport\":{\"home\":10,\"away\":5},\"hasPredict\":1}");
        answer("live-api/v2.0.0/roomtopic/list", "[{\"tid\":11,\"title\":\"谁会赢?\"}]");
        answer("live-api/v1.5.9/gift", "[{\"id\":5,\"name\":\"火箭\",\"price\":100,\"giftLevel\":1,\"staticImg\":\"{{origin}}/img/pic.png\"}]");
        answer("live-api/v1.3/userDiary/getUserDiary", "{\"page\":1,\"pages\":1,\"size\":20,\"total\":2,\"rows\":[{\"id\":81,\"title\":\"今晚利物浦\",\"content\":\"\",\"createdTime\":1700000000,\"viewCategory\":4,\"viewCategoryValue\":\"30\",\"visiable\":false},{\"id\":82,\"title\":\"公开情报\",\"content\":\"主力全部首发\",\"createdTime\":1700000000,\"viewCategory\":1,\"visiable\":true}]}");
        answer("api/v1.3/recommend/userFactRecord", "{\"weekRecord\":{\"name\":\"周胜率\",\"record\":\"60%\"},\"monthRecord\":{\"name\":\"月胜率\",\"record\":\"55%\"},\"nowRecord\":{\"name\":\"近况\",\"record\":\"3连红\"},\"tenResult\":[1,1,2,1]}");
        answer("api/v1.3/recommend/userFactRecommend", "{\"data\":[{\"_id\":\"r1\",\"title\":\"英超\",\"matchType\":1,\"playTypeStr\":\"让球\",\"homeName\":\"利物浦\",\"awayName\":\"埃弗顿\",\"choseSideStr\":\"主胜\",\"handcp\":\"-1\",\"isShow\":\"1\",\"checkType\":1}],\"next_page_url\":null}");
        answer("live-api/v1.3.1/rooms/getGiftRankByWeek", "[{\"uid\":1,\"nickname\":\"土豪甲\",\"diamonds\":\"900\",\"userLevel\":8}]");
        answer("live-api/v1.3.1/rooms/getGiftRankByMonth", "[{\"uid\":2,\"nickname\":\"土豪乙\",\"diamonds\":\"5000\",\"userLevel\":9}]");
        LiveDetailActivity a = openRoom(2001);
        settle(1500);
        View cv = chat(a).getView();
        step("chat texts", () -> System.out.println(texts(cv)));
        step("dims", () -> {
            androidx.viewpager.widget.ViewPager vp = a.findViewById(R.id.vpContentViewPager);
            androidx.recyclerview.widget.RecyclerView rv = cv.findViewById(R.id.rvChatRecyclerView);
            System.out.println("vp " + vp.getWidth() + "x" + vp.getHeight() + " cur=" + vp.getCurrentItem() + " count=" + vp.getAdapter().getCount()
                + " rv " + rv.getWidth() + "x" + rv.getHeight() + " items=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount()
                + " decor " + a.getWindow().getDecorView().getHeight());
            System.out.println("TABS:" + texts(a.findViewById(R.id.miLiveTabs)));
            System.out.println("ALL:" + texts(a));
        });
        step("send", () -> {
            EditText in = cv.findViewById(R.id.acetInput);
            in.setText("好球");
            in.onEditorAction(4);
            settle(800);
            System.out.println(texts(cv.findViewById(R.id.rvChatRecyclerView)));
        });
        step("incoming", () -> {
            ChatImManager.INSTANCE.getMessageListener().onRecvGroupTextMessage("m9", "2001", member("702", "老李"), "埃弗顿加油");
            String gift = "{\"businessType\":\"userGiftGiving\",\"nickname\":\"土豪甲\",\"giftId\":5,\"roomId\":2001,\"uid\":\"703\",\"giftNum\":3}";
            ChatImManager.INSTANCE.getMessageListener().onRecvGroupCustomMessage("m10", "2001", member("703", "土豪甲"), gift.getBytes(StandardCharsets.UTF_8));
            settle(1500);
            System.out.println(texts(cv.findViewById(R.id.rvChatRecyclerView)));
        });
        step("support", () -> {
            System.out.println("in_prophesy vis=" + cv.findViewById(R.id.in_prophesy).getVisibility() + " home=" + ((TextView) cv.findViewById(R.id.tvHomeNum)).getText());
            answer("api/v1.6/matchPredict/teamSupport", "{\"code\":200,\"teamType\":1}");
            cv.findViewById(R.id.tvHome).performClick();
            settle(800);
            System.out.println("home=" + ((TextView) cv.findViewById(R.id.tvHomeNum)).getText() + " toast=" + ShadowToast.getTextOfLatestToast());
        });
        step("topic", () -> {
            System.out.println("in_topic vis=" + cv.findViewById(R.id.in_topic).getVisibility());
            answer("live-api/v2.0.0/roomtopic/getRoomTopicDetailForMe", "{\"tid\":11,\"title\":\"谁会赢?\",\"content\":\"来聊聊\",\"nickname\":\"球评老王\",\"agreeCount\":4,\"isAgree\":0,\"deployDate\":1700000000000}");
            answer("live-api/v2.0.0/roomtopic/getRoomTopicReply", "{\"page\":1,\"pages\":1,\"rows\":[{\"replyId\":31,\"content\":\"利物浦\",\"nickname\":\"老张\",\"isAgree\":0,\"agreeCount\":1,\"uid\":\"700\"}]}");
            cv.findViewById(R.id.in_topic).performClick();
            settle(1500);
            System.out.println(texts(a.findViewById(R.id.clTopicContainer)));
            answer("live-api/v2.0.0/roomtopic/reply", "\"77\"");
            a.findViewById(R.id.ivLikeTopicBtn).performClick();
            EditText r = a.findViewById(R.id.etEditTopicReply);
            r.setText("我也觉得");
            r.onEditorAction(4);
            settle(1500);
            System.out.println(texts(a.findViewById(R.id.clTopicContainer)));
        });
        step("prophesy", () -> {
            answer("api/v1.6/matchPredict/lists", "{\"userPoints\":200,\"ruleConf\":{\"minPoints\":\"10\",\"pointsConf\":[\"10\",\"50\"]},\"predictLists\":[{\"id\":\"p1\",\"title\":\"全场胜负\",\"optionType\":2,\"offTime\":4102444800,\"optionNum\":0,\"yesNum\":0,\"optionData\":[{\"content\":\"主胜\",\"num\":3,\"rate\":\"1.8\"},{\"content\":\"客胜\",\"num\":1,\"rate\":\"2.1\"}]}]}");
            cv.findViewById(R.id.ivTheProphet).performClick();
            settle(1500);
            System.out.println(texts(a.findViewById(R.id.rl_prophesy_main)));
            a.findViewById(R.id.tvRank).performClick();
            System.out.println("started=" + shadowOf(a).peekNextStartedActivity());
        });
        step("anchor tab", () -> {
            androidx.viewpager.widget.ViewPager vp0 = a.findViewById(R.id.vpContentViewPager);
            vp0.setCurrentItem(1);
            System.out.println("direct cur=" + vp0.getCurrentItem());
            vp0.setCurrentItem(0);
            settle(300);
            vp0.setCurrentItem(1, true);
            System.out.println("smooth cur=" + vp0.getCurrentItem());
            settle(600);
            System.out.println("smooth after settle cur=" + vp0.getCurrentItem());
            vp0.setCurrentItem(0);
            settle(300);
            Fragment f = tab(a, "Anchor");
            androidx.viewpager.widget.ViewPager vp = a.findViewById(R.id.vpContentViewPager);
            System.out.println("cur=" + vp.getCurrentItem() + " " + f);
            settle(1500);
            System.out.println(texts(f.getView()));
        });
        step("data tab", () -> {
            Fragment f = tab(a, "Data");
            settle(1500);
            System.out.println(f + "\n" + texts(f.getView()));
        });
        step("rank tab", () -> {
            Fragment f = tab(a, "Rank");
            settle(1500);
            System.out.println(texts(f.getView()));
            f.getView().findViewById(R.id.tvMonth).performClick();
            settle(1500);
            System.out.println(texts(f.getView()));
        });
        for (backendstub.Write w : writes()) System.out.println("WRITE " + w.verb + " " + w.path + " " + w.params);
    }
}

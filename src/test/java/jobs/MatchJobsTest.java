/*
 * Drives the main screen's match tab under Robolectric against stubbed server replies. The
 * tall-screen qualifier lets more rows be laid out at once, which matters because rowWith searches
 * only attached children. openMatchTab launches the app and returns the visible mode holder: the
 * live schedule, or the score board after touching Scores. page, clickTitle and navigator move
 * between a holder's sub-pages; rowWith, orderIcon, followIcon and clickText find views by their
 * text. sched and row build the JSON that the schedule and score endpoints return. freshState
 * resets shared singletons before each test, because they keep state across tests.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowInstrumentation;
import app.home.MatchTabFragment;
import app.home.ScoreScheduleFragment;
import app.home.TodayDateTabsFragment;
import app.net.AccountManager;
import app.net.ChatImManager;
import app.net.ClickGuard;
import app.net.ScoreManager;
import app.net.SettingsCache;
import app.res.ViewIds;
import backendstub.Write;
import com.alibaba.fastjson.JSON;
import com.evrobex.jqlive.activity.CompetitionDetailsActivity;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.activity.LoginActivity;
import com.evrobex.jqlive.activity.MainActivity;
import com.evrobex.jqlive.activity.MatchSettingActivity;
import com.evrobex.jqlive.activity.ScoreSettingActivity;
import com.evrobex.jqlive.fragment.MatchLiveFragment;
import com.evrobex.jqlive.model.ScoreSettingBean;
import com.evrobex.jqlive.model.UserInfoBean;
import com.foalser.info.bd.R;
import com.tencent.imsdk.v2.V2TIMManager;
import java.util.Arrays;
import java.util.List;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The match tab: live schedule, reminders, score board, follows, league filter, settings, score pushes. */
@Config(qualifiers = "h1600dp")
public class MatchJobsTest extends JobTest {
    /**
     * Time in seconds, the unit the gtime and time fields use. For example, now − 2400 is a match
     * that has already started and now + 3600 one that starts in an hour.
     */
    private final long now = System.currentTimeMillis() / 1000;
    /**
     * Set by openMatchTab; tests read started activities from it through shadowOf.
     */
    private MainActivity main;

    @Before
    public void freshState() {
        // Singleton state outlives each test, so it is reset here: the click-guard times, the
        // logged-in account, the score settings and the cache flag.
        ClickGuard.INSTANCE.setLastClickTime(0L);
        ClickGuard.INSTANCE.setLastStartTime(0L);
        AccountManager.getInstance().logout(false);
        ScoreManager.INSTANCE.setSettings(new ScoreSettingBean());
        SettingsCache.INSTANCE.setExKey(false);
    }

    // ---- live-match schedule ----

    @Test
    public void liveScheduleListsEachTabsMatches() throws Exception {
        // gameType 0 feeds the schedule shown at page 1; the NBA row is stubbed under gameType 2
        // and shows at page 3.
        answer("api/v1/scheduleLive@gameType=0", "[" + sched(3001, "英超", "利物浦", "埃弗顿", 1, "38", now - 2400, 1, 0)
                + "," + sched(3002, "西甲", "皇家马德里", "巴塞罗那", 0, "", now + 3600, 0, 0) + "]");
        answer("api/v1/scheduleLive@gameType=2", "[" + sched(3003, "NBA", "湖人", "勇士", 4, "第四节", now - 3000, 88, 90) + "]");
        MatchLiveFragment live = openMatchTab(false);
        until(() -> texts(page(live, 1)).contains("皇家马德里"));
        String hot = texts(page(live, 1));
        assertTrue(hot, hot.contains("利物浦") && hot.contains("英超") && hot.contains("埃弗顿"));
        assertFalse(hot, hot.contains("湖人"));
        // the reservations tab needs a login: it says so instead of asking the server
        assertTrue(texts(page(live, 0)).contains(str(R.string.match_list_unlogin)));

        // a match being played with a room opens the live room
        rowWith(page(live, 1).findViewById(ViewIds.rvMatchList), "利物浦").performClick();
        // sched gives match 3001 the room 1001, so tapping its row starts the live room with that
        // room id.
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(1001L, room.getLongExtra("room_id_key", 0));

        clickTitle(live.getView(), 3);
        until(() -> texts(page(live, 3)).contains("湖人"));
        assertTrue(texts(page(live, 3)).contains("88"));

        // the calendar reloads the football tab for the chosen day
        String tomorrow = ScoreManager.INSTANCE.getDateFormat().format(System.currentTimeMillis() + 86400000L);
        answer("api/v1/scheduleLive@date=" + tomorrow, "[" + sched(3007, "意甲", "米兰", "罗马", 0, "", now + 86400, 0, 0) + "]");
        clickTitle(live.getView(), 2);
        live.getView().findViewById(ViewIds.ivMatchCalendar).performClick();
        settle(300);
        // The calendar dialog is found by its tag match_fragment, and the day is picked by its
        // MM月dd日 label.
        Fragment dialog = live.getChildFragmentManager().findFragmentByTag("match_fragment");
        clickText(dialog.getView(), new java.text.SimpleDateFormat("MM月dd日").format(System.currentTimeMillis() + 86400000L));
        until(() -> texts(page(live, 2)).contains("米兰"));
    }

    @Test
    public void emptyScheduleDaySaysNoMatches() throws Exception {
        answer("api/v1/scheduleLive", "[]");
        MatchLiveFragment live = openMatchTab(false);
        until(() -> texts(page(live, 1)).contains(str(R.string.match_list_no_data)));
        assertTrue(texts(page(live, 1)).contains(str(R.string.match_list_no_data)));
    }

    // ---- reserve / cancel a match reminder ----

    @Test
    public void reserveAndCancelAReminder() throws Exception {
        logIn();
        answer("api/v1/scheduleLive@gameType=0", "[" + sched(3002, "西甲", "皇家马德里", "巴塞罗那", 0, "", now + 3600, 0, 0)
                + "," + sched(3005, "德甲", "拜仁", "多特", 0, "", now + 7200, 0, 0) + "]");
        // One reserves stub serves both the list load, which marks 3002 as reserved, and the
        // cancel, whose toast is its msg.
        envelope("live-api/v1.5.9/reserves", "{\"code\":200,\"msg\":\"已取消预约\",\"data\":{\"rows\":[{\"match_id\":3002}]}}");
        // reserves/user accepts a new reservation, and its msg becomes the success toast.
        envelope("live-api/v1.5.9/reserves/user", "{\"code\":200,\"msg\":\"预约成功\",\"data\":\"1\"}");
        MatchLiveFragment live = openMatchTab(false);
        RecyclerView rv = page(live, 1).findViewById(ViewIds.rvMatchList);
        // Waits until both rows exist and the reserved state of 3002 has been applied.
        until(() -> orderIcon(rv, "拜仁") != null && orderIcon(rv, "皇家马德里").isSelected());
        assertFalse(orderIcon(rv, "拜仁").isSelected());

        orderIcon(rv, "拜仁").performClick();
        until(() -> "预约成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(orderIcon(rv, "拜仁").isSelected());
        // last picks the newest write on this exact path.
        Write reserve = last("live-api/v1.5.9/reserves/user");
        assertEquals("3005", String.valueOf(reserve.params.get("matchId")));

        settle(600); // the app drops a toast shown within 0.5 s of the last one
        orderIcon(rv, "皇家马德里").performClick();
        until(() -> "已取消预约".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(orderIcon(rv, "皇家马德里").isSelected());
        Write cancel = last("live-api/v1.5.9/reserves");
        // Cancel is a DELETE on reserves with matchIds; the verb is upper-cased before the
        // comparison.
        assertEquals("DELETE", cancel.verb.toUpperCase());
        assertEquals("3002", String.valueOf(cancel.params.get("matchIds")));
    }

    @Test
    public void reserveBeforeLoginAsksToLogIn() throws Exception {
        answer("api/v1/scheduleLive@gameType=0", "[" + sched(3005, "德甲", "拜仁", "多特", 0, "", now + 7200, 0, 0) + "]");
        MatchLiveFragment live = openMatchTab(false);
        RecyclerView rv = page(live, 1).findViewById(ViewIds.rvMatchList);
        until(() -> orderIcon(rv, "拜仁") != null);
        // Counting writes before the click shows that a logged-out tap sends nothing.
        int before = writes().size();
        orderIcon(rv, "拜仁").performClick();
        settle(300);
        assertEquals(str(R.string.pop_tv_login_first), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(orderIcon(rv, "拜仁").isSelected());
        assertEquals(before, writes().size());
    }

    // ---- score board ----

    @Test
    public void scoreBoardShowsImmediateInPlayAndScheduleDays() throws Exception {
        // Three rows with states 1 (in play), 0 (not started) and −1 with 完 (finished).
        answer("api/v1.4.1/fbScore/matchImmediate", "[" + row(3001, 36, "E", 1, "38", now - 2400, "英超", "利物浦", "埃弗顿", "1-0")
                + "," + row(3002, 31, "S", 0, "", now + 3600, "西甲", "皇家马德里", "巴塞罗那", "0-0")
                + "," + row(3004, 34, "I", -1, "完", now - 9000, "意甲", "国际米兰", "尤文图斯", "2-1") + "]");
        // The plain schedule stub answers empty, so the first schedule day shows 暂无数据; only
        // tomorrow's date has a match.
        answer("api/v1.4.1/fbScore/matchSchedule", "[]");
        String tomorrow = ScoreManager.INSTANCE.getDateFormat().format(System.currentTimeMillis() + 86400000L);
        answer("api/v1.4.1/fbScore/matchSchedule@date=" + tomorrow,
                "[" + row(3006, 37, "F", 0, "", now + 86400, "法甲", "巴黎", "里昂", "0-0") + "]");
        MatchLiveFragment score = openMatchTab(true);
        until(() -> texts(page(score, 0)).contains("皇家马德里"));
        String immediate = texts(page(score, 0));
        assertTrue(immediate, immediate.contains("利物浦") && immediate.contains("1-0"));
        // finished matches come last, under their own title
        RecyclerView rv = page(score, 0).findViewById(ViewIds.rvScoreRecyclerView);
        // Scrolling to the last item lays out the end of the list, where the finished block sits.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle(200);
        String end = texts(rv);
        assertTrue(end, end.contains(str(R.string.score_finished))
                && end.indexOf(str(R.string.score_finished)) < end.indexOf("国际米兰") && end.contains("2-1"));

        // a match with no room opens the match detail
        rowWith(rv, "国际米兰").performClick();
        // Match 3004 has no room data, so the tap opens competition details with its game id.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CompetitionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3004L, detail.getLongExtra("COMMON_GAME_ID", 0));

        clickTitle(score.getView(), 1);
        until(() -> texts(page(score, 1)).contains("利物浦"));
        // Page 1 shows 利物浦 but not the not-started 皇家马德里.
        assertFalse(texts(page(score, 1)).contains("皇家马德里"));

        clickTitle(score.getView(), 2);
        View schedule = page(score, 2);
        until(() -> texts(schedule).contains("暂无数据"));
        ((View) navigator(schedule).getPagerTitleView(1)).performClick();
        until(() -> texts(schedule).contains("巴黎"));
        assertFalse(texts(schedule).contains("暂无数据"));

        // the results tab, shown again once the day has changed, rebuilds its dates up to today
        clickTitle(score.getView(), 3);
        TodayDateTabsFragment results = (TodayDateTabsFragment) score.getFragments().get(3);
        // A past date written into title 5, followed by switching away and back, must be replaced
        // by today's date.
        results.getTitles().set(5, new ScoreScheduleFragment.Title(str(R.string.score_today), "", "2000-01-01"));
        clickTitle(score.getView(), 2);
        clickTitle(score.getView(), 3);
        assertEquals(ScoreManager.INSTANCE.getDateFormat().format(System.currentTimeMillis()), results.getTitles().get(5).getFullDate());
    }

    @Test
    public void followedTabBeforeLoginAsksToLogIn() throws Exception {
        MatchLiveFragment score = openMatchTab(true);
        clickTitle(score.getView(), 4);
        settle(500);
        assertTrue(texts(page(score, 4)).contains(str(R.string.match_list_unlogin)));
        // While logged out, no follow-list request may be sent.
        for (Write w : writes()) {
            assertFalse(w.path, w.path.contains("matchFollowLists"));
        }
    }

    // ---- follow a match on the score board ----

    @Test
    public void followAndUnfollowFromTheScoreBoard() throws Exception {
        logIn();
        answer("api/v1.4.1/fbScore/matchImmediate", "[" + row(3001, 36, "E", 1, "38", now - 2400, "英超", "利物浦", "埃弗顿", "1-0")
                + "," + row(3002, 31, "S", 0, "", now + 3600, "西甲", "皇家马德里", "巴塞罗那", "0-0") + "]");
        // matchFollowIds marks 3002 as followed from the start; matchFollow answers followNum 2,
        // which the badge then shows.
        answer("api/v1.4.1/fbScore/matchFollowIds", "[3002]");
        answer("api/v1.4.1/fbScore/matchFollow", "{\"followNum\":2}");
        MatchLiveFragment score = openMatchTab(true);
        RecyclerView rv = page(score, 0).findViewById(ViewIds.rvScoreRecyclerView);
        until(() -> followIcon(rv, "利物浦") != null && followIcon(rv, "皇家马德里").isSelected());
        assertFalse(followIcon(rv, "利物浦").isSelected());

        followIcon(rv, "利物浦").performClick();
        until(() -> str(R.string.live_detail_follow_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(followIcon(rv, "利物浦").isSelected());
        Write follow = last("api/v1.4.1/fbScore/matchFollow");
        assertEquals("3001", String.valueOf(follow.params.get("matchId")));
        // type 1 follows; type 2 unfollows.
        assertEquals("1", String.valueOf(follow.params.get("type")));
        // the followed tab's badge counts the follows
        BadgePagerTitleView followedTab = (BadgePagerTitleView) navigator(score.getView()).getPagerTitleView(4);
        assertEquals("2", texts(followedTab.getBadgeView()).trim());

        followIcon(rv, "皇家马德里").performClick();
        until(() -> str(R.string.live_detail_unfollow_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(followIcon(rv, "皇家马德里").isSelected());
        assertEquals("2", String.valueOf(last("api/v1.4.1/fbScore/matchFollow").params.get("type")));

        // the followed tab lists the user's followed matches
        answer("api/v1.4.1/fbScore/matchFollowLists", "[" + row(3001, 36, "E", 1, "38", now - 2400, "英超", "利物浦", "埃弗顿", "1-0") + "]");
        clickTitle(score.getView(), 4);
        RecyclerView followed = page(score, 4).findViewById(ViewIds.rvScoreRecyclerView);
        until(() -> followIcon(followed, "利物浦") != null);
        assertTrue(followIcon(followed, "利物浦").isSelected());
        // Loading a followed list of one match brings the badge down to 1.
        assertEquals("1", texts(followedTab.getBadgeView()).trim());
    }

    // ---- filter the leagues shown ----

    @Test
    public void leagueFilterKeepsOnlyTheChosenLeagues() throws Exception {
        answer("api/v1.4.1/fbScore/matchImmediate", "[" + row(3001, 36, "E", 1, "38", now - 2400, "英超", "利物浦", "埃弗顿", "1-0")
                + "," + row(3002, 31, "S", 0, "", now + 3600, "西甲", "皇家马德里", "巴塞罗那", "0-0") + "]");
        MatchLiveFragment score = openMatchTab(true);
        assertTrue(until(() -> texts(page(score, 0)).contains("皇家马德里")));
        main.findViewById(ViewIds.ivMatchFilter).performClick();
        MatchSettingActivity filter = follow(main, MatchSettingActivity.class);
        // 共选2个联赛 counts the two leagues found in the immediate rows.
        assertTrue(until(() -> texts(filter).contains("共选2个联赛")));
        assertTrue(texts(filter).contains("英超") && texts(filter).contains("西甲"));

        // nothing chosen: the app refuses and stays open
        filter.findViewById(ViewIds.tvNoSelect).performClick();
        assertTrue(texts(filter).contains("共选0个联赛"));
        filter.findViewById(ViewIds.tvSure).performClick();
        assertEquals("请至少选择一个赛事", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // isFinishing stays false, so the activity remained open after the refusal.
        assertFalse(filter.isFinishing());

        // the key-match tab lists only leagues with a key match
        touch(filter.getWindow().getDecorView(), "Key leagues");
        // Only league 36 has the key-match flag set by row, so 西甲 drops out of this tab.
        assertTrue(texts(filter), texts(filter).contains("英超") && !texts(filter).contains("西甲"));
        touch(filter.getWindow().getDecorView(), "All");
        // Back on All with nothing selected, tapping 英超 selects just that league.
        clickText(filter.findViewById(ViewIds.recyclerView), "英超");
        settle(100);
        assertTrue(texts(filter).contains("共选1个联赛"));
        filter.findViewById(ViewIds.tvSure).performClick();
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        // The result carries the chosen league ids as strings, here 36.
        assertEquals(Arrays.asList("36"), result.getStringArrayListExtra("SELECT_SETTING_MATCH_ID"));

        // back on the score board the list keeps only that league
        Intent request = new Intent(main, MatchSettingActivity.class);
        // Pause, result delivery and resume happen in the order the main activity sees when it
        // returns from the filter.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        shadowOf(main).receiveResult(request, android.app.Activity.RESULT_OK, result);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        // Activity.performResume ends in onPostResume, where the fragments resume: the board shows again and reloads.
        java.lang.reflect.Method postResume = android.app.Activity.class.getDeclaredMethod("onPostResume");
        // onPostResume is protected, so it needs setAccessible before it can be invoked.
        postResume.setAccessible(true);
        postResume.invoke(main);
        // The reload applies the filter: 皇家马德里 of league 31 disappears and 利物浦 of league 36 stays.
        assertTrue(until(() -> !texts(page(score, 0)).contains("皇家马德里")));
        assertTrue(texts(page(score, 0)).contains("利物浦"));
    }

    // ---- score-board settings ----

    @Test
    public void settingsShowRankingsAndFollowedOnlyNeedsLogin() throws Exception {
        answer("api/v1.4.1/fbScore/matchImmediate", "[" + row(3001, 36, "E", 1, "38", now - 2400, "英超", "利物浦", "埃弗顿", "1-0") + "]");
        MatchLiveFragment score = openMatchTab(true);
        until(() -> texts(page(score, 0)).contains("利物浦"));
        // [2] does not appear before rankings are turned on.
        assertFalse(texts(page(score, 0)).contains("[2]"));
        main.findViewById(ViewIds.ivMatchSetting).performClick();
        ScoreSettingActivity settings = follow(main, ScoreSettingActivity.class);
        assertTrue(texts(settings).contains("全部比赛"));
        touch(settings.getWindow().getDecorView(), "Team rankings");

        // "followed matches only" needs a login
        settings.findViewById(ViewIds.tvPromptType).performClick();
        settle(200);
        // The prompt-type picker is a fragment tagged ScoreSettingActivity. Choosing 关注比赛 while
        // logged out starts login and leaves 全部比赛 in place.
        clickText(settings.getSupportFragmentManager().findFragmentByTag("ScoreSettingActivity").getView(), "关注比赛");
        settle(200);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(texts(settings).contains("全部比赛"));

        // Pausing both activities and resuming main lets the board pick up the rank setting, after
        // which [2] appears.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(settings);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        assertTrue(ScoreManager.INSTANCE.getSettings().getRank());
        until(() -> texts(page(score, 0)).contains("[2]"));
    }

    // ---- score pushes reach the score board ----

    @Test
    public void scorePushUpdatesTheBoardAndShowsAGoalNotice() throws Exception {
        // Clears IM sessions from earlier tests, so joining score_room can be waited on here.
        ChatImManager.INSTANCE.clearImSession();
        answer("live-passport/v1.5.9/user/getLoginIMInfo",
                "{\"scoreRoomId\":\"score_room\",\"sdkAppID\":1400000001,\"userId\":\"游客_1\",\"userSig\":\"sig\"}");
        answer("api/v1.4.1/fbScore/matchImmediate", "[" + row(3001, 36, "E", 1, "38", now - 2400, "英超", "利物浦", "埃弗顿", "1-0") + "]");
        MatchLiveFragment score = openMatchTab(true);
        until(() -> texts(page(score, 0)).contains("利物浦") && ChatImManager.INSTANCE.getJoinedMap().containsKey("score_room"));
        // payload is a JSON string nested inside the message, so it is encoded a second time with
        // toJSONString.
        String push = "{\"businessType\":\"ScoreDataChanged\",\"data\":{\"topic\":\"fb_score\",\"payload\":"
                + JSON.toJSONString("[{\"match_id\":3001,\"state\":1,\"state_str\":\"41\",\"home_score\":2,\"away_score\":0}]") + "}}";
        // Sends the push to score_room, the group the board joined above.
        V2TIMManager.getInstance().sendGroupCustomMessage(push.getBytes("UTF-8"), "score_room", 0, null);
        until(() -> texts(page(score, 0)).contains("2-0"));
        View notice = score.getView().findViewById(ViewIds.snvNotice3);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // The goal notice shows the home team and the minute from state_str 41, followed by a
        // prime mark.
        assertTrue(texts(notice), texts(notice).contains("利物浦") && texts(notice).contains("41′"));
    }

    // ---- helpers ----

    private void logIn() {
        // Logs in directly through AccountManager with a fixed uid and token, so reserve and
        // follow calls run as that user.
        UserInfoBean user = new UserInfoBean();
        user.uid = "100000000001";
        user.nickname = "Tester";
        user.token = "tok";
        user.status = 1;
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), user);
    }

    /** Launches the app, opens the match tab and, if asked, its score mode; returns the mode's tab holder. */
    private MatchLiveFragment openMatchTab(boolean scoreMode) {
        main = launch();
        ((ViewGroup) main.findViewById(ViewIds.llItems)).getChildAt(1).performClick();
        settle(300);
        MatchTabFragment tab = null;
        // If more than one MatchTabFragment is present, the last one found is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchTabFragment) {
                tab = (MatchTabFragment) f;
            }
        }
        // Touching Scores switches the tab to score mode; the settle lets the switch finish.
        if (scoreMode) {
            touch(main.getWindow().getDecorView(), "Scores");
            settle(100);
        }
        // The live and score modes are both MatchLiveFragment, so only the visible one is
        // returned.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f.isVisible() && f instanceof MatchLiveFragment) {
                return (MatchLiveFragment) f;
            }
        }
        throw new AssertionError("no match mode shown");
    }

    private static View page(MatchLiveFragment holder, int index) {
        // Sub-pages are taken by index from the holder's fragment list, the same order as the
        // titles.
        return holder.getFragments().get(index).getView();
    }

    private static CommonNavigator navigator(View root) {
        // The tab navigator is read from the miMatchTabs indicator under the given root.
        return (CommonNavigator) ((MagicIndicator) root.findViewById(ViewIds.miMatchTabs)).getNavigator();
    }

    private static void clickTitle(View root, int index) {
        BadgePagerTitleView title = (BadgePagerTitleView) navigator(root).getPagerTitleView(index);
        ((View) title.getInnerPagerTitleView()).performClick();
        settle(500);
    }

    /** The row (a direct child of the list) that shows this text. */
    private static View rowWith(RecyclerView rv, String text) {
        // Only attached children are searched, so an off-screen row is not found; null comes back
        // if none matches.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static View orderIcon(RecyclerView rv, String team) {
        View row = rowWith(rv, team);
        // Returns null rather than throwing when the row is absent, so until can poll it.
        return row == null ? null : row.findViewById(ViewIds.ivMatchListOrder);
    }

    private static View followIcon(RecyclerView rv, String team) {
        View row = rowWith(rv, team);
        return row == null ? null : row.findViewById(ViewIds.ivScoreFollow);
    }

    /** Clicks the list item (the child of a RecyclerView) that shows this text. */
    private static void clickText(View root, String text) {
        // A RecyclerView row showing the text is clicked directly unless it holds a nested list;
        // in that case the search goes down into it. Elsewhere the search goes down into the first
        // child whose text matches. If no child matches, nothing is clicked.
        if (root instanceof RecyclerView) {
            View row = rowWith((RecyclerView) root, text);
            if (row != null && !(row instanceof ViewGroup && hasList((ViewGroup) row))) {
                row.performClick();
                return;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (texts(child).contains(text)) {
                    clickText(child, text);
                    return;
                }
            }
        }
    }

    private static boolean hasList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View c = group.getChildAt(i);
            // Recurses through nested groups, so a list at any depth counts.
            if (c instanceof RecyclerView || (c instanceof ViewGroup && hasList((ViewGroup) c))) {
                return true;
            }
        }
        return false;
    }

    private Write last(String path) {
        // Later matches overwrite found, so the newest write on the path wins.
        Write found = null;
        for (Write w : writes()) {
            if (w.path.equals(path)) {
                found = w;
            }
        }
        if (found == null) {
            // The failure message gives the total write count to help when a request was never
            // made.
            throw new AssertionError("not sent: " + path + " in " + writes().size() + " writes");
        }
        return found;
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A schedule row; match 3001 is played in live room 1001. */
    private static String sched(long id, String league, String home, String away, int state, String stateStr,
                                long gtime, int homeScore, int awayScore) {
        // One-element arrays hold the league and team names. game_type is 2 for NBA and 1
        // otherwise, and only id 3001 gets a room, 1001.
        return "{\"game_id\":" + id + ",\"union_name\":[\"" + league + "\"],\"home_team_name\":[\"" + home
                + "\"],\"away_team_name\":[\"" + away + "\"],\"game_state\":" + state + ",\"state_str\":\"" + stateStr
                + "\",\"game_type\":" + (league.equals("NBA") ? 2 : 1) + ",\"gtime\":" + gtime + ",\"home_score\":"
                + homeScore + ",\"away_score\":" + awayScore + (id == 3001 ? ",\"room\":{\"room_id\":1001}" : "") + "}";
    }

    /** A score-board row as the SCORE host sends it: 26 strings; league 36 (英超) has key matches. */
    private static String row(long id, int leagueId, String letter, int state, String stateStr, long time,
                              String league, String home, String away, String score) {
        // 26 entries in position order, with nested values as strings. Index 21 is 1 only for
        // league 36, which the key-league filter test relies on.
        List<String> items = Arrays.asList(String.valueOf(id), String.valueOf(leagueId), "#E5153D", letter,
                String.valueOf(state), stateStr, String.valueOf(time), JSON.toJSONString(List.of(league)),
                JSON.toJSONString(List.of(home)), JSON.toJSONString(List.of(away)), "2", "15",
                "{\"homeFixedOdds\":\"0.90\",\"drawFixedOdds\":\"3.20\",\"awayFixedOdds\":\"0.94\",\"handicap\":\"-0.5\",\"bigSmall\":\"2.5\"}",
                score, "0-0", "0-0", "0", "0", "0", "0", "0", leagueId == 36 ? "1" : "0", "1", "0", "{}", "0");
        // The row is one JSON array of strings, as the score endpoints are stubbed to return.
        return JSON.toJSONString(items);
    }
}

/*
 * Drives MainActivity against canned server answers to check the app-update dialog and its
 * download, score-room messages that raise the match-finished notice, push account binding, logout
 * when the IM session is kicked, and the launcher badge reset. Each test first stubs the endpoints
 * it needs with answer, then launches Main and waits with until or settle before asserting,
 * because the reactions arrive later on the main looper. The tests share state through singletons
 * such as AccountManager, AppUpdateChecker, ChatImManager, MmkvStore, XGPushManager and
 * V2TIMManager, so freshSession resets the login and the pending-update flag before every test.
 * Messages reach Main as custom group messages sent into "score_room", and that works only after
 * the IM login has joined that room.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import app.net.AccountManager;
import app.net.AppUpdateChecker;
import app.net.ChatImManager;
import app.net.MmkvStore;
import app.res.ViewIds;
import com.azhon.appupdate.manager.DownloadManager;
import com.evrobex.jqlive.activity.MainActivity;
import com.evrobex.jqlive.activity.SplashActivity;
import com.evrobex.jqlive.activity.VideoDetailActivity;
import com.evrobex.jqlive.model.UserInfoBean;
import com.evrobex.jqlive.model.WatchMatchBean;
import com.foalser.info.bd.R;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The update check, live messages at Main, push registration. */
public class HomeMessagesTest extends JobTest {

    @Before
    public void freshSession() {
        // Logging out first keeps a session left by an earlier test from binding push accounts or
        // starting the IM login.
        AccountManager.getInstance().logout(false);
        // forcedUpdateAndFailedDownload sets this flag to true, so clearing it here keeps one
        // test's forced update from reaching the next test.
        AppUpdateChecker.INSTANCE.setUpdatePending(false);
    }

    /**
     * Looks the dialog up by its fragment tag. A null result means it was never shown or has been
     * dismissed, so this one lookup checks both that the dialog opened and that it closed.
     */
    static Fragment updateDialog(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("update_fragment");
    }

    /** A newer version shows the dialog; Update downloads the APK through the AppUpdate library. */
    @Test
    public void checkForUpdateAndDownload() throws Exception {
        // updateType 1 gives a dialog the user can close, and 2.2.0 is a version the check treats
        // as newer.
        answer("live-api/v1.5.9/appVersion", "{\"updateType\":1,\"version\":\"2.2.0\",\"updateContent\":\"修复若干问题\",\"downloadUrl\":\"{{origin}}/JqLive.apk.json\"}");
        envelope("_static/JqLive.apk", "APK-BYTES-0123456789");
        MainActivity main = launch();
        // The wait also requires getView, because the fragment is found by its tag before its view
        // exists, and reading the view earlier would return null.
        assertTrue(until(() -> updateDialog(main) != null && updateDialog(main).getView() != null));
        View dialog = updateDialog(main).getView();
        String shown = texts(dialog);
        assertTrue(shown, shown.contains("Version 2.2.0") && shown.contains("修复若干问题"));
        assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.ivCloseBtn).getVisibility());
        // Showing the dialog records the checker's current date under show_dialog_key. That record
        // is what the second launch below is checked against.
        assertEquals(AppUpdateChecker.INSTANCE.currentDate(), HomeJobsTest.store().decodeString("show_dialog_key"));

        find(dialog, "Update now").performClick();
        assertTrue(until(() -> updateDialog(main) == null));
        File apk = new File(DownloadManager.getInstance().getDownloadPath(), "JqLive.apk");
        assertTrue(Files.readString(apk.toPath()).contains("APK-BYTES-0123456789"));

        // Shown once a day: the next start does not ask again.
        HomeJobsTest.later();
        MainActivity again = launch();
        settle(800);
        // settle gives the start-up check time to run, so a null here shows the dialog was
        // suppressed, not merely that it had not arrived yet.
        assertNull(updateDialog(again));
    }

    /** A forced update can not be closed; a failed download says so; the same version shows nothing. */
    @Test
    public void forcedUpdateAndFailedDownload() throws Exception {
        answer("live-api/v1.5.9/appVersion", "{\"updateType\":2,\"version\":\"3.0\",\"updateContent\":\"必须更新\",\"downloadUrl\":\"{{origin}}/missing.apk\"}");
        MainActivity main = launch();
        assertTrue(until(() -> updateDialog(main) != null && updateDialog(main).getView() != null));
        View dialog = updateDialog(main).getView();
        // updateType 2 hides the close button, so the dialog has no close control.
        assertEquals(View.GONE, dialog.findViewById(ViewIds.ivCloseBtn).getVisibility());
        // A click on the background leaves the forced dialog in place and keeps updatePending
        // true.
        dialog.findViewById(ViewIds.clUpdateBg).performClick();
        settle(200);
        assertNotNull(updateDialog(main));
        assertTrue(AppUpdateChecker.INSTANCE.getUpdatePending());
        dialog.findViewById(ViewIds.tvUpdateBtn).performClick();
        // missing.apk has no stubbed answer, so the download fails. texts(dialog) is read again on
        // each poll until the failure text appears in the same dialog.
        assertTrue(until(() -> texts(dialog).contains("Update failed")));
        // Cleared by hand because the forced dialog stays pending and the next launch must start
        // without it.
        AppUpdateChecker.INSTANCE.setUpdatePending(false);

        answer("live-api/v1.5.9/appVersion", "{\"updateType\":1,\"version\":\"2.1.2\",\"downloadUrl\":\"{{origin}}/x.apk\"}");
        HomeJobsTest.later();
        // Removing the once-a-day record means the dialog can stay away only because the server
        // reports version 2.1.2.
        HomeJobsTest.store().remove("show_dialog_key");
        MainActivity current = launch();
        settle(800);
        assertNull(updateDialog(current));
    }

    /** A match-finished message at Main shows the notice for the match the user watched; a tap opens the replay. */
    @Test
    public void matchFinishedMessageShowsNotice() throws Exception {
        answer("live-passport/v1.5.9/user/getLoginIMInfo",
                "{\"scoreRoomId\":\"score_room\",\"sdkAppID\":1400000001,\"userId\":\"游客_1\",\"userSig\":\"sig\"}");
        // Clearing the map makes the wait below see a join made by this launch, not one left over
        // from an earlier test.
        ChatImManager.INSTANCE.getJoinedMap().clear();
        MainActivity main = launch();
        assertTrue(until(() -> ChatImManager.INSTANCE.getJoinedMap().containsKey("score_room")));
        // The watched match is stored only after launch, so Main's start-up check cannot raise the
        // notice and only messages can.
        MmkvStore.INSTANCE.getCurrentUserStore().encode("watch_long_time_match", new WatchMatchBean(88L, false));
        View notice = main.findViewById(ViewIds.mfnNoticeView);

        // Neither a score update nor a video for match 99 raises the notice. Only a
        // VideoDataChanged message whose matchId equals the stored 88 counts.
        send("{\"businessType\":\"ScoreDataChanged\",\"data\":{\"topic\":\"fb_score\",\"payload\":\"[]\"}}");
        send("{\"businessType\":\"VideoDataChanged\",\"id\":502,\"matchId\":99}");
        assertFalse(notice.getVisibility() == View.VISIBLE);

        send("{\"businessType\":\"VideoDataChanged\",\"id\":501,\"matchId\":88}");
        assertEquals(View.VISIBLE, notice.getVisibility());
        tap(notice);
        Intent replay = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), replay.getComponent().getClassName());
        // The extra carries the message's video id, 501, not the match id 88.
        assertEquals(501L, replay.getLongExtra("video_id_key", 0));
        // hasShow becomes true once the notice is used, so the same match is not announced again.
        assertTrue(MmkvStore.INSTANCE.getCurrentUserStore().decodeParcelable("watch_long_time_match", WatchMatchBean.class).getHasShow());
    }

    /** A match the user watched long and that has since finished shows its notice when Main starts. */
    @Test
    public void watchedMatchNoticeAtStart() throws Exception {
        MmkvStore.INSTANCE.getCurrentUserStore().encode("watch_long_time_match", new WatchMatchBean(88L, false));
        // The start-up check asks matchVideoinfo for the stored match 88. The id 503 in the reply
        // is what the tap opens.
        answer("api/v2.0.0/video/matchVideoinfo@matchId=88", "{\"id\":503,\"matchId\":88}");
        MainActivity main = launch();
        assertTrue(until(() -> main.findViewById(ViewIds.mfnNoticeView).getVisibility() == View.VISIBLE));
        tap(main.findViewById(ViewIds.mfnNoticeView));
        assertEquals(503L, shadowOf(main).getNextStartedActivity().getLongExtra("video_id_key", 0));
    }

    /** Messages are ignored on the My tab. */
    @Test
    public void messagesIgnoredOnMyTab() throws Exception {
        answer("live-passport/v1.5.9/user/getLoginIMInfo",
                "{\"scoreRoomId\":\"score_room\",\"sdkAppID\":1400000001,\"userId\":\"游客_1\",\"userSig\":\"sig\"}");
        ChatImManager.INSTANCE.getJoinedMap().clear();
        MainActivity main = launch();
        assertTrue(until(() -> ChatImManager.INSTANCE.getJoinedMap().containsKey("score_room")));
        ViewGroup items = main.findViewById(ViewIds.llItems);
        // The last child in llItems is the My tab. It is selected before the watched match is
        // stored and the message is sent.
        items.getChildAt(items.getChildCount() - 1).performClick();
        settle(300);
        MmkvStore.INSTANCE.getCurrentUserStore().encode("watch_long_time_match", new WatchMatchBean(88L, false));
        send("{\"businessType\":\"VideoDataChanged\",\"id\":501,\"matchId\":88}");
        assertFalse(main.findViewById(ViewIds.mfnNoticeView).getVisibility() == View.VISIBLE);
    }

    /** The app registers for push at start; the uid is bound on login and unbound on logout. */
    @Test
    @SuppressWarnings("unchecked")
    public void pushRegistrationBindsTheUser() throws Exception {
        // The live sets are held by reference, so later binds and unbinds show up in them without
        // reading them again.
        Set<String> accounts = (Set<String>) pushState("accounts");
        Set<String> tags = (Set<String>) pushState("tags");
        UserInfoBean user = new UserInfoBean();
        user.uid = "100000002002";
        user.token = "tok";
        // A session kept from the last run: the registration at start binds it.
        MmkvStore.INSTANCE.getCurrentUserStore().encode("user_info_key", user);
        // Idling the main looper lets the registration queued at start run, and it binds the
        // stored uid and adds the tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(accounts.contains("100000002002"));
        assertTrue(tags.contains("Baidu4"));

        // Logout and onLogin change the account set at once, with no looper idle needed between
        // them.
        AccountManager.getInstance().logout(false);
        assertFalse(accounts.contains("100000002002"));
        user.uid = "100000003003";
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), user);
        assertTrue(accounts.contains("100000003003"));
        AccountManager.getInstance().logout(false);
        assertFalse(accounts.contains("100000003003"));
    }

    /** The IM session ended from another device logs the user out with the app's notice. */
    @Test
    public void kickedOfflineLogsOut() throws Exception {
        answer("live-passport/v1.5.9/user/getLoginIMInfo",
                "{\"scoreRoomId\":\"score_room\",\"sdkAppID\":1400000001,\"userId\":\"100000004004\",\"userSig\":\"sig\"}");
        UserInfoBean user = new UserInfoBean();
        user.uid = "100000004004";
        user.token = "tok";
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), user);
        launch();
        // The listener field is private, so it is read by reflection to call onKickedOffline the
        // way the SDK would.
        Field field = V2TIMManager.class.getDeclaredField("sdkListener");
        field.setAccessible(true);
        // Waiting for the logged-in status ensures the app's IM login has run before the kick is
        // simulated.
        assertTrue(until(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED));
        ((V2TIMSDKListener) field.get(V2TIMManager.getInstance())).onKickedOffline();
        settle(300);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_chat_kicked_off), ShadowToast.getTextOfLatestToast());
    }

    /** MainActivity clears the launcher's badge when it starts. */
    @Test
    public void badgeResetWhenMainStarts() throws Exception {
        // Registering the provider under this authority gives Main's badge call a target. The
        // static fields are reset next so that only this launch is recorded.
        Robolectric.setupContentProvider(LauncherBadges.class, "com.huawei.android.launcher.settings");
        LauncherBadges.last = null;
        launch();
        assertEquals("change_badge", LauncherBadges.method);
        // A badgenumber of 0 clears the badge, and the class extra names SplashActivity as the
        // launcher entry.
        assertEquals(0, LauncherBadges.last.getInt("badgenumber", -1));
        assertEquals(SplashActivity.class.getName(), LauncherBadges.last.getString("class"));
    }

    /** A launcher's badge provider, as a Huawei launcher serves it. */
    public static class LauncherBadges extends ContentProvider {
        /**
         * The fields are static because Robolectric creates the provider instance itself, so the
         * test reads the recorded call through the class.
         */
        static String method;
        static Bundle last;

        /**
         * Records the method name and extras of the latest call and returns null. The other
         * overrides are no-ops that ContentProvider requires.
         */
        @Override public Bundle call(String name, String arg, Bundle extras) {
            method = name;
            last = extras;
            return null;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** What the push stand-in holds for this device (it has no query call). */
    static Object pushState(String name) throws Exception {
        Field field = XGPushManager.class.getDeclaredField(name);
        field.setAccessible(true);
        // The fields are static, so they are read with a null receiver.
        return field.get(null);
    }

    /** A custom message (as the server sends them) goes to the score room through the IM stand-in. */
    static void send(String json) throws Exception {
        // A non-null result means the send was accepted, and settle then lets Main's message
        // listener handle it.
        assertNotNull(V2TIMManager.getInstance().sendGroupCustomMessage(json.getBytes("UTF-8"), "score_room", 0, null));
        settle(300);
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up come at the same point 50 ms apart, well under the long-press delay, so the
        // view treats them as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        settle(200);
    }
}

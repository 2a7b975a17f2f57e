/*
 * Robolectric tests that drive the My tab's rows through the real screens against a backend stub.
 * Each test registers canned JSON for backend paths with answer() before the screen that asks for
 * them opens. It then taps views and checks both what the screens show and which requests were
 * written (written, writtenAfter, sent). The helpers here fetch the chat-password dialog, type
 * keys into it, and bring the IM login into a known state before the chat tests. Tests that change
 * shared singletons (ChatImManager, SettingsCache, DomainManager) put them back so later tests see
 * the defaults.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import app.callback.FaceVerifyLoginListener;
import app.net.AccountManager;
import app.net.ChatImManager;
import app.net.Md5Hasher;
import app.net.SettingsCache;
import backendstub.Write;
import com.evrobex.jqlive.activity.AboutActivity;
import com.evrobex.jqlive.activity.AnchorOfAttentionActivity;
import com.evrobex.jqlive.activity.EditNicknameActivity;
import com.evrobex.jqlive.activity.EditRoomTitleActivity;
import com.evrobex.jqlive.activity.EditSignatureActivity;
import com.evrobex.jqlive.activity.FeedbackActivity;
import com.evrobex.jqlive.activity.FeedbackDetailActivity;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.activity.MessageCategoryActivity;
import com.evrobex.jqlive.activity.MessageListActivity;
import com.evrobex.jqlive.activity.ModifyPwdActivity;
import com.evrobex.jqlive.activity.MyInfoActivity;
import com.evrobex.jqlive.activity.RealNameInputActivity;
import com.evrobex.jqlive.activity.RealNameResultActivity;
import com.evrobex.jqlive.activity.RetrieveActivity;
import com.evrobex.jqlive.activity.SafeManagerActivity;
import com.evrobex.jqlive.activity.SettingActivity;
import com.evrobex.jqlive.activity.chat.ChatListActivity;
import com.evrobex.jqlive.activity.chat.ChatReportActivity;
import com.evrobex.jqlive.activity.chat.MessageSettingActivity;
import com.evrobex.jqlive.activity.chat.PrivateChatSettingActivity;
import com.evrobex.jqlive.dialog.SetChatPasswordDialog;
import com.evrobex.jqlive.model.ChatUserInfo;
import com.evrobex.jqlive.model.FaceInfoBean;
import com.evrobex.jqlive.utils.DomainManager;
import com.evrobex.jqlive.view.h5.H5Activity;
import com.evrobex.jqlive.activity.HtmlActivity;
import com.evrobex.jqlive.activity.WebViewActivity;
import com.foalser.info.bd.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMManager;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import wendu.dsbridge.DWebView;

/** The screens the My tab's rows open. */
public class AccountMineTest extends AccountBaseTest {

    /**
     * Waits with until() for the latest dialog to be the chat-password dialog and fails the test
     * if it never shows. The cast on the next line cannot fail, because the assertion has already
     * checked the type.
     */
    private static SetChatPasswordDialog passwordDialog() {
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof SetChatPasswordDialog));
        return (SetChatPasswordDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Typing a key is what drives the dialog: it checks or advances as soon as the field holds a
     * key, so there is no confirm button to press.
     */
    private static void enterKey(Dialog dialog, String key) {
        ((TextView) dialog.findViewById(R.id.etKey)).setText(key);
        // The short settle lets the dialog react to the new text, including any request it sends,
        // before the caller asserts.
        settle(50);
    }

    /**
     * Passes only when the view is visible and shows exactly the string resource. contentEquals is
     * used because getText() returns a CharSequence that need not be a String.
     */
    private static boolean shows(Dialog dialog, int viewId, int textId) {
        TextView v = dialog.findViewById(viewId);
        return v.getVisibility() == View.VISIBLE && str(textId).contentEquals(v.getText());
    }

    /** Logged in, the app started: the My tab, once the app has logged in to IM. */
    private View myTabWithIm() throws Exception {
        // Registered before logIn so that the IM login the app starts on launch gets credentials
        // whose userId is UID, which is the user the wait below looks for.
        answer("live-passport/v1.5.9/user/getLoginIMInfo", "{\"scoreRoomId\":\"9\",\"sdkAppID\":1,\"userId\":\"" + UID + "\",\"userSig\":\"sig\"}");
        // As in a new process: no room joined, IM not started (an earlier test may have switched server, which asks for a restart).
        ChatImManager.INSTANCE.getJoinedMap().clear();
        ChatImManager.INSTANCE.clearImSession();
        // logIn(null) comes after the IM state is cleared, so the login starts a fresh IM session
        // rather than reusing one.
        logIn(null);
        View mine = myTab();
        // Chat pages need a live IM session, so the tab is returned only once the IM SDK reports
        // UID as the logged-in user.
        assertTrue(until(() -> UID.equals(V2TIMManager.getInstance().getLoginUser())));
        return mine;
    }

    /** The chat page the app opens for a contact once the chat password is passed (ChatImManager.openC2CChat). */
    private static TUIC2CChatActivity chatPage(ChatUserInfo contact) {
        // Waits again so this helper also works when called without myTabWithIm. openC2CChat
        // starts the activity, and followApp picks up that start.
        assertTrue(until(() -> UID.equals(V2TIMManager.getInstance().getLoginUser())));
        ChatImManager.INSTANCE.openC2CChat(contact);
        return followApp(TUIC2CChatActivity.class);
    }

    /**
     * The chat list opens only after the chat password is verified; a wrong one is refused. It shows
     * the conversation held, and a tap opens its chat page.
     */
    @Test
    public void chatListBehindChatPassword() throws Exception {
        View mine = myTabWithIm();
        // A message is sent first so the conversation list has one conversation whose last message
        // is known.
        sendInChat(chatPage(new ChatUserInfo(2002L, 77L, "Anchor", null, null, false)), "See you at kick-off");
        // The password already exists, so the dialog opens in verify mode, and the server refuses
        // the first comparison.
        answer("live-api/v2.0.0/chatsetting/hasInitializedPassword", "\"true\"");
        answer("live-api/v2.0.0/chatsetting/comparePassword", "\"false\"");
        mine.findViewById(R.id.llMyChatList).performClick();
        SetChatPasswordDialog dialog = passwordDialog();
        assertTrue(shows(dialog, R.id.ivTitle, R.string.message_verify_password));
        enterKey(dialog, "1234");
        assertTrue(until(() -> shows(dialog, R.id.tvReport, R.string.message_set_password_error)));
        // A refused key opens nothing from the main activity.
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);

        // The answer is swapped to accept, so the next key passes and the chat list opens.
        answer("live-api/v2.0.0/chatsetting/comparePassword", "\"true\"");
        enterKey(dialog, "4321");
        ChatListActivity list = next(main, ChatListActivity.class);
        // The server receives the result of Md5Hasher.hashPassword for the key, not the typed
        // digits.
        assertEquals(Md5Hasher.INSTANCE.hashPassword("4321", null),
                written("live-api/v2.0.0/chatsetting/comparePassword").params.get("password"));
        // texts() joins a row's texts with newlines, so the contact's name and the last message
        // sent above appear together.
        assertTrue(texts(list).contains("Anchor\nSee you at kick-off"));
        // The view showing the name sits in the row, and the row sits in the ListView.
        // performItemClick needs both the row and its position.
        View row = (View) find(list.getWindow().getDecorView(), "Anchor").getParent();
        ListView rows = (ListView) row.getParent();
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        // The chat is started through the application, so the intent is read from the
        // application's shadow rather than from main.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // chatId carries the contact's uid, 2002, as a string.
        assertEquals("2002", chat.getStringExtra("chatId"));
    }

    /** The contact's card, from the chat page's settings: follow, block and report. */
    @Test
    public void contactSettingsFollowBlockReport() throws Exception {
        myTabWithIm();
        // The contact card loads this detail, and the follow button starts from "followed": false.
        answer("live-api/v2.0.0/attentions/getAnchorDetail",
                "{\"uid\":2002,\"roomId\":77,\"anchorName\":\"Anchor A\",\"tagCategory\":1,\"followed\":false}");
        // One report category is served, which the report screen must list.
        answer("live-api/v1.5.9/chatreport/getCategory", "[{\"id\":5,\"name\":\"Spam\"}]");
        TUIC2CChatActivity chat = chatPage(new ChatUserInfo(2002L, 77L, "Anchor", null, null, false));
        clickText(chat.getWindow().getDecorView(), "Settings");
        PrivateChatSettingActivity card = followApp(PrivateChatSettingActivity.class);
        assertTrue(until(() -> texts(card).contains("Anchor A")));

        // Following sends a PUT to the attentions path, and the button then switches to the
        // followed label.
        click(card, R.id.tvFollow);
        Write follow = written("live-api/v1.5.9/attentions");
        assertEquals("put", follow.verb.toLowerCase());
        assertTrue(until(() -> str(R.string.live_detail_followed).contentEquals(((TextView) card.findViewById(R.id.tvFollow)).getText())));

        settle(200);
        touch(card.getWindow().getDecorView(), "Block messages");
        assertTrue(((CompoundButton) card.findViewById(R.id.switchBlock)).isChecked());
        // A one-element array lets the anonymous IM callback hand back the first blacklisted user
        // ID, or null when the list is empty.
        String[] blocked = new String[1];
        V2TIMManager.getFriendshipManager().getBlackList(new com.tencent.imsdk.v2.V2TIMValueCallback<java.util.List<com.tencent.imsdk.v2.V2TIMFriendInfo>>() {
            public void onSuccess(java.util.List<com.tencent.imsdk.v2.V2TIMFriendInfo> list) {
                blocked[0] = list.isEmpty() ? null : list.get(0).getUserID();
            }

            public void onError(int code, String desc) {
            }
        });
        // Turning on "Block messages" on the card puts contact 2002 on the IM SDK's blacklist, not
        // only a local flag.
        assertTrue(until(() -> "2002".equals(blocked[0])));

        click(card, R.id.ivPlayerReport);
        // The report screen receives room 77, the room the contact and the anchor detail both
        // carry.
        assertEquals(77L, started(card).getLongExtra("ANCHOR_ROOM_ID", 0));
        ChatReportActivity report = follow(card, ChatReportActivity.class);
        assertTrue(until(() -> texts(report).contains("Spam")));
    }

    /** The two switches follow the server and save both; a chat password is set twice over. */
    @Test
    public void messageSettingsAndChatPassword() throws Exception {
        logIn(null);
        // The server's settings are interception off and notifications on, so the switches open as
        // block unchecked and notifications checked.
        answer("live-api/v2.0.0/chatsetting/get", "{\"enableMessageInterception\":false,\"enableMessageNotify\":true}");
        // With no password stored yet, the password dialog opens in set mode rather than verify
        // mode.
        answer("live-api/v2.0.0/chatsetting/hasInitializedPassword", "\"false\"");
        MessageSettingActivity settings = openRow(R.id.llMyMessageAndChat, MessageSettingActivity.class);
        assertTrue(texts(settings).contains("Chat password\nBlock messages\nMessage notifications\n"));
        CompoundButton block = settings.findViewById(R.id.switchBlock);
        // The switches are filled after the settings request returns, so the test waits for the
        // notification switch.
        assertTrue(until(() -> ((CompoundButton) settings.findViewById(R.id.switchCloseNote)).isChecked()));
        assertFalse(block.isChecked());
        settle(300);
        block.performClick();
        // A single tap saves both flags together: interception turns true, and notifications keep
        // the true value read from the server.
        Write set = written("live-api/v2.0.0/chatsetting/set");
        assertEquals(true, set.params.get("enableMessageInterception"));
        assertEquals(true, set.params.get("enableMessageNotify"));

        click(settings, R.id.ivMessageSetPassword);
        SetChatPasswordDialog dialog = passwordDialog();
        assertTrue(until(() -> shows(dialog, R.id.tvContext, R.string.message_set_input_password)));
        // In set mode the first key is asked for, then the same key again.
        enterKey(dialog, "1234");
        assertTrue(shows(dialog, R.id.tvContext, R.string.message_set_input_again));
        enterKey(dialog, "4321");
        // A second key that differs shows the mismatch error.
        assertTrue(shows(dialog, R.id.tvReport, R.string.message_set_input_different));
        // Entering 1234 after the mismatch matches the first key, so the dialog keeps the first
        // key across an error and saves it.
        enterKey(dialog, "1234");
        // As with verifying, only the hashed key is sent.
        assertEquals(Md5Hasher.INSTANCE.hashPassword("1234", null),
                written("live-api/v2.0.0/chatsetting/setPassword").params.get("password"));
        assertTrue(until(() -> str(R.string.message_set_successful).equals(toast())));
    }

    /** Unread count on the My tab, categories, the message list, and a message opening its H5 page. */
    @Test
    public void systemMessagesByCategory() throws Exception {
        logIn(null);
        // The category's unreadCount of 2 is what the badge on the My tab's message row must show.
        answer("live-passport/v1.5.9/systemMessage/getSystemMessageCategory",
                "[{\"id\":3,\"displayName\":\"Events\",\"unreadCount\":2}]");
        answer("live-passport/v1.5.9/systemMessage/getSystemMessage", "{\"page\":1,\"pages\":1,\"rows\":[{\"id\":1,"
                + "\"title\":\"Lucky draw\",\"content\":\"Join now\",\"subCategoryId\":2,\"url\":\"{{origin}}/h5/draw\","
                + "\"createTime\":1700000000,\"categoryName\":\"Events\"}]}");
        // The user flag fetched here is handed to the H5 page as an extra.
        answer("live-api/v1.5.9/sweepstakesInfo/userFlag", "\"flag-1\"");
        View tab = myTab();
        TextView badge = tab.findViewById(R.id.llMyMessage).findViewById(R.id.tvMyItemBadge);
        assertTrue(until(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText())));

        tab.findViewById(R.id.llMyMessage).performClick();
        MessageCategoryActivity categories = next(main, MessageCategoryActivity.class);
        assertTrue(until(() -> texts(categories).contains("Events")));
        row(categories, R.id.rvCategoryRecyclerView, 0).performClick();
        MessageListActivity list = next(categories, MessageListActivity.class);
        // In the message list the message sits at position 1, not 0.
        assertTrue(rowShows(list, R.id.rvMessageRecyclerView, 1, "Join now"));

        row(list, R.id.rvMessageRecyclerView, 1).performClick();
        Intent h5 = started(list);
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("flag-1", h5.getStringExtra("H5_USER_FLAG"));
        // Only the path is checked, because the URL in the answer begins with the stub's origin.
        assertTrue(h5.getStringExtra("WEB_VIEW_URL_KEY").endsWith("/h5/draw"));
    }

    /** Settings rows, about, and logout back to the logged-out My tab. */
    @Test
    public void settingsAboutAndLogout() throws Exception {
        logIn(null);
        SettingActivity settings = openRow(R.id.llMySetting, SettingActivity.class);
        assertTrue(texts(settings).contains(str(R.string.setting_safe_manager)));
        assertTrue(texts(settings).contains(str(R.string.setting_privacy_agreement)));
        // with the download flag off (its MMKV key is hidden in the code) About offers an update check
        SettingsCache.INSTANCE.setHideDownload(false);
        click(settings, R.id.llSettingAbout);
        AboutActivity about = next(settings, AboutActivity.class);
        // 2.1.2 is shown as the running app's version.
        assertTrue(texts(about).contains("2.1.2"));
        // The server reports the same version, 2.1.2, so the check finds nothing newer and shows
        // update_unfound.
        answer("live-api/v1.5.9/appVersion", "{\"updateType\":1,\"version\":\"2.1.2\",\"downloadUrl\":\"{{origin}}/x.apk\"}");
        touch(about.getWindow().getDecorView(), "Check for updates");
        assertTrue(until(() -> str(R.string.update_unfound).equals(toast())));
        // Resetting the override to null stops it from carrying into later tests.
        SettingsCache.INSTANCE.setHideDownload(null);

        // Logout finishes the settings screen and clears the account. The My tab then shows its
        // log-in-now entry again.
        click(settings, R.id.tvLogout);
        assertTrue(settings.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        settle(200);
        View tab = main.findViewById(R.id.tvMyLoginImmediately);
        assertEquals(View.VISIBLE, tab.getVisibility());
    }

    /** Ten taps on the hidden view turn developer mode on; picking UAT switches the server. */
    @Test
    public void developerModeSwitchesServer() {
        // No login is needed to reach settings. Logged out, the rows are the privacy policy at 0
        // and, once developer mode is on, the server switch at 1.
        SettingActivity settings = openRow(R.id.llMySetting, SettingActivity.class);
        try {
            // Ten taps are what turns developer mode on; the confirmation toast is checked after
            // the loop.
            for (int i = 0; i < 10; i++) {
                click(settings, R.id.vOpenDevBtn);
            }
            assertEquals("已启用开发者模式", toast());
            View serverRow = row(settings, R.id.llSettings, 1);
            assertTrue(texts(serverRow).contains(str(R.string.setting_change_server)));
            serverRow.performClick();
            settle(200);
            DialogFragment picker = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("change_server_fragment");
            // In the server picker, row 1 is the pre-release (UAT) entry.
            View uat = row(picker.getDialog().getWindow().getDecorView(), R.id.rvPopContents, 1);
            assertTrue(texts(uat).contains("预发布(PRE/UAT)"));
            pause();
            uat.performClick();
            assertEquals(DomainManager.DomainType.UAT, DomainManager.INSTANCE.getDomainType());
            // Switching servers tells the user to restart and finishes the settings screen.
            assertEquals("已切换至预发布(PRE/UAT)环境，请重启应用", toast());
            assertTrue(settings.isFinishing());
        } finally {
            // The server is set back to PRO even if an assertion fails, so later tests talk to the
            // default server.
            DomainManager.INSTANCE.setDomainType(DomainManager.DomainType.PRO);
        }
    }

    /**
     * Masked phone, SMS code, new password twice. The last step checks the password against
     * a pattern the code hides (Pattern.compile("")), which no password matches: it is refused.
     */
    @Test
    public void changePasswordStopsAtHiddenPattern() throws Exception {
        logIn(null);
        // The code check returns a guid, which must reach the new-password screen as guid_key.
        answer("live-passport/v1.5.9/user/verifyUpdatePasswordCode", "\"guid-2\"");
        SettingActivity settings = openRow(R.id.llMySetting, SettingActivity.class);
        // Logged in, row 0 of the settings list is the safety manager.
        row(settings, R.id.llSettings, 0).performClick();
        SafeManagerActivity safe = next(settings, SafeManagerActivity.class);
        // The masked phone keeps the first three and last three digits.
        assertTrue(texts(safe).contains("138*****678"));
        click(safe, R.id.llChangePwd);
        RetrieveActivity retrieve = next(safe, RetrieveActivity.class);
        click(retrieve, R.id.tvGetVerifyCode);
        String resend = str(R.string.login_resend_verify_code);
        // Once a code is requested, the button turns into a countdown whose text ends with the
        // resend label.
        assertTrue(until(() -> ((TextView) retrieve.findViewById(R.id.tvGetVerifyCode)).getText().toString().endsWith(resend)));
        type(retrieve, R.id.vceVerifyCode, "123456");
        click(retrieve, R.id.tvNext);
        assertEquals("guid-2", started(retrieve).getStringExtra("guid_key"));
        ModifyPwdActivity modify = follow(retrieve, ModifyPwdActivity.class);
        type(modify, R.id.acetInputNewPwd, "abc123");
        type(modify, R.id.acetInputAgain, "abc123");
        click(modify, R.id.tvConfirm);
        // The new password is refused with a toast, no update request is sent, and the screen
        // stays open.
        assertEquals(str(R.string.login_pwd_is_unqualified), toast());
        settle(300);
        assertFalse(sent("live-passport/v1.5.9/user/updateUserPassword"));
        assertFalse(modify.isFinishing());
    }

    /** A titled web page (privacy policy), an H5 page whose JS bridge answers, and rich text. */
    @Test
    public void webPageH5BridgeAndRichText() throws Exception {
        SettingActivity settings = openRow(R.id.llMySetting, SettingActivity.class);
        row(settings, R.id.llSettings, 0).performClick();
        WebViewActivity web = next(settings, WebViewActivity.class);
        assertTrue(texts(web).contains(str(R.string.setting_privacy_agreement)));
        // The page loads exactly the URL from DomainManager.getPolicyUrl(1).
        assertEquals(DomainManager.INSTANCE.getPolicyUrl(1), shadowOf((DWebView) web.findViewById(R.id.dWebView)).getLastLoadedUrl());

        logIn(null);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("H5_USER_FLAG", "flag-1").putExtra("WEB_VIEW_URL_KEY", "http://h5.example/draw");
        // The H5 screen is built directly with the extras the message list would pass.
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        ShadowWebView view = shadowOf((DWebView) h5.findViewById(R.id.dWebView));
        assertEquals("http://h5.example/draw", view.getLastLoadedUrl());
        // The JS bridge is registered under "_dsbridge". Its call(method, args) is invoked by
        // reflection as page script would, with a JSON body whose _dscbstub names the callback.
        Object bridge = view.getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "getUserFlag", "{\"data\":{\"timestamp\":\"1\",\"nonce\":\"n\"},\"_dscbstub\":\"cb1\"}");
        settle(100);
        // The reply is evaluated as JavaScript calling back cb1 with the user flag from the extra.
        assertTrue(view.getLastEvaluatedJavascript(), view.getLastEvaluatedJavascript().matches("cb1\\(\\{.*\\{app_\\}flag-1.*"));
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse("the user flag stays out of the log: " + line.msg, line.msg.contains("flag-1"));
        }
        // callProgress answers more than once on the same callback: a progress value after 1.5 s,
        // then a final 0 that also deletes window.cb2.
        call.invoke(bridge, "callProgress", "{\"data\":null,\"_dscbstub\":\"cb2\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(view.getLastEvaluatedJavascript().contains("\"data\":9"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(view.getLastEvaluatedJavascript().contains("\"data\":0}.data);delete window.cb2"));

        // The rich text is sent with a percent sign and a hash to show that it reaches the page
        // intact.
        Intent rule = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class).putExtra("H5_CONTENT_TEXT", "<p>Rule 50% #1</p>");
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, rule).setup().get();
        // the text is loaded as it stands, so a bare % or # does not cut or change the page
        assertTrue(shadowOf((DWebView) html.findViewById(R.id.dWebView)).getLastLoadDataWithBaseURL().data.endsWith("</header><p>Rule 50% #1</p>"));
    }

    /** Nickname rules and save, then gender from the list. */
    @Test
    public void editNicknameAndGender() throws Exception {
        logIn(null);
        MyInfoActivity info = openRow(R.id.rlUserAvatar, MyInfoActivity.class);
        assertTrue(texts(info).contains("Tester"));
        click(info, R.id.llUserNickName);
        // The request intent is kept so the edit screen's result can be handed back to
        // MyInfoActivity below.
        Intent request = started(info);
        EditNicknameActivity edit = follow(info, EditNicknameActivity.class);
        // Saving the unchanged nickname is refused.
        click(edit, R.id.tvSave);
        assertEquals(str(R.string.setting_nickname_no_changed), toast());
        // A "!" fails the character rule.
        type(edit, R.id.acetNickName, "Bob!");
        click(edit, R.id.tvSave);
        assertEquals(str(R.string.setting_nickname_not_judge), toast());
        // "Bob" passes the character rule but is too short, while "Tester2" is accepted.
        type(edit, R.id.acetNickName, "Bob");
        click(edit, R.id.tvSave);
        assertEquals(str(R.string.setting_nickname_too_short), toast());
        type(edit, R.id.acetNickName, "Tester2");
        click(edit, R.id.tvSave);
        assertEquals("Tester2", written("live-passport/v1.5.9/user/updateUserInfo").params.get("nickname"));
        assertTrue(until(edit::isFinishing));
        // The edit screen's OK result is handed back by hand, and MyInfoActivity refreshes the
        // nickname it shows.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(texts(info).contains("Tester2"));

        // The nickname save already wrote to updateUserInfo, so only writes after this count are
        // searched.
        int mark = writes().size();
        click(info, R.id.llUserGender);
        settle(200);
        DialogFragment picker = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("list_fragment");
        // Row 1 of the list picker is female, saved as gender "2".
        row(picker.getDialog().getWindow().getDecorView(), R.id.rvPopContents, 1).performClick();
        assertEquals("2", String.valueOf(writtenAfter(mark, "live-passport/v1.5.9/user/updateUserInfo").params.get("gender")));
        assertTrue(until(() -> texts(info).contains(str(R.string.setting_my_info_gender_female))));
    }

    /** The signature counter and save; a picked avatar is uploaded. */
    @Test
    public void editSignatureAndAvatar() throws Exception {
        logIn(null);
        MyInfoActivity info = openRow(R.id.rlUserAvatar, MyInfoActivity.class);
        click(info, R.id.llUserSignature);
        EditSignatureActivity signature = next(info, EditSignatureActivity.class);
        // The counter is characters over a limit of 100, so "Hello" moves it from 0/100 to 5/100.
        assertTrue(texts(signature).contains("0/100"));
        type(signature, R.id.acetSignature, "Hello");
        assertTrue(texts(signature).contains("5/100"));
        click(signature, R.id.tvSave);
        assertEquals("Hello", written("live-passport/v1.5.9/user/updateUserInfo").params.get("signature"));
        assertTrue(until(signature::isFinishing));
        // A saved signature is also written into the cached user info.
        assertEquals("Hello", AccountManager.getInstance().getUserInfo().signature);

        // The avatar upload answers with the new image URL.
        answer("live-passport/v1.5.9/user/updateUserInfo", "\"{{origin}}/avatar.png\"");
        int mark = writes().size();
        click(info, R.id.llUserAvatar);
        // Tapping the avatar opens the image picker library's screen.
        assertTrue(started(info).getComponent().getClassName().startsWith("com.luck.picture.lib."));
        // A real temporary file is picked so the upload has a file to attach.
        File picked = Files.createTempFile("avatar", ".png").toFile();
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        // The picker's static result listener is called as if the user had chosen the file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        Write upload = writtenAfter(mark, "live-passport/v1.5.9/user/updateUserInfo");
        // The picture goes up as a file part named avatarFile.
        assertEquals("avatarFile", upload.files.get(0).name);
        assertTrue(until(() -> AccountManager.getInstance().getUserInfo().user_img.endsWith("/avatar.png")));
    }

    /** My followed anchors; a row opens the room; unfollow asks first, then the row goes. */
    @Test
    public void followedAnchorsOpenAndUnfollow() throws Exception {
        logIn(null);
        answer("live-api/v1.5.9/attentions/getMyFollowAnchors", "{\"page\":1,\"pages\":1,\"rows\":[{\"nickName\":"
                + "\"Anchor A\",\"roomId\":77,\"userId\":2002,\"followCount\":\"10\",\"roomStatus\":1}]}");
        AnchorOfAttentionActivity anchors = openRow(R.id.llMyAnchor, AnchorOfAttentionActivity.class);
        assertTrue(until(() -> texts(anchors).contains("Anchor A")));
        // A row's main area opens the anchor's room, passing roomId 77 as room_id_key.
        row(anchors, R.id.recycleView, 0).findViewById(R.id.rlMain).performClick();
        Intent room = shadowOf(anchors).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(77L, room.getLongExtra("room_id_key", 0));

        row(anchors, R.id.recycleView, 0).findViewById(R.id.tvFollow).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否取消关注"));
        // Until the user confirms, no unfollow request is sent.
        assertFalse(sent("live-api/v1.5.9/attentions"));
        assertTrue(clickText(confirm.getWindow().getDecorView(), str(android.R.string.ok)));
        Write unfollow = written("live-api/v1.5.9/attentions");
        assertEquals("delete", unfollow.verb.toLowerCase());
        // The param is read through Number because the ID may arrive as an Integer or a Long. It
        // is the row's userId, 2002.
        assertEquals(2002, ((Number) unfollow.params.get("attention_uid")).intValue());
        // Once the delete succeeds, the row is removed from the adapter, leaving it empty.
        assertTrue(until(() -> anchors.mAdapter.getData().isEmpty()));
    }

    /** The form's checks (type, content) and a sent feedback. */
    @Test
    public void feedbackSubmit() throws Exception {
        logIn(null);
        answer("live-api/v1.5.9/userfeedback/getFeedbackCategories", "[{\"id\":1,\"name\":\"Bug\"},{\"id\":2,\"name\":\"Idea\"}]");
        FeedbackActivity feedback = openRow(R.id.llMyFeedback, FeedbackActivity.class);
        assertTrue(until(() -> texts(feedback).contains("Idea")));
        // Submitting before a type is chosen is refused.
        click(feedback, R.id.tvConfirm);
        assertEquals(str(R.string.feedback_please_select_type), toast());
        // Row 1 is "Idea", whose id 2 is sent as the category.
        row(feedback, R.id.rvFeedbackType, 1).performClick();
        // With a type chosen but nothing typed, the next check is refused with
        // feedback_please_input_contact.
        click(feedback, R.id.tvConfirm);
        assertEquals(str(R.string.feedback_please_input_contact), toast());
        type(feedback, R.id.acetFeedbackContent, "App crashes");
        type(feedback, R.id.acetInputContact, "qq 123");
        click(feedback, R.id.tvConfirm);
        Write sent = written("live-api/v1.5.9/userfeedback/createFeedback");
        assertEquals("2", String.valueOf(sent.params.get("category")));
        assertEquals("App crashes", sent.params.get("content"));
        assertEquals("qq 123", sent.params.get("contact"));
        assertTrue(until(feedback::isFinishing));
        assertEquals(str(R.string.feedback_update_success), toast());
    }

    /** The history tab lists my feedback; a record opens with the reply. */
    @Test
    public void feedbackHistoryAndReply() throws Exception {
        logIn(null);
        answer("live-api/v1.5.9/userfeedback/getFeedbacks", "{\"page\":1,\"pages\":1,\"rows\":[{\"id\":9,"
                + "\"content\":\"App crashes\",\"categoryName\":\"Bug\",\"processResult\":1,\"createTime\":1700000000}]}");
        answer("live-api/v1.5.9/userfeedback/getFeedbackDetail", "{\"id\":9,\"content\":\"App crashes\",\"categoryName\":"
                + "\"Bug\",\"processResult\":1,\"createTime\":1700000000,\"replyContent\":\"Fixed in 2.1.3\",\"processTime\":1700003600}");
        FeedbackActivity feedback = openRow(R.id.llMyFeedback, FeedbackActivity.class);
        // The record tab loads the user's feedback list.
        click(feedback, R.id.tvFeedbackTabRecord);
        assertTrue(rowShows(feedback, R.id.rvFeedbackList, 0, "App crashes"));
        row(feedback, R.id.rvFeedbackList, 0).performClick();
        FeedbackDetailActivity detail = next(feedback, FeedbackDetailActivity.class);
        assertTrue(until(() -> texts(detail).contains("Fixed in 2.1.3")));
        // processResult 1 is shown with the problem-finished label.
        assertTrue(texts(detail).contains(str(R.string.feedback_problem_finished)));
    }

    /** Only an anchor sees the room-title row; its screen reuses the nickname page and saves nothing. */
    @Test
    public void editRoomTitle() {
        // logIn("1") gives an account for which the room-title row is shown.
        logIn("1");
        EditRoomTitleActivity title = openRow(R.id.llMyLiveRoom, EditRoomTitleActivity.class);
        assertTrue(texts(title).contains(str(R.string.anchor_room_title)));
        type(title, R.id.acetNickName, "Derby night");
        settle(300);
        // Writes are counted before the save, so the test can show that tapping save adds none and
        // keeps the screen open.
        int mark = writes().size();
        click(title, R.id.tvSave);
        settle(300);
        assertFalse(title.isFinishing());
        assertEquals(mark, writes().size());
    }

    /**
     * Real-name check: name and ID (a bad ID is refused), face info from the backend, the face-verification
     * stand-in's liveness page with a camera that delivers no frames, then the failed result.
     */
    @Test
    public void realNameVerificationEndsNotVerified() throws Exception {
        logIn(null);
        // Camera permission is granted so that the liveness page can start its camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer("live-realname-tencent/v1.5.9/face/getFaceInfo", "{\"faceId\":\"f1\",\"keyLicence\":\"lic\",\"agreementNo\":"
                + "\"order-1\",\"openApiAppVersion\":\"1.0.0\",\"openApiSign\":\"sign\",\"openApiUserId\":\"1001\","
                + "\"openApiAppId\":\"app\",\"openApiNonce\":\"nonce\"}");
        RealNameInputActivity input = openRow(R.id.llMyApplyForAnchor, RealNameInputActivity.class);
        type(input, R.id.acetInputRealName, "Zhang San");
        // This ID differs from the accepted one below only in its last character and is refused
        // with a toast.
        type(input, R.id.acetInputIdcard, "110105194912310021");
        click(input, R.id.tvSubmit);
        assertEquals(str(R.string.real_name_input_corect_idcard), toast());
        type(input, R.id.acetInputIdcard, "11010519491231002X");
        click(input, R.id.tvSubmit);
        // The ID is sent as idNo in the face-info request.
        assertEquals("11010519491231002X", written("live-realname-tencent/v1.5.9/face/getFaceInfo").params.get("idNo"));
        next(input, com.webank.facelight.ui.FaceVerifyActivity.class);
        // The liveness page gets no frames and eventually gives up, so the looper is advanced one
        // second at a time, up to 130 seconds, until something is started.
        for (int i = 0; i < 130 && shadowOf(input).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // result_key 2 is the value that leads to the verify-failed result screen with its
        // re-input option.
        assertEquals(2, started(input).getIntExtra("result_key", 0));
        RealNameResultActivity result = follow(input, RealNameResultActivity.class);
        assertTrue(texts(result).contains(str(R.string.real_name_verify_failed)));
        assertTrue(texts(result).contains(str(R.string.real_name_reinput)));
        assertTrue(input.isFinishing());

        // a passed verification (the face service's answer, which its stand-in never gives) offers the live notice
        WbFaceVerifyResult passed = new WbFaceVerifyResult();
        passed.setIsSuccess(true);
        RealNameInputActivity again = openRow(R.id.llMyApplyForAnchor, RealNameInputActivity.class);
        // The success branch of the result handler is driven directly with a passing result and an
        // empty FaceInfoBean.
        FaceVerifyLoginListener.Companion.handleVerifyResult(again, new FaceInfoBean(), passed);
        RealNameResultActivity verified = follow(again, RealNameResultActivity.class);
        // The passed result screen links to the live streaming notice, which opens in
        // WebViewActivity.
        touch(verified.getWindow().getDecorView(), "Live streaming notice");
        assertEquals(WebViewActivity.class.getName(), started(verified).getComponent().getClassName());
    }
}

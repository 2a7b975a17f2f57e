/*
 * Exercises a tip page's three ways to unlock a locked pick: a key, following the expert, and
 * paying in diamonds. The pay path runs out of diamonds and ends in a failed recharge. info()
 * builds the factInfo reply, whose checkType chooses the unlock way and whose isShow says whether
 * the pick is open. Each unlock registers the reloaded reply before the action that triggers it,
 * because the page refetches factInfo right after a successful unlock.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backendstub.Write;
import com.evrobex.jqlive.activity.ExpertExplosivesActivity;
import com.evrobex.jqlive.activity.ExpertPageActivity;
import com.evrobex.jqlive.activity.MuckrakingActivity;
import com.foalser.info.bd.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Read a tip (fact) and unlock it by key, by following, or by paying (which stays unpaid). */
public class ExpertTipTest extends ExpertBaseTest {

    /**
     * Expert block shared by every reply: nearMiddleHigh count 10 and win 7 are shown as "近10中7",
     * nowWin 7 feeds the win-streak text, and followed 0 makes the follow button read "+ 关注".
     */
    static final String USER = "\"userInfo\":{\"uid\":\"501\",\"nickname\":\"连红王\",\"nowWin\":7,\"weekWinrate\":80,"
            + "\"followed\":0,\"nearMiddleHigh\":{\"count\":10,\"win\":7}}";

    /**
     * checkType picks the unlock way used by these tests (2 follow, 3 key, 4 pay), and isShow is 0
     * for locked and 1 for open. extra is spliced just before the recommend object's closing
     * brace, so it must start with a comma. The money of 30 appears in the pay label, and the
     * remark appears in the key dialog.
     */
    static String info(int checkType, int isShow, String extra) {
        return "{" + USER + ",\"recommend\":{\"_id\":\"f1\",\"matchType\":1,\"title\":\"曼城稳胜\",\"playTypeStr\":\"胜平负\","
                + "\"checkType\":" + checkType + ",\"isShow\":" + isShow + ",\"money\":30,\"remark\":\"找主播要密钥\","
                + "\"gtime\":1700000000,\"league\":\"英超\",\"homeName\":\"曼城\",\"awayName\":\"切尔西\",\"playType\":2,"
                + "\"oddsOther\":[\"0.5\",\"2.10\",\"3.20\",\"3.50\"],\"matchState\":0" + extra + "}}";
    }

    MuckrakingActivity openTip(String factInfo) throws Exception {
        answer("api/v2.1.0/okamiFact/factInfo", factInfo);
        MuckrakingActivity tip = open(MuckrakingActivity.class, new Intent().putExtra("expert_recommend_id", "f1"));
        // The heading joins the sport for matchType 1 with the title, so its appearance means the
        // reply is bound.
        until(() -> texts(tip).contains("【足球】曼城稳胜"));
        return tip;
    }

    @Test
    public void tipFromHubUnlocksWithItsKey() throws Exception {
        login();
        // The hub's fact list reuses ExpertHubTest's row builder with the same id, f1, so the tip
        // page asks for that tip.
        answer("api/v2.1.0/okamiFact/factList", "[" + ExpertHubTest.fact("f1", 1, "曼城稳胜", 3) + "]");
        answer("api/v2.1.0/okamiFact/factInfo", info(3, 0, ""));
        ExpertExplosivesActivity hub = open(ExpertExplosivesActivity.class, new Intent());
        RecyclerView facts = hub.findViewById(R.id.rvFactList);
        tapItem(facts, 0);
        MuckrakingActivity tip = follow(hub, MuckrakingActivity.class);

        assertTrue(until(() -> texts(tip).contains("输入密钥 解锁内容")));
        String shown = texts(tip);
        assertTrue(shown.contains("【足球】曼城稳胜"));
        assertTrue(shown.contains("连红王"));
        assertTrue(shown.contains("近10中7"));
        assertTrue(shown.contains("7" + tip.getString(R.string.win_red)));
        // While locked, the reason is hidden and the unlock panel is shown.
        assertEquals(View.GONE, tip.findViewById(R.id.tvReason).getVisibility());
        assertEquals(View.VISIBLE, tip.findViewById(R.id.clUnlockView).getVisibility());
        // The page requests the tip by the id handed over from the list row.
        assertEquals("f1", sent("api/v2.1.0/okamiFact/factInfo").params.get("recommendId"));

        tap(tip, "输入密钥 解锁内容");
        View keyDialog = dialog();
        assertNotNull(find(keyDialog, "找主播要密钥"));
        EditText key = keyDialog.findViewById(R.id.etKey);
        TextView report = keyDialog.findViewById(R.id.tvReport);

        // A wrong key: the server's answer is shown in the dialog, the tip stays locked.
        envelope("api/v1.3/recommend/checkBuy", "{\"code\":10002,\"msg\":\"密钥错误\"}");
        // Entering the fourth digit alone sends the check.
        key.setText("1111");
        assertTrue(until(() -> "密钥错误".contentEquals(report.getText())));
        Write check = sent("api/v1.3/recommend/checkBuy");
        assertEquals("f1", check.params.get("recommendId"));
        // Only checks that the typed digits are not sent as they are.
        assertNotEquals("1111", check.params.get("checkKey"));
        // A wrong key keeps the dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The right key unlocks it: the page reloads and shows the pick and the reason.
        answer("api/v1.3/recommend/checkBuy", "{\"choseSideStr\":\"主胜\"}");
        answer("api/v2.1.0/okamiFact/factInfo", info(3, 1, ",\"choseSide\":1,\"result\":1,\"analysisReason\":\"主队状态好\""));
        key.setText("2468");
        assertTrue(until(() -> texts(tip).contains("主队状态好")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Once unlocked, the unlock panel and pay button go away and the result mark shows.
        assertEquals(View.GONE, tip.findViewById(R.id.clUnlockView).getVisibility());
        assertEquals(View.GONE, tip.findViewById(R.id.tvPayBtn).getVisibility());
        assertEquals(View.VISIBLE, tip.findViewById(R.id.ivResult).getVisibility());
    }

    @Test
    public void payingForTipGoesToRechargeAndStaysUnpaid() throws Exception {
        login();
        MuckrakingActivity tip = openTip(info(4, 0, ""));
        // The label is built from the reply's money, 30.
        tap(tip, "支付 30钻石 解锁内容");
        View pay = dialog();
        assertNotNull(find(pay, "是否支付30钻石"));
        // Code 10001 with its msg makes the page ask, in a second dialog, whether to recharge.
        envelope("api/v1.3/recommend/checkBuy", "{\"code\":10001,\"msg\":\"钻石不足，是否充值？\"}");
        // tvLeft is the pay dialog's confirming button; it sends checkBuy for f1.
        pay.findViewById(R.id.tvLeft).performClick();
        assertTrue(until(() -> find(dialog(), "钻石不足，是否充值？") != null));
        assertEquals("f1", sent("api/v1.3/recommend/checkBuy").params.get("recommendId"));

        // Not enough diamonds: "是" opens the recharge popup, which pays through Alipay.
        answer("live-passport/v1.5.9/wallet/getRechargeRelationship", "{\"balance\":5,"
                + "\"items\":[{\"id\":3,\"rechargeAmount\":600,\"exchangeAmount\":60}],\"channels\":[{\"channel\":2,\"status\":1}]}");
        answer("live-order-api/v1.5.9/order/prepayApp", "{\"a_orderInfo\":\"order-3\"}");
        // The package manager is told an app resolves this payment scheme, so the page's check for
        // an installed payment app passes and it goes on to prepay.
        Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.eg.android.AlipayGphone";
        app.activityInfo.name = "AlipayEntry";
        shadowOf(tip.getPackageManager()).addResolveInfoForIntent(alipay, app);
        // "是" on the recharge question opens the recharge popup, not a new activity.
        tap(dialog(), "是");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View recharge = popup.getContentView();
        assertTrue(until(() -> "5".contentEquals(((TextView) recharge.findViewById(R.id.tvUserDiamond2)).getText())));
        recharge.findViewById(R.id.tvPayBtn).performClick();
        // The payment never completes in this environment, so the test ends on the failure toast.
        assertTrue(until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        Write prepay = sent("live-order-api/v1.5.9/order/prepayApp");
        // rechargeAmount comes from the chosen item, 600, and payType from the channel, 2.
        assertEquals("600", String.valueOf(prepay.params.get("rechargeAmount")));
        assertEquals("2", String.valueOf(prepay.params.get("payType")));
        // A failed recharge leaves the tip locked.
        assertEquals(View.VISIBLE, tip.findViewById(R.id.clUnlockView).getVisibility());
    }

    @Test
    public void followingUnlocksFollowTipAndLoggedOutGoesToLogin() throws Exception {
        // Logged out, the follow unlock does not send a follow request.
        logout();
        MuckrakingActivity tip = openTip(info(2, 0, ""));
        assertTrue(texts(tip).contains("关注后 解锁内容"));
        tap(tip, "关注后 解锁内容");
        assertNull(sent("live-api/v1.5.9/attentions"));

        login();
        // Logged in, the same tap asks for confirmation first; the open reload is registered
        // before "是" is confirmed.
        tap(tip, "关注后 解锁内容");
        String unlocked = info(2, 1, ",\"choseSide\":1,\"result\":0,\"analysisReason\":\"关注可见\"");
        answer("api/v2.1.0/okamiFact/factInfo", unlocked);
        tap(dialog(), "是");
        assertTrue(until(() -> texts(tip).contains("关注可见")));
        Write follow = sent("live-api/v1.5.9/attentions");
        // The follow unlock is a PUT to attentions with the expert's uid, 501.
        assertEquals("put", follow.verb);
        assertEquals("501", String.valueOf(follow.params.get("attention_uid")));

        // The follow button follows and unfollows; the expert's card opens the expert's page.
        answer("api/v2.1.0/okamiFact/factInfo", unlocked.replace("\"followed\":0", "\"followed\":1"));
        tap(tip, "+ 关注");
        assertTrue(until(() -> find(tip.getWindow().getDecorView(), tip.getString(R.string.live_detail_followed)) != null));
        assertEquals("put", sent("live-api/v1.5.9/attentions").verb);
        // The reply is switched back to followed 0 before unfollowing, so the reload that follows
        // the DELETE shows "+ 关注" again.
        answer("api/v2.1.0/okamiFact/factInfo", unlocked);
        tap(tip, tip.getString(R.string.live_detail_followed));
        assertTrue(until(() -> "delete".equals(sent("live-api/v1.5.9/attentions").verb)));
        assertTrue(texts(tip).contains("+ 关注"));
        // The expert card passes the string uid "501" on as a long extra.
        tip.findViewById(R.id.clUserInfo).performClick();
        assertEquals(501L, next(tip, ExpertPageActivity.class).getLongExtra("expert_id", 0));

        // Message asks for the chat password before a chat with the expert opens
        answer("live-api/v2.0.0/chatsetting/hasInitializedPassword", "\"true\"");
        touch(tip.getWindow().getDecorView(), "Message");
        assertTrue(until(() -> texts(dialog()).contains("Verify password")));
    }
}

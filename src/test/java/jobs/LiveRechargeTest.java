/*
 * Covers the diamond recharge flow and the transaction history, reached the way a user would reach
 * them. openRecharge launches the app, opens the last bottom tab, clicks the recharge link in
 * MineFragment, and waits until the stubbed balance of 120 shows. The tests then drive the tier
 * list, the pay channels, the in-room recharge popup and TransactionListActivity. They check the
 * screen text, toasts, and the last request sent to each backend path. TIERS is shared by every
 * test that needs the tier and balance reply.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.fragment.app.Fragment;
import app.home.MineFragment;
import app.res.ViewIds;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.activity.MainActivity;
import com.evrobex.jqlive.activity.RechargeActivity;
import com.evrobex.jqlive.activity.TransactionListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Recharge diamonds (the payment stays unpaid) and the transaction records. */
public class LiveRechargeTest extends LiveBaseTest {
    /**
     * Amounts are in hundredths: rechargeAmount 600 shows as "Pay 6 yuan" and buys exchangeAmount
     * 60 diamonds, while 1990 shows as "Pay 19.9 yuan" for 199. The balance is 120, and two pay
     * channels are both enabled.
     */
    static final String TIERS = "{\"balance\":120,\"items\":[{\"id\":1,\"rechargeAmount\":600,\"exchangeAmount\":60},"
            + "{\"id\":2,\"rechargeAmount\":1990,\"exchangeAmount\":199}],\"channels\":[{\"channel\":1,\"status\":1},{\"channel\":2,\"status\":1}]}";

    /** The recharge screen as a user reaches it: My tab, then the recharge link. */
    RechargeActivity openRecharge() {
        MainActivity main = launch();
        LinearLayout tabs = main.findViewById(ViewIds.llItems);
        // The last child of the bottom bar is the My tab, which hosts MineFragment.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        settle(300);
        // The fragment is found by type rather than by index, because the main activity's fragment
        // manager holds one fragment for each tab that has been opened.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(ViewIds.tvRechargeDiamond).performClick();
            }
        }
        RechargeActivity recharge = follow(main, RechargeActivity.class);
        // The balance loads asynchronously, so the method only returns once "120" from TIERS is on
        // screen.
        until(() -> "120".equals(text(recharge, ViewIds.tvUserDiamond)));
        return recharge;
    }

    /**
     * Price tiers and balance from the backend; WeChat is not installed; Alipay takes the order and
     * answers unpaid, so the app says the payment failed and the balance stays.
     */
    @Test
    public void rechargeStaysUnpaid() throws Exception {
        answer("live-passport/v1.5.9/wallet/getRechargeRelationship", TIERS);
        answer("live-order-api/v1.5.9/order/prepayApp", "{\"a_orderInfo\":\"app_id=2021&biz_content=199\"}");
        logIn("100000000777");
        RechargeActivity recharge = openRecharge();
        View screen = recharge.getWindow().getDecorView();
        // The first tier's diamond count, 60, appears as a line in the list, and the pay button
        // starts on that tier's price.
        assertTrue(texts(screen).contains("60\n"));
        assertEquals("Pay 6 yuan", text(recharge, ViewIds.tvPayBtn));
        // Choosing list item 1 (the 1990 tier) changes the button to 19.9 yuan, which is 1990
        // divided by 100.
        clickItem(screen, ViewIds.rvRechargeList, 1);
        assertEquals("Pay 19.9 yuan", text(recharge, ViewIds.tvPayBtn));

        // The first pay channel is WeChat. With no WeChat app installed, the click stops at a
        // toast before any prepay order is sent, which the null check on the next write proves.
        recharge.findViewById(ViewIds.tvPayBtn).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(lastWrite("live-order-api/v1.5.9/order/prepayApp"));

        recharge.findViewById(ViewIds.llAlipayContainer).performClick();
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayEntry";
        // The package manager is given an activity that resolves the alipays scheme, so the app
        // sees the payment app as installed and goes on to create the order.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        // later separates this click from the previous one, so the second press of the pay button
        // is not dropped.
        later();
        recharge.findViewById(ViewIds.tvPayBtn).performClick();
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("{rechargeAmount=1990, exchangeAmount=199, payType=2, id=2}",
                lastWrite("live-order-api/v1.5.9/order/prepayApp").params.toString());
        assertEquals("120", text(recharge, ViewIds.tvUserDiamond));
        // An unpaid result does not reload the profile, so the balance shown stays at 120.
        assertNull(lastWrite("live-passport/v1.5.9/user/getUserProfile"));

        recharge.findViewById(ViewIds.clAgreementContainer).performClick();
        // Clicking the agreement row unticks it, and with the agreement unticked the pay button is
        // disabled, so the screen opens with it ticked.
        assertFalse(recharge.findViewById(ViewIds.tvPayBtn).isEnabled());
    }

    /** In a room, the gift panel's recharge opens the recharge popup with the same tiers; pulling it down closes it. */
    @Test
    public void rechargePopupInRoom() throws Exception {
        answer("live-passport/v1.5.9/wallet/getRechargeRelationship", TIERS);
        answer("live-api/v1.5.9/gift", "[{\"id\":5,\"name\":\"火箭\",\"price\":100,\"giftLevel\":1}]");
        // The room stub comes first so that the room opened below finds a live room; the login
        // also happens before openRoom.
        liveRoom(false);
        logIn("100000000777");
        LiveDetailActivity room = openRoom(1001);
        View chat = chat(room).getView();
        chat.findViewById(ViewIds.ivPushGift).performClick();
        settle(300);
        chat.findViewById(ViewIds.tvGiftRecharge).performClick();
        // Robolectric records the latest popup the app showed, which is the recharge popup opened
        // by the gift panel.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup loads the tiers itself, so the test waits for the first tier's price before
        // checking the balance.
        until(() -> texts(content).contains("Pay 6 yuan"));
        assertEquals("120", text(content, ViewIds.tvUserDiamond2));
        assertEquals(View.VISIBLE, content.findViewById(ViewIds.rlSimpleHeader).getVisibility());
        content.findViewById(ViewIds.ivPullPaymentDown).performClick();
        assertFalse(popup.isShowing());
    }

    /**
     * The first page of records (spending with "-", income with "+"); an empty history and a
     * failed load say so. The next page needs a refresh footer, which the app does not have yet (see report).
     */
    @Test
    public void transactionRecords() throws Exception {
        answer("live-passport/v1.5.9/wallet/getRechargeRelationship", TIERS);
        // In each row, userEarningsType 0 shows the amount with "+" and 1 shows it with "-". For
        // example, 60 with type 0 becomes "+60" and 100 with type 1 becomes "-100".
        String row = "{\"createdTime\":\"2024-05-0%d 20:00\",\"orderTypeName\":\"%s\",\"userAmount\":%d,\"userEarningsType\":%d}";
        // The "@page=1" suffix ties this reply to the first-page request only, so page 2 can get a
        // reply of its own below.
        answer("live-order-api/v1.5.9/amountLog/list@page=1", "{\"Logs\":{\"page\":1,\"pages\":2,\"rows\":["
                + String.format(row, 1, "充值", 60, 0) + "," + String.format(row, 2, "送礼物", 100, 1) + "]}}");
        logIn("100000000777");
        RechargeActivity recharge = openRecharge();
        recharge.findViewById(ViewIds.tvTransactionDetails).performClick();
        TransactionListActivity records = follow(recharge, TransactionListActivity.class);
        until(() -> texts(records).contains("充值"));
        // Each record reads as amount, time and type name in that order, one per line.
        assertTrue(texts(records).contains("+60\n2024-05-01 20:00\n充值\n"));
        assertTrue(texts(records).contains("-100\n2024-05-02 20:00\n送礼物\n"));
        // The first page asks for 40 records at a time.
        assertEquals("40", lastWrite("live-order-api/v1.5.9/amountLog/list").params.get("size").toString());

        // Load-more, as the footer starts it when the user pulls past the last row, adds page 2 below page 1.
        answer("live-order-api/v1.5.9/amountLog/list@page=2", "{\"Logs\":{\"page\":2,\"pages\":2,\"rows\":["
                + String.format(row, 3, "提现", 30, 1) + "]}}");
        records.<SmartRefreshLayout>findViewById(ViewIds.refreshLayout).autoLoadMore();
        // The new row is shown while the page 1 row stays, and the last request asked for page 2,
        // so the second page was appended to the first.
        assertTrue(texts(records), until(() -> texts(records).contains("-30\n2024-05-03 20:00\n提现\n")));
        assertTrue(texts(records).contains("+60\n2024-05-01 20:00\n充值\n"));
        assertEquals("2", lastWrite("live-order-api/v1.5.9/amountLog/list").params.get("page").toString());

        // pages 0 with no rows is the empty history, and it replaces the page 1 reply for the next
        // opening.
        answer("live-order-api/v1.5.9/amountLog/list@page=1", "{\"Logs\":{\"page\":1,\"pages\":0,\"rows\":[]}}");
        TransactionListActivity empty = follow(open(recharge), TransactionListActivity.class);
        assertTrue(until(() -> texts(empty).contains("暂无数据")));

        // A code 500 envelope makes the load fail, and the list shows its retry text instead of
        // rows.
        envelope("live-order-api/v1.5.9/amountLog/list@page=1", "{\"code\":500,\"msg\":\"服务器开小差\",\"data\":null}");
        TransactionListActivity failed = follow(open(recharge), TransactionListActivity.class);
        assertTrue(until(() -> texts(failed).contains("Network error, pull to retry")));
    }

    /** Opens the records again, as a user does after more than 2 s. */
    static RechargeActivity open(RechargeActivity recharge) {
        // sinceLastLaunch runs before the click so that follow finds a newly started records
        // screen.
        sinceLastLaunch();
        recharge.findViewById(ViewIds.tvTransactionDetails).performClick();
        return recharge;
    }
}

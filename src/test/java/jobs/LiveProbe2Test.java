package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.net.AccountManager;
import app.res.ViewIds;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.model.UserInfoBean;
import com.evrobex.jqlive.widgets.player.JqPlayer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

public class LiveProbe2Test extends JobTest {
    @Test
    public void probe() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.uid = "100000000777"; user.nickname = "观众"; user.token = "tok"; user.level = 3;
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), user);
        answer("live-passport/v1.5.9/user/getLoginIMInfo", "{\"scoreRoomId\":\"9\",\"sdkAppID\":1400000001,\"userId\":\"100000000777\",\"userSig\":\"sig\"}");
        answer("live-api/v1.5.9/room/detail", "{\"uid\":900,\"room_id\":1001,\"live_type_id\":1,\"status\":1,\"heat\":23456,\"title\":\"利物浦 vs 埃弗顿\",\"playUrl\":\"http://127.0.0.1:1/live/a.flv\",\"system_room\":1,\"anchor\":{\"uid\":900,\"room_id\":1001,\"nickname\":\"球评老王\",\"fans\":1234}}");
        answer("live-api/v1.5.9/room/getUserRelationship", "{\"followed\":false,\"roomId\":1001}");
        answer("live-api/v1.5.9/chatmessage/getChatMessageByRoom", "[{\"msgSeq\":\"1\",\"userId\":\"700\",\"nickName\":\"老张\",\"userLevel\":2,\"text\":\"利物浦必胜\",\"msgTime\":1700000000}]");
        answer("live-api/v1.5.9/gift", "[{\"id\":5,\"name\":\"火箭\",\"price\":100,\"giftLevel\":1,\"staticImg\":\"http://127.0.0.1:1/g.png\"},{\"id\":6,\"name\":\"鲜花\",\"price\":2,\"giftLevel\":1}]");
        answer("live-passport/v1.5.9/wallet/getCurrentUserBalance", "\"150\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("room_id_key", 1001L);
        LiveDetailActivity a = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        settle(3000);
        Fragment chat = a.getSupportFragmentManager().getFragments().get(0);
        System.out.println("CHAT>>\n" + texts(chat.getView()));
        EditText input = chat.getView().findViewById(ViewIds.acetInput);
        input.setText("这球稳了");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle(1000);
        System.out.println("CHAT2>>\n" + texts(chat.getView()));
        JqPlayer p = a.findViewById(ViewIds.jsVideoPlayer);
        p.findViewById(ViewIds.fullscreen).performClick();
        settle(1000);
        System.out.println("SCREEN " + p.screen + " parent " + p.getParent());
        View gift = p.findViewById(ViewIds.ivPushGiftFull);
        System.out.println("GIFTBTN " + gift);
        if (gift != null) { gift.performClick(); settle(1500); }
        System.out.println("PLAYER>>\n" + texts(p));
        View send = p.findViewById(ViewIds.tvDoSendGift);
        RecyclerView rv = p.findViewById(ViewIds.rvFullGiftLayout) == null ? null : ((com.evrobex.jqlive.widgets.ExtentRecyclerView) p.findViewById(ViewIds.rvFullGiftLayout)).getRecyclerView();
        System.out.println("RV " + rv + " " + (rv == null ? 0 : rv.getChildCount()));
        if (rv != null && rv.getChildCount() > 0) { rv.getChildAt(0).performClick(); settle(300); }
        answer("live-order-api/v1.5.9/order/gift/buy", "null");
        if (send != null) { send.performClick(); settle(1500); }
        System.out.println("PLAYER2>>\n" + texts(p));
        android.view.ViewGroup gl = p.findViewById(ViewIds.glvVerGiftListView);
        System.out.println("GLV vis " + gl.getVisibility() + " children " + gl.getChildCount());
        for (int i = 0; i < gl.getChildCount(); i++) { View c = gl.getChildAt(i); System.out.println(" child " + c + " vis " + c.getVisibility() + " txt " + texts(c)); if (c instanceof android.view.ViewGroup) { android.view.ViewGroup cg=(android.view.ViewGroup)c; for (int j=0;j<cg.getChildCount();j++) System.out.println("   gc " + cg.getChildAt(j) + " vis " + cg.getChildAt(j).getVisibility());} }
        System.out.println("CHAT3>>\n" + texts(chat.getView()));
        envelope("live-order-api/v1.5.9/order/gift/buy", "{\"code\":10001,\"msg\":\"余额不足，是否充值？\",\"data\":null}");
        if (send != null) { send.performClick(); settle(1500); }
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog() + " " + (ShadowDialog.getLatestDialog() == null ? "" : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        for (backendstub.Write w : writes()) System.out.println("WRITE " + w.verb + " " + w.path + " " + w.params);
    }
}

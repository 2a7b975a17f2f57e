package jobs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.adapter2.MatchPagerAdapter;
import app.home.LiveChatFragment;
import app.net.AccountManager;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.model.RoomBean;
import com.evrobex.jqlive.model.UserInfoBean;
import com.foalser.info.bd.R;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import java.io.IOException;
import java.lang.reflect.Constructor;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A live room as the home room list opens it, for a user logged in through the app's session API,
 * on a tall phone so the chat list shows more than its last row.
 */
@Config(qualifiers = "w400dp-h1400dp")
public abstract class RoomBaseTest extends JobTest {
    /** The room's anchor; a user id is at least 12 digits, as the request signing takes. */
    protected static final String ANCHOR = "100000000900";
    protected static final String VIEWER = "100000000501";
    private ActivityController<LiveDetailActivity> room;

    protected static void login(String uid, String nickname, boolean admin) {
        UserInfoBean user = new UserInfoBean();
        user.uid = uid;
        user.nickname = nickname;
        user.token = "token-" + uid;
        user.level = 3;
        user.isAdmin = admin;
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), user);
    }

    /** Opens room roomId (football match 3001, the predictions on) the way HomeRoomFragment's row click does. */
    protected LiveDetailActivity openRoom(long roomId) throws IOException {
        String uid = AccountManager.getInstance().getUserInfo().uid;
        answer("live-passport/v1.5.9/user/getLoginIMInfo", "{\"scoreRoomId\":\"" + roomId
                + "\",\"sdkAppID\":1400000001,\"userId\":\"" + uid + "\",\"userSig\":\"sig\"}");
        answer("live-api/v1.5.9/room/detail", "{\"uid\":" + ANCHOR + ",\"room_id\":" + roomId
                + ",\"live_type_id\":1,\"match_id\":3001,\"status\":0,\"matchPredictStatus\":1,"
                + "\"title\":\"利物浦 vs 埃弗顿\",\"anchor\":{\"uid\":" + ANCHOR + ",\"room_id\":" + roomId
                + ",\"nickname\":\"球评老王\",\"fans\":1234,\"signature\":\"只说真话\"}}");
        answer("live-api/v1.5.9/room/getUserRelationship", "{\"followed\":false,\"roomId\":" + roomId + "}");
        RoomBean bean = new RoomBean();
        bean.room_id = roomId;
        bean.title = "利物浦 vs 埃弗顿";
        bean.nickname = "球评老王";
        bean.live_type_id = 1;
        bean.match_id = 3001L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class)
                .putExtra("room_bean_key", bean);
        room = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup();
        until(() -> pager(room.get()) != null && chat(room.get()).getView() != null);
        settle(500);
        return room.get();
    }

    @After
    public void closeRoom() {
        if (room != null) {
            room.pause().stop().destroy();
            room = null;
        }
    }

    protected static MatchPagerAdapter pager(LiveDetailActivity activity) {
        ViewPager vp = activity.findViewById(R.id.vpContentViewPager);
        return vp == null ? null : (MatchPagerAdapter) vp.getAdapter();
    }

    protected static LiveChatFragment chat(LiveDetailActivity activity) {
        return (LiveChatFragment) pager(activity).getFragments().get(0);
    }

    /** Clicks the room tab with this title, as a user does. */
    protected static Fragment tab(LiveDetailActivity activity, String title) {
        View titleView = find(activity.findViewById(R.id.miLiveTabs), title);
        System.out.println("TITLE " + titleView + " " + titleView.hasOnClickListeners() + " parent=" + titleView.getParent() + " pp=" + titleView.getParent().getParent());
        ViewPager vp0 = activity.findViewById(R.id.vpContentViewPager);
        View.OnClickListener l = org.robolectric.Shadows.shadowOf(titleView).getOnClickListener();
        System.out.println("LISTENER " + l.getClass());
        for (java.lang.reflect.Field fl : l.getClass().getDeclaredFields()) { try { fl.setAccessible(true); System.out.println("  " + fl.getName() + "=" + fl.get(l)); Object o = fl.get(l); if (o instanceof LiveDetailActivity.TabNavigatorAdapter) System.out.println("  pager=" + ((LiveDetailActivity.TabNavigatorAdapter) o).getPager()); } catch (Exception e) {} }
        boolean r = titleView.performClick();
        System.out.println("clicked " + r + " cur=" + vp0.getCurrentItem() + " vp=" + vp0);
        settle(600);
        ViewPager vp = activity.findViewById(R.id.vpContentViewPager);
        return pager(activity).getFragments().get(vp.getCurrentItem());
    }

    /** A group member as the IM SDK hands it to the app's message listener (the stand-in keeps its constructor to itself). */
    protected static V2TIMGroupMemberInfo member(String uid, String nickname) throws Exception {
        Constructor<V2TIMGroupMemberInfo> c =
                V2TIMGroupMemberInfo.class.getDeclaredConstructor(String.class, String.class, String.class);
        c.setAccessible(true);
        return c.newInstance(uid, nickname, null);
    }

    /** The first shown TextView under root whose text is exactly this. */
    protected static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

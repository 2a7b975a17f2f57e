package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import app.net.AccountManager;
import app.res.ViewIds;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.model.UserInfoBean;
import com.evrobex.jqlive.widgets.player.JqPlayer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

public class LiveProbeTest extends JobTest {
    @Test
    public void probe() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.uid = "100000000777"; user.nickname = "观众"; user.token = "tok"; user.level = 3;
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), user);
        answer("live-api/v1.5.9/room/detail", "{\"uid\":900,\"room_id\":1001,\"live_type_id\":1,\"status\":1,\"heat\":23456,\"title\":\"利物浦 vs 埃弗顿\",\"playUrl\":\"http://127.0.0.1:1/live/a.flv\",\"system_room\":1,\"source_type\":[{\"name\":\"高清\",\"code\":\"hd\"},{\"name\":\"标清\",\"code\":\"sd\"}],\"anchor\":{\"uid\":900,\"room_id\":1001,\"nickname\":\"球评老王\",\"fans\":1234}}");
        answer("live-api/v1.5.9/room/getUserRelationship", "{\"followed\":false,\"roomId\":1001}");
        answer("live-api/v1.5.9/room/getPlayUrl", "{\"url\":\"http://127.0.0.1:1/live/b.flv\"}");
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("http://127.0.0.1:1/live/a.flv"), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("room_id_key", 1001L);
        LiveDetailActivity a = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        settle(3000);
        JqPlayer p = a.findViewById(ViewIds.jsVideoPlayer);
        for (org.robolectric.shadows.ShadowLog.LogItem li : org.robolectric.shadows.ShadowLog.getLogs()) if (li.tag.contains("JZ") || li.tag.contains("Player") || li.tag.contains("Media")) System.out.println("LOG " + li.tag + " " + li.msg + " " + li.throwable);
        System.out.println("URL " + p.jzDataSource.getCurrentUrl() + " state " + p.state + " screen " + p.screen);
        p.findViewById(ViewIds.tvOpenDefinition).performClick();
        settle(300);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("POP " + pop + " " + (pop == null ? "" : pop.isShowing() + texts(pop.getContentView())));
        if (pop != null) {
            RecyclerView rv = pop.getContentView().findViewById(ViewIds.rvDefinitions);
            rv.measure(0, 0); rv.layout(0, 0, 500, 500);
            System.out.println("RV children " + rv.getChildCount());
            if (rv.getChildCount() > 1) rv.getChildAt(1).performClick();
            settle(1000);
            System.out.println("URL2 " + p.jzDataSource.getCurrentUrl() + " label " + texts(p.findViewById(ViewIds.tvOpenDefinition)));
        }
        a.findViewById(ViewIds.rlFollow).performClick();
        settle(500);
        System.out.println("FOLLOW " + texts(a.findViewById(ViewIds.rlFollow)));
        p.findViewById(ViewIds.tvOpenTv).performClick();
        settle(300);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        p.findViewById(ViewIds.ivPlayerShare).performClick();
        settle(300);
        a.getSupportFragmentManager().getFragments().forEach(f -> System.out.println("FRAG " + f));
        p.findViewById(ViewIds.ivPlayerReport).performClick();
        settle(300);
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT " + next + (next == null ? "" : next.getExtras()));
        System.out.println("TEXTS>>>\n" + texts(a));
        for (backendstub.Write w : writes()) System.out.println("WRITE " + w.verb + " " + w.path + " " + w.params);
    }
}

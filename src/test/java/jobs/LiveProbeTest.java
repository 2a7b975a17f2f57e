package jobs;

import android.content.Intent;
import app.net.AccountManager;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.evrobex.jqlive.model.UserInfoBean;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LiveProbeTest extends JobTest {
    @Test
    public void probe() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.uid = "100000000777"; user.nickname = "观众"; user.token = "tok"; user.level = 3;
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), user);
        answer("live-api/v1.5.9/room/detail", "{\"uid\":900,\"room_id\":1001,\"live_type_id\":1,\"status\":1,\"heat\":23456,\"title\":\"利物浦 vs 埃弗顿\",\"playUrl\":\"http://127.0.0.1:1/live/a.flv\",\"system_room\":1,\"source_type\":[{\"name\":\"高清\",\"code\":\"hd\"},{\"name\":\"标清\",\"code\":\"sd\"}],\"anchor\":{\"uid\":900,\"room_id\":1001,\"nickname\":\"球评老王\",\"fans\":1234}}");
        answer("live-api/v1.5.9/room/getUserRelationship", "{\"followed\":false,\"roomId\":1001}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("room_id_key", 1001L);
        LiveDetailActivity a = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        settle(3000);
        System.out.println("TEXTS>>>\n" + texts(a));
        for (backendstub.Write w : writes()) System.out.println("WRITE " + w);
    }
}

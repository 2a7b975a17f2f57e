package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.evrobex.jqlive.activity.CreateTopicActivity;
import com.evrobex.jqlive.activity.LiveDetailActivity;
import com.foalser.info.bd.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Room topics (job 23): the rotating topic bar, a topic's likes and replies, and the anchor's new topic. */
public class RoomTopicTest extends RoomBaseTest {

    @Test
    public void anchorCreatesATopicOnceItHasABody() throws Exception {
        login(ANCHOR, "球评老王");
        answer("live-api/v2.0.0/roomtopic/create", "\"55\"");
        LiveDetailActivity room = openRoom(2302);
        View chat = chat(room).getView();
        chat.findViewById(R.id.ivAlternatives).performClick();
        Intent start = shadowOf(room).getNextStartedActivity();
        CreateTopicActivity create = Robolectric.buildActivity(CreateTopicActivity.class, start).setup().get();

        ((EditText) create.findViewById(R.id.etTitle)).setText("下半场谁进球");
        create.findViewById(R.id.tvSend).performClick();
        settle(300);
        assertEquals("请输入正文内容", ShadowToast.getTextOfLatestToast());
        assertFalse(writes().stream().anyMatch(w -> w.path.endsWith("roomtopic/create")));

        Thread.sleep(1100);
        ((EditText) create.findViewById(R.id.etContent)).setText("猜猜看");
        create.findViewById(R.id.tvSend).performClick();
        settle(1500);
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals("{title=下半场谁进球, content=猜猜看}",
                writes().stream().filter(w -> w.path.endsWith("roomtopic/create")).findFirst().get().params.toString());

        shadowOf(room).receiveResult(start, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        settle(300);
        assertEquals("下半场谁进球\n", texts(chat.findViewById(R.id.in_topic)));
    }
}

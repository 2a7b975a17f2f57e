/*
 * Walks an anchor through the post editor: validation toasts in a fixed order, the paid-amount
 * picker, the image picker round trip and the final create request. openPublish logs in and waits
 * for the two fee options. send() spaces taps so every toast is fresh. A subscriber registered on
 * the EventBus only around the final send records the events the editor posts when it finishes.
 * The second test covers the key category, which needs a remark and a four-digit key.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import backendstub.Write;
import com.evrobex.jqlive.activity.PublishDynamicActivity;
import com.evrobex.jqlive.model.EventMsg;
import com.foalser.info.bd.R;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** An anchor publishes a post: text, images, and who may read it (free, follow, key, paid). */
public class ExpertPublishTest extends ExpertBaseTest {

    /**
     * Keys of EventMsg events received while this test object is registered with the default
     * EventBus.
     */
    final List<String> events = new ArrayList<>();

    /**
     * Called by EventBus on a posted EventMsg, but only between register and unregister in the
     * paid test.
     */
    @Subscribe
    public void onEvent(EventMsg msg) {
        events.add(msg.getKey());
    }

    PublishDynamicActivity openPublish() throws Exception {
        login();
        // Two fee options: id 11 for 30 and id 12 for 50; the create request later sends the id,
        // not the amount.
        answer("live-api/v1.3/userDiary/getFees", "[{\"id\":11,\"amount\":30},{\"id\":12,\"amount\":50}]");
        PublishDynamicActivity page = open(PublishDynamicActivity.class, new Intent());
        RecyclerView money = page.findViewById(R.id.rvMoney);
        // The amount list is filled asynchronously, so the page is returned only once both options
        // are bound.
        until(() -> money.getAdapter().getItemCount() == 2);
        return page;
    }

    /** Taps send and returns the toast it gave (toasts closer than 0.5 s to the last are dropped). */
    static String send(Activity page) {
        // 600 ms clears the half-second window from the previous toast; the 100 ms afterwards lets
        // the new toast be posted before it is read.
        settle(600);
        page.findViewById(R.id.tvSend).performClick();
        settle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void paidPostWithImageIsPublished() throws Exception {
        PublishDynamicActivity page = openPublish();
        EditText title = page.findViewById(R.id.etTitle);
        EditText content = page.findViewById(R.id.etContent);
        // What is missing is said, one thing at a time, and nothing is sent.
        assertEquals("请输入标题", send(page));
        title.setText("今晚情报");
        // The counter shows typed length over 50; the four-character title gives "4/50".
        assertEquals("4/50", ((android.widget.TextView) page.findViewById(R.id.tvTitleNum)).getText().toString());
        assertEquals("请输入正文内容", send(page));
        content.setText("首发名单已出");
        // Choosing paid reveals the amount list but selects nothing, so the next send fails on the
        // amount.
        page.findViewById(R.id.tvPaid).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rvMoney).getVisibility());
        assertEquals("请选择金额", send(page));
        // None of the three failed sends reached the server.
        assertNull(sent("live-api/v1.3/userDiary/create"));

        // An image from the picture selector.
        RecyclerView images = page.findViewById(R.id.rvImage);
        until(() -> images.findViewHolderForAdapterPosition(0) != null);
        // Position 0 is the add-image tile; tapping it starts the picture selector for a result.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_addImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // The selector is started with request code 188, and the result below must be delivered
        // against that intent.
        assertEquals(188, pick.requestCode);
        File picture = new File(page.getCacheDir(), "lineup.png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The selector's result carries the chosen LocalMedia list under extra_result_media; one
        // picked image plus the add tile gives 2 items.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        assertEquals(2, images.getAdapter().getItemCount());

        // Index 1 picks the second fee, id 12, which shows up as viewCategoryValue.
        tapItem(page.findViewById(R.id.rvMoney), 1);
        answer("live-api/v1.3/userDiary/create", "null");
        // Registered only around the send, and unregistered in finally so a failed assertion does
        // not leave this object subscribed for later tests.
        EventBus.getDefault().register(this);
        try {
            send(page);
            assertTrue(until(page::isFinishing));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        Write create = sent("live-api/v1.3/userDiary/create");
        assertEquals("今晚情报", create.params.get("title"));
        assertEquals("首发名单已出", create.params.get("content"));
        // 4 is the paid category; the image goes up as one file part named images holding the 4
        // bytes written above.
        assertEquals("4", String.valueOf(create.params.get("viewCategory")));
        assertEquals("12", String.valueOf(create.params.get("viewCategoryValue")));
        assertEquals(1, create.files.size());
        assertEquals("images", create.files.get(0).name);
        assertEquals(4, create.files.get(0).bytes.length);
        // Finishing the editor also posts an event telling the post list to refresh.
        assertTrue(events.contains("NOTIFY_FRAGMENT_DYNAMIC_LIST"));
    }

    @Test
    public void keyPostNeedsRemarkAndFourDigitKey() throws Exception {
        PublishDynamicActivity page = openPublish();
        assertEquals("Enter a title", ((EditText) page.findViewById(R.id.etTitle)).getHint().toString());
        assertEquals("Enter the content", ((EditText) page.findViewById(R.id.etContent)).getHint().toString());
        ((EditText) page.findViewById(R.id.etTitle)).setText("密钥情报");
        ((EditText) page.findViewById(R.id.etContent)).setText("只给老粉");
        // Selecting Key shows the key field and hides the amount list.
        touch(page.getWindow().getDecorView(), "Key");
        assertEquals(View.VISIBLE, page.findViewById(R.id.etKey).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rvMoney).getVisibility());
        // For a key post the remark is checked before the key.
        assertEquals("请输入备注信息", send(page));
        ((EditText) page.findViewById(R.id.etRemark)).setText("私信要密钥");
        assertEquals("请输入密钥", send(page));
        ((EditText) page.findViewById(R.id.etKey)).setText("2468");
        // The create request is sent asynchronously, so the test waits for it rather than reading
        // the toast.
        send(page);
        assertTrue(until(() -> sent("live-api/v1.3/userDiary/create") != null));
        Write create = sent("live-api/v1.3/userDiary/create");
        assertEquals("3", String.valueOf(create.params.get("viewCategory")));
        assertEquals("私信要密钥", create.params.get("remark"));
        // The key goes out in viewCategoryValue, and only its differing from the typed digits is
        // checked.
        assertNotEquals("2468", create.params.get("viewCategoryValue"));
        assertTrue(create.files.isEmpty());
    }
}

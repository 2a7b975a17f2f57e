/*
 * Drives the app end to end in Robolectric against a local BackendStub. Before each test, the
 * @Before methods empty the stub's answer directory and note how many writes it has logged. They
 * also turn the stats SDK's authorization off, store the stub's server JSON under the app's domain
 * key in MMKV, and clear EventBus subscribers, TUILogin's context and ClickGuard times left by
 * earlier tests. Tests then write answers as JSON files named by request path, start screens with
 * launch, follow or followApp, act with find, touch or sendInChat, run the main looper with settle
 * or until, and read results through texts and writes. The server and its data directory are
 * static and started once per JVM, so writes() returns only this test's slice of a shared log.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.net.ClickGuard;
import backendstub.BackendStub;
import backendstub.Write;
import com.baidu.mobstat.StatService;
import com.evrobex.jqlive.activity.MainActivity;
import com.evrobex.jqlive.activity.SplashActivity;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tuicore.TUILogin;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as a user does: the backend stand-in on 127.0.0.1 answers from data the test gives,
 * the app is pointed at it through its own domain setting, and screens start from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /** One stand-in for the whole run: the app keeps its server line in memory, as a process does. */
    protected static BackendStub backend;
    /**
     * Directory the stub answers from, one JSON file per request path; envelope writes into it and
     * startBackend empties it before every test, so no answer carries over between tests.
     */
    private static Path data;
    /**
     * Size of the stub's write log when this test began; writes() returns entries from this index
     * on.
     */
    private int writesMark;

    @Before
    public void startBackend() throws IOException {
        // Only the first test in the JVM creates the server and its directories; because backend
        // is static, later tests reuse them.
        if (backend == null) {
            data = Files.createTempDirectory("backend-data");
            backend = new BackendStub(data, Files.createTempDirectory("backend-writes"));
            // Given port 0; the app is told where the server is through serverBeanJson() below,
            // not through a fixed port here.
            backend.start(0);
        }
        // try-with-resources closes the Files.walk stream. Reverse order puts children before
        // parents, so "a/b/c.json" goes before "a/b" and "a", and each directory is empty when its
        // delete runs. The data directory itself is kept.
        try (Stream<Path> files = Files.walk(data)) {
            files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(data)).forEach(p -> p.toFile().delete());
        }
        // The stub's write log is never cleared, so this mark is the only thing that separates
        // this test's writes from earlier ones.
        writesMark = backend.getWrites().size();
        // As MainActivity does at start: the stats SDK sends nothing, also from screens a test opens directly.
        StatService.setAuthorizedState(RuntimeEnvironment.getApplication(), false);
        // Written on every test, before any activity is built, so requests from the first screen
        // already go to the stub.
        MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
                .encode("domain_selected_save_key0", backend.serverBeanJson());
    }

    /**
     * A process runs one app: screens of earlier tests stay registered on the process-wide EventBus
     * and would answer this test's events first, and the repeat-click and repeat-launch guards are
     * process statics; each test starts without them.
     */
    @Before
    public void freshProcessState() throws Exception {
        // The subscriber map is private to EventBus, so it is read through reflection; its keys
        // are the registered objects.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        // The keys are copied first because unregister removes entries from this same map, and
        // looping over the live key set would throw ConcurrentModificationException.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            // Only activities and fragments are unregistered; any other subscriber stays
            // registered across tests.
            if (subscriber instanceof Activity || subscriber instanceof Fragment) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        // TUIKit's router keeps the application it was started with; each test runs a new one.
        Field appContext = TUILogin.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        // A null field means TUILogin has not been set up in this process, and it is left null.
        if (appContext.get(null) != null) {
            appContext.set(null, RuntimeEnvironment.getApplication());
        }
        // With all three times zeroed, the first launch, result and click of this test are never
        // treated as repeats of an earlier test's.
        ClickGuard.INSTANCE.setLastStartTime(0L);
        ClickGuard.INSTANCE.setLastResultTime(0L);
        ClickGuard.INSTANCE.setLastClickTime(0L);
    }

    /** What the app sent (post, put, delete, upload) during this test, in order. */
    protected List<Write> writes() {
        List<Write> all = backend.getWrites();
        // subList is a view of the live log, so it is copied; the returned list does not grow as
        // the app writes more. For example, with a mark of 5 and 7 entries now, it returns entries
        // 5 and 6.
        return new ArrayList<>(all.subList(writesMark, all.size()));
    }

    /** The first shown view under view whose text is exactly this, or null. */
    protected static View find(View view, String text) {
        // A hidden or gone view prunes its whole subtree, so a matching TextView inside a hidden
        // container is never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text, so "Send" does not match "Send all". Children are
        // searched in order, depth first, and the first hit wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types text on the IM stand-in's chat page and taps Send. */
    protected static void sendInChat(Activity page, String text) {
        // The input is taken as the first child of the Send button's parent. If no "Send" is
        // shown, send is null and getParent throws.
        View send = find(page.getWindow().getDecorView(), "Send");
        ((TextView) ((ViewGroup) send.getParent()).getChildAt(0)).setText(text);
        send.performClick();
        settle(300);
    }

    /** Taps the shown view with this text as a finger does: scrolled into sight, a touch down and up at its centre, sent to its window. */
    protected static void touch(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        // Rectangle in the view's own coordinates, so scrolling parents bring the whole view into
        // sight; immediate=true skips the animated scroll, so the location read next is already
        // final.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a view at (100, 400) of size 200x60 gives x=200, y=430.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent to the root rather than to the view, so parents do their normal hit testing and can
        // intercept the touch, unlike performClick. Down and up use the same point and are 50 ms
        // apart.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(200);
    }

    /** The stand-in answers path (as the app writes it) with code 200 and this data (JSON). */
    protected void answer(String path, String dataJson) throws IOException {
        envelope(path, "{\"code\":200,\"msg\":\"ok\",\"data\":" + dataJson + "}");
    }

    /** The stand-in answers path with this whole envelope; "path@name=value" answers only that parameter value. */
    protected void envelope(String path, String json) throws IOException {
        // Leading slashes are dropped and "//" becomes "/", so "/live-api/v1.5.9/room/detail" maps
        // to data/live-api/v1.5.9/room/detail.json. Writing the same path again overwrites the
        // file, which tests use to change an answer partway through.
        Path file = data.resolve(path.replaceFirst("^/+", "").replace("//", "/") + ".json");
        // The parent directories may have been deleted by startBackend, so they are created for
        // each write.
        Files.createDirectories(file.getParent());
        Files.writeString(file, json, StandardCharsets.UTF_8);
    }

    /** Lets the main looper and the clock run for this long, while answers arrive from the stand-in. */
    protected static void settle(long millis) {
        // The loop is bounded by wall-clock time, but each pass advances the looper's clock 50 ms
        // while sleeping about 10 ms. settle(300) therefore makes at most about 30 passes and up
        // to about 1.5 s of looper time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The sleep gives the stub's and the app's background threads real time to post
                // responses to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait ends early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the looper until the condition holds (or 10 s pass). */
    protected static boolean until(BooleanSupplier condition) {
        // The cap is 10 s of wall-clock time. A condition that already holds runs no looper at
        // all. The final check means the result reflects the state after the last pass; on timeout
        // it returns false rather than failing, so callers that don't assert on it carry on.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(30);
        }
        return condition.getAsBoolean();
    }

    /** Starts the launcher activity and follows the app's own start to MainActivity. */
    protected MainActivity launch() {
        // The same MAIN/LAUNCHER intent the system sends to the launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // peek leaves the intent queued, so follow can take it next.
        until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash, MainActivity.class);
    }

    /** Starts the activity the given one has just started, checking it is of the expected class. */
    protected static <A extends Activity> A follow(Activity from, Class<A> expected) {
        // getNextStartedActivity removes the intent from the activity's queue, so each call
        // returns the next activity that was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The activity is built with the started intent, so it sees the extras the app put in;
        // setup() takes it through create to resume.
        A activity = Robolectric.buildActivity(expected, next).setup().get();
        settle(300);
        return activity;
    }

    /** Starts the activity last started from the application context (as TUIKit's router starts pages). */
    protected static <A extends Activity> A followApp(Class<A> expected) {
        // Pages started with the application context are recorded on the application's queue, not
        // on any activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started from the application", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        A activity = Robolectric.buildActivity(expected, next).setup().get();
        settle(300);
        return activity;
    }

    /** The text of every shown TextView under the view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Hidden subtrees and empty TextViews are skipped; every text, including the last, ends in
     * '\n', so texts "a" and "b" give "a\nb\n". EditTexts and Buttons are TextViews and are
     * included.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

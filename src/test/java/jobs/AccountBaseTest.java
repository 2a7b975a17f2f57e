/*
 * Shared steps for the account tests, built on the JobTest helpers: seed a session, open the My
 * tab of a freshly launched MainActivity, follow the activities it starts, type and tap with
 * pauses for the app's tap guards, find rows of RecyclerViews, and read back the Writes the app
 * sent to the backend stub. State shared across tests sits in process-wide singletons, so every
 * test starts from a logout. main is set only by myTab, so next(main, …) works only after myTab or
 * openRow has run.
 */
package jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.home.MineFragment;
import app.net.AccountManager;
import backendstub.Write;
import com.evrobex.jqlive.activity.MainActivity;
import com.evrobex.jqlive.model.UserInfoBean;
import com.foalser.info.bd.R;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs' shared steps: a session, the My tab, typing, lists and what the app sent. */
public abstract class AccountBaseTest extends JobTest {
    /** A uid as long as the request signing needs (its key takes 12 characters of it). */
    protected static final String UID = "100200300400";
    protected MainActivity main;

    @Before
    public void loggedOut() {
        // The session is a process static; each test starts logged out.
        AccountManager.getInstance().logout(false);
    }

    /** Logs in through the session API, as the login callbacks do. */
    protected static void logIn(String anchorCategory) {
        // This builds a logged-in user without any network call. anchorCategory is passed straight
        // through; editRoomTitle passes "1" to get the anchor-only row.
        UserInfoBean user = new UserInfoBean();
        user.uid = UID;
        user.nickname = "Tester";
        user.token = "tok";
        user.status = 1;
        user.phone = "13812345678";
        user.anchorCategory = anchorCategory;
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), user);
    }

    protected static String userJson(int status) {
        // A user in the shape a login endpoint answers with. The login tests use status 0 for a
        // first login and 1 for a finished account.
        return "{\"uid\":\"" + UID + "\",\"nickname\":\"Tester\",\"token\":\"tok\",\"status\":" + status + "}";
    }

    /** Launches the app and opens the My tab (the last bottom tab). */
    protected View myTab() {
        // Every call launches a new MainActivity and replaces main.
        main = launch();
        LinearLayout items = main.findViewById(R.id.llItems);
        // The last child of the bottom bar is the My tab, and settle lets its fragment attach
        // before the fragments are searched.
        items.getChildAt(items.getChildCount() - 1).performClick();
        settle(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("My tab not shown");
    }

    /** Taps a row of the My tab and follows the screen it opens. */
    protected <A extends Activity> A openRow(int rowId, Class<A> target) {
        myTab().findViewById(rowId).performClick();
        // openRow goes through myTab, so it launches the app again each time it is called.
        return next(main, target);
    }

    /** Waits for the screen the activity starts and follows it. */
    protected static <A extends Activity> A next(Activity from, Class<A> target) {
        // Waits until a start is recorded and only peeks at it, so follow can still take the same
        // intent.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, target);
    }

    protected static Intent started(Activity from) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Gives back the intent without taking it, so a test can keep it as the request for a
        // later receiveResult and still follow it.
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Types into the field with this id (or the first field inside the app's compound input). */
    protected static void type(View root, int id, String text) {
        // If the id has no EditText at or under it, firstEdit returns null and setText throws.
        firstEdit(root.findViewById(id)).setText(text);
        settle(50);
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** Taps the view once the app's toast throttle (500 ms) and repeat-tap guards (1 s) have passed. */
    protected static void click(Activity activity, int id) {
        pause();
        activity.findViewById(id).performClick();
    }

    protected static void pause() {
        // This covers both clocks: the looper's virtual time moves on 1100 ms and the thread
        // sleeps 550 ms of real time, each over the limit named above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so the interruption is not lost.
            Thread.currentThread().interrupt();
        }
    }

    /** The warning line of the app's compound input with this id. */
    protected static TextView warning(Activity activity, int inputId) {
        return activity.findViewById(inputId).findViewById(R.id.tvWarning);
    }

    private static EditText firstEdit(View v) {
        // Searches depth first and returns the first EditText in child order, or null if the tree
        // has none.
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The laid-out row of a list, for tapping it or its buttons; null while the list has no such row. */
    protected static View rowOrNull(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        if (list == null) {
            return null;
        }
        // A fixed 1080×1920 exact layout makes the RecyclerView bind the holders that fit on
        // screen, even when the list is detached or has never been laid out. Positions outside
        // that area still give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static View row(View root, int listId, int position) {
        View row = rowOrNull(root, listId, position);
        assertNotNull("no row " + position, row);
        return row;
    }

    protected static View row(Activity activity, int listId, int position) {
        return row(activity.getWindow().getDecorView(), listId, position);
    }

    /** Waits until the row of the list shows this text. */
    protected static boolean rowShows(Activity activity, int listId, int position, String text) {
        return until(() -> {
            View row = rowOrNull(activity.getWindow().getDecorView(), listId, position);
            return row != null && texts(row).contains(text);
        });
    }

    /** Taps the shown text under the view (a dialog's button, for instance). */
    protected static boolean clickText(View root, String text) {
        // contentEquals compares the shown CharSequence, spans included, with the plain string.
        // The search stops at the first match, and performClick's result is returned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The last write the app sent to this path in this test, waiting for it to arrive. */
    protected Write written(String path) {
        // Waits for the write, then looks it up again. The assertion message lists every write
        // when nothing came.
        until(() -> find(writes(), path) != null);
        Write w = find(writes(), path);
        assertNotNull("nothing sent to " + path + ": " + writes(), w);
        return w;
    }

    /** The first write to this path after the first `mark` writes of this test. */
    protected Write writtenAfter(int mark, String path) {
        // Math.min keeps subList in range when mark is larger than the current number of writes,
        // which would throw otherwise.
        until(() -> find(writes().subList(Math.min(mark, writes().size()), writes().size()), path) != null);
        List<Write> later = writes().subList(Math.min(mark, writes().size()), writes().size());
        assertNotNull("nothing more sent to " + path, find(later, path));
        return find(later, path);
    }

    protected boolean sent(String path) {
        return find(writes(), path) != null;
    }

    private static Write find(List<Write> writes, String path) {
        // Scans every write and keeps the latest one whose path matches exactly, so a path sent
        // twice gives the second write. No match gives null.
        Write last = null;
        for (Write w : writes) {
            if (w.path.equals(path)) {
                last = w;
            }
        }
        return last;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String str(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}

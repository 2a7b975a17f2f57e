/*
 * Helpers shared by the expert-area job tests on top of JobTest: a fixed logged-in user, starting
 * a screen from a given intent, reading the next started intent, finding a shown TextView by its
 * exact text and tapping it or a list row, the latest dialog, and the last write sent to a path.
 * The tap helpers settle after each click so that work posted by the click has run before the next
 * assertion.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.net.AccountManager;
import backendstub.Write;
import com.evrobex.jqlive.model.UserInfoBean;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the expert group's job tests share: the session, starting a screen, finding and tapping views. */
public abstract class ExpertBaseTest extends JobTest {

    /**
     * Stores a fixed account through the same AccountManager instance that logout clears; tests
     * that need a session call this before they open a screen.
     */
    protected static void login() {
        UserInfoBean user = new UserInfoBean();
        user.uid = "100000009001";
        user.token = "token-100000009001";
        user.nickname = "看客";
        user.level = 3;
        AccountManager.getInstance().saveUserInfo(user);
    }

    protected static void logout() {
        // Saving null user info is how these tests end the session.
        AccountManager.getInstance().saveUserInfo(null);
    }

    /** Starts a screen from the intent the app itself sends to it. */
    protected static <A extends Activity> A open(Class<A> type, Intent intent) {
        // The component is replaced with the given type, so an intent the app built can be
        // replayed with its extras while starting the class the test names.
        A activity = Robolectric.buildActivity(type, intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), type)))
                .setup().get();
        settle(300);
        return activity;
    }

    /** The intent the screen has just sent, checking its target. */
    protected static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so calling next twice
        // for one start fails on the second call.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The shown TextView under root whose text is exactly this (null if none). */
    protected static TextView find(View root, String text) {
        // A hidden view cuts off its whole subtree, so a VISIBLE child under a GONE or INVISIBLE
        // parent is never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the whole text matches; a label with any extra characters is not found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // The search is depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void tap(View root, String text) {
        TextView view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        view.performClick();
        settle(200);
    }

    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    protected static void tapItem(RecyclerView list, int position) {
        row(list, position).performClick();
        settle(200);
    }

    /** The row at this adapter position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        // Scrolling makes the list bind the row, and until waits for that layout pass; if the row
        // never binds, the next line fails on a null holder.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View dialog() {
        // Only the most recent dialog is looked at.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** The last write the app sent to this path during the test (null if none). */
    protected Write sent(String path) {
        // Every matching write replaces last, so with several writes to one path the latest wins,
        // and null comes back when there are none.
        Write last = null;
        for (Write write : writes()) {
            if (write.path.equals(path)) {
                last = write;
            }
        }
        return last;
    }
}

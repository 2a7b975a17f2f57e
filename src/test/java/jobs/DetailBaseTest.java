/*
 * Shared steps for the match-detail tests: building the detail activity from the same extras the
 * app's lists send, waiting for it to settle, and then finding fragments, texts, list rows and
 * posts the page sent. The @Before reset runs ahead of every subclass test, so each test starts
 * with the process-wide switches off. Subclasses register their answers, call open or showTab, and
 * then read back what the screen shows. Helpers that tap something wait afterwards, so the line
 * after the tap can read the result.
 */
package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.net.AccountManager;
import app.net.ClickGuard;
import app.net.SettingsCache;
import app.res.ViewIds;
import backendstub.Write;
import com.evrobex.jqlive.activity.CompetitionDetailsActivity;
import com.evrobex.jqlive.model.UserInfoBean;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The detail group's shared steps: a match detail opened as the app opens it, and finding what it shows. */
public abstract class DetailBaseTest extends JobTest {
    /**
     * A football match in play, used by most tests. The ids 11 and 22 are what a logo tap carries,
     * the scores 2-1 and 1-0 fill the header, and state "3" with 67' gives the second-half time
     * line. Tests derive variants with String.replace, so the exact substrings
     * \"game_state\":\"3\", 67' and the single closing brace must stay as they are.
     */
    static final String FB_INFO = "{\"game_id\":901,\"game_state\":\"3\",\"state_str\":\"67'\",\"gtime\":1700000000,"
            + "\"home_team_id\":\"11\",\"away_team_id\":\"22\",\"home_team_name\":[\"Lions\",\"Lions\",\"Lions\"],"
            + "\"away_team_name\":[\"Tigers\",\"Tigers\",\"Tigers\"],\"home_score\":\"2\",\"away_score\":\"1\","
            + "\"home_half_score\":\"1\",\"away_half_score\":\"0\",\"union_name\":[\"Premier\"],\"round\":\"R7\"}";

    @Before
    public void plainMode() {
        // Process-wide switches other tests may have left set: restricted and promotion modes, hidden analysis, the click guard.
        SettingsCache.INSTANCE.setExKey(false);
        SettingsCache.INSTANCE.setAnalysisHidden(false);
        SettingsCache.INSTANCE.setPrtKey(false);
        // Zeroing the last click time lets a test's first tap pass the click guard, however soon
        // after the previous test it comes.
        ClickGuard.INSTANCE.setLastClickTime(0L);
    }

    /** Opens the match detail with the extras the match lists and rooms send. */
    static CompetitionDetailsActivity open(int type, long id) {
        // Type 1 pairs with the fbdata answers and type 2 with the bkdata ones in these tests. The
        // id goes in as a long.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionDetailsActivity.class)
                .putExtra("COMMON_GAME_TYPE", type).putExtra("COMMON_GAME_ID", id);
        // setup() runs create, start and resume, and then settle(1500) lets the page's loads land
        // before anything is asserted.
        CompetitionDetailsActivity activity = Robolectric.buildActivity(CompetitionDetailsActivity.class, intent).setup().get();
        settle(1500);
        return activity;
    }

    /**
     * Searches only the activity's top-level fragments, so fragments held in a child manager must
     * be found through their parent, as the lineup tests do. isInstance also matches subclasses,
     * and the first match wins. The test fails instead of getting null.
     */
    static <F extends Fragment> F frag(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * The id must name a TextView under root. A wrong type fails the cast, and a missing id throws
     * on getText.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Goes through the decor view, so the search covers the whole activity window and not just
        // the content view.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The list laid out on a full screen (the test window is small), and its rows' texts. */
    static String rows(RecyclerView list) {
        // Measuring exactly 1080 by 1920 px and laying out makes the list bind the rows a full
        // screen would show, which the small test window would otherwise leave without views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return texts(list);
    }

    /** Taps row pos of the list. */
    static void tapRow(RecyclerView list, int pos) {
        // Lays the list out first so that a holder exists for pos. A position outside the laid-out
        // rows gives no holder.
        rows(list);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        settle(300);
    }

    /** Taps tab i of the page's tab strip, as the user does; the tab's page then loads. */
    static void showTab(Activity activity, int i) {
        // The navigator keeps one title view per tab. Clicking it goes through the same listener a
        // user's tap does, and the wait lets the page that is selected load.
        CommonNavigator tabs = (CommonNavigator) ((MagicIndicator) activity.findViewById(ViewIds.miTabs)).getNavigator();
        ((View) tabs.getPagerTitleView(i)).performClick();
        settle(1000);
    }

    /** Lets the app's toast throttle (500 ms between toasts) pass before the next tap. */
    static void click(Activity activity, int id) {
        // Waiting 600 ms before each tap clears the 500 ms throttle, so a toast asserted right
        // after a click is the one that click produced.
        settle(600);
        activity.findViewById(id).performClick();
    }

    /** The last post the app sent to this path during the test, or null. */
    Write sent(String path) {
        // Scans every write in order and overwrites last on each path match, so the latest post
        // wins. null means nothing went to that path.
        Write last = null;
        for (Write w : writes()) {
            if (w.path.equals(path)) {
                last = w;
            }
        }
        return last;
    }

    static Intent started(Activity activity) {
        // Peeking leaves the intent queued, so a later call without a new start returns the same
        // intent.
        return shadowOf(activity).peekNextStartedActivity();
    }

    /**
     * Logs in a fixed user through the account manager. The tests vary only anchorCategory: with
     * "1" the analysis page offers the publish button, and with nobody logged in it does not.
     */
    static void logIn(String anchorCategory) {
        UserInfoBean user = new UserInfoBean();
        user.uid = "1001001001";
        user.nickname = "Tester";
        user.token = "tok";
        user.status = 1;
        user.anchorCategory = anchorCategory;
        AccountManager.getInstance().onLogin(RuntimeEnvironment.getApplication(), user);
    }
}

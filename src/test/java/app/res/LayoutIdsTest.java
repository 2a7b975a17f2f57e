/*
 * Reads layout-ids.txt, resolves each named layout, and checks every listed id against it,
 * collecting all failures so that one run reports them together. classesLoad chooses between
 * inflating the layout and checking its XML, and collects the XML ids. inflateStubs expands stubs
 * so that ids inside them can be found. A second test pins the ViewIds constants to the generated
 * R.id values.
 */
package app.res;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.foalser.info.bd.R;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * Each layout holds the view ids the code looks up in it (layout-ids.txt: one line per layout).
 * A layout whose view classes are all compiled is inflated, its view stubs too; one that names a
 * class not compiled yet is checked in its compiled XML.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutIdsTest {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void everyLayoutHoldsTheIdsTheCodeLooksUp() throws Exception {
        // SimpleDraweeView cannot be inflated until Fresco is initialized. The check avoids
        // initializing it twice when tests share a process.
        Context app = RuntimeEnvironment.getApplication();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app);
        }
        // Material views such as AppBarLayout check for an app theme when they are inflated, so
        // the layouts are inflated in AppTheme.
        Context themed = new ContextThemeWrapper(app, R.style.AppTheme);
        Resources res = app.getResources();
        List<String> faults = new ArrayList<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("layout-ids.txt"), StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // For example, "fragment_information: recyclerView refreshLayout" splits into the
            // layout name and two ids. A blank line gives one empty word, which getIdentifier
            // resolves to 0, and it is reported as no such layout.
            String[] words = line.trim().split("[:\\s]+");
            int layout = res.getIdentifier(words[0], "layout", app.getPackageName());
            if (layout == 0) {
                faults.add(words[0] + ": no such layout");
                continue;
            }
            View root = null;
            Set<String> xmlIds = new HashSet<>();
            Set<String> stubIds = new HashSet<>();
            if (classesLoad(res, layout, xmlIds)) {
                try {
                    // Passing a FrameLayout parent without attaching gives the root its XML layout
                    // params while leaving it detached.
                    root = LayoutInflater.from(themed).inflate(layout, new FrameLayout(themed), false);
                    // Stub ids are recorded before inflateStubs runs, because inflating removes
                    // each stub, and usually its id, from the tree.
                    for (int i = 1; i < words.length; i++) {
                        View v = root.findViewById(res.getIdentifier(words[i], "id", app.getPackageName()));
                        if (v instanceof ViewStub) {
                            stubIds.add(words[i]);
                        }
                    }
                    inflateStubs(root);
                } catch (RuntimeException e) {
                    faults.add(words[0] + ": " + e);
                    continue;
                }
            }
            for (int i = 1; i < words.length; i++) {
                int id = res.getIdentifier(words[i], "id", app.getPackageName());
                // With a root, an id counts if it named a stub or is now found; an id name absent
                // from R resolves to 0 and counts as missing. Without a root, only ids in the
                // layout's own XML count, not those inside stub layouts.
                boolean found = root != null ? stubIds.contains(words[i]) || id != 0 && root.findViewById(id) != null
                        : xmlIds.contains(words[i]);
                if (!found) {
                    faults.add(words[0] + ": " + words[i]);
                }
            }
        }
        // Comparing against an empty list puts every fault into the failure message.
        assertEquals(new ArrayList<String>(), faults);
    }

    @Test
    public void viewIdsKeepTheirValues() {
        // Each ViewIds constant must equal the generated R.id value, so any change in resource ids
        // fails here.
        assertEquals(ViewIds.ALT, R.id.ALT);
        assertEquals(ViewIds.llRootView, R.id.llRootView);
        assertEquals(ViewIds.in_data, R.id.in_data);
        assertEquals(ViewIds.refreshLayout, R.id.refreshLayout);
        assertEquals(ViewIds.tvContent, R.id.tvContent);
        assertEquals(ViewIds.vsFullGiftViewStub, R.id.vsFullGiftViewStub);
        assertEquals(ViewIds.vs_match, R.id.vs_match);
    }

    /**
     * Collects the layout's android:id names; false if it, or a stub's layout in it, names a view
     * class not on the class path.
     */
    private static boolean classesLoad(Resources res, int layout, Set<String> ids) throws Exception {
        boolean all = true;
        try (XmlResourceParser xml = res.getLayout(layout)) {
            for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                int id = xml.getAttributeResourceValue(ANDROID, "id", 0);
                if (id != 0) {
                    ids.add(res.getResourceEntryName(id));
                }
                String tag = xml.getName();
                int stub = xml.getAttributeResourceValue(ANDROID, "layout", 0);
                // A stub's layout is checked with a throwaway set, so its ids never reach the
                // caller's set.
                if (tag.equals("ViewStub") && stub != 0 && !classesLoad(res, stub, new HashSet<>())) {
                    all = false;
                }
                // Only dotted, fully qualified tags are loaded; bare names such as TextView are
                // left to the inflater. LinkageError also covers a class that is present but fails
                // to link or initialize.
                if (tag.contains(".")) {
                    try {
                        Class.forName(tag);
                    } catch (ClassNotFoundException | LinkageError missing) {
                        all = false;
                    }
                }
            }
        }
        return all;
    }

    private static void inflateStubs(View view) {
        if (view instanceof ViewStub) {
            // The inflated view may itself be a stub or hold stubs, so it is expanded in turn.
            inflateStubs(((ViewStub) view).inflate());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // ViewStub.inflate puts the inflated view at the stub's index, so the count read at
            // the start stays right for the indices still to visit.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                inflateStubs(group.getChildAt(i));
            }
        }
    }
}

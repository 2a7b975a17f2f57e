/*
 * Checks the item offsets that a three-column grid decoration with 30 px spacing gives, with and
 * without outer edges. offsetsOf lays out a real six-item RecyclerView and asks the decoration
 * about one child; each test compares the result as Rect(left, top, right, bottom).
 */
package app.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    private Rect offsetsOf(boolean includeEdge, int position) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new GridLayoutManager(list.getContext(), 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 6; }
        });
        // Measuring and laying out creates the children, so getChildAt is not null. All six fit
        // with no scrolling, so the child index equals the adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        Rect out = new Rect();
        new GridSpacingItemDecoration(3, 30, includeEdge)
                .getItemOffsets(out, list.getChildAt(position), list, new RecyclerView.State());
        return out;
    }

    @Test
    public void edgeSpacingSharesEachGapBetweenNeighbours() {
        // 30 px over three columns moves in steps of 10: column 0 gets 30 left and 10 right,
        // column 1 gets 20 and 20, column 2 gets 10 and 30. Only the first row gets a top offset.
        assertEquals(new Rect(30, 30, 10, 30), offsetsOf(true, 0));
        assertEquals(new Rect(20, 30, 20, 30), offsetsOf(true, 1));
        assertEquals(new Rect(10, 0, 30, 30), offsetsOf(true, 5));
    }

    @Test
    public void withoutEdgeTheOuterSidesStayFlush() {
        // With no edge, column 0 is 0/20 and column 2 is 20/0, so the outer sides get nothing.
        assertEquals(new Rect(0, 30, 20, 30), offsetsOf(false, 0));
        assertEquals(new Rect(20, 0, 0, 30), offsetsOf(false, 5));
    }
}

/*
 * Runs a real RecyclerView under Robolectric through layout, scrolls and an adapter insertion, and
 * counts onLoadMore calls after each phase.
 */
package github.frosquivel.infinitescroll.Logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import github.frosquivel.infinitescroll.Model.InfiniteScrollBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home grids: the listener is added before the screen sets its StaggeredGridLayoutManager, and
 * onLoadMore always returns 0. A page is asked for once at the end, and again only after rows arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class InfiniteRecyclerOnScrollListenerTest {

    /**
     * getItemCount reads this field, so raising it before notifyItemRangeInserted makes the
     * adapter report the added rows.
     */
    private int rows = 20;
    private int loads;

    @Test
    public void loadsOnceAtTheEndOfAStaggeredGridUntilRowsArrive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.addOnScrollListener(new InfiniteRecyclerOnScrollListener(rv, activity,
                new InfiniteScrollBuilder(activity).build()) {
            @Override
            public int onLoadMore(int currentPage, int totalItemsCount) {
                loads++;
                return 0;
            }
        });
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                // A fixed 50 px height per cell makes the content taller than the 100 px view, so
                // it can scroll.
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        activity.setContentView(rv, new ViewGroup.LayoutParams(100, 100));
        // Idling the main looper finishes the first layout; nothing has scrolled yet, so no page
        // may be asked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, loads);

        // scrollBy stops at the content's end, so 10000 px reaches the bottom. Moving back 100 px
        // and down again returns to the same end with no new rows, which must not ask again.
        rv.scrollBy(0, 10000);
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 10000);
        assertEquals(1, loads);

        rows = 30;
        // Inserting positions 20 to 29 stands for the page arriving; the idle lays them out so the
        // next scroll finds a new end.
        rv.getAdapter().notifyItemRangeInserted(20, 10);
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollBy(0, 10000);
        assertEquals(2, loads);
    }
}

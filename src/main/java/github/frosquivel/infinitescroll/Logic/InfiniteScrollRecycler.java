/*
 * Provides a RecyclerView scroll listener whose onScrolled callback takes no action.
 */
package github.frosquivel.infinitescroll.Logic;

import android.support.v7.widget.RecyclerView;

public class InfiniteScrollRecycler extends
        RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}

package github.frosquivel.infinitescroll.Logic;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import github.frosquivel.infinitescroll.Model.InfiniteScrollObject;

/**
 * Calls onLoadMore when the last shown row of the RecyclerView is within the object's minimum number
 * of rows from the end. It then waits: it does not call again until the list has grown past the count
 * it had (the requested page arrived). The layout manager is read on every scroll, so one set later
 * (e.g. a StaggeredGridLayoutManager) is used; onLoadMore's return value is not used.
 */
public abstract class InfiniteRecyclerOnScrollListener extends InfiniteScrollRecycler {

    protected InfiniteScrollObject infiniteScrollObject;
    private RecyclerView.Adapter adapter;

    public InfiniteRecyclerOnScrollListener(RecyclerView recyclerView, Activity activity,
                                            InfiniteScrollObject infiniteScrollObject) {
        this.infiniteScrollObject = infiniteScrollObject;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisibleItem;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            lastVisibleItem = -1;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisibleItem = Math.max(lastVisibleItem, position);
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();

        if (recyclerView.getAdapter() != adapter) {
            // A new list (the screen built a new adapter): paging starts again from its size.
            adapter = recyclerView.getAdapter();
            infiniteScrollObject.setCurrentPage(0, false);
            infiniteScrollObject.setPreviousTotalItemCount(totalItemCount);
            infiniteScrollObject.setLoading(totalItemCount == 0);
        }
        if (infiniteScrollObject.isLoading()
                && totalItemCount > infiniteScrollObject.getPreviousTotalItemCount()) {
            infiniteScrollObject.setLoading(false);
            infiniteScrollObject.setPreviousTotalItemCount(totalItemCount);
        }
        if (!infiniteScrollObject.isLoading() && lastVisibleItem >= 0
                && lastVisibleItem + 1 + infiniteScrollObject.getMinimunNumberRowLoadingMore() >= totalItemCount) {
            infiniteScrollObject.setLoading(true);
            infiniteScrollObject.setCurrentPage(infiniteScrollObject.getCurrentPage() + 1, false);
            onLoadMore(infiniteScrollObject.getCurrentPage(), totalItemCount);
        }
    }

    public abstract int onLoadMore(int currentPage, int totalItemsCount);
}

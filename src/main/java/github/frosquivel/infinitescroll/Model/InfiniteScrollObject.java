package github.frosquivel.infinitescroll.Model;

import android.app.Activity;
import android.widget.ProgressBar;

/**
 * Paging state shared by a scroll listener and its screen. It starts as loading with no rows seen,
 * so the first load-more waits for the screen's own first page.
 */
public class InfiniteScrollObject {

    private final Activity activity;
    private final int minimunNumberRowLoadingMore;
    private final ProgressBar progressBar;
    private int currentPage;
    private int previousTotalItemCount;
    private boolean loading = true;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;

    public InfiniteScrollObject(Activity activity, int minimunNumberRowLoadingMore, int currentPage,
                                ProgressBar progressBar) {
        this.activity = activity;
        this.minimunNumberRowLoadingMore = minimunNumberRowLoadingMore;
        this.currentPage = currentPage;
        this.progressBar = progressBar;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getMinimunNumberRowLoadingMore() {
        return minimunNumberRowLoadingMore;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** isFirst: page is the first page's number, and the count starts one below it. */
    public void setCurrentPage(int currentPage, boolean isFirst) {
        this.currentPage = isFirst ? currentPage - 1 : currentPage;
    }

    public int getPreviousTotalItemCount() {
        return previousTotalItemCount;
    }

    public void setPreviousTotalItemCount(int previousTotalItemCount) {
        this.previousTotalItemCount = previousTotalItemCount;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
    }

    public void setTotalItemCount(int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }
}

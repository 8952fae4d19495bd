package github.frosquivel.infinitescroll.Logic;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import github.frosquivel.infinitescroll.Model.InfiniteScrollObject;
import github.frosquivel.infinitescroll.Utils.InfiniteScrollUtil;

public abstract class InfiniteListOnScrollListener extends InfiniteScrollList {

    protected InfiniteScrollObject infiniteScrollObject;

    /**
     * Each listener counts the scroll states of its own list, from 0.
     */
    private int scrollStatusCount;

    /**
     * Class constructor to initialize all the information to loading more data.
     */
    public InfiniteListOnScrollListener(InfiniteScrollObject infiniteScrollObject){

        this.infiniteScrollObject = infiniteScrollObject;

        scrollStatusCount = 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        //Check if the network is available to show the ProgressBar.
        if (InfiniteScrollUtil.isNetworkAvailable(infiniteScrollObject.getActivity())) {

            infiniteScrollObject.setFirstVisibleItem(firstVisibleItem);
            infiniteScrollObject.setVisibleItemCount(visibleItemCount);
            infiniteScrollObject.setTotalItemCount(totalItemCount);

            // Check if is the last query and we need to stop trying load more data.
            if(totalItemCount < infiniteScrollObject.getPreviousTotalItemCount()){
                // The list shrank below the last seen count, so paging restarts and the baseline
                // drops to the new size.
                infiniteScrollObject.setCurrentPage(0, false);
                infiniteScrollObject.setPreviousTotalItemCount(totalItemCount);
                if(totalItemCount == 0){
                    // An empty list keeps loading true, which blocks the load request below on
                    // this same call.
                    infiniteScrollObject.setLoading(true);
                }
            }

            //Ask for more data when the end of the list is near.
            if (InfiniteScrollUtil.isNetworkAvailable(infiniteScrollObject.getActivity())) {
                // A load starts when the last visible row is within the minimum of the end, e.g.
                // 10 + 5 + 5 >= 20 rows.
                if (!infiniteScrollObject.isLoading()
                        && (firstVisibleItem + visibleItemCount + infiniteScrollObject
                        .getMinimunNumberRowLoadingMore()) >= totalItemCount) {
                    // Asks for the next page, but currentPage itself advances only once new rows
                    // actually arrive.
                    int numberRowsAffectedDB = onLoadMoreData(infiniteScrollObject
                                    .getCurrentPage() + 1,
                                    totalItemCount, (ListView) view);
                    // A result of 0 or less leaves loading false, so the next scroll event
                    // requests again.
                    infiniteScrollObject.setLoading(numberRowsAffectedDB > 0);
                }
            }

            if (infiniteScrollObject.getProgressBar() != null) {
                infiniteScrollObject.getProgressBar().setVisibility(
                        infiniteScrollObject.isLoading() ? View.VISIBLE : View.GONE);
            }

            // Method to stop the progress bar when the data is added to the list.
            if (InfiniteScrollUtil.isNetworkAvailable(infiniteScrollObject.getActivity())) {
                // Loading ends only when the row count has grown past the stored baseline.
                if (infiniteScrollObject.isLoading()
                        && totalItemCount > infiniteScrollObject
                            .getPreviousTotalItemCount()) {
                    infiniteScrollObject.setLoading(false);
                    infiniteScrollObject.setPreviousTotalItemCount(totalItemCount);
                    infiniteScrollObject
                            .setCurrentPage(
                                    infiniteScrollObject
                                            .getCurrentPage() + 1,
                                    false);
                }else{
                    //Stop when the first scroll is made the app.
                    if(scrollStatusCount == 2){
                        goneProgressBar();
                    }
                }

            } else {
                infiniteScrollObject.setLoading(false);
            }
            // Stop the progress bar when the list is not scroll and
            // the data isn't complete the full querySize.
            if (infiniteScrollObject.isLoading() && visibleItemCount < 14 & totalItemCount < 14) {
                goneProgressBar();
            }

        } else {
            infiniteScrollObject.setLoading(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // A touch scroll restarts the count; idle and fling add to it.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            scrollStatusCount = 0;
        } else if (scrollState == SCROLL_STATE_IDLE) {
            scrollStatusCount = scrollStatusCount + 1;
        }else if (scrollState == SCROLL_STATE_FLING){
            scrollStatusCount = scrollStatusCount + 1;
        }

        // Stop the progress bar when the app enter to the listview.
        if(scrollStatusCount == 1){
            goneProgressBar();
        }

    }

    private void goneProgressBar(){
        // Any exception from hiding the bar is ignored.
        try {
            if (infiniteScrollObject.getProgressBar() != null) {
                infiniteScrollObject.getProgressBar().setVisibility(
                        View.GONE);
            }
        }catch (Exception e){
            //the progress bar is not started
        }
    }

    public abstract int onLoadMoreData(int currentPage, int totalItemCount, ListView listView);
}

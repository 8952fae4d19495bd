package github.frosquivel.infinitescroll.Logic;
import android.support.v7.widget.*;
public abstract class InfiniteRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
  RecyclerView rv;
  public InfiniteRecyclerOnScrollListener(RecyclerView r, android.app.Activity a, github.frosquivel.infinitescroll.Model.InfiniteScrollObject o){rv=r;}
  public abstract int onLoadMore(int currentPage, int totalItemsCount);
  @Override public void onScrolled(RecyclerView r, int dx, int dy) {
    RecyclerView.LayoutManager lm = r.getLayoutManager();
    if (lm instanceof StaggeredGridLayoutManager && dy > 0) {
      int[] last = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
      int max = 0; for (int i : last) max = Math.max(max, i);
      if (max >= lm.getItemCount() - 1) onLoadMore(0, lm.getItemCount());
    }
  }
}

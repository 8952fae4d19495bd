package github.frosquivel.infinitescroll.Logic;

import android.widget.AbsListView;

/**
 * Base of the ListView scroll listener.
 */
public abstract class InfiniteScrollList implements AbsListView.OnScrollListener {
}

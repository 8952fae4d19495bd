package github.frosquivel.infinitescroll.Model;

import android.app.Activity;

/**
 * Makes the InfiniteScrollObject for a screen: no progress bar, loading more when 3 rows or fewer
 * are left, paging from 0.
 */
public class InfiniteScrollBuilder {

    private final Activity activity;

    public InfiniteScrollBuilder(Activity activity) {
        this.activity = activity;
    }

    public InfiniteScrollObject build() {
        return new InfiniteScrollObject(activity, 3, 0, null);
    }
}

/*
 * Builds the buyer home screen from two lists. recyclerview1 shows RecyclerViewAdapter items in a
 * horizontal row, and recyclerview_home shows a two-column grid from a SallerHomePageAdapter
 * created with 10. Tapping the show-more button swaps in a grid adapter created with 20 and hides
 * the button. Back presses go through a two-step exit: the first only warns, and a later one
 * closes the app's task.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.adapters.BrandListAdapter;
import com.peltenia.stocklotsdaily.adapters.SallerHomePageAdapter;
import com.peltenia.stocklotsdaily.adapters.RecyclerViewAdapter;
import com.peltenia.stocklotsdaily.adapters.VendorListAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.peltenia.stocklotsdaily.Utils;

public class HomeBuyerActivity extends BaseBuyerActivity {
    /**
     * Back presses seen so far; 0 means the next press only shows the warning snackbar.
     */
    int count = 0;
    LinearLayout select_area_layout, layout_adv_home;

    ScrollView brandList_scrollview;
    ImageView arrow_image;
    MyTextView vendors_btn, brands_btn;
    RecyclerView  recyclerView,brandList_rv, brandList_rv_inactive, recyclerview_home;
    int arrowButtonClicked = 0;
    public static int opened_home_screen = 0;
    NestedScrollView mScrollView;
    View ChildView;
    int RecyclerViewItemPosition;
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    LinearLayoutManager HorizontalLayout;
    RecyclerViewAdapter RecyclerViewHorizontalAdapter;
    BrandListAdapter mAdapter;
    SallerHomePageAdapter mHomeAdapter;
    private RecyclerView.LayoutManager mHomeLinearLayout;
    VendorListAdapter mVendorAdapter;
    RecyclerView.LayoutManager mLinearLayout, mInactiveLinearLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Sets the base activity's selectDrawableIndex to HOME for this screen.
        super.selectDrawableIndex = BaseBuyerActivity.DWAWABLE_OPTIONS.HOME;
        mScrollView = findViewById(R.id.mScrollView);
        recyclerView = findViewById(R.id.recyclerview1);
        recyclerview_home = findViewById(R.id.recyclerview_home);
        final MyTextView show_more_btn = findViewById(R.id.show_more_btn);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(RecyclerViewLayoutManager);

        RecyclerViewHorizontalAdapter = new RecyclerViewAdapter(getApplicationContext(), HomeBuyerActivity.this);
        HorizontalLayout = new LinearLayoutManager(HomeBuyerActivity.this, LinearLayoutManager.HORIZONTAL, false);

        // Replaces the vertical manager set just above, since only the last setLayoutManager call
        // counts, so the row scrolls sideways; false keeps the items in normal, not reversed,
        // order.
        recyclerView.setLayoutManager(HorizontalLayout);
        recyclerView.setAdapter(RecyclerViewHorizontalAdapter);

        // Created with 10 here; the show-more handler builds the same adapter with 20.
        mHomeAdapter = new SallerHomePageAdapter(getApplicationContext(), HomeBuyerActivity.this,10);
        // A span count of 2 lays the items out in two columns.
        mHomeLinearLayout = new GridLayoutManager(getApplicationContext(), 2);
        recyclerview_home.setLayoutManager(mHomeLinearLayout);

        recyclerview_home.setAdapter(mHomeAdapter);

        show_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button means the swap can happen at most once on this screen.
                show_more_btn.setVisibility(View.GONE);
                // The grid is rebuilt rather than updated: a new adapter and a new two-column
                // manager are attached, so the list redraws from its first item.
                mHomeAdapter = new SallerHomePageAdapter(getApplicationContext(), HomeBuyerActivity.this,20);
                mHomeLinearLayout = new GridLayoutManager(getApplicationContext(), 2);
                recyclerview_home.setLayoutManager(mHomeLinearLayout);
                recyclerview_home.setAdapter(mHomeAdapter);
            }
        });


    }


    @Override
    public void onBackPressed() {

        // count is never reset here, so after the first warning every later press tries to exit,
        // however much time has passed.
        if (count == 0) {
            Utils.showSnackBar(this, "Press once again to exit..");
            count++;
        } else {
            // finishAffinity needs API 16 (JELLY_BEAN); on older devices the second press does
            // nothing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            }
        }
    }
}

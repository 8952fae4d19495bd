/*
 * Seller home screen that builds a horizontal brand strip and a two-column product grid, and lets
 * the user expand the grid once. onCreate wires both lists and, on every creation, wipes the
 * "filter" preferences. The "show more" button swaps in a new grid adapter built with 20 instead
 * of 10, then hides itself. onBackPressed uses the count field so that the first back press only
 * warns and a later one exits.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.adapters.SallerHomePageAdapter;
import com.peltenia.stocklotsdaily.adapters.RecyclerViewAdapter;
import com.peltenia.stocklotsdaily.adapters.VendorListAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.peltenia.stocklotsdaily.Utils;

public class SallerHomeActivity extends BaseSallerActivity {
    public static int opened_home_screen=0;
    LinearLayout select_area_layout;
    RecyclerView recyclerView;
    RecyclerView recyclerview_home,brandList_rv,brandList_rv_inactive;
    ImageView arrow_image;
    MyTextView brands_btn,vendors_btn;
    View ChildView;
    RecyclerView.LayoutManager RecyclerViewLayoutManager,mLinearLayout,mInactiveLinearLayout;
    int RecyclerViewItemPosition;
    LinearLayoutManager HorizontalLayout ;
    RecyclerViewAdapter RecyclerViewHorizontalAdapter;
    SallerHomePageAdapter mHomeAdapter;
    VendorListAdapter mVendorAdapter;
    private RecyclerView.LayoutManager mHomeLinearLayout;
    ScrollView brandList_scrollview;
    LinearLayout layout_adv_home;
    int arrowButtonClicked=0;
    /**
     * Number of back presses seen so far. It is never reset, so after the first warning every
     * later back press exits.
     */
    int count=0;
    NestedScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_saller_home);
        selectDrawableIndex=DWAWABLE_OPTIONS_SALLER.HOME;
        mScrollView =findViewById(R.id.mScrollView);
        recyclerView = findViewById(R.id.recyclerview1);
        recyclerview_home=findViewById(R.id.recyclerview_home);
        final MyTextView show_more_btn=findViewById(R.id.show_more_btn);

        // Clears every entry in the "filter" preference file each time this screen is created, so
        // no filter state carries over into the next session.
        SharedPreferences mPrefs = getSharedPreferences("filter", Context.MODE_PRIVATE);
        mPrefs.edit().clear().apply();

        DisplayMetrics outMetrics = new DisplayMetrics ();
        WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService (Context.WINDOW_SERVICE);
        Display display = windowmanager.getDefaultDisplay ();
        display.getMetrics (outMetrics);


        // ***********Brand List
        RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(RecyclerViewLayoutManager);
        RecyclerViewHorizontalAdapter = new RecyclerViewAdapter(getApplicationContext(),this);
        HorizontalLayout = new LinearLayoutManager(SallerHomeActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(HorizontalLayout);
        recyclerView.setAdapter(RecyclerViewHorizontalAdapter);

        //RECYCLERVIEW_______HOME______ PRODUCT
        mHomeAdapter = new SallerHomePageAdapter(getApplicationContext(),this,10);
        mHomeLinearLayout = new GridLayoutManager(getApplicationContext(),2);
        recyclerview_home.setLayoutManager(mHomeLinearLayout);
        recyclerview_home.setAdapter(mHomeAdapter);


        show_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Hiding the button first means this handler can only run once per activity
                // instance.
                show_more_btn.setVisibility(View.GONE);
                // A new adapter and a new GridLayoutManager replace the old ones rather than
                // updating them, so the grid redraws from scratch.
                mHomeAdapter = new SallerHomePageAdapter(getApplicationContext(),SallerHomeActivity.this,20);
                mHomeLinearLayout = new GridLayoutManager(getApplicationContext(),2);
                recyclerview_home.setLayoutManager(mHomeLinearLayout);
                recyclerview_home.setAdapter(mHomeAdapter);

            }
        });


    }
    /**
     * The first press shows a snackbar and increments count. Any later press calls finishAffinity,
     * which closes this activity and those below it in the same task. On API levels below 16, the
     * later presses do nothing.
     */
    @Override
    public void onBackPressed() {
        if(count==0){
            Utils.showSnackBar(SallerHomeActivity.this,"Press once again to exit..");
            count++;
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                finishAffinity();
        }
    }


}

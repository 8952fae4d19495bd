/*
 * Buyer home screen that pages through the home API, showing banners, a horizontal category row
 * and a two-column staggered product grid that grows as the user scrolls. onResume resets paging
 * and asks for page 0 with the current sub-category id; each successful response raises
 * countProdct, which the scroll listener sends as the next page. The filter button opens
 * Filterdialog for a result. Its cat_id becomes sub_subId and, through filterStatus, is kept by
 * the following onResume, which restarts from page 0. mHomeAdapterOld is the shared switch: null
 * means the next response builds a new grid, otherwise its products go to refreshData.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.APIResponses.HomeScreenResponse;
import com.peltenia.stocklotsdaily.Filterdialog;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.adapters.CategoryGenderAdapter;
import com.peltenia.stocklotsdaily.adapters.RecyclerViewAdapterNew;
import com.peltenia.stocklotsdaily.adapters.TrendingProductsSellerAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;
import com.peltenia.stocklotsdaily.Utils;

import github.frosquivel.infinitescroll.Logic.InfiniteRecyclerOnScrollListener;
import github.frosquivel.infinitescroll.Model.InfiniteScrollBuilder;
import github.frosquivel.infinitescroll.Model.InfiniteScrollObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeBuyerActivityNew extends BaseBuyerActivity {
    RecyclerViewAdapterNew RecyclerViewHorizontalAdapter;
    TrendingProductsSellerAdapter mHomeAdapterOld;
    InfiniteScrollObject infiniteScrollObject;
    RecyclerView recyclerView, recyclerview_home_1;
    /**
     * Counts successful home responses since the last resume and is also the page number of the
     * next request. Page 0 comes first and each response raises it, so after one success a scroll
     * to the end asks for page 1.
     */
    int countProdct = 0;
    LinearLayoutManager genderLayout;
    private RecyclerView.LayoutManager mHomeLinearLayout;
    private int[] layouts;
    private TextView[] dots;
    LinearLayout sliderDotspanel;
    ProgressBar progressBarStyle;
    LinearLayout progress_layout;
    private FloatingActionButton filterBtn;
    private AppSharedPreferences sp;
    int count = 0;
    /**
     * Sub-category id sent with every home request; it is "0" when no filter applies.
     */
    private String sub_subId = "0";
    private int countClick = 1;
    /**
     * Request code that ties the Filterdialog result to onActivityResult.
     */
    private int FILTER_REQUEST = 111;
    /**
     * Set by an accepted filter result, then read and cleared by the next onResume, so the chosen
     * id survives only the resume that follows the dialog.
     */
    private boolean filterStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_buyer);

        super.selectDrawableIndex = BaseBuyerActivity.DWAWABLE_OPTIONS.HOME;
        sp = new AppSharedPreferences();
        infiniteScrollObject = new InfiniteScrollBuilder(this).build();
        progressBarStyle = findViewById(R.id.progressBarStyle);
        progress_layout = findViewById(R.id.progress_layout);
        filterBtn = findViewById(R.id.buyer_filterBtn);

        // Each creation empties the "filter" preferences file, so values stored by an earlier
        // visit are dropped; apply writes the change in the background.
        SharedPreferences settings = getSharedPreferences("filter", Context.MODE_PRIVATE);
        settings.edit().clear().apply();
        final MyEditText tv_popup_country = findViewById(R.id.tv_popup_country);
        // Disabled, so the user cannot edit it; it only shows the fixed title.
        tv_popup_country.setEnabled(false);
        tv_popup_country.setText("Stocklots Daily");
        tv_popup_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = s.toString();

                // Any text with a leading space is cleared completely, e.g. " abc" becomes "". The
                // empty text no longer starts with a space, so the watcher run again by this
                // setText stops there.
                if (data.startsWith(" ")) {
                    tv_popup_country.setText("");
                }
            }
        });


        recyclerView = findViewById(R.id.dots_pager);
        int mStatusHeight = getStatusBarHeight(this);
        int mActionbarHeight = getActionBarHeight(this);
        int mNavigationBar = getNavigationBarHeight(this);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Half the screen height left after the status, action and navigation bars. With 1920 px
        // and bars of 72, 168 and 144 px, (1920 - 384) / 2 = 768. Each helper gives 0 when its
        // size is not found.
        int height = (metrics.heightPixels - (mStatusHeight + mActionbarHeight + mNavigationBar)) / 2;
        int width = metrics.widthPixels;

        recyclerview_home_1 = findViewById(R.id.recyclerview_home_1);
        // Loads the next page of products when the list is scrolled to its end
        recyclerview_home_1.addOnScrollListener(new InfiniteRecyclerOnScrollListener(recyclerview_home_1, this, infiniteScrollObject) {
            @Override
            public int onLoadMore(int currentPage, int totalItemsCount) {
                // The page sent is countProdct, not the library's currentPage. fetchHomeScreenData
                // always returns 0.
                // Page 0 comes from onResume; asking before it has arrived would fetch it twice.
                if (countProdct == 0) return 0;
                return fetchHomeScreenData(countProdct, sub_subId);
            }
        });
        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result, so the chosen category comes back through onActivityResult
                // with FILTER_REQUEST.
                Intent i = new Intent(HomeBuyerActivityNew.this, Filterdialog.class);
                startActivityForResult(i, FILTER_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result changes the filter; after a cancel, filterStatus stays false, so the
        // following onResume sends "0" again.
        if (requestCode == FILTER_REQUEST) {
            if (resultCode == RESULT_OK) {
                sub_subId = data.getStringExtra("cat_id");
                String data_value = data.getStringExtra("msg");
                // No request is made here. onActivityResult runs before onResume, and that resume
                // keeps sub_subId because filterStatus is true, then fetches page 0 into a new
                // grid.
                mHomeAdapterOld = null;
                filterStatus = true;

            }
        }
    }

    private void setHomeBanner(HomeScreenResponse homeResponse) {
        // Runs for every page. The banner list is rebuilt only when the response has at least one
        // banner; otherwise the earlier banners stay.
        if (homeResponse != null) {
            int bannerSize = homeResponse.getBanners().size();
            if (bannerSize > 0) {
                RecyclerViewHorizontalAdapter = new RecyclerViewAdapterNew(getApplicationContext(), homeResponse.getBanners(), this, homeResponse.getImage_url_for_banner());

                // Banners are stacked vertically in the dots_pager list.
                LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(RecyclerViewHorizontalAdapter);
            }
        }


    }


    /**
     * The top categories, shown from a first page (later pages bring the same list); a tap opens
     * that category's sub-categories.
     */
    private void showCategories(HomeScreenResponse response) {
        RecyclerView categories = findViewById(R.id.category_gender_rv);
        genderLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categories.setLayoutManager(genderLayout);
        categories.setAdapter(new CategoryGenderAdapter(getApplicationContext(), this, response.getMain_category(), "buyer"));
    }

    private void changeStatusBarColor() {
        // setStatusBarColor exists from API 21 (LOLLIPOP) and only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; older versions keep their status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restarts paging: page 0 is requested and, with no adapter, its response
        // builds a fresh grid instead of adding to the old one.
        countProdct = 0;
        mHomeAdapterOld = null;
        if (!filterStatus)
            sub_subId = "0";
        fetchHomeScreenData(countProdct, sub_subId);
        // Cleared after the request, so a later resume without a new filter result goes back to
        // "0".
        filterStatus = false;
    }

    /**
     * Reads the system dimension navigation_bar_height from the "android" package. getIdentifier
     * gives 0 when no such resource exists, and the method then returns 0.
     */
    public int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getStatusBarHeight(Context pContext) {

        Resources resources = pContext.getResources();
        // Same lookup as for the navigation bar, here for status_bar_height; the result is 0 when
        // the resource is missing.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {

            return resources.getDimensionPixelSize(resourceId);

        }

        return 0;

    }

    /**
     * Resolves the theme's actionBarSize and converts it to pixels with the display density, e.g.
     * 56 dp at density 3.0 gives 168 px; the result is 0 when the theme does not define it.
     */
    public int getActionBarHeight(Context pContext) {

        int actionBarHeight = 0;

        TypedValue tv = new TypedValue();

        if (pContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {

            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, pContext.getResources().getDisplayMetrics());

        }

        return actionBarHeight;

    }


    @Override
    public void onBackPressed() {

        // count is never reset, so after the first warning each press tries to close the task,
        // which needs API 16 or later.
        if (count == 0) {
            Utils.showSnackBar(this, "Press once again to exit..");
            count++;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            }
        }
    }

    /**
     * Queues one home request for the given page and sub-category and returns 0 at once; the
     * screen is updated later in the callback. The progress bar shown here is hidden in both
     * callbacks, and exceptions thrown while building or queueing the call are dropped.
     */
    private int fetchHomeScreenData(int page, String sub_subId) {
        try {
            Call<HomeScreenResponse> mDataCall = Utils.getAppClient().create(PostApi.class).HomeData(page, sub_subId);
            baseShowProgressBar();
            mDataCall.enqueue(new Callback<HomeScreenResponse>() {
                @Override
                public void onResponse(Call<HomeScreenResponse> call, Response<HomeScreenResponse> response) {
                    baseHideProgressBar();
                    try {
                        // body() is null for an HTTP error reply, and then only the progress bar
                        // is hidden.
                        HomeScreenResponse _HomeDataResponse = response.body();
                        if (_HomeDataResponse != null) {
                            // Responses whose status is not exactly "success" are ignored without
                            // a message.
                            if (_HomeDataResponse.getStatus().equals("success")) {
                                setHomeBanner(_HomeDataResponse);
                                // Checked before the increment, so categories are drawn only from
                                // the first page of each series.
                                if (countProdct == 0) showCategories(_HomeDataResponse);
                                // Raised before the products are shown; e.g. after page 0 it is 1,
                                // which the scroll listener sends next.
                                countProdct++;
                                showProduct(_HomeDataResponse);

                                // An empty product page still counts as a page and raises
                                // countProdct, and the user sees a snackbar.
                                if (_HomeDataResponse.getProduct().size() == 0) {
                                    Utils.showSnackBar(HomeBuyerActivityNew.this,"No record found");
                                }
                            }

                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onFailure(Call<HomeScreenResponse> call, Throwable t) {
                    baseHideProgressBar();
                    try {
                        // The snackbar shows the failure's own message.
                        Utils.showSnackBar(HomeBuyerActivityNew.this, t.getMessage());
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * A fresh adapter is built from the response only when none exists, that is on the first page
     * after a resume or a filter. Otherwise refreshData appends the new response's products and the list
     * is redrawn.
     */
    private void showProduct(HomeScreenResponse response) {
        if (mHomeAdapterOld != null) {
            mHomeAdapterOld.refreshData(response);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Redraws every row so the products given to refreshData appear;
                        // exceptions here are dropped.
                        mHomeAdapterOld.notifyDataSetChanged();
                    } catch (Exception e) {

                    }

                }
            });
        } else {

            mHomeAdapterOld = new TrendingProductsSellerAdapter(getApplicationContext(), HomeBuyerActivityNew.this, response);
            // Two columns scrolling vertically; staggered rows let items of different heights pack
            // without gaps.
            mHomeLinearLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerview_home_1.setLayoutManager(mHomeLinearLayout);

            // runOnUiThread runs the block at once when already on the UI thread and posts it
            // otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mHomeAdapterOld != null) {
                        recyclerview_home_1.setAdapter(mHomeAdapterOld);
                    }

                }
            });


        }
    }
}

/*
 * Seller home screen showing a banner list, a horizontal row of top categories and a paged
 * two-column product grid fed by one home-data request per page. onResume always restarts at page
 * 0, either for all products (category "0") or for a category just returned by the filter screen.
 * Each successful response refreshes the banners and, if it is the first page, builds the
 * categories. It then advances countProdct, which serves both as a page counter and as the index
 * of the next page that the infinite-scroll listener asks for. Page 0 builds a fresh product
 * adapter, and later pages are passed to that same adapter.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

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
import retrofit2.Response;

public class HomeSellerActivityNew extends BaseSallerActivity {

    private AppSharedPreferences sp;

    private int[] layouts;
    RecyclerView recyclerView;
    RecyclerView recyclerview_home_1;
    InfiniteScrollObject infiniteScrollObject;
    RecyclerViewAdapterNew RecyclerViewHorizontalAdapter;
    TrendingProductsSellerAdapter mHomeAdapterOld;
    private RecyclerView.LayoutManager mHomeLinearLayout;
    ProgressBar progressBarStyle;
    LinearLayout progress_layout;
    /**
     * Back presses seen so far; it is never reset, so after the first press any later back press
     * exits.
     */
    int count = 0;
    int countClick = 1;
    LinearLayoutManager genderLayout;
    LinearLayout categories_list;
    private FloatingActionButton filter_btn;
    /**
     * Category sent with each request; "0" means no filter.
     */
    private String sub_subId = "0";
    /**
     * Number of pages received successfully, also the next page index to request.
     */
    private int countProdct = 0;
    private TextView[] dots;
    private int FILTER_REQUEST = 111;
    /**
     * Set by a filter result so that the following onResume keeps sub_subId instead of resetting
     * it to "0".
     */
    private boolean filterStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_seller_new);
        selectDrawableIndex = DWAWABLE_OPTIONS_SALLER.HOME;
        sp=new AppSharedPreferences();
        recyclerview_home_1 = findViewById(R.id.recyclerview_home_1);
        filter_btn = findViewById(R.id.seller_filterBtn);
        infiniteScrollObject = new InfiniteScrollBuilder(this).build();
        progressBarStyle = findViewById(R.id.progressBarStyle);
        progress_layout = findViewById(R.id.progress_layout);

        MyEditText search_text = findViewById(R.id.tv_popup_country);
        // The search field is disabled and used only as a title.
        search_text.setEnabled(false);

        search_text.setText("Stocklots Daily");

        SharedPreferences filter_sp = getSharedPreferences("filter", MODE_PRIVATE);
        // Clears every saved entry in the "filter" preference file each time this activity is
        // created.
        filter_sp.edit().clear().apply();

        recyclerView = findViewById(R.id.dots_pager);

        int statusBarHeight = getStatusBarHeight(this);
        int actionBarHeight = getActionBarHeight(this);
        int navigationBarHeight = getNavigationBarHeight(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightFinal = (displayMetrics.heightPixels - (statusBarHeight + actionBarHeight + navigationBarHeight)) / 2;

        // The listener asks for more once scrolling nears the end of the product grid; the page
        // index it passes is ignored in favour of countProdct.
        recyclerview_home_1.addOnScrollListener(new InfiniteRecyclerOnScrollListener(recyclerview_home_1, this, infiniteScrollObject) {

            @Override
            public int onLoadMore(int currentPage, int totalItemsCount) {
                // Page 0 comes from onResume; asking before it has arrived would fetch it twice.
                if (countProdct == 0) return 0;
                return fetchHomeScreenData(countProdct, sub_subId);
            }
        });

        // The filter screen is started for a result so the chosen category id comes back through
        // onActivityResult.
        filter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeSellerActivityNew.this, Filterdialog.class);
                startActivityForResult(intent, FILTER_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When returning from the filter screen this runs before onResume, so onResume sees
        // filterStatus true and requests page 0 of the chosen category.
        if (requestCode == FILTER_REQUEST && resultCode == RESULT_OK) {
            sub_subId = data.getStringExtra("cat_id");
            // Dropping the adapter makes the next showProduct build a new grid rather than add to
            // the unfiltered one.
            mHomeAdapterOld = null;
            filterStatus = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting at 0 makes the response rebuild the categories and replace the product
        // adapter.
        countProdct = 0;
        if (!filterStatus) {
            sub_subId = "0";
        }
        fetchHomeScreenData(countProdct, sub_subId);
        // Cleared after use, so a later resume without a new filter goes back to category "0".
        filterStatus = false;
    }


    public int getNavigationBarHeight(Context pContext) {
        Resources resources = pContext.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, so 0 is returned as the
        // height.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getStatusBarHeight(Context pContext) {
        Resources resources = pContext.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public int getActionBarHeight(Context pContext) {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        // If the theme does not resolve actionBarSize the height stays 0.
        if (pContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, pContext.getResources().getDisplayMetrics());
        return actionBarHeight;
    }


    @Override
    public void onBackPressed() {
        // The first press only warns; later presses call finishAffinity on API 16 and up and do
        // nothing on older versions.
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
     * page is the page index and cat_id is the category, "0" when no filter was chosen. The
     * request is asynchronous and the method always returns 0.
     */
    private int fetchHomeScreenData(int page, String cat_id) {
        // Page 0 (a resume or a new filter) clears the adapter, so showProduct builds a new one;
        // later pages are added to the one on screen.
        if (page == 0) mHomeAdapterOld = null;
        try {

            // A new service instance is created for every page request.
            PostApi _apiService = Utils.getAppClient().create(PostApi.class);
            Call<HomeScreenResponse> call = _apiService.HomeData(page, cat_id);
            baseShowProgressBar();
            call.enqueue(new retrofit2.Callback<HomeScreenResponse>() {
                @Override
                public void onResponse(Call<HomeScreenResponse> call, Response<HomeScreenResponse> response) {
                    // The progress bar is hidden before the body is checked, so it also disappears
                    // on non-success responses.
                    baseHideProgressBar();
                    try {

                        HomeScreenResponse _HomeDataResponse = response.body();
                        // A null body or any status other than "success" leaves the screen and
                        // countProdct unchanged, so the same page is requested again on the next
                        // load-more.
                        if (_HomeDataResponse != null && _HomeDataResponse.getStatus().equals("success")) {
                            setHomeBanner(_HomeDataResponse);
                            // Checked before the increment below, so only a response to page 0
                            // builds the category row; for example page 0 builds categories and
                            // sets countProdct to 1, and the next scroll requests page 1.
                            if (countProdct == 0) showCategories(_HomeDataResponse);
                            countProdct = countProdct + 1;
                            showProduct(_HomeDataResponse);
                            // A later page that comes back empty also shows "No record found".
                            if (_HomeDataResponse.getProduct().size() == 0) {
                                Utils.showSnackBar(HomeSellerActivityNew.this, "No record found");
                            }
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onFailure(Call<HomeScreenResponse> call, Throwable t) {
                    baseHideProgressBar();

                    try {
                        Utils.showSnackBar(HomeSellerActivityNew.this, t.getMessage());
                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Runs for every successful page, rebuilding the banner adapter each time; an empty banner
     * list leaves the current banners in place.
     */
    private void setHomeBanner(HomeScreenResponse homeResponse) {
        if (homeResponse != null) {
            int count = homeResponse.getBanners().size();
            if (count > 0) {
                // One slider layout id per banner, all the same.
                layouts = new int[count];
                for (int i = 0; i < count; i++) {
                    layouts[i] = R.layout.image_slider_layout;
                }
                RecyclerViewHorizontalAdapter = new RecyclerViewAdapterNew(getApplicationContext(), homeResponse.getBanners(), this, homeResponse.getImage_url_for_banner());
                // The banner list uses a vertical linear layout.
                RecyclerView.LayoutManager bannerLayoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(bannerLayoutManager);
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
        categories.setAdapter(new CategoryGenderAdapter(getApplicationContext(), this, response.getMain_category(), "seller"));
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * With an adapter already in place the page's data goes through refreshData and a full notify;
     * otherwise a new adapter and a two-column vertical staggered grid are installed.
     */
    private void showProduct(final HomeScreenResponse mProductList) {

        if (mHomeAdapterOld != null) {
            mHomeAdapterOld.refreshData(mProductList);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        mHomeAdapterOld.notifyDataSetChanged();

                    } catch (Exception e) {
                    }
                }
            });
        } else {
            // The first page after a reset creates the adapter, which later pages then reuse.
            mHomeAdapterOld = new TrendingProductsSellerAdapter(getApplicationContext(), this, mProductList);
            mHomeLinearLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerview_home_1.setLayoutManager(mHomeLinearLayout);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the field can be set back to null by a new filter or
                    // page 0 before this runnable runs.
                    if (mHomeAdapterOld != null)
                        recyclerview_home_1.setAdapter(mHomeAdapterOld);
                }
            });
        }
    }

}

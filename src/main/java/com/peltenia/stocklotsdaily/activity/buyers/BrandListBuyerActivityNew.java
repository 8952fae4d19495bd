/*
 * Shows a grid of brands, wholesalers or manufacturers for a buyer and lets the user switch
 * between the favourite, common and block lists, or narrow a list by a category picked in
 * Filterdialog. The "choice" extra, read once in onCreate, decides which loader runs: showBrands,
 * showVendors or showManufacture. The three tab listeners and onActivityResult all route through
 * these loaders, passing a list type and an id. The tab listeners always pass "0", and a filter
 * result passes its cat_id. The fields choice and typeStatus are the shared state, so a filter
 * result reloads the same section and tab. Each loader empties the grid, starts an asynchronous
 * Retrofit call and, on success, installs a new adapter and grid layout.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.peltenia.stocklotsdaily.APIResponses.BrandsResponse;
import com.peltenia.stocklotsdaily.APIResponses.Manufacture_List_Response;
import com.peltenia.stocklotsdaily.Filterdialog;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.adapters.BrandListAdapter;
import com.peltenia.stocklotsdaily.adapters.VendorListAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrandListBuyerActivityNew extends BaseBuyerActivity {
    RecyclerView brandList_rv;
    MyTextView brands_btn;
    MyTextView vendors_btn;
    ImageView arrow_image;
    FloatingActionButton floatingActionButton;
    BrandListAdapter mAdapter;
    VendorListAdapter mVendorAdapter;
    RecyclerView.LayoutManager mLinearLayout;
    boolean count = true;
    boolean t = true;
    private SharedPreferences sp2;
    /**
     * Holds the list type of the current tab, which is one of block, common or fav once set.
     * onActivityResult reads it so that a filter reload stays on the same tab.
     */
    private String typeStatus;
    LinearLayout select_area_layout;
    private ImageView favorites_btn;
    private ImageView commoner_btn;
    private ImageView block_btn;
    ScrollView brandList_scrollview;

    /**
     * Set from the intent's "choice" extra. "brands", "vendors" or "manufacturer" picks which
     * loader every later reload uses.
     */
    private String choice;

    /**
     * Request code that onActivityResult matches to recognise the result coming back from
     * Filterdialog.
     */
    private int FILTER_DIALOG_REQUEST = 111;

    /**
     * The three list-type values sent to the server; typeStatus is only ever assigned one of
     * these.
     */
    private String block = "block";
    private String common = "common";
    private String fav = "favourite";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list_new);
        // Preferences file named "filter". clearFilter wipes it on every tab change, so nothing
        // stored there carries over to the new tab.
        sp2 = getSharedPreferences("filter", MODE_PRIVATE);
        final MyEditText tv_popup_country = findViewById(R.id.tv_popup_country);
        // Disabled, so the field only serves as a label showing the section name set below.
        tv_popup_country.setEnabled(false);

        tv_popup_country.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {

                // Any text that starts with a space is wiped, e.g. " Brands" becomes empty. The
                // labels set in onCreate start with a letter, so they are kept.
                if (s.toString().startsWith(" ")) {
                    tv_popup_country.setText("");
                }
            }
        });
        brandList_rv = findViewById(R.id.brandList_rv);
        brands_btn = findViewById(R.id.brands_btn);
        vendors_btn = findViewById(R.id.vendors_btn);
        arrow_image = findViewById(R.id.arrow_image);
        floatingActionButton = findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(BrandListBuyerActivityNew.this, Filterdialog.class);
                // The chosen category comes back through onActivityResult under request code 111,
                // as the "cat_id" extra.
                startActivityForResult(intent, FILTER_DIALOG_REQUEST);
            }
        });
        favorites_btn = findViewById(R.id.favorites_btn);
        commoner_btn = findViewById(R.id.commoner_btn);
        block_btn = findViewById(R.id.block_btn);
        select_area_layout = findViewById(R.id.select_area_layout);
        select_area_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t = true;
            }
        });

        brandList_scrollview = findViewById(R.id.brandList_scrollview);
        // Leaves scrolling to the enclosing ScrollView, so the grid moves with the rest of the
        // page and the brands and vendors buttons can jump back to the top with fullScroll.
        brandList_rv.setNestedScrollingEnabled(false);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            choice = extras.getString("choice");

            // The screen opens on the common tab: its icon is tinted green and the arrow uses
            // arrow_line2, the same state the commoner listener sets.
            favorites_btn.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            commoner_btn.setColorFilter(getResources().getColor(R.color.green1), PorterDuff.Mode.SRC_ATOP);
            block_btn.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

            Picasso.with(getApplicationContext()).load(R.drawable.arrow_line2).into(arrow_image);


            // A choice matching none of the three branches loads nothing at start, although
            // typeStatus is still set to common below.
            if (choice.equals("brands")) {

                selectDrawableIndex = DWAWABLE_OPTIONS.BRANDS;
                // Passes id "0", the same value every tab switch uses; only a filter result passes
                // a different id.
                showBrands(common, "0");
                tv_popup_country.setText("Brands");

                // Brands shows only the brands button, while both vendors and manufacturer reuse
                // the vendors button.
                vendors_btn.setVisibility(View.GONE);
                brands_btn.setVisibility(View.VISIBLE);

            } else if (choice.equals("vendors")) {
                selectDrawableIndex = DWAWABLE_OPTIONS.VENDORS_LIST;
                showVendors(common, "0");
                tv_popup_country.setText("Wholesaler");
                brands_btn.setVisibility(View.GONE);
                vendors_btn.setVisibility(View.VISIBLE);
            } else if (choice.equals("manufacturer")) {
                selectDrawableIndex = DWAWABLE_OPTIONS.MANUFACTURER;
                showManufacture(common, "0");
                tv_popup_country.setText("Manufacturer");
                brands_btn.setVisibility(View.GONE);
                vendors_btn.setVisibility(View.VISIBLE);
            }
            typeStatus = common;
        }

        brands_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandList_scrollview.fullScroll(ScrollView.FOCUS_UP);

            }
        });

        vendors_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandList_scrollview.fullScroll(ScrollView.FOCUS_UP);

            }
        });

        favorites_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears any stored filter first, so the new tab starts from id "0" with no
                // leftover selection.
                clearFilter();
                favorites_btn.setColorFilter(getResources().getColor(R.color.green1), PorterDuff.Mode.SRC_ATOP);
                commoner_btn.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                block_btn.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);


                // Any choice other than brands or vendors falls through to the manufacturer
                // loader.
                if (choice.equalsIgnoreCase("brands")) {
                    showBrands(fav, "0");
                } else if (choice.equalsIgnoreCase("vendors")) {
                    showVendors(fav, "0");
                } else {
                    showManufacture(fav, "0");
                }

                Picasso.with(getApplicationContext()).load(R.drawable.arrow_line1).into(arrow_image);
                // Recorded so that a later filter result reloads the favourite list rather than
                // the tab the screen opened on.
                typeStatus = fav;
            }
        });

        commoner_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearFilter();
                favorites_btn.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                commoner_btn.setColorFilter(getResources().getColor(R.color.green1), PorterDuff.Mode.SRC_ATOP);
                block_btn.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                Picasso.with(getApplicationContext()).load(R.drawable.arrow_line2).into(arrow_image);


                if (choice.equalsIgnoreCase("brands")) {
                    showBrands(common, "0");
                } else if (choice.equalsIgnoreCase("vendors")) {
                    showVendors(common, "0");
                } else {
                    showManufacture(common, "0");
                }
                // Recorded for onActivityResult, as in the other two tab listeners.
                typeStatus = common;
            }
        });

        block_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearFilter();
                favorites_btn.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                commoner_btn.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                block_btn.setColorFilter(getResources().getColor(R.color.green1), PorterDuff.Mode.SRC_ATOP);
                Picasso.with(getApplicationContext()).load(R.drawable.arrow_line3).into(arrow_image);


                if (choice.equalsIgnoreCase("brands")) {
                    showBrands(block, "0");
                } else if (choice.equalsIgnoreCase("vendors")) {
                    showVendors(block, "0");
                } else {
                    showManufacture(block, "0");
                }
                // A filter applied after this point reloads the block list.
                typeStatus = block;
            }
        });
    }

    /**
     * Removes every entry from the "filter" preferences. apply writes the change asynchronously,
     * so the click handler is not blocked on disk.
     */
    private void clearFilter() {
        SharedPreferences.Editor editor = sp2.edit();
        editor.clear();
        editor.apply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK triggers a reload; a cancelled dialog leaves the current list as it is.
        // The reload keeps typeStatus and swaps in the returned cat_id. For example, on the
        // favourite tab in the manufacturer section with cat_id "5", it calls
        // showManufacture("favourite", "5").
        if (requestCode == FILTER_DIALOG_REQUEST) {

            if (resultCode == Activity.RESULT_OK) {

                String id = data.getStringExtra("cat_id");
                String msg = data.getStringExtra("msg");

                if (choice.equalsIgnoreCase("manufacturer")) {
                    showManufacture(typeStatus, id);
                } else if (choice.equalsIgnoreCase("vendors")) {
                    showVendors(typeStatus, id);
                } else if (choice.equals("brands")) {
                    showBrands(typeStatus, id);
                }
            }
        }

    }

    //Manufacture ...............
    private void showManufacture(String type, String id) {
        // Removing the adapter empties the grid while the request runs, so the previous tab's
        // items are not shown under the new one.
        brandList_rv.setAdapter(null);
        floatingActionButton.setVisibility(View.VISIBLE);
        brands_btn.setBackgroundResource(R.drawable.solid_grey_round_rectangle);
        // Highlights the vendors button and greys the brands button, the same styling that
        // showVendors applies.
        vendors_btn.setBackgroundResource(R.drawable.solid_blue_round_rectangle);
        brands_btn.setTextColor(getResources().getColor(R.color.grey_text));
        vendors_btn.setTextColor(getResources().getColor(R.color.white));

        // Both callbacks hide the progress bar again before doing anything else.
        baseShowProgressBar();

        Call<Manufacture_List_Response> responseCall = Utils.getAppClient().create(PostApi.class).get_manufacture(type, id);
        responseCall.enqueue(new Callback<Manufacture_List_Response>() {
            @Override
            public void onResponse(Call<Manufacture_List_Response> call, Response<Manufacture_List_Response> response) {
                baseHideProgressBar();
                Manufacture_List_Response response1 = response.body();
                // Retrofit still calls onResponse for a non-2xx HTTP reply, and then the body is
                // null. In that case the HTTP status message is shown instead of a list.
                if (response1 == null) {
                    Utils.showSnackBar(BrandListBuyerActivityNew.this, response.message());
                    return;
                }
                // The status is compared case-insensitively. Any value other than "success" shows
                // the server's message taken from the data block.
                if (response1.getStatus().equalsIgnoreCase("success")) {
                    // The "manufacturer" tag tells the shared VendorListAdapter which kind of list
                    // it holds; the grid uses two columns.
                    mVendorAdapter = new VendorListAdapter(getApplicationContext(), BrandListBuyerActivityNew.this, response1, "manufacturer");
                    mLinearLayout = new GridLayoutManager(getApplicationContext(), 2);
                    brandList_rv.setLayoutManager(mLinearLayout);
                    brandList_rv.setAdapter(mVendorAdapter);
                } else {
                    Utils.showSnackBar(BrandListBuyerActivityNew.this, response1.getData().getMsg());
                }

            }

            @Override
            public void onFailure(Call<Manufacture_List_Response> call, Throwable t) {
                // Reached on network errors or when the response cannot be converted; the
                // exception message is shown.
                baseHideProgressBar();
                Utils.showSnackBar(BrandListBuyerActivityNew.this, t.getMessage());
            }
        });
    }

    //Brands...........,.
    public void showBrands(String type, String cat3) {
        // Unlike the other two loaders, this one hides select_area_layout and leaves the floating
        // filter button untouched.
        brandList_rv.setAdapter(null);
        select_area_layout.setVisibility(View.GONE);
        brands_btn.setBackgroundResource(R.drawable.solid_blue_round_rectangle);
        vendors_btn.setBackgroundResource(R.drawable.solid_grey_round_rectangle);
        brands_btn.setTextColor(getResources().getColor(R.color.white));
        vendors_btn.setTextColor(getResources().getColor(R.color.grey_text));

        // The call is only built here; nothing is sent until enqueue, so showing the progress bar
        // afterwards still precedes the request.
        Call<BrandsResponse> responseCall = Utils.getAppClient().create(PostApi.class).Brands(type, cat3);
        baseShowProgressBar();

        responseCall.enqueue(new Callback<BrandsResponse>() {
            @Override
            public void onResponse(Call<BrandsResponse> call, Response<BrandsResponse> response) {
                baseHideProgressBar();
                BrandsResponse response1 = response.body();
                if (response1 == null) {
                    Utils.showSnackBar(BrandListBuyerActivityNew.this, response.message());
                    return;
                }
                BrandsResponse.BrandDataBean brandDataBean = response1.getData();
                List<BrandsResponse.BrandDataBean.brands> list = brandDataBean.getbrands();
                // Success here depends on a non-empty brands list, not on a status field. An empty
                // list shows "No Record Found" and leaves the grid empty from the earlier
                // setAdapter(null).
                if (list.size() != 0) {
                    // Brands are laid out three per row, while the vendor and manufacturer lists
                    // use two per row.
                    mAdapter = new BrandListAdapter(getApplicationContext(), BrandListBuyerActivityNew.this, brandDataBean);
                    mLinearLayout = new GridLayoutManager(getApplicationContext(), 3);
                    brandList_rv.setLayoutManager(mLinearLayout);
                    brandList_rv.setAdapter(mAdapter);
                } else {
                    Utils.showSnackBar(BrandListBuyerActivityNew.this, "No Record Found");
                }
            }

            @Override
            public void onFailure(Call<BrandsResponse> call, Throwable t) {
                baseHideProgressBar();
                Utils.showSnackBar(BrandListBuyerActivityNew.this, t.getMessage());
            }
        });
    }

    //Wholesaler ...............
    public void showVendors(String type, String id) {
        // Works like showManufacture but calls get_wholeSellers and tags the adapter "vendors".
        brandList_rv.setAdapter(null);
        floatingActionButton.setVisibility(View.VISIBLE);
        brands_btn.setBackgroundResource(R.drawable.solid_grey_round_rectangle);
        vendors_btn.setBackgroundResource(R.drawable.solid_blue_round_rectangle);
        brands_btn.setTextColor(getResources().getColor(R.color.grey_text));
        vendors_btn.setTextColor(getResources().getColor(R.color.white));

        baseShowProgressBar();
        Call<Manufacture_List_Response> responseCall = Utils.getAppClient().create(PostApi.class).get_wholeSellers(type, id);
        responseCall.enqueue(new Callback<Manufacture_List_Response>() {
            @Override
            public void onResponse(Call<Manufacture_List_Response> call, Response<Manufacture_List_Response> response) {
                baseHideProgressBar();

                Manufacture_List_Response response1 = response.body();
                if (response1 == null) {
                    Utils.showSnackBar(BrandListBuyerActivityNew.this, response.message());
                    return;
                }
                if (response1.getStatus().equalsIgnoreCase("success")) {
                    // The same VendorListAdapter is used as for manufacturers; the "vendors" tag
                    // distinguishes the two lists.
                    mVendorAdapter = new VendorListAdapter(getApplicationContext(), BrandListBuyerActivityNew.this, response1, "vendors");
                    mLinearLayout = new GridLayoutManager(getApplicationContext(), 2);
                    brandList_rv.setLayoutManager(mLinearLayout);
                    brandList_rv.setAdapter(mVendorAdapter);
                } else {
                    Utils.showSnackBar(BrandListBuyerActivityNew.this, response1.getData().getMsg());
                }
            }

            @Override
            public void onFailure(Call<Manufacture_List_Response> call, Throwable t) {
                baseHideProgressBar();
                Utils.showSnackBar(BrandListBuyerActivityNew.this, t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {

        Intent in = new Intent(BrandListBuyerActivityNew.this, HomeBuyerActivityNew.class);
        startActivity(in);
    }
}

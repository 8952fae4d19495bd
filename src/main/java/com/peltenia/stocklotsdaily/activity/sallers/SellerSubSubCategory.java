/*
 * Seller-side list of sub-subcategories under one category. onCreate reads the "subsub_category"
 * extra and subCategoryData requests that category's children. On a "success" status, the children
 * fill a vertical list through SubSubCategoryAdapter in "seller" mode. Exceptions while building
 * the call or handling its result are caught and dropped.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.peltenia.stocklotsdaily.APIResponses.HomeScreenResponse;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.adapters.SubSubCategoryAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellerSubSubCategory extends BaseSallerActivity {

    private RecyclerView sub_categories;
    private LinearLayoutManager linearLayoutManager;
    private SubSubCategoryAdapter subCategoryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_sub_sub_category);
        // Highlights the home entry in the seller drawer.
        selectDrawableIndex=DWAWABLE_OPTIONS_SALLER.HOME;

        sub_categories = findViewById(R.id.seller_sub_sub_categories_home);
        // The category id comes from the "subsub_category" extra and may be null if the extra is
        // absent.
        String categoryId = getIntent().getStringExtra("subsub_category");
        subCategoryData(categoryId);
    }

    /**
     * Creates the call and enqueues it. The outer catch covers only the setup, because the
     * callbacks run later on their own.
     */
    private void subCategoryData(String categoryId) {
        try {
            Call<HomeScreenResponse> call = Utils.getAppClient().create(PostApi.class).SubSubCategory(categoryId);
            baseShowProgressBar();
            call.enqueue(new Callback<HomeScreenResponse>() {
                @Override
                public void onResponse(Call<HomeScreenResponse> call, Response<HomeScreenResponse> response) {
                    baseHideProgressBar();
                    try {
                        HomeScreenResponse _HomeDataResponse = response.body();
                        // A null body shows no message, and the list stays empty.
                        if (_HomeDataResponse != null) {
                            // Status is compared case-sensitively here, so "Success" would fall to
                            // the no-data message.
                            if (_HomeDataResponse.getStatus().equals("success")) {
                                List<HomeScreenResponse.SubSubCategoryBean> data = _HomeDataResponse.getSub_subCategory();
                                linearLayoutManager = new LinearLayoutManager(SellerSubSubCategory.this);
                                sub_categories.setLayoutManager(linearLayoutManager);
                                // The "seller" argument tells the adapter this list is shown to a
                                // seller.
                                subCategoryAdapter = new SubSubCategoryAdapter(getApplicationContext(), SellerSubSubCategory.this, data, "seller");
                                sub_categories.setAdapter(subCategoryAdapter);

                            } else Utils.showSnackBar(SellerSubSubCategory.this, "There have no data");
                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onFailure(Call<HomeScreenResponse> call, Throwable t) {
                    baseHideProgressBar();
                    try {
                        // Shows the raw failure message without the "Error: " prefix that the
                        // other screens add.
                        Utils.showSnackBar(SellerSubSubCategory.this, t.getMessage());
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}

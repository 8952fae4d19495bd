/*
 * Lists the children of one sub-sub-category for buyers. onCreate reads the "subsub_category"
 * extra and passes it to subCategoryData. That method sends one asynchronous SubSubCategory
 * request and, on a success status, fills the RecyclerView with a SubSubCategoryAdapter tagged
 * "buyer". The progress indicator from the buyer base class is shown before the request and hidden
 * in both callbacks.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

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

public class SubSubCategory extends BaseBuyerActivity {
    LinearLayoutManager linearLayoutManager;
    SubSubCategoryAdapter subCategoryAdapter;
    RecyclerView sub_categories;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_sub_category);
        selectDrawableIndex =DWAWABLE_OPTIONS.HOME;
        sub_categories=findViewById(R.id.sub_sub_categories_home);
        // A missing extra gives a null id, which is passed on to the request unchanged.
        String categoryId=getIntent().getStringExtra("subsub_category");
        subCategoryData(categoryId);
    }
    private void subCategoryData(String categoryId){

        // The outer try covers creating and enqueueing the call. If creating the call throws, the
        // exception is ignored and the progress indicator is never shown, since
        // baseShowProgressBar comes after it.
        try
        {
            Call<HomeScreenResponse> call = Utils.getAppClient().create(PostApi.class).SubSubCategory(categoryId);
            baseShowProgressBar();

            call.enqueue(new Callback<HomeScreenResponse>() {
                @Override
                public void onResponse(Call<HomeScreenResponse> call, Response<HomeScreenResponse> response) {
                    baseHideProgressBar();
                    // Exceptions thrown while reading the response or building the list are caught
                    // and dropped, so the screen just stays empty.
                    try {
                        HomeScreenResponse _HomeDataResponse = response.body();
                        // A null body returns with no message, leaving the list empty; the
                        // progress indicator is already hidden.
                        if (_HomeDataResponse == null)
                            return;
                        if (_HomeDataResponse.getStatus().equals("success")) {
                            List<HomeScreenResponse.SubSubCategoryBean> data = _HomeDataResponse.getSub_subCategory();

                            // The layout manager, vertical by default, and the adapter are created
                            // only on success and replace any earlier ones.
                            linearLayoutManager =   new LinearLayoutManager(SubSubCategory.this);
                            sub_categories.setLayoutManager(linearLayoutManager);
                            subCategoryAdapter = new SubSubCategoryAdapter(getApplicationContext(),SubSubCategory.this, data,"buyer");
                            sub_categories.setAdapter(subCategoryAdapter);

                        }else {
                            // Any other status, compared case-sensitively, shows a fixed message.
                            Utils.showSnackBar(SubSubCategory.this,"There have no data");
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Call<HomeScreenResponse> call, Throwable t) {
                    baseHideProgressBar();
                    try {
                        // Errors raised while showing the snackbar are swallowed too; the text
                        // comes from the throwable.
                        Utils.showSnackBar(SubSubCategory.this,t.getMessage());
                    } catch (Exception e) {
                    }
                }
            });

        }
        catch (Exception ex)
        {

        }


    }

}

/*
 * Lists the sub-categories of one category for buyers. onCreate reads the "sub_category" extra and
 * hands it to subCategoryData, which sends one asynchronous SubCategory request. On a success
 * status the RecyclerView gets a vertical list backed by a SubCategoryBuyer adapter tagged
 * "buyer". The base-class progress indicator is shown before the request and hidden in both
 * callbacks.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.peltenia.stocklotsdaily.APIResponses.HomeScreenResponse;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.adapters.SubCategoryBuyer;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Sub_Category_Buyer_Home extends BaseBuyerActivity {
LinearLayoutManager linearLayoutManager;
SubCategoryBuyer subCategoryAdapter;
RecyclerView sub_categories;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub__category__buyer__home);
        selectDrawableIndex =DWAWABLE_OPTIONS.HOME;
        sub_categories=findViewById(R.id.sub_categories_home);
        String categoryId=getIntent().getStringExtra("sub_category");
        subCategoryData(categoryId);
    }

    private void subCategoryData(String categoryId){

        try
        {
            // If creating the call throws, the outer catch ignores it and the progress indicator
            // is never shown, since baseShowProgressBar comes after this line.
            Call<HomeScreenResponse> call = Utils.getAppClient().create(PostApi.class).SubCategory(categoryId);
            baseShowProgressBar();

            call.enqueue(new Callback<HomeScreenResponse>() {
                @Override
                public void onResponse(Call<HomeScreenResponse> call, Response<HomeScreenResponse> response) {
                    baseHideProgressBar();
                    // Exceptions while reading the response or building the list are caught and
                    // dropped, so the screen stays empty.
                    try {
                        HomeScreenResponse _HomeDataResponse = response.body();
                        // A null body returns silently, with the progress indicator already
                        // hidden.
                        if (_HomeDataResponse == null)
                            return;
                        // Any status other than "success" shows nothing here: no message appears
                        // and the list simply stays empty.
                        if (_HomeDataResponse.getStatus().equals("success")) {
                            List<HomeScreenResponse.SubCategoryBean> data = _HomeDataResponse.getSubCategory();

                            // The layout manager, vertical by default, and the adapter are created
                            // only on success and replace any earlier ones.
                            linearLayoutManager =   new LinearLayoutManager(Sub_Category_Buyer_Home.this);
                            sub_categories.setLayoutManager(linearLayoutManager);
                            subCategoryAdapter = new SubCategoryBuyer(getApplicationContext(),Sub_Category_Buyer_Home.this, data,"buyer");
                            sub_categories.setAdapter(subCategoryAdapter);

                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<HomeScreenResponse> call, Throwable t) {
                    baseHideProgressBar();
                    try {
                        // Network failures show the throwable's message; errors raised while
                        // showing it are swallowed.
                        Utils.showSnackBar(Sub_Category_Buyer_Home.this,t.getMessage());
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

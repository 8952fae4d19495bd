/*
 * Shows the sub-categories of one category to a seller. onCreate reads the category id from the
 * launching intent and hands it to subCategoryData. subCategoryData fetches the list over Retrofit
 * and fills the RecyclerView. The base activity's progress bar is shown before the request is
 * queued and hidden in both callbacks, so it clears whether the call succeeds or fails. The layout
 * manager and adapter are created only after a successful response arrives.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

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

public class SubCategorySallerActivity extends BaseSallerActivity {
    private LinearLayoutManager linearLayoutManager;
    private SubCategoryBuyer subCategoryAdapter;
    private RecyclerView sub_categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_saller);
        // Marks the home entry as the selected drawer option in the base seller activity.
        selectDrawableIndex = DWAWABLE_OPTIONS_SALLER.HOME;

        sub_categories = findViewById(R.id.sub_categories_home_saller);
        // The category id arrives under the "sub_category" extra. If that extra is absent, null is
        // passed on to the request.
        String categoryId = getIntent().getStringExtra("sub_category");
        subCategoryData(categoryId);
    }

    //method for getting the sub-categories of the given category
    private void subCategoryData(String categoryId) {
        try {
            Call<HomeScreenResponse> mCall = Utils.getAppClient().create(PostApi.class)
                    .SubCategory(categoryId);
            baseShowProgressBar();
            mCall.enqueue(new Callback<HomeScreenResponse>() {
                @Override
                public void onResponse(Call<HomeScreenResponse> mCall, Response<HomeScreenResponse> response) {
                    baseHideProgressBar();
                    try {
                        // Retrofit leaves the body null for error HTTP statuses, so such responses
                        // fall through and the list stays empty.
                        HomeScreenResponse _HomeDataResponse = response.body();

                        // Only the status string "success", compared with exact case, fills the
                        // list. Any other status shows nothing.
                        if (_HomeDataResponse != null && _HomeDataResponse.getStatus().equals("success")) {
                            List<HomeScreenResponse.SubCategoryBean> data = _HomeDataResponse.getSubCategory();

                            // A new layout manager and adapter are built on each successful
                            // response, replacing any earlier ones on the view.
                            linearLayoutManager = new LinearLayoutManager(SubCategorySallerActivity.this);
                            sub_categories.setLayoutManager(linearLayoutManager);
                            subCategoryAdapter = new SubCategoryBuyer(getApplicationContext(),
                                    SubCategorySallerActivity.this, data, "seller");
                            sub_categories.setAdapter(subCategoryAdapter);

                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Call<HomeScreenResponse> call, Throwable t) {
                    baseHideProgressBar();
                    try {
                        // On a network failure, the throwable's message is shown in a snackbar.
                        Utils.showSnackBar(SubCategorySallerActivity.this, t.getMessage());
                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {
        }
    }
}

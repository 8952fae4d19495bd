/*
 * Shows the products of one category. onCreate reads the id from the "cat_Id" extra and requests
 * SubSubCategoryProducts for it. The callback fills a vertical list with BrandProductAdapter in
 * "buyer" mode or reports the problem in a snackbar.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.peltenia.stocklotsdaily.APIResponses.ProductResponse;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.adapters.BrandProductAdapter;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductList extends BaseBuyerActivity {
    private RecyclerView recyclerView;
    private AppSharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        super.selectDrawableIndex = BaseBuyerActivity.DWAWABLE_OPTIONS.HOME;
        recyclerView = findViewById(R.id.productlist_rv);
        sp= new AppSharedPreferences();


        // The launching intent must carry extras with the key "cat_Id" in exactly that case;
        // getExtras returns null when there are none.
        Bundle bundle = getIntent().getExtras();
        String cat_id=bundle.getString("cat_Id");
        getProducts(cat_id);
    }



    private void getProducts(String cat_id) {
        final Call<ProductResponse> responseCall = Utils.getAppClient().create(PostApi.class).SubSubCategoryProducts(cat_id);
        // The progress bar appears once the call is built and is hidden first thing in each
        // callback.
        baseShowProgressBar();
        responseCall.enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                baseHideProgressBar();
                ProductResponse mProductDetailsResponse = response.body();
                // A null body, as for an HTTP error reply, shows the HTTP status message and
                // leaves the list empty.
                if (mProductDetailsResponse == null) {
                    Utils.showSnackBar(ProductList.this, "Error: " + response.message());
                    return;
                }
                // The status is matched to "success" ignoring case; any other value shows a fixed
                // no-data snackbar.
                if (mProductDetailsResponse.getStatus().equalsIgnoreCase("success")) {
                    BrandProductAdapter adapter = new BrandProductAdapter(getApplicationContext(), ProductList.this, mProductDetailsResponse.getData(),"buyer");
                    recyclerView.setAdapter(adapter);
                    // The manager is attached after the adapter. Rows are laid out only once both
                    // are set, so the order of these two lines does not matter.
                    recyclerView.setLayoutManager(new LinearLayoutManager((getApplicationContext())));
                }else {
                    Utils.showSnackBar(ProductList.this, "There have no data");
                }
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                baseHideProgressBar();
                Utils.showSnackBar(ProductList.this, "Error: "+t.getMessage());
            }
        });
    }
}

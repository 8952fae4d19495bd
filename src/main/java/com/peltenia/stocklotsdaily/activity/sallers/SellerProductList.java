/*
 * Seller-side product list for one category. onCreate takes the "cat_Id" extra, and getProducts
 * sends it with the stored user id. A successful response is shown as a vertical list through
 * BrandProductAdapter in "seller" mode.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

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

public class SellerProductList extends BaseSallerActivity {

    private RecyclerView recyclerView;
    private AppSharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_product_list);
        // Marks the home entry as the selected drawer option for this screen.
        selectDrawableIndex = DWAWABLE_OPTIONS_SALLER.HOME;

        recyclerView = findViewById(R.id.seller_productlist_rv);
        sp = new AppSharedPreferences();

        // Requires extras with a "cat_Id" string; the id goes straight into the request.
        getProducts(getIntent().getExtras().getString("cat_Id"));
    }

    /**
     * Posts the category id together with the current user's id, so the server can return the
     * products for that seller.
     */
    private void getProducts(String cat_id) {
        Call<ProductResponse> responseCall = Utils.getAppClient().create(PostApi.class).SubSubCategoryProductsAsSeller(cat_id, sp.getUSER_ID(SellerProductList.this));
        baseShowProgressBar();
        responseCall.enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                baseHideProgressBar();
                ProductResponse data = response.body();
                if (data == null) {
                    Utils.showSnackBar(SellerProductList.this, "Error: " + response.message());
                    return;
                }
                // Status is compared ignoring case. Any other status shows a fixed message rather
                // than one from the server.
                if (data.getStatus().equalsIgnoreCase("success")) {
                    BrandProductAdapter adapter = new BrandProductAdapter(getApplicationContext(), SellerProductList.this, data.getData(), "seller");
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                } else Utils.showSnackBar(SellerProductList.this, "There have no data");
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                baseHideProgressBar();
                Utils.showSnackBar(SellerProductList.this, "Error: " + t.getMessage());
            }
        });
    }
}

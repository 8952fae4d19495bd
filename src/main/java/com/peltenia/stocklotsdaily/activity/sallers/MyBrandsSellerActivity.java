/*
 * Lists the brands the signed-in seller has marked as "selected" and reloads that list after a
 * brand is added or edited elsewhere. getBrands clears the list, requests the brands for the user
 * id stored in preferences, and fills a new adapter when the response's status is "success". Any
 * result with RESULT_OK for request code 111 (the add screen) or 555 shows the returned "msg"
 * extra and reloads.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.peltenia.stocklotsdaily.APIResponses.SellerBrandResponse;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.adapters.MyBransSellerAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import retrofit2.Call;
import retrofit2.Response;

public class MyBrandsSellerActivity extends BaseSallerActivity {
    private RecyclerView seller_my_brands_rv;
    private AppSharedPreferences sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_brands_seller);
        sp = new AppSharedPreferences();
        selectDrawableIndex = BaseSallerActivity.DWAWABLE_OPTIONS_SALLER.BRAND_DETAIL;
        MyEditText tv_popup_country=findViewById(R.id.tv_popup_country);
        tv_popup_country.setEnabled(false);
        tv_popup_country.setText("My Brands");
        seller_my_brands_rv = findViewById(R.id.seller_my_brands_rv);
        getBrands();
    }

    public void getBrands() {
        // Emptying the list first means stale brands are not shown while the request is running or
        // when it fails.
        seller_my_brands_rv.setAdapter(null);
        Call<SellerBrandResponse> responseCall = Utils.getAppClient().create(PostApi.class).sellerBrands(sp.getUSER_ID(this),"selected");
        baseShowProgressBar();
        responseCall.enqueue(new retrofit2.Callback<SellerBrandResponse>() {
            @Override
            public void onResponse(Call<SellerBrandResponse> call, Response<SellerBrandResponse> response) {
                baseHideProgressBar();
                SellerBrandResponse response1 = response.body();
                // Retrofit leaves the body null for unsuccessful HTTP responses, so the HTTP
                // status message is shown instead.
                if (response1 == null) {
                    Utils.showSnackBar(MyBrandsSellerActivity.this, "Error: " + response.message());
                    return;
                }
                // The status is compared without regard to case; any other value shows the
                // server's message and leaves the list empty.
                if (response1.getStatus().equalsIgnoreCase("success")) {
                    MyBransSellerAdapter adapter = new MyBransSellerAdapter(getApplicationContext(), MyBrandsSellerActivity.this, response1);
                    seller_my_brands_rv.setAdapter(adapter);
                    // A new adapter and layout manager are created on every reload.
                    seller_my_brands_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                } else {
                    Utils.showSnackBar(MyBrandsSellerActivity.this, response1.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SellerBrandResponse> call, Throwable t) {
                baseHideProgressBar();
                Utils.showSnackBar(MyBrandsSellerActivity.this, "Error: " + t.getMessage());
            }
        });
    }

    public void Add_Brand(View view) {
        Intent intent = new Intent(MyBrandsSellerActivity.this, AddBrandActivity.class);
        // "add" tells the brand screen which mode to open in; its result arrives with request code
        // 111.
        intent.putExtra("type","add");
        startActivityForResult(intent, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes are handled the same way; if RESULT_OK comes back without a "msg" extra the
        // toast shows "null".
        if (requestCode == 111 && resultCode == RESULT_OK) {
            Toast.makeText(this, "" + data.getStringExtra("msg"), Toast.LENGTH_SHORT).show();
            getBrands();
        } else if (requestCode == 555 && resultCode == RESULT_OK) {
            Toast.makeText(this, "" + data.getStringExtra("msg"), Toast.LENGTH_SHORT).show();
            getBrands();
        }
    }
}

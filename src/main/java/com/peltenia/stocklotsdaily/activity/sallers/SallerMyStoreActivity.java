/*
 * Store page for one seller, filled from intent extras and two chained network calls. onCreate
 * shows the firm name, address, customer-care number and "deal_in" from the extras, then resolves
 * the seller id: it uses the "id" extra, or the stored user id when that extra is empty.
 * getProducts loads the staggered product grid, and its response callback starts getBrands, which
 * fills a three-column brand grid. The down arrow toggles between the product grid and the info
 * panel. When getSaller returns "1", the add-product button is hidden and the call icon dials the
 * care number instead.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.peltenia.stocklotsdaily.APIResponses.ProductResponse;
import com.peltenia.stocklotsdaily.APIResponses.SellerBrandResponse;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.adapters.SallerMyStoreAvailableBrandsAdapter;
import com.peltenia.stocklotsdaily.adapters.SallerProductMyStoreAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SallerMyStoreActivity extends BaseSallerActivity {
    private RecyclerView rvSallerProductMyStore, rvSallerMyStoreAvailableBrands;
    private RecyclerView.LayoutManager mHomeLinearLayout;
    private NestedScrollView secondView;
    private ImageView down_arrow, back_arrow, call_icon;
    private MyTextView text_toolbar, firm_address, customer_care_no, deals_in;
    /**
     * True while the info panel (secondView) is shown and the product grid is hidden.
     */
    Boolean isUp = false;
    private FloatingActionButton floatingActionButton;
    /**
     * The intent extras, kept as a field so the call-icon listener can read "cc" when it is
     * clicked.
     */
    private Bundle bundle;
    private AppSharedPreferences sp;
    /**
     * Seller whose products and brands are loaded. It is set once in onCreate and passed to both
     * requests.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saller_my_store);

        secondView = findViewById(R.id.secondview);
        back_arrow = findViewById(R.id.back_arrow);
        down_arrow = findViewById(R.id.down_arrow);
        text_toolbar = findViewById(R.id.text_toolbar);
        firm_address = findViewById(R.id.firm_address);
        customer_care_no = findViewById(R.id.mystore_cc_no);
        deals_in = findViewById(R.id.mystore_deals_in);
        call_icon = findViewById(R.id.my_store_call_icon);
        floatingActionButton = findViewById(R.id.add_product_button);

        rvSallerProductMyStore = findViewById(R.id.rv_saller_product_my_store);
        rvSallerMyStoreAvailableBrands = findViewById(R.id.rv_saller_my_store_info_available_brands);


        sp = new AppSharedPreferences();

        // The code below reads "cc", "seller_firm_name", "seller_address" and "deal_in" from these
        // extras, and "id" from the intent, without checking that they are present.
        bundle = getIntent().getExtras();

        // Only when the stored flag equals "1" does the call icon get a click listener. In that
        // mode, the add-product button and the care-number text are hidden.
        if (sp.getSaller(SallerMyStoreActivity.this).equals("1")) {
            floatingActionButton.setVisibility(View.GONE);
            customer_care_no.setVisibility(View.GONE);
            call_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Treats both an empty value and the literal text "null" as no number.
                    if (bundle.getString("cc").equals("null") || bundle.getString("cc").isEmpty())
                        Toast.makeText(SallerMyStoreActivity.this, "Customer care no. unavailable", Toast.LENGTH_SHORT).show();
                    else {
                        String cc = bundle.getString("cc");
                        // Multiple numbers are comma-separated and only the first is dialled, e.g.
                        // "5551,5552" gives "tel:5551". ACTION_DIAL opens the dialer with that
                        // number but does not place the call.
                        String[] parts = cc.split(",");
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + parts[0]));
                        startActivity(intent);
                    }
                }
            });
        }

        back_arrow.setVisibility(View.GONE);
        text_toolbar.setText(bundle.getString("seller_firm_name"));
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/avenir_light.otf");
        text_toolbar.setTypeface(font1);

        firm_address.setText(bundle.getString("seller_address"));
        // An empty "cc" shows "unavailable" in place of the number.
        customer_care_no.setText(bundle.getString("cc").isEmpty() ? "unavailable" : bundle.getString("cc"));
        deals_in.setText(bundle.getString("deal_in"));

        // An empty "id" extra means the logged-in seller's own store, taken from the stored user
        // id.
        if (getIntent().getStringExtra("id").equals(""))
            id = sp.getUSER_ID(this);
        else
            id = getIntent().getStringExtra("id");
        // Starts the chain: getProducts, then getBrands once the product response arrives.
        getProducts(id);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-product screen in "add" mode and finishes this one, so returning
                // from there does not come back to this instance.
                Intent in = new Intent(getApplicationContext(), AddProductSellerActivity.class);
                in.putExtra("type", "add");
                startActivity(in);
                finish();
            }
        });

        down_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the arrow icon and the visibility of the two views, then flips isUp.
                if (!isUp) {
                    down_arrow.setImageResource(R.drawable.uparrow_icon);
                    rvSallerProductMyStore.setVisibility(View.GONE);
                    secondView.setVisibility(View.VISIBLE);
                    isUp = true;
                } else {
                    down_arrow.setImageResource(R.drawable.dwn_aroicn);
                    rvSallerProductMyStore.setVisibility(View.VISIBLE);
                    secondView.setVisibility(View.GONE);
                    isUp = false;
                }
            }
        });
    }

    /**
     * Requests the seller's brands with the action "brand_by_product". On "success" it shows the
     * whole response in a three-column grid; otherwise it shows the server's message.
     */
    private void getBrands(String id) {
        Call<SellerBrandResponse> responseCall = Utils.getAppClient().create(PostApi.class).sellerBrands(id, "brand_by_product");
        // Only called from getProducts' onResponse, after that call hid the progress bar, so the
        // bar shows again for this second request.
        baseShowProgressBar();
        responseCall.enqueue(new Callback<SellerBrandResponse>() {
            @Override
            public void onResponse(Call<SellerBrandResponse> call, Response<SellerBrandResponse> response) {
                baseHideProgressBar();
                SellerBrandResponse data = response.body();
                if (data == null) {
                    Utils.showSnackBar(SallerMyStoreActivity.this, "Error: " + response.message());
                    return;
                }
                if (data.getStatus().equalsIgnoreCase("success")) {
                    SallerMyStoreAvailableBrandsAdapter adapterBrand = new SallerMyStoreAvailableBrandsAdapter(getApplicationContext(), SallerMyStoreActivity.this, data);

                    rvSallerMyStoreAvailableBrands.setAdapter(adapterBrand);
                    rvSallerMyStoreAvailableBrands.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                } else
                    Utils.showSnackBar(SallerMyStoreActivity.this, data.getMsg());
            }

            @Override
            public void onFailure(Call<SellerBrandResponse> call, Throwable t) {
                baseHideProgressBar();
                Utils.showSnackBar(SallerMyStoreActivity.this, "Error: " + t.getMessage());
            }
        });
    }

    /**
     * Requests the seller's products. Any HTTP response, even one with a null body or a
     * non-success status, goes on to load the brands; a network failure does not.
     */
    private void getProducts(String id) {
        Call<ProductResponse> responseCall = Utils.getAppClient().create(PostApi.class).sellerProducts(id);
        baseShowProgressBar();
        responseCall.enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                baseHideProgressBar();
                getBrands(id);
                ProductResponse data = response.body();
                if (data == null) {
                    Utils.showSnackBar(SallerMyStoreActivity.this, "Error: " + response.message());
                    return;
                }
                if (data.getStatus().equalsIgnoreCase("success")) {
                    // A "success" status puts the nested products data into a two-column vertical
                    // staggered grid. Any other status shows the message taken from that same
                    // nested data.
                    ProductResponse.products_data productsData = data.getData();
                    SallerProductMyStoreAdapter adapter = new SallerProductMyStoreAdapter(getApplicationContext(), SallerMyStoreActivity.this, productsData);
                    rvSallerProductMyStore.setAdapter(adapter);
                    rvSallerProductMyStore.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

                } else
                    Utils.showSnackBar(SallerMyStoreActivity.this, data.getData().getMsg());
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                baseHideProgressBar();
                Utils.showSnackBar(SallerMyStoreActivity.this, "Error: " + t.getMessage());
            }
        });
    }
}

/*
 * Shows one brand. The toolbar title and image come from the launching intent's extras, and a
 * Retrofit request keyed by the brand id fills a two-column product grid and a vertical list of
 * dealers. A progress dialog is shown before the request and dismissed in both callbacks. The
 * arrow icon switches between the lists and a brand info section, and isUp records which one is
 * showing.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltenia.stocklotsdaily.APIResponses.ProductResponse;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.adapters.BrandProductAdapter;
import com.peltenia.stocklotsdaily.adapters.BrandVendorAvailableAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launch intent must carry extras with brand_name, brand_image and brand_Id; without extras
 * bundle is null and onCreate throws at the first getString.
 */
public class BrandActivity extends AppCompatActivity {

    private Bundle bundle;
    private RecyclerView brand_product_list_rv, brand_available_vendors_rv;
    private RecyclerView.LayoutManager  mHomeLinearLayout;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_screen);
        bundle = getIntent().getExtras();

        MyTextView text_toolbar = findViewById(R.id.text_toolbar);
        ImageView back_arrow = findViewById(R.id.back_arrow),down_arrow = findViewById(R.id.down_arrow);

        text_toolbar.setText(bundle.getString("brand_name"));
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/avenir_light.otf");
        text_toolbar.setTypeface(font1);
        // Created before getproducts, which shows it at once.
        pd = new SpotsDialog(this, R.style.Custom);
        // The brand image from the extras is loaded into the back_arrow view.
        Picasso.with(getApplicationContext()).load(bundle.getString("brand_image")).into(back_arrow);

        brand_product_list_rv = findViewById(R.id.brand_product_list_rv);
        brand_available_vendors_rv = findViewById(R.id.brand_available_vendors_rv);

        LinearLayout brand_rv_layout = findViewById(R.id.brand_rv_layout);
        LinearLayout brand_info_layout = findViewById(R.id.brand_info_layout);

        // Only the vendor list gets its layout manager here; the product grid gets one when data
        // arrives.
        mHomeLinearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        brand_available_vendors_rv.setLayoutManager(mHomeLinearLayout);

        getproducts(bundle.getString("brand_Id"));

        Picasso.with(getApplicationContext()).load(R.drawable.dwn_aroicn).into(down_arrow);
        // Starting state is lists visible, info hidden, down-arrow icon, isUp false.
        brand_rv_layout.setVisibility(View.VISIBLE);
        brand_info_layout.setVisibility(View.GONE);
        isUp = false;
        down_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state: from false it shows the up arrow, hides the lists,
                // shows the info and sets true; the next tap reverses this.
                if (!isUp) {
                    Picasso.with(getApplicationContext()).load(R.drawable.uparrow_icon).into(down_arrow);
                    brand_rv_layout.setVisibility(View.GONE);
                    brand_info_layout.setVisibility(View.VISIBLE);
                    List<String> check_list = new ArrayList<String>();
                    for (int i = 0; i < 6; i++) {
                        if (i % 2 == 0) {
                            check_list.add(String.valueOf(0));
                        } else {
                            check_list.add(String.valueOf(1));
                        }
                    }
                    isUp = true;
                } else {
                    Picasso.with(getApplicationContext()).load(R.drawable.dwn_aroicn).into(down_arrow);
                    brand_rv_layout.setVisibility(View.VISIBLE);
                    brand_info_layout.setVisibility(View.GONE);
                    isUp = false;
                }
            }
        });

    }

    Boolean isUp = false;
    private SpotsDialog pd;
    private void getproducts(String brand_id) {

        // The request takes the brand id and the literal "brand_id"; Retrofit on Android runs both
        // callbacks on the main thread, so they can update views.
        Call<ProductResponse> responseCall = Utils.getAppClient().create(PostApi.class).brand_Products(brand_id,"brand_id");
        pd.show();
        responseCall.enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {

                ProductResponse productResponse = response.body();
                // Dismissed before the body is checked, so the dialog closes for any HTTP
                // response; for an unsuccessful status Retrofit gives a null body, which falls
                // through to the snackbar.
                pd.dismiss();

                // Status is compared to "success" ignoring case.
                if (productResponse != null && productResponse.getStatus().equalsIgnoreCase("success")) {

                    ProductResponse.products_data products_data = productResponse.getData();

                    BrandProductAdapter adapter = new BrandProductAdapter(getApplicationContext(), BrandActivity.this, products_data,"buyer");
                    brand_product_list_rv.setAdapter(adapter);
                    // Two columns, scrolling vertically, with item heights allowed to differ.
                    brand_product_list_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

                    List<ProductResponse.products_data.Dealer_Info_By_Brand> dealer_list = products_data.getDealer_info();
                    // The dealer adapter is attached only when at least one dealer exists; a null
                    // or empty list leaves the vendor list without an adapter.
                    if (dealer_list != null && dealer_list.size() > 0) {
                        BrandVendorAvailableAdapter vendorStoreInfoAdapter = new BrandVendorAvailableAdapter(getApplicationContext(), BrandActivity.this, dealer_list);
                        brand_available_vendors_rv.setAdapter(vendorStoreInfoAdapter);
                    }


                } else {
                    Utils.showSnackBar(BrandActivity.this, "There have no data");
                }

            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                // On a network or parsing failure the dialog closes and the exception message is
                // shown.
                pd.dismiss();
                Utils.showSnackBar(BrandActivity.this, t.getMessage());
            }
        });


    }
}

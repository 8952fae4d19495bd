/*
 * Shows one seller's store screen, built from intent extras: a toolbar title, an address line and
 * a product grid loaded from the server. onCreate copies the extras into the bundle field, and
 * getProducts later reads the seller type and id from it, so the field must be set before the
 * request starts. A toggle arrow switches between the product list and an info panel and keeps the
 * current side in isUp. Three icons behave as a single-choice group: a tap tints the tapped icon
 * green1 and the other two white.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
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
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VendorStoreActivity extends AppCompatActivity {
    /**
     * False means the product list layout is on view; true means the info layout and the selection
     * bar are on view.
     */
    Boolean isUp = false;
    /**
     * A new three-column grid is built each time the info side opens and is handed to the brands
     * list.
     */
    private RecyclerView.LayoutManager mHomeLinearLayout;
    CardView selectionBarLayout;
    ImageView favourite,commner,blocker;
    MyTextView Address;
    /**
     * Loading spinner: getProducts shows it before enqueuing, and both callbacks dismiss it.
     */
    private SpotsDialog pd;
    /**
     * Intent extras. Later reads expect address, firm_name, usertype and unique_id to be present.
     */
    private Bundle bundle;
    private RecyclerView vendor_product_list_rv;

    /**
     * Binds the views, fills the header text from the extras, wires the icon group and the toggle,
     * then starts the product request. The request is asynchronous, so the visibility set right
     * after it takes effect before any response arrives.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_store);
        bundle = this.getIntent().getExtras();
        pd = new SpotsDialog(this, R.style.Custom);

        MyTextView text_toolbar=findViewById(R.id.text_toolbar);
        Address=findViewById(R.id.AddressManufacturerWholesaler);
        Address.setText(bundle.getString("address"));

        ImageView back_arrow=findViewById(R.id.back_arrow);
        selectionBarLayout=findViewById(R.id.selectionBarLayout);
        // INVISIBLE hides the back arrow but keeps its space in the toolbar, unlike GONE.
        back_arrow.setVisibility(View.INVISIBLE);
        final ImageView down_arrow=findViewById(R.id.down_arrow);
        text_toolbar.setText(bundle.getString("firm_name"));
        Typeface font1 = Typeface.createFromAsset(this.getAssets(), "fonts/avenir_light.otf");
        text_toolbar.setTypeface(font1);
        vendor_product_list_rv=findViewById(R.id.vendor_product_list_rv);
        final RecyclerView vendor_store_brands_rv=findViewById(R.id.vendor_store_brands_rv);
        final LinearLayout vendor_store_rv_layout=findViewById(R.id.vendor_store_rv_layout);
        final LinearLayout vendor_store_info_layout=findViewById(R.id.vendor_store_info_layout);
         favourite=findViewById(R.id.favourite);
         commner=findViewById(R.id.commner);
         blocker=findViewById(R.id.blocker);
        // Each of the three listeners tints its own icon green1 and resets the other two to white,
        // so at most one icon looks selected. SRC_ATOP keeps each icon's shape and only replaces
        // its colour.
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favourite.setColorFilter(getResources().getColor(R.color.green1), PorterDuff.Mode.SRC_ATOP);
                commner.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                blocker.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        });
        commner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commner.setColorFilter(getResources().getColor(R.color.green1), PorterDuff.Mode.SRC_ATOP);
                favourite.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                blocker.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        });
        blocker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blocker.setColorFilter(getResources().getColor(R.color.green1), PorterDuff.Mode.SRC_ATOP);
                favourite.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                commner.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        });


        // getProducts returns as soon as the call is queued. The initial state below (list shown,
        // info hidden, isUp false) is what the arrow's first tap expects.
        getProducts();
        vendor_store_rv_layout.setVisibility(View.VISIBLE);
        vendor_store_info_layout.setVisibility(View.GONE);
        isUp=false;


        down_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The first tap (isUp false) opens the info side: it shows the selection bar,
                // swaps the arrow to the up icon, hides the list and gives the brands list a grid.
                // The next tap reverses these steps, except that the brands list keeps its layout
                // manager.
                if(!isUp) {
                    selectionBarLayout.setVisibility(View.VISIBLE);
                    Picasso.with(getApplicationContext()).load(R.drawable.uparrow_icon).into(down_arrow);
                    vendor_store_rv_layout.setVisibility(View.GONE);
                    vendor_store_info_layout.setVisibility(View.VISIBLE);
                    mHomeLinearLayout = new GridLayoutManager(getApplicationContext(),3);
                    vendor_store_brands_rv.setLayoutManager(mHomeLinearLayout);
                    isUp=true;
                } else{
                    selectionBarLayout.setVisibility(View.GONE);
                    Picasso.with(getApplicationContext()).load(R.drawable.dwn_aroicn).into(down_arrow);
                    vendor_store_rv_layout.setVisibility(View.VISIBLE);
                    vendor_store_info_layout.setVisibility(View.GONE);
                    isUp=false;
                }


            }
        });
    }

    /**
     * Picks the endpoint by seller type. A usertype of "vendors", in any letter case, goes to the
     * wholesaler call; any other value goes to the manufacturer call. Both calls are keyed by
     * unique_id.
     */
    private void getProducts( ) {
        pd.show();
        Call<ProductResponse> responseCall;
        if(bundle.getString("usertype").equalsIgnoreCase("vendors")){
            responseCall = Utils.getAppClient().create(PostApi.class).getProducts_by_wholeSeller(bundle.getString("unique_id"));
        }else{
            responseCall = Utils.getAppClient().create(PostApi.class).getProducts_by_manufacturer(bundle.getString("unique_id"));
        }

        responseCall.enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response){
                // Retrofit gives a null body on an HTTP error status. That case, and any status
                // other than success, ends in the no-data snackbar.
                ProductResponse productResponse = response.body();
                pd.dismiss();
                if(productResponse != null && productResponse.getStatus().equalsIgnoreCase("success")){
                    // The adapter gets the product data and the "buyer" string, and the list uses
                    // a two-column vertical staggered grid.
                    BrandProductAdapter adapter = new BrandProductAdapter(getApplicationContext(), VendorStoreActivity.this, productResponse.getData(),"buyer");
                    vendor_product_list_rv.setAdapter(adapter);
                    vendor_product_list_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                } else{
                    Utils.showSnackBar(VendorStoreActivity.this,"There have no data");
                }
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                // Called on network or conversion errors. The spinner is dismissed first so it
                // does not stay over the error message.
                pd.dismiss();
                Utils.showSnackBar(VendorStoreActivity.this,"Error: " +t.getMessage());
            }
        });

    }
}

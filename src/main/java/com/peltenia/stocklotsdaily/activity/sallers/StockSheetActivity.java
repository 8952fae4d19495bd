/*
 * Seller stock sheet that loads the current user's stock list and shows it as a vertical list.
 * onCreate fixes the header field as a read-only "Products" label, then init sends the user id
 * with the action "getStock". A successful response goes whole to SallerStockSheetListAdapter.
 * onPause finishes the activity, so leaving the screen always discards it.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.peltenia.stocklotsdaily.APIResponses.StockListResponse;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.adapters.SallerStockSheetListAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockSheetActivity extends BaseSallerActivity {
    RecyclerView rvStockSheet;
    SallerStockSheetListAdapter mAdapterSallerStockSheet;
    private RecyclerView.LayoutManager mLinearLayoutSallerStockSheet;
    private MyEditText tv_popup_country;
    private AppSharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_sheet);
        // Marks the stock-sheet entry as selected in the seller drawer.
        selectDrawableIndex=DWAWABLE_OPTIONS_SALLER.STOCK_SHEET;

        tv_popup_country = findViewById(R.id.tv_popup_country);
        rvStockSheet = findViewById(R.id.rv_stock_sheet);

        // The edit field is disabled and only serves as a fixed "Products" heading.
        tv_popup_country.setEnabled(false);
        tv_popup_country.setText("Products");

        sp = new AppSharedPreferences();
        init();

    }

    /**
     * Finishing on pause means that opening another screen or backgrounding the app destroys this
     * one. Coming back creates a fresh instance, which requests the stock again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    /**
     * Requests the stock list for the stored user id. On "success" (ignoring case) it builds the
     * adapter and layout manager; otherwise it shows the server's message.
     */
    private void init() {
        Call<StockListResponse> responseCall = Utils.getAppClient().create(PostApi.class).stocklist(sp.getUSER_ID(this),"getStock");
        baseShowProgressBar();
        responseCall.enqueue(new Callback<StockListResponse>() {
            @Override
            public void onResponse(Call<StockListResponse> call, Response<StockListResponse> response) {
                baseHideProgressBar();
                StockListResponse data = response.body();
                if (data == null) {
                    Utils.showSnackBar(StockSheetActivity.this, "Error: " + response.message());
                    return;
                }
                if (data.getStatus().equalsIgnoreCase("success")) {
                    // The adapter gets this activity for both its context arguments, together with
                    // the whole response.
                    mAdapterSallerStockSheet = new SallerStockSheetListAdapter(StockSheetActivity.this, StockSheetActivity.this, data);
                    mLinearLayoutSallerStockSheet = new LinearLayoutManager(StockSheetActivity.this);
                    rvStockSheet.setLayoutManager(mLinearLayoutSallerStockSheet);
                    rvStockSheet.setAdapter(mAdapterSallerStockSheet);
                } else
                    Utils.showSnackBar(StockSheetActivity.this, data.getMsg());
            }

            @Override
            public void onFailure(Call<StockListResponse> call, Throwable t) {
                baseHideProgressBar();
                Utils.showSnackBar(StockSheetActivity.this, "Error: " + t.getMessage());
            }
        });
    }
}

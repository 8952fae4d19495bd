/*
 * Loads the current user's notifications from the server and shows them in a RecyclerView through
 * VerifyBuyersRequestAdapter. onCreate sets up the header field and the layout manager first, then
 * calls getNotificationData. getNotificationData sends the request with the user id and seller
 * value stored in AppSharedPreferences. The response either fills the adapter or reports its
 * message in a snackbar.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.peltenia.stocklotsdaily.APIResponses.Notification_Response;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.activity.BaseNotificationActivity2;
import com.peltenia.stocklotsdaily.adapters.VerifyBuyersRequestAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyBuyersRequestActivity extends BaseNotificationActivity2 {
    VerifyBuyersRequestAdapter mAdapterVerifyBuyersRequest;
    private RecyclerView.LayoutManager mLinearLayoutVerifyBuyersRequest;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_buyers_request);
        recyclerView = findViewById(R.id.seller_notification_rv);
        // The header reuses an edit-text widget. It is disabled so it only displays the fixed
        // title.
        MyEditText tv_popup_country = findViewById(R.id.tv_popup_country);
        tv_popup_country.setEnabled(false);
        tv_popup_country.setText("Stocklots Daily");

        // The layout manager is attached before the request, so the callback only has to set the
        // adapter.
        mLinearLayoutVerifyBuyersRequest = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutVerifyBuyersRequest);
        getNotificationData();
    }

    private void getNotificationData() {
        baseShowProgressBar();
        // Sends the literal "notification" together with the user id and seller value read from
        // preferences.
        Call<Notification_Response> responseCall = Utils.getAppClient().create(PostApi.class)
                .getNotificationResponse("notification", new AppSharedPreferences().getUSER_ID(this),
                        new AppSharedPreferences().getSaller(this));
        responseCall.enqueue(new Callback<Notification_Response>() {
            @Override
            public void onResponse(Call<Notification_Response> call, Response<Notification_Response> response) {
                baseHideProgressBar();
                Notification_Response response1 = response.body();
                // Retrofit leaves the body null for error HTTP statuses. In that case the HTTP
                // reason phrase is shown after "Error- " and the list stays empty.
                if (response1 == null) {
                    Utils.showSnackBar(VerifyBuyersRequestActivity.this, "Error- " + response.message());
                    return;
                }
                // Success is signalled by the status string "true", compared without case. Any
                // other status shows the server's message instead of a list.
                if (response1.getStatus().equalsIgnoreCase("true")) {
                    mAdapterVerifyBuyersRequest = new VerifyBuyersRequestAdapter(VerifyBuyersRequestActivity.this, response1.getData());
                    recyclerView.setAdapter(mAdapterVerifyBuyersRequest);
                } else {
                    Utils.showSnackBar(VerifyBuyersRequestActivity.this, response1.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Notification_Response> call, Throwable t) {
                // The progress bar is hidden first so it also clears when the request fails
                // outright.
                baseHideProgressBar();
                Utils.showSnackBar(VerifyBuyersRequestActivity.this, "Error- "+t.getMessage());
            }
        });
    }
}

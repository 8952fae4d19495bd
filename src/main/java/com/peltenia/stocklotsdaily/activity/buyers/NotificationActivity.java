/*
 * Lists the current user's notifications. onCreate attaches a vertical list, starts one request,
 * then sets up a fixed header field. The callback either fills the list with
 * NotificationListPageAdapter or shows a snackbar. Because the request is asynchronous, the header
 * setup does not wait for it.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import com.peltenia.stocklotsdaily.APIResponses.Notification_Response;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.activity.BaseNotificationActivity;
import com.peltenia.stocklotsdaily.adapters.NotificationListPageAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseNotificationActivity {
    RecyclerView notification_rv;
    NotificationListPageAdapter mAdapter;
    private RecyclerView.LayoutManager mLinearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        notification_rv = findViewById(R.id.notification_rv);
        // A LinearLayoutManager given only a context lays rows out vertically.
        mLinearLayout = new LinearLayoutManager(this);
        notification_rv.setLayoutManager(mLinearLayout);

        getNotificationData();

        final MyEditText tv_popup_country = findViewById(R.id.tv_popup_country);
        // Disabled, so the user cannot type; it only shows the fixed title.
        tv_popup_country.setEnabled(false);
        tv_popup_country.setText("Stocklots Daily");
        tv_popup_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = s.toString();

                // A leading space trims both ends, e.g. "  abc " becomes "abc". The result can no
                // longer start with a space, so the watcher run again by setText stops.
                if (data.startsWith(" ")) {
                    tv_popup_country.setText(data.trim());
                }
            }
        });

    }

    private void getNotificationData() {
        baseShowProgressBar();
       // Sends the fixed type "notification" plus the user id and seller value read from
       // AppSharedPreferences; the progress bar shown above is hidden in both callbacks.
       Call<Notification_Response> responseCall = Utils.getAppClient().create(PostApi.class).getNotificationResponse("notification", new AppSharedPreferences().getUSER_ID(this), new AppSharedPreferences().getSaller(this));
        responseCall.enqueue(new Callback<Notification_Response>() {
            @Override
            public void onResponse(Call<Notification_Response> call, Response<Notification_Response> response) {
                baseHideProgressBar();
                Notification_Response response1 = response.body();
                // Retrofit gives a null body for an HTTP error reply, so the HTTP status message
                // is shown instead, e.g. "Error- Not Found".
                if (response1 == null) {
                    Utils.showSnackBar(NotificationActivity.this, "Error- " + response.message());
                    return;
                }
                // The status is a string compared case-insensitively, so "true" and "TRUE" both
                // fill the list; any other value shows the server's message.
                if(response1.getStatus().equalsIgnoreCase("true")){
                    mAdapter = new NotificationListPageAdapter(NotificationActivity.this, response1.getData());
                    notification_rv.setAdapter(mAdapter);
                }else {
                    Utils.showSnackBar(NotificationActivity.this, response1.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Notification_Response> call, Throwable t) {
                baseHideProgressBar();
                Utils.showSnackBar(NotificationActivity.this, "Error- " + t.getMessage());
            }
        });
    }
}

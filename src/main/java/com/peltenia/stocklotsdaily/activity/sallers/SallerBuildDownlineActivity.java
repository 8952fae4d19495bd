/*
 * Screen where a seller builds a list of mobile numbers to invite, shown above a second list of
 * their downline. The activity handles clicks for its own views and acts as the callback of the
 * invite-number adapter. Typed numbers go to that adapter through the add icon, and the adapter
 * reports back each add result and each delete request. A delete request is answered by calling
 * the adapter again to remove the number, so removal passes through the activity.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.adapters.MobileNumberInviteBySallerAdapter;
import com.peltenia.stocklotsdaily.adapters.MyDownlineSallerAdapter;

public class SallerBuildDownlineActivity extends BaseSallerActivity implements View.OnClickListener, MobileNumberInviteBySallerAdapter.IMobileNumberInviteBySallerAdapter {

    RecyclerView rvMobileNumberInvite;
    private RecyclerView.LayoutManager mLinearLayoutMobileNumberInvite;
    EditText etMobileNumber;
    private MobileNumberInviteBySallerAdapter adapter;

    RecyclerView rvMyDownline;
    private RecyclerView.LayoutManager mLinearLayoutMyDownline;
    private MyDownlineSallerAdapter myDownlineAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saller_build_downline);
        etMobileNumber = findViewById(R.id.et_mobile_number);
        AppCompatButton btnInvite = findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(this);

        ImageView ivAddContect = findViewById(R.id.iv_add_contect);
        ivAddContect.setOnClickListener(this);

        initRecycleViews();

    }


    /**
     * Both lists use vertical linear layouts; the invite adapter receives this activity as its
     * event listener.
     */
    private void initRecycleViews() {

        // Mobile Numbers to Invite by Seller - Recycle View
        rvMobileNumberInvite = findViewById(R.id.rv_invite_mobile_number);
        // Setting the adapter.
        adapter = new MobileNumberInviteBySallerAdapter(this, this);
        // Setting the linear layout.
        mLinearLayoutMobileNumberInvite = new LinearLayoutManager(this);

        rvMobileNumberInvite.setLayoutManager(mLinearLayoutMobileNumberInvite);
        rvMobileNumberInvite.setAdapter(adapter);


        // My Down Line Numbers - Recycle View
        rvMyDownline = findViewById(R.id.rv_my_down_line);
        // Setting the adapter.
        myDownlineAdapter = new MyDownlineSallerAdapter(this, this);
        // Setting the linear layout.
        mLinearLayoutMyDownline = new LinearLayoutManager(this);

        rvMyDownline.setLayoutManager(mLinearLayoutMyDownline);
        rvMyDownline.setAdapter(myDownlineAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_contect:
                // The trimmed text is passed even when empty; any check is left to the adapter,
                // and the field is cleared either way.
                adapter.AddMobileNumber(etMobileNumber.getText().toString().trim());
                etMobileNumber.setText("");
                break;
            case R.id.btn_invite:
                break;
        }
    }

    @Override
    public void onAddNumberEvent(String mobileNumber, String msg) {
        Toast.makeText(this, "This Mobile Number #" + mobileNumber + "  " + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteNumberEvent(String mobileNumber) {
        Toast.makeText(this, "Delete Mobile Number #" + mobileNumber, Toast.LENGTH_SHORT).show();
        adapter.DeleteMobileNumber(mobileNumber.trim());
    }


}

/*
 * Brand detail screen inside the buyer shell: a vertical list filled by BrandDetailAdapter, where
 * both the expand icon and the adapter's detail callback open BrandRequestAccessBuyerActivity.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.adapters.BrandDetailAdapter;

public class BrandDetailBuyerActivity extends BaseBuyerActivity  implements BrandDetailAdapter.IBrandDetailAdapter{

    RecyclerView rv_brand_detail;
    ImageView ivExpend;
    private RecyclerView.LayoutManager mLinearLayout;
    BrandDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which reads it; BRAND_DETAIL makes hasFilterToolBar
        // false, so this screen gets no badge and no message-button listener.
        selectDrawableIndex = DWAWABLE_OPTIONS.BRAND_DETAIL;
        setContentView(R.layout.activity_brand_detail);
        rv_brand_detail = findViewById(R.id.recyclerview_brand_detail);
        // The adapter receives the activity, which implements its IBrandDetailAdapter callback.
        mAdapter = new BrandDetailAdapter(this);
        mLinearLayout = new LinearLayoutManager(this.getApplicationContext());
        rv_brand_detail.setLayoutManager(mLinearLayout);
        rv_brand_detail.setAdapter(mAdapter);
        ivExpend = findViewById(R.id.ivExpend);
        ivExpend.setImageResource(R.drawable.ic_expend_more);
        ivExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BrandDetailBuyerActivity.this, BrandRequestAccessBuyerActivity.class));
            }
        });
    }

    @Override
    public void onClickBrandDetail(String brandDetailId) {
        // brandDetailId is not put on the intent, so the screen opens exactly as it does from the
        // expand icon.
        startActivity(new Intent(this, BrandRequestAccessBuyerActivity.class));
    }
}

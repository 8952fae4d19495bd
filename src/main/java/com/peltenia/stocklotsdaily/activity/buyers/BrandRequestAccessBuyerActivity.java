/*
 * Buyer screen with three toggle buttons, star, commoner and block, of which commoner starts
 * selected. It also shows several HTML-formatted text labels and an expand icon that opens
 * BrandDetailBuyerActivity. The activity itself is the click listener for the three buttons. Each
 * click first clears all selections and then selects the tapped button, so exactly one stays
 * selected. No data is loaded; all text comes from string resources.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.R;

public class BrandRequestAccessBuyerActivity extends BaseBuyerActivity implements View.OnClickListener {
    AppCompatButton butStar, butCommoner, butBlock;
    ImageView ivExpend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectDrawableIndex = DWAWABLE_OPTIONS.BRAND_REQUEST_ACCESS;
        setContentView(R.layout.activity_brand_request_access);

        butStar = findViewById(R.id.butStar);
        butCommoner = findViewById(R.id.butCommoner);
        butBlock = findViewById(R.id.butBlock);
        butStar.setOnClickListener(this);
        butCommoner.setOnClickListener(this);
        butBlock.setOnClickListener(this);
        // Starting with commoner selected means one button is selected before any click.
        butCommoner.setSelected(true);
        TextView textView = findViewById(R.id.txtAccharMarket1);
        // Html.fromHtml renders the markup in the string resource; both market labels show the
        // same heading.
        textView.setText(Html.fromHtml(getResources().getString(R.string.acchar_heading)));
        textView = findViewById(R.id.txtAccharMarket2);
        textView.setText(Html.fromHtml(getResources().getString(R.string.acchar_heading)));
        ivExpend = findViewById(R.id.ivExpend);
        ivExpend.setImageResource(R.drawable.ic_expend_less);

        TextView tvFirmAddress = findViewById(R.id.tvFirmAddress);
        tvFirmAddress.setText(Html.fromHtml(getResources().getString(R.string.dealer_add)));
        TextView tvDealsIn= findViewById(R.id.tvDealsIn);
        tvDealsIn.setText(Html.fromHtml(getResources().getString(R.string.deal_in)));

        ivExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BrandRequestAccessBuyerActivity.this,BrandDetailBuyerActivity.class));
            }
        });
    }

    /**
     * Clearing all three before the caller selects one keeps exactly one button selected.
     */
    private void deSelecteAllButton() {
        butStar.setSelected(false);
        butCommoner.setSelected(false);
        butBlock.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls to default and changes nothing.
        switch (v.getId()) {
            case R.id.butBlock:
                deSelecteAllButton();
                butBlock.setSelected(true);
                break;
            case R.id.butCommoner:
                deSelecteAllButton();
                butCommoner.setSelected(true);

                break;
            case R.id.butStar:
                deSelecteAllButton();
                butStar.setSelected(true);
                break;
            default:
                break;
        }
    }
}

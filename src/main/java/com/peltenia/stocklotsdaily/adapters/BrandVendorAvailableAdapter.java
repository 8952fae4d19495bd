/*
 * Lists the dealers stocking a brand: each row shows the firm name and an address built from the
 * firm's street, city and state, and its call icon opens the phone dialer with the firm's first
 * listed number. The adapter keeps the caller's list by reference, so getItemCount and each bind
 * read its current contents.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltenia.stocklotsdaily.APIResponses.ProductResponse;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.buyers.BrandActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

import java.util.List;

public class BrandVendorAvailableAdapter extends RecyclerView.Adapter<BrandVendorAvailableAdapter.ViewHolder>{

    Context context;
    BrandActivity mActivity;
    private List<ProductResponse.products_data.Dealer_Info_By_Brand> mList;
    public BrandVendorAvailableAdapter(Context context,BrandActivity mActivity,List<ProductResponse.products_data.Dealer_Info_By_Brand> mList){
        this.context = context;
        this.mActivity = mActivity;
        this.mList = mList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private MyTextView firm_name,address;
        private ImageView call_icon;
        public ViewHolder(View itemView) {
            super(itemView);

            firm_name = itemView.findViewById(R.id.dealer_firm);
            address = itemView.findViewById(R.id.dealer_address);
            call_icon = itemView.findViewById(R.id.dealer_call_icon);
        }
    }

    @Override
    public BrandVendorAvailableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_brand_available_vendors, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Concatenating with an empty string turns the value into a String, so a null firm name
        // shows as the text "null".
        holder.firm_name.setText(""+mList.get(position).getFirm_name());

        // Fields are joined with ", ", so address "A", city "B" and state "C" display as "A, B,
        // C".
        holder.address.setText(mList.get(position).getFirm_address()+", "+mList.get(position).getFirm_city()+", "+mList.get(position).getFirm_state());

        holder.call_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Only the part before the first comma is dialled: a mobile value "111,222"
                    // opens the dialer with "tel:111"; position is captured when the row is bound.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mList.get(position).getFirm_mobile().split(",")[0].toString()));
                    mActivity.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}

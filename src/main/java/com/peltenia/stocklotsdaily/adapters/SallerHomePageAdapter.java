/*
 * Shows a fixed number of identical home-page tiles, and each tile opens the vendor store screen
 * when tapped. The count passed to the constructor is the whole data set. There is no per-row
 * data, so binding only attaches the click handler and every tile shows what the layout defines.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.buyers.VendorStoreActivity;

public class SallerHomePageAdapter extends RecyclerView.Adapter<SallerHomePageAdapter.ViewHolder> {

    Context context;
    Activity mActivity;
    /**
     * Number of tiles reported to RecyclerView; zero gives an empty list.
     */
    int mCount;

    public SallerHomePageAdapter(Context context, Activity mActivity, int mCount) {
        this.context = context;
        this.mActivity = mActivity;
        this.mCount = mCount;
    }

    @Override
    public SallerHomePageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_home_page, parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The listener ignores position, so every tile starts the same VendorStoreActivity with no
        // extras.
        viewHolder.pdt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(mActivity, VendorStoreActivity.class);
                mActivity.startActivity(in);
            }
        });

    }


    @Override
    public int getItemCount() {
        return mCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout pdt_layout;


        public ViewHolder(View itemView) {
            super(itemView);
            pdt_layout=itemView.findViewById(R.id.pdt_layout);
        }
    }

}

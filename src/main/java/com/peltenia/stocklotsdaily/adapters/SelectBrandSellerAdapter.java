/*
 * Lists brand names for a seller to choose from, with the first row acting as an "add brand"
 * entry. Each name is shown as given. Tapping row 0 opens AddBrandActivity in "add" mode, and taps
 * on any other row do nothing. The adapter keeps the list reference it was given, so the host's
 * later changes to that list appear after a notify call.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.sallers.AddBrandActivity;
import com.peltenia.stocklotsdaily.activity.sallers.SelectBrandActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

import java.util.List;

public class SelectBrandSellerAdapter extends RecyclerView.Adapter<SelectBrandSellerAdapter.ViewHolder> {

    SelectBrandActivity mActivity;
    List<String> mItem_list;
    String mActive_status;
    Context context;


    public SelectBrandSellerAdapter(Context context, SelectBrandActivity mActivity, List<String> mItem_list) {
        this.context=context;
        this.mActivity = mActivity;
        this.mItem_list = mItem_list;
    }

    @Override
    public SelectBrandSellerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_select_brand_seller, parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each entry is already a String, so toString returns it unchanged.
        holder.select_brand_name.setText(mItem_list.get(position).toString());

        holder.select_brand_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only position 0 reacts, so the list's first entry has to be the add option for
                // its label to match what the tap does.
                if (position==0){
                    Intent in = new Intent(mActivity, AddBrandActivity.class);
                    in.putExtra("type", "add");
                    mActivity.startActivity(in);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mItem_list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        MyTextView select_brand_name;
        LinearLayout select_brand_layout;






        public ViewHolder(View itemView) {
            super(itemView);
            select_brand_name = itemView.findViewById(R.id.select_brand_name);
            select_brand_layout = itemView.findViewById(R.id.select_brand_layout);
        }
    }
}

/*
 * Adapter that lists downline firms as rows of a firm name and a mobile number. The rows come from
 * a three-entry table held in the adapter. Binding copies the two strings of the row at that
 * position into the item's text views.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.sallers.SallerBuildDownlineActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

/**
 * The seller's downline: firms already joined through the seller, from a fixed table (no server
 * call serves it).
 */
public class MyDownlineSallerAdapter extends RecyclerView.Adapter<MyDownlineSallerAdapter.ViewHolder> {

    Context context;
    SallerBuildDownlineActivity mActivity;
    /**
     * Each inner array is {firm, mobile}; onBindViewHolder reads indexes 0 and 1, so every row
     * must have both.
     */
    String downline[][] = {{"Stopy Traders", "9800000001"}, {"Reebok Agencies", "9800000002"}, {"Bata Footwear", "9800000003"}};

    public MyDownlineSallerAdapter(Context context, SallerBuildDownlineActivity mActivity) {
        this.context = context;
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_downline, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the outer array, for example position 1 gives "Reebok Agencies" and
        // "9800000002".
        holder.downline_firm.setText(downline[position][0]);
        holder.downline_mobile_number.setText(downline[position][1]);
    }

    @Override
    public int getItemCount() {
        // The row count is the table length, 3, so positions run from 0 to 2.
        return downline.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyTextView downline_firm, downline_mobile_number;

        public ViewHolder(View itemView) {
            super(itemView);
            downline_firm = itemView.findViewById(R.id.downline_firm);
            downline_mobile_number = itemView.findViewById(R.id.downline_mobile_number);
        }
    }
}

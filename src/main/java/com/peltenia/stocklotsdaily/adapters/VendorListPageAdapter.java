/*
 * Gives a RecyclerView a fixed number of rows, each inflated from a layout id the caller chooses,
 * and puts no data into them. The constructor fixes the count and the layout. onCreateViewHolder
 * inflates that layout, and onBindViewHolder leaves each row exactly as inflated.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.R;

public class VendorListPageAdapter extends RecyclerView.Adapter<VendorListPageAdapter.MessageViewHolder> {
    Context context;
    final int Opacity = 7;
    boolean isActive = false;
    int itemCount = 0, layoutId = 0;

    public VendorListPageAdapter(Context con, boolean is_active, int item_count, int Layout_Id) {
        context = con;
        isActive = is_active;
        itemCount = item_count;
        layoutId = Layout_Id;

    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout id must name a real layout resource. The holder looks up three text views in
        // it and gets null for any id the layout lacks.
        View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new MessageViewHolder(v, context);

    }

    @Override
    public void onBindViewHolder(MessageViewHolder viewHolder, int i) {


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the constructor, so passing 0 shows no rows and passing 5
        // shows five identical ones.
        return itemCount;
    }


    public class MessageViewHolder extends RecyclerView.ViewHolder {
        Context con;
        View item_view;
        TextView tv_vendor_name, tv_vendor_line, tv_vendor_city;


        public MessageViewHolder(View itemView, Context context) {
            super(itemView);

            con = context;
            tv_vendor_name = itemView.findViewById(R.id.tv_vendor_name);
            tv_vendor_line = itemView.findViewById(R.id.tv_vendor_line);
            tv_vendor_city = itemView.findViewById(R.id.tv_vendor_city);
        }


    }
}

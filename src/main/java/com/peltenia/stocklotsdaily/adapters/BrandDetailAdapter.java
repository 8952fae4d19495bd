/*
 * Fills a RecyclerView with ten identical brand detail rows and reports taps to the hosting
 * context. The context passed in must implement IBrandDetailAdapter, because the constructor casts
 * it; any other context fails with a ClassCastException at construction. Each row click calls
 * onClickBrandDetail with the same fixed id "BD001".
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.R;

public class BrandDetailAdapter extends RecyclerView.Adapter<BrandDetailAdapter.MessageViewHolder> {
    Context context;
    IBrandDetailAdapter iBrandDetailAdapter;


    public BrandDetailAdapter(Context context) {
        this.context = context;
        iBrandDetailAdapter = (IBrandDetailAdapter) context;
    }

    @Override
    public BrandDetailAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.brand_detail_page_item, parent, false);
        return new MessageViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(BrandDetailAdapter.MessageViewHolder viewHolder, int position) {

        viewHolder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iBrandDetailAdapter.onClickBrandDetail("BD001");
            }
        });

    }


    @Override
    public int getItemCount() {

        // The row count is fixed at ten and does not depend on any data.
        return 10;
    }


    public class MessageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout action_ll;
        TextView tv_desc;
        ImageView tv_status;
        TextView tv_title;
        Context con;
        View item_view;
        ImageView bgimage;


        public MessageViewHolder(View itemView, Context con) {
            super(itemView);
            this.con = con;
            item_view = itemView;
            // Of the holder's views, only the background image is looked up. Each bound row uses
            // just the row view itself, for its click listener.
            bgimage = itemView.findViewById(R.id.bgimage);

        }

    }


    /**
     * Callback the hosting context implements to receive the brand id of a tapped row.
     */
    public interface IBrandDetailAdapter {
        void onClickBrandDetail(String brandId);
    }
}

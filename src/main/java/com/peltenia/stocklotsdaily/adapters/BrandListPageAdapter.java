/*
 * Shows a chosen number of brand tiles that cycle through four fixed brand names, each inflated
 * from a layout id the caller chooses. The constructor takes the item count and layout id, and
 * casts the context to IBrandListPageAdapter so it can receive taps. Every tile is given the same
 * placeholder image, and a tap reports the fixed id "12345".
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

public class BrandListPageAdapter extends RecyclerView.Adapter<BrandListPageAdapter.MessageViewHolder> {
    final int Opacity = 7;
    Context context;
    boolean isActive = false;
    /**
     * itemCount is returned unchanged as the row count. layoutId is inflated for every row, so
     * that layout must contain the bgimage and tvBrandName views the holder looks up.
     */
    int itemCount = 0, layoutId = 0;
    IBrandListPageAdapter iBrandListPageAdapter;


    String brandTitle[] = {"Stopy", "Spring Step", "Reebok", "Bata"};

    public BrandListPageAdapter(Context context, boolean isActive, int itemCount, int layoutId) {
        this.context = context;
        this.isActive = isActive;
        this.itemCount = itemCount;
        this.layoutId = layoutId;
        // The cast fails with a ClassCastException at construction if the context does not
        // implement IBrandListPageAdapter.
        iBrandListPageAdapter = (IBrandListPageAdapter) context;
    }

    @Override
    public BrandListPageAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new MessageViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(BrandListPageAdapter.MessageViewHolder viewHolder, int position) {
        // Positions 0 to 11 pick brandTitle[position % 4]. For example, position 6 falls in the
        // third group and shows brandTitle[2]. Positions from 12 up match no case, so the view
        // keeps whatever image and name it last had.
        switch (position) {
            case 0:
            case 4:
            case 8:
                viewHolder.bgimage.setImageResource(R.drawable.waiting2);
                viewHolder.tvBrandName.setText(brandTitle[0]);
                break;
            case 1:
            case 5:
            case 9:
                viewHolder.bgimage.setImageResource(R.drawable.waiting2);
                viewHolder.tvBrandName.setText(brandTitle[1]);
                break;
            case 2:
            case 6:
            case 10:
                viewHolder.bgimage.setImageResource(R.drawable.waiting2);
                viewHolder.tvBrandName.setText(brandTitle[2]);
                break;
            case 3:
            case 7:
            case 11:
                viewHolder.bgimage.setImageResource(R.drawable.waiting2);
                viewHolder.tvBrandName.setText(brandTitle[3]);
                break;

        }



        viewHolder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported id is the same for every tile.
                iBrandListPageAdapter.onClickBrand("12345");
            }
        });

    }


    @Override
    public int getItemCount() {

        return itemCount;
    }


    public class MessageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout action_ll;
        TextView tv_desc,tvBrandName;
        ImageView tv_status;
        TextView tv_title;
        Context con;
        View item_view;
        ImageView bgimage;


        public MessageViewHolder(View itemView, Context con) {
            super(itemView);
            this.con = con;
            item_view = itemView;
            bgimage = itemView.findViewById(R.id.bgimage);
            tvBrandName = itemView.findViewById(R.id.tvBrandName);

        }

    }


    /**
     * Implemented by the hosting context to receive the id of a tapped tile.
     */
    public interface IBrandListPageAdapter {
        void onClickBrand(String brandId);
    }
}

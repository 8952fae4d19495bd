/*
 * Binds home-page product cards, each with an image, title, bulk price and age, from a
 * HomeScreenResponse. Tapping a card opens the buyer product detail screen. The constructor takes
 * the product list and the image base URL from the response. onBindViewHolder joins that base with
 * each product's image name for Picasso. refreshData(HomeScreenResponse) adds a later page's
 * products to the same list that binding and getItemCount read.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltenia.stocklotsdaily.APIResponses.HomeScreenResponse;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.activity.buyers.ProductViewBuyerActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TrendingProductsSellerAdapter extends RecyclerView.Adapter<TrendingProductsSellerAdapter.ViewHolder> {

    Context context;
    private List<HomeScreenResponse.HomeProducts> list;
    /**
     * This prefix goes in front of every product's image name. It comes from the first response
     * only, because refreshData never replaces it.
     */
    private String url;
    private Activity mActivity;

    public TrendingProductsSellerAdapter(Context context, Activity activity, HomeScreenResponse data) {
        this.context = context;
        mActivity = activity;
        // The product list and the image base URL are read once, here. refreshData appends the
        // products of a later page.
        list = data.getProduct();
        url = data.getImage_url_for_product();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_home_page, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The wholesale price follows a fixed label, so a price of 500 reads "Bulk Price: ₹ 500".
        holder.price.setText("Bulk Price: ₹ " + list.get(position).getWholesale_price());
        holder.title.setText(list.get(position).getTitle());
        holder.time.setText(Utils.time_to_timeAgo(list.get(position).getCreated_time()));
        // Both NO_CACHE policies skip reading and storing cached copies, so every bind downloads
        // the image again, and waiting2 shows until it arrives. A base of B and an image of a.jpg
        // load from B + "a.jpg".
        Picasso.with(context).load(url + list.get(position).getImage()).placeholder(R.drawable.waiting2).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.imageView);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every card opens the buyer detail screen with only the product id in
                // "product_id", and this screen stays underneath.
                Intent intent = new Intent(context, ProductViewBuyerActivity.class);
                intent.putExtra("product_id", list.get(position).getId());
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void refreshData() {
    }

    public void refreshData(HomeScreenResponse data) {
        // Adds the new products to the end of the list that getItemCount reads. No notify method
        // is called here, so redrawing the added rows is left to the caller.
        list.addAll(data.getProduct());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private MyTextView title, price;
        private CardView cardView;
        private MyTextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.bgimage);
            title = itemView.findViewById(R.id.home_product_title);
            price = itemView.findViewById(R.id.home_product_price);
            cardView = itemView.findViewById(R.id.cardView);
            time = itemView.findViewById(R.id.timeago);

        }
    }
}

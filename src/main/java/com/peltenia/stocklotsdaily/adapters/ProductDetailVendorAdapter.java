/*
 * Shows the related products from a ProductDesc_Response as cards with an image, a title and a
 * bulk price. Tapping a card starts ProductViewBuyerActivity with that product's id. The list and
 * the image base URL are read once in the constructor, so a new response needs a new adapter.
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

import com.peltenia.stocklotsdaily.APIResponses.ProductDesc_Response;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.buyers.ProductViewBuyerActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * More products from the seller of the product being viewed. Tapping a card opens
 * ProductViewBuyerActivity for that product.
 */
public class ProductDetailVendorAdapter extends RecyclerView.Adapter<ProductDetailVendorAdapter.ViewHolder> {

    Context context;
    private Activity mActivity;
    private List<ProductDesc_Response.Related_products> list;
    private String url;

    public ProductDetailVendorAdapter(Context context, Activity activity, ProductDesc_Response response) {
        this.context = context;
        mActivity = activity;
        // The list reference is kept as is; it must not be null, because getItemCount calls size
        // on it.
        list = response.getRelated_products();
        url = response.getImage_url_for_product();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_home_page, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Built by concatenation; for example, a wholesale price of 450 shows as "Bulk Price: ₹
        // 450".
        holder.price.setText("Bulk Price: ₹ " + list.get(position).getWholesale_price());
        holder.title.setText(list.get(position).getTitle());
        // The product image base URL has no trailing "/", as in ImageSliderAdapter.
        Picasso.with(context).load(url + "/" + list.get(position).getImage()).placeholder(R.drawable.waiting2).into(holder.imageView);
        // A new listener is set on each bind and replaces the one from the holder's earlier
        // position, so a recycled card opens the product it now shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built with context but started through mActivity.
                Intent intent = new Intent(context, ProductViewBuyerActivity.class);
                // The key "product_id" is what this screen passes to ProductViewBuyerActivity;
                // renaming it here alone changes what that screen receives.
                intent.putExtra("product_id", list.get(position).getId());
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per related product.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private MyTextView title, price;
        private CardView cardView;

        /**
         * The item_home_page layout must contain all four of these ids.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.bgimage);
            title = itemView.findViewById(R.id.home_product_title);
            price = itemView.findViewById(R.id.home_product_price);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }
}

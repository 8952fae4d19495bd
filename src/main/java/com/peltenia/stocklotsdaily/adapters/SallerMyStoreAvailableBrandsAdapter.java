package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltenia.stocklotsdaily.APIResponses.SellerBrandResponse;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.sallers.SallerMyStoreActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The brands found in a store's products, shown read-only in the store's info panel: each row has
 * the brand logo and name, with the remove icon and the checkbox of item_seller_my_brand hidden.
 */
public class SallerMyStoreAvailableBrandsAdapter extends RecyclerView.Adapter<SallerMyStoreAvailableBrandsAdapter.ViewHolder> {

    private Context context;
    private SallerMyStoreActivity mActivity;
    private List<SellerBrandResponse.SellerBrandData> list;
    private String url;

    public SallerMyStoreAvailableBrandsAdapter(Context context, SallerMyStoreActivity activity, SellerBrandResponse body) {
        this.context = context;
        this.mActivity = activity;
        this.list = body.getGet_brand();
        this.url = body.getUrl();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_seller_my_brand, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.brandName.setText(list.get(position).getBrand_name());
        // The image URL is the response's base url followed by the brand's image name.
        Picasso.with(context)
                .load(url + list.get(position).getImage())
                .placeholder(R.drawable.waiting2)
                .into(holder.brandImage);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyTextView brandName;
        private ImageView brandImage;

        public ViewHolder(View itemView) {
            super(itemView);
            brandName = itemView.findViewById(R.id.seller_brandName);
            brandImage = itemView.findViewById(R.id.seller_brand_image);
            itemView.findViewById(R.id.remove_img).setVisibility(View.GONE);
        }
    }
}

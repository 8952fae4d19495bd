/*
 * Shows home-screen banners in a RecyclerView, loading each image from bannerURL plus the banner's
 * image name. Picasso is told to skip both its memory cache and its disk cache, so each bind
 * fetches the image from the network again.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltenia.stocklotsdaily.APIResponses.HomeScreenResponse;
import com.peltenia.stocklotsdaily.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapterNew extends RecyclerView.Adapter<RecyclerViewAdapterNew.BannerHolder> {

    private final Context mContext;
    private List<HomeScreenResponse.BannersBean> mBannerList = new ArrayList<>();

    private LayoutInflater mInflater;
    String bannerURL = "";
    Activity mActivity;

    /**
     * Keeps the caller's list instead of a copy; the empty list created at the field is replaced
     * here.
     */
    public RecyclerViewAdapterNew(Context context, List<HomeScreenResponse.BannersBean> banner_list, Activity activity, String banner){
        mContext = context;
        mActivity = activity;
        bannerURL = banner;
        mBannerList = banner_list;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_new,  parent, false);

        return new BannerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {

        // An empty image name skips loading and clears the view. getImage must not return null.
        if (!mBannerList.get(position).getImage().equals("")) {
            Picasso.with(mContext)
                    .load(bannerURL + mBannerList.get(position).getImage())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.waiting2)
                    .into(holder.banner_image);
        } else {
            // Cancelling stops an earlier request for this recycled view from finishing late and
            // showing another banner's image.
            Picasso.with(mContext).cancelRequest(holder.banner_image);
            holder.banner_image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mBannerList.size();
    }


    public class BannerHolder extends RecyclerView.ViewHolder {

        private ImageView banner_image;

        public BannerHolder(View itemView) {
            super(itemView);

            banner_image = itemView.findViewById(R.id.imageView);
        }
    }
}

/*
 * Supplies banner pages to a ViewPager on the seller home screen. Each page is inflated fresh,
 * given its image from bannerUrl plus the banner's image name, added to the container and returned
 * as its own key object. isViewFromObject and destroyItem cast that object to LinearLayout, so the
 * item_horizontal_new root must be a LinearLayout or a ClassCastException follows.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltenia.stocklotsdaily.APIResponses.HomeScreenResponse;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.sallers.HomeSellerActivityNew;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerViewSellerAdapter extends PagerAdapter {

    private final Context mContext;
    private List<HomeScreenResponse.BannersBean> mBannerList;

    private LayoutInflater mInflater;
    String bannerURL = "";
    Activity mActivity;
    /**
     * Overwritten for each page, so it only refers to the most recently created page's image.
     */
    private ImageView banner_image;

    public RecyclerViewSellerAdapter(Context context, List<HomeScreenResponse.BannersBean> banners, HomeSellerActivityNew activity, String bannerUrl){
        this.mContext = context;
        this.mActivity = activity;
        this.bannerURL = bannerUrl;
        this.mBannerList = banners;
    }

    @Override
    public int getCount() {
        return this.mBannerList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mInflater.inflate(R.layout.item_horizontal_new, container, false);
        banner_image = itemView.findViewById(R.id.imageView);

        // A banner with an empty image name gets a page with no image and no placeholder.
        if (!mBannerList.get(position).getImage().equals("")) {
            Picasso.with(mContext)
                    .load(bannerURL + mBannerList.get(position).getImage())
                    .into(banner_image);
        }

        // A PagerAdapter must add the page to the container itself; the returned view is the key
        // later passed to isViewFromObject and destroyItem.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches when the key object is that same view instance.
        return view == ((LinearLayout) object);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

}

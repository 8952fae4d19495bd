/*
 * Pages through a product's images, each loaded by Picasso from the response's product image base
 * URL plus "/" plus the file name. Tapping a page opens a full-screen dialog with a second pager,
 * MyImageSilder, over the same image list and response, opened at the tapped page. Both pagers add
 * their page view to the container on instantiate and remove it on destroy.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peltenia.stocklotsdaily.APIResponses.ProductDesc_Response;
import com.peltenia.stocklotsdaily.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageSliderAdapter extends PagerAdapter{

    List<ProductDesc_Response.Desc_data.Img_dtl> mBannerList;
    private final Context mContext;
    private LayoutInflater mInflater;
    private ProductDesc_Response response;
    public ImageSliderAdapter(Context context,ProductDesc_Response response) {
        this.mContext = context;
        this.response  = response;
        // The image list is read once here, so later changes to the response do not reach the
        // pager.
        this.mBannerList = response.getData().getImg_dtl();

    }

    @Override
    public int getCount() {
        return mBannerList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        MHolder holder = new MHolder();

        // Inflated without a parent and attached at addView below; isViewFromObject casts the page
        // to FrameLayout, so the layout's root must be a FrameLayout or that cast throws.
        View itemView = View.inflate(mContext, R.layout.image_slider_layout, null);
        holder.banner_image = itemView.findViewById(R.id.banner_image);

        // With base URL "B" and image "a.jpg" the request is "B/a.jpg"; the waiting drawable shows
        // until the load finishes.
        Picasso.with(mContext)
                .load(response.getImage_url_for_product()+"/"+mBannerList.get(position).getImage())
                .placeholder(R.drawable.waiting2).into(holder.banner_image);


        holder.banner_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full-screen dialog paging through all images, starting at the tapped one
                Dialog dialog = new Dialog(mContext, android.R.style.Theme_NoTitleBar_Fullscreen);
                // Window features must be requested before content is set, so this has to come
                // before setContentView.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                View mview = View.inflate(mContext, R.layout.image_slider_viewpager, null);
                ViewPager viewPager=mview.findViewById(R.id.myimage_slider_viewpager);
                viewPager.setAdapter(new MyImageSilder());
                // Set after the adapter is attached so the tapped index exists in the new pager.
                viewPager.setCurrentItem(position);
                dialog.setContentView(mview);

                dialog.show();
            }
        });

        container.addView(itemView);

        return itemView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check: a page belongs to the object that instantiateItem returned for it.
        return view == ((FrameLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the view from view group specified position
        container.removeView((FrameLayout) object);
    }


    /**
     * Inner adapter backed by the outer list and response; a fresh one is created for each tap.
     */
    class MyImageSilder extends PagerAdapter{

        public MyImageSilder(){

        }

        @Override
        public int getCount() {

            return mBannerList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Unlike the outer pager, this inflates with the container's context.
            View v = View.inflate(container.getContext(), R.layout.full_view_image, null);
            ImageView imageView = v.findViewById(R.id.fullImageView);

            Picasso.with(mContext)
                    .load(response.getImage_url_for_product()+"/"+mBannerList.get(position).getImage())
                    .placeholder(R.drawable.waiting2).into(imageView);

            container.addView(v);

            return  v;

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);

        }
    }


    /**
     * Holds a page's image view; a new one is made per page and never reused.
     */
    class MHolder {
        ImageView banner_image;
    }


}

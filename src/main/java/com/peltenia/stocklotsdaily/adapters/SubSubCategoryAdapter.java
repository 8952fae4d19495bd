/*
 * Lists sub-subcategories as tappable text rows and opens a product list for the row that is
 * tapped. It uses the same sub_category_item layout and the same row structure as the subcategory
 * adapter. The constructor stores the data, the host activity and the user type. On a tap, the
 * handler picks the buyer or seller product list from the user type, passes the row's id, and
 * closes the current screen.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltenia.stocklotsdaily.APIResponses.HomeScreenResponse;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.buyers.ProductList;
import com.peltenia.stocklotsdaily.activity.sallers.SellerProductList;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

import java.util.List;

public class SubSubCategoryAdapter extends RecyclerView.Adapter<SubSubCategoryAdapter.ViewHolder> {

    Context context;
    List<HomeScreenResponse.SubSubCategoryBean> mData;
    private Activity mActivity;
    private String userType;

    public SubSubCategoryAdapter(Context context, Activity activity, List<HomeScreenResponse.SubSubCategoryBean> mData, String userType) {
        this.context = context;
        mActivity = activity;
        this.mData = mData;
        this.userType = userType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom item layout
        View contactView = inflater.inflate(R.layout.sub_category_item, parent,
                false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.subcat.setText(mData.get(position).getCat_name());
        // The tag is set, but the click handler below takes the id from mData at the position
        // captured during binding.
        holder.subcat.setTag(mData.get(position).getId());

        holder.subcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The check ignores case, so "Buyer" and "BUYER" both open ProductList, and every
                // other value opens SellerProductList.
                if (userType.equalsIgnoreCase("buyer")) {
                    intent = new Intent(context, ProductList.class);
                } else {
                    intent = new Intent(context, SellerProductList.class);
                }
                // The extra key here is "cat_Id", and the id is passed exactly as getId() returns
                // it, without converting it to a String as SubCategoryBuyer does.
                intent.putExtra("cat_Id", mData.get(position).getId());
                // finish() takes effect only after this handler returns, so the startActivity that
                // follows still launches and the product list takes the place of this screen.
                mActivity.finish();
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        MyTextView subcat;


        public ViewHolder(View itemView) {
            super(itemView);
            subcat = itemView.findViewById(R.id.subcategoryitem);
        }

    }
}

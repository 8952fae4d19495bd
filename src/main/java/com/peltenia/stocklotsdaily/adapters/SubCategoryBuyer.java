/*
 * Shows one tappable text row per subcategory and, when a row is tapped, replaces the current
 * screen with the next category screen. onCreateViewHolder inflates the sub_category_item layout.
 * onBindViewHolder sets the row's name and keeps its id on the view as a tag. The click handler
 * reads that id back and uses the user type to choose between the buyer and seller destination.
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
import com.peltenia.stocklotsdaily.activity.buyers.SubSubCategory;
import com.peltenia.stocklotsdaily.activity.sallers.SellerSubSubCategory;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

import java.util.List;

public class SubCategoryBuyer extends RecyclerView.Adapter<SubCategoryBuyer.ViewHolder> {

    /**
     * Used to build the click Intent; onCreateViewHolder shadows it and inflates with the parent's
     * context instead.
     */
    Context context;
    List<HomeScreenResponse.SubCategoryBean> mData;
    private Activity mActivity;
    private String userType;

    public SubCategoryBuyer(Context context, Activity activity, List<HomeScreenResponse.SubCategoryBean> mData, String userType) {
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
        // The id rides on the view itself, so the click reads the id of the row as last bound, and
        // toString() means the extra is always sent as a String.
        holder.subcat.setTag(mData.get(position).getId());
        holder.subcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The comparison ignores case, so "Buyer" also opens SubSubCategory, and every
                // other value opens SellerSubSubCategory.
                if (userType.equalsIgnoreCase("buyer")) {
                    intent = new Intent(context, SubSubCategory.class);
                } else {
                    intent = new Intent(context, SellerSubSubCategory.class);
                }
                intent.putExtra("subsub_category", holder.subcat.getTag().toString());
                // finish() only schedules this activity's end, so startActivity on it still runs.
                // The net effect is that the list screen is replaced rather than kept beneath the
                // new one.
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

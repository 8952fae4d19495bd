/*
 * Shows one tappable row per main category and, on tap, opens the buyer or seller sub-category
 * screen depending on the user type given at construction. The tapped category's id travels as the
 * "sub_category" extra. The data list is held by reference and sized on each call.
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
import com.peltenia.stocklotsdaily.activity.buyers.Sub_Category_Buyer_Home;
import com.peltenia.stocklotsdaily.activity.sallers.SubCategorySallerActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

import java.util.List;

public class CategoryGenderAdapter extends RecyclerView.Adapter<CategoryGenderAdapter.ViewHolder>{


    Context context;
    List<HomeScreenResponse.MainCategBean> mData;
    private Activity mActivity;
    private String userType;
    public CategoryGenderAdapter(Context con, Activity act, List<HomeScreenResponse.MainCategBean> data,String usertype){
        this.context = con;
        this.mData = data;
        this.mActivity = act;
        this.userType = usertype;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one; the stored context is
        // used only to build the Intent.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(R.layout.categories_gender_list, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.gender.setText(mData.get(position).getCat_name());
        // The id is kept on the view itself so the click handler reads the id of whatever category
        // this holder currently shows.
        holder.gender.setTag(mData.get(position).getId());
        holder.gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in;
                // The comparison ignores case, so "Buyer" or "BUYER" also pick the buyer screen;
                // every other value opens the seller screen.
                if (userType.equalsIgnoreCase("buyer")){
                    in = new Intent(context, Sub_Category_Buyer_Home.class);
                }else {
                    in = new Intent(context, SubCategorySallerActivity.class);
                }

                // The tag is converted to a String, so the receiving screen gets the id as text
                // whatever type getId returns.
                in.putExtra("sub_category", holder.gender.getTag().toString());
                mActivity.startActivity(in);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        MyTextView gender;

        public ViewHolder(View itemView) {
            super(itemView);
            gender = itemView.findViewById(R.id.category);
        }
    }
}

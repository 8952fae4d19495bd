/*
 * Shows one row per entry in the variant list supplied by the add-product screen. Each row has a
 * size-ratio list, a product-image list and an add-size button. onBindViewHolder tags the button
 * and the size-ratio RecyclerView with the row position. A tap on any row's button adds the string
 * "1" to size_list, which is one list shared by the whole adapter rather than one list per
 * variant.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.sallers.AddProductSellerActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class VariantAddProductAdapter extends RecyclerView.Adapter<VariantAddProductAdapter.ViewHolder> {

    SizeRatioAddProductAdapter adapter;
    /**
     * Created with the adapter, so every add-size click grows this one list by one entry,
     * whichever row it comes from.
     */
    List<String> size_list = new ArrayList<>();
    List<String> mVariant_list;
    AddProductSellerActivity mActivity;
    private Context mContext;

    public VariantAddProductAdapter(Context context, AddProductSellerActivity mActivity, List<String> variant_list) {
        mContext = context;
        this.mActivity = mActivity;
        mVariant_list = variant_list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom item layout
        View contactView = inflater.inflate(R.layout.item_variant_add_product, parent,
                false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each view records its row position, so the third row's button and list are both tagged
        // 2. The click handler below does not read these tags.
        holder.add_size_variant.setTag(position);
        holder.size_ratio_variant_rv.setTag(position);

        holder.add_size_variant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                size_list.add("1");
            }
        });

    }

    @Override
    public int getItemCount() {
        // Only the size of the variant list sets the row count; binding never reads the list's
        // contents.
        return mVariant_list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView size_ratio_variant_rv, product_image_rv;
        MyTextView add_size_variant;

        public ViewHolder(View itemView) {
            super(itemView);
            size_ratio_variant_rv = itemView.findViewById(R.id.size_ratio_variant_rv);
            product_image_rv = itemView.findViewById(R.id.product_image_rv);
            add_size_variant = itemView.findViewById(R.id.add_size_variant);
        }
    }
}

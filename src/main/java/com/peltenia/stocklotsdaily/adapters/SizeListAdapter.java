/*
 * Read-only list of a product's sizes, where each row shows a size and its ratio within a set. The
 * rows come from the size list under the response's data, read once in the constructor.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltenia.stocklotsdaily.APIResponses.ProductDesc_Response;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.buyers.ProductViewBuyerActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

import java.util.List;

/**
 * The product's sizes with the ratio of each in a set, read-only.
 */
public class SizeListAdapter extends RecyclerView.Adapter<SizeListAdapter.ViewHolder> {

    Context context;
    ProductViewBuyerActivity mActivity;
    private List<ProductDesc_Response.Desc_data.Size_dtl> list;

    public SizeListAdapter(Context context, ProductViewBuyerActivity activity, ProductDesc_Response response) {
        this.context = context;
        mActivity = activity;
        // Both getData() and its size list must be non-null, because the chain is followed here
        // and size() is called later.
        list = response.getData().getSize_dtl();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_size_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Size and ratio go straight into the two text views, in the order of the server's list.
        holder.size.setText(list.get(position).getSize());
        holder.ratio.setText(list.get(position).getRatio());
    }

    @Override
    public int getItemCount() {
        // One row per size entry; for example, three sizes give three rows.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private MyTextView size, ratio;

        /**
         * The ids come from item_size_list; a layout without them would leave these fields null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            size = itemView.findViewById(R.id.size_text);
            ratio = itemView.findViewById(R.id.ratio_text);
        }
    }
}

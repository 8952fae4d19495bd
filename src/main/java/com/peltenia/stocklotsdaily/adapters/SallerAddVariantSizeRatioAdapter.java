/*
 * Holds up to six size, ratio and color entries for a product variant and shows each with a delete
 * icon. The icon does not remove anything itself. It passes the entry's key to the host activity
 * through ISallerAddVariantSizeRatioAdapter. DeleteSizeRatioList removes the first entry whose key
 * matches, ignoring case. An entry's key is its toString, for example "38|2|Red" for size 38,
 * ratio 2 and color Red.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

import java.util.ArrayList;

public class SallerAddVariantSizeRatioAdapter extends RecyclerView.Adapter<SallerAddVariantSizeRatioAdapter.ViewHolder> {

    /**
     * Must be implemented by the activity given to the constructor; it receives the key of the
     * entry whose delete icon was tapped.
     */
    public static interface ISallerAddVariantSizeRatioAdapter {
        public void onDeleteAddSizeRatioListEvent(String data);

    }
    BrandListPageAdapter.IBrandListPageAdapter iBrandListPageAdapter;
    ISallerAddVariantSizeRatioAdapter _iSallerAddVariantSizeRatioAdapter;
    Context context;
    public class ViewHolder extends RecyclerView.ViewHolder {
        MyTextView SizeRatio;
        ImageView DeleteSizeRatio;

        public ViewHolder(View itemView) {
            super(itemView);
            SizeRatio = itemView
                    .findViewById(R.id.tv_size_ratio);
            DeleteSizeRatio = itemView
                    .findViewById(R.id.iv_size_ratio_delete);
        }
    }
    Activity mActivity;
    /**
     * Entries in the order they were added, with at most six kept.
     */
    ArrayList<VariantSizeRatio> sizeRatioList = new ArrayList<>();
    public static class VariantSizeRatio {
        public int size;
        public int ratio;
        public String color;
        public VariantSizeRatio(int size, int ratio, String color) {
            this.size = size;
            this.ratio = ratio;
            this.color = color;
        }
        /**
         * This string is the entry's identity for delete matching, so changing its format breaks
         * DeleteSizeRatioList.
         */
        public String toString() {
            return size + "|" + ratio + "|" + color;
        }
    }
    public SallerAddVariantSizeRatioAdapter(Context context, Activity activity) {
        this.context = context;
        mActivity = activity;
        // The cast fails with a ClassCastException if the activity does not implement the
        // interface.
        _iSallerAddVariantSizeRatioAdapter = (ISallerAddVariantSizeRatioAdapter) activity;
        sizeRatioList.clear();
    }


    @Override
    public SallerAddVariantSizeRatioAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_add_variant_size_ratio, parent, false);
        return new SallerAddVariantSizeRatioAdapter.ViewHolder(v);
    }
    //   Add Size Ratio to the collection (at most 6 entries)
    public void AddSizeRatioList(VariantSizeRatio value) {
        // A seventh or later entry is silently ignored, so getSizeRatioCollectionSize lets callers
        // check the limit first.
        if (sizeRatioList.size() < 6) {
            sizeRatioList.add(value);
            notifyDataSetChanged();
        }
    }

    //   Get the size of the List
    public int getSizeRatioCollectionSize() {
        return sizeRatioList.size();
    }
    //   Delete Size Ratio from the collection
    public void DeleteSizeRatioList(String value) {
        // Only the first case-insensitive match is removed, so "38|2|red" removes "38|2|Red", and
        // only one of two identical entries goes. An unknown key changes nothing.
        int index = -1;
        for (int count = 0; count < sizeRatioList.size(); count++) {
            if (sizeRatioList.get(count).toString()
                    .equalsIgnoreCase(value)) {
                index = count;
                break;
            }
        }
        if(index > -1)
        {
            sizeRatioList.remove(index);
            notifyDataSetChanged();

        }
    }


    @Override
    public void onBindViewHolder(final SallerAddVariantSizeRatioAdapter.ViewHolder holder, int position) {
        if (sizeRatioList.size() > 0) {
            final VariantSizeRatio vsr = sizeRatioList.get(position);
            // The format string receives color first, then size, then ratio, so its placeholders
            // must follow that order.
            holder.SizeRatio.setText(String.format(context.getResources().getString(R.string.item_size_ratio_format), vsr.color,vsr.size,vsr.ratio));
            // The tag carries the entry's key, so a tap reports the entry even after rows have
            // shifted.
            holder.DeleteSizeRatio.setTag(vsr.toString().trim());
            holder.DeleteSizeRatio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _iSallerAddVariantSizeRatioAdapter.onDeleteAddSizeRatioListEvent(v.getTag().toString().trim());
                }
            });
        }
    }


    @Override
    public int getItemCount() {

        return sizeRatioList.size();
    }

}

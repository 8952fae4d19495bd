/*
 * Shows the bitmaps picked for a new product, with a radio button marking one selected image and a
 * cross icon that removes an image. The selection is kept in mSelectedItem, which starts at 0.
 * Each time the selected row is bound, its position is copied into
 * AddProductSellerActivity.checkStatus. Removing an image deletes the same index from this list
 * and from the activity's static pathList, so the two lists must stay index-aligned.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.sallers.AddProductSellerActivity;

import java.util.List;

public class ProductImageAddAdapter extends RecyclerView.Adapter<ProductImageAddAdapter.ViewHolder> {

    private int mSelectedItem = 0;
    private Context mContext;
    List<Bitmap> mImage_list;
    AddProductSellerActivity mActivity;

    public ProductImageAddAdapter(Context context, AddProductSellerActivity activity, List<Bitmap> image_List) {
        mContext = context;
        mActivity = activity;
        mImage_list = image_List;
    }

    /**
     * Replaces the list without notifying, so the caller must call a notify method afterwards.
     */
    public void setmImage_list(List<Bitmap> image_List) {
        this.mImage_list = image_List;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.item_product_image_add_product, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the row whose position equals mSelectedItem is checked, which undoes any state left
        // in a recycled view.
        holder.radioButton.setChecked(position == mSelectedItem);
        if(holder.radioButton.isChecked()){
            AddProductSellerActivity.checkStatus = position;
        }

        holder.pdt_image.setImageBitmap(mImage_list.get(position));
        // The holder is stored as the tag so the click reads its current adapter position, not the
        // position captured when it was bound.
        holder.pdt_cross.setTag(holder);
        holder.pdt_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder = (ViewHolder) view.getTag();
                // The image and its path are removed at the same index to keep the two lists
                // aligned. A selected image after the removed one keeps its selection; removing the
                // selected image selects the one before it (or the new first one).
                if (holder.getAdapterPosition() <= mSelectedItem && mSelectedItem > 0) mSelectedItem--;
                // For example, with the selection at 3, removing row 1 moves it to 2, the same
                // bitmap; with the selection at 0, removing row 0 leaves it at 0, now the next
                // image.
                mImage_list.remove(holder.getAdapterPosition());
                AddProductSellerActivity.pathList.remove(holder.getAdapterPosition());
                notifyItemRemoved(holder.getAdapterPosition());
                notifyItemRangeChanged(holder.getAdapterPosition(), mImage_list.size());
                // The full refresh rebinds the remaining rows, so the radio buttons and
                // checkStatus follow the adjusted selection.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImage_list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView pdt_image, pdt_cross;
        RadioButton radioButton;

        public ViewHolder(final View itemView) {
            super(itemView);
            pdt_image = itemView.findViewById(R.id.pdt_image);
            pdt_cross = itemView.findViewById(R.id.pdt_cross);
            radioButton = itemView.findViewById(R.id.radio);

            // One listener serves both the row and its radio button, so tapping either selects the
            // image.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectedItem = getAdapterPosition();
                    // Rebinding every row clears the old radio button and checks the new one.
                    notifyItemRangeChanged(0, mImage_list.size());
                }
            };
            itemView.setOnClickListener(clickListener);
            radioButton.setOnClickListener(clickListener);
        }
    }

}

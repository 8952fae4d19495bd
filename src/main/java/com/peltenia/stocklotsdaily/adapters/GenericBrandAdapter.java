/*
 * RecyclerView adapter with one brand tile per name in a string array. Each tile shows the same
 * placeholder image and the name at its position. The public constructor supplies four built-in
 * names, and the package-private one lets subclasses such as MyFavBrandAdapter pass a different
 * table.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.R;

/**
 * Brand tiles (logo and name) from a fixed name table, like BrandListPageAdapter; the caller passes
 * no data.
 */
public class GenericBrandAdapter extends RecyclerView.Adapter<GenericBrandAdapter.ViewHolder> {
    Context context;
    String brandTitle[];

    public GenericBrandAdapter(Context context) {
        this(context, new String[]{"Stopy", "Spring Step", "Reebok", "Bata"});
    }

    /**
     * The array is stored as given, not copied, and it must not be null because getItemCount reads
     * its length.
     */
    GenericBrandAdapter(Context context, String brandTitle[]) {
        this.context = context;
        this.brandTitle = brandTitle;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_brand_tile, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Every tile gets the same drawable; no logo is loaded for each brand.
        viewHolder.bgimage.setImageResource(R.drawable.waiting2);
        viewHolder.tvBrandName.setText(brandTitle[position]);
    }

    @Override
    public int getItemCount() {
        // For example, the public constructor gives 4 tiles, with positions 0 to 3.
        return brandTitle.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bgimage;
        TextView tvBrandName;

        public ViewHolder(View itemView) {
            super(itemView);
            bgimage = itemView.findViewById(R.id.bgimage);
            tvBrandName = itemView.findViewById(R.id.tvBrandName);
        }
    }
}

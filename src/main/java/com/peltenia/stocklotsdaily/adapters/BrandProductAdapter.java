/*
 * Renders a brand's products as cards showing name, brand, sizes, prices, age and image, and opens
 * the product view on tap. The constructor takes the list from
 * products_data.getProduct_By_brand(). It also keeps the products_data object for its product
 * image base URL. Each row reads a wrapper whose getProduct() holds the brand name, the size cart
 * and the data item. The data item carries the title, prices, time, image and id.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.APIResponses.ProductResponse;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.activity.buyers.ProductViewBuyerActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BrandProductAdapter extends RecyclerView.Adapter<BrandProductAdapter.ViewHolder> {
    Context mContext;
    private Activity mActivity;
    private List<ProductResponse.products_data.product_container> list;
    private ProductResponse.products_data products_data;
    private String userType;
    public BrandProductAdapter(Context context, Activity activity,
                               ProductResponse.products_data prod, String type) {
        this.mContext = context;
        this.mActivity = activity;
        this.products_data = prod;
        // getItemCount reports this list's size, so the list must be non-null.
        this.list = prod.getProduct_By_brand();
        this.userType=type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context rather than the stored one, so the row takes the
        // RecyclerView's theme.
        Context context = parent.getContext();
        // Inflate the custom layout
        View contactView = LayoutInflater.from(context).inflate(R.layout.item_vendor_product_store, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductResponse.products_data.product_container.container_product container=list.get(position).getProduct();
        final ProductResponse.products_data.product_container.container_product.products_items items=container.getData();
        // The empty-string prefix turns a null title into the text "null" instead of throwing.
        holder.product_name.setText("" + items.getTitle());
        holder.brand_title.setText("Brand Name- " + container.getBrand_name());
        List<ProductResponse.products_data.product_container.container_product.Product_Size> sizeCart = list.get(position).getProduct().getSizeCart();
        StringBuffer buffer = new StringBuffer();
        // Sizes render as "size/ratio" joined by ", ", and the trailing two characters are
        // dropped. For example, S with ratio 2 and M with ratio 3 give "S/2, M/3". With an empty
        // cart the size view is cleared.
        if (sizeCart.size() != 0) {
            for (int i = 0; i < sizeCart.size(); i++) {
                buffer.append(sizeCart.get(i).getSize()+ "/" +sizeCart.get(i).getRatio());
                buffer.append(", ");
            }
            holder.product_size.setText(buffer.toString().substring(0, buffer.toString().length() - 2));
        } else {
            holder.product_size.setText("");
        }
        holder.mrp.setText("MRP- \u20b9 " + items.getMrp());
        holder.wsp.setText("Bulk Price- \u20b9 " + items.getWholesale_price());
        // Utils.time_to_timeAgo turns the item's stored time into relative text for display.
        holder.time.setText(Utils.time_to_timeAgo(items.getTime()));
        // The image URL is the shared product base URL plus the item's image name. The placeholder
        // shows until it loads.
        Picasso.with(mContext).load(products_data.getImage_url_for_product()+items.getImage()).
                placeholder(R.drawable.waiting2).
                into(holder.imageView);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the product id is passed to ProductViewBuyerActivity. The activity given to
                // the constructor starts it.
                Intent intent = new Intent(mContext, ProductViewBuyerActivity.class);
                intent.putExtra("product_id", items.getId());
                mActivity.startActivity(intent);
            }
        });
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views found once per inflated row, so binding does not repeat the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView brand_title;
        private TextView product_name;
        private TextView product_size;
        private TextView mrp;
        private TextView wsp;
        private MyTextView time;
        private CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.product_Img);
            brand_title = itemView.findViewById(R.id.brandTitle);
            product_name = itemView.findViewById(R.id.product_title);
            product_size = itemView.findViewById(R.id.product_size);
            cardView = itemView.findViewById(R.id.product_cardView);
            mrp = itemView.findViewById(R.id.mrp);
            wsp = itemView.findViewById(R.id.wsp);
            time = itemView.findViewById(R.id.mystore_time);
        }

    }
}

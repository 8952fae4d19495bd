/*
 * Lists a seller's products as cards and lets the owner open, edit or delete each one. The
 * constructor takes the product container list and the image base URL from the same products_data
 * response. Binding fills in the title, relative time, brand, a size/ratio summary and prices. It
 * also sends a card tap to the product view screen and an overflow tap to showMenu. showMenu
 * either hands the product to the edit screen or calls deleteProduct, which asks for confirmation,
 * calls the delete endpoint and removes the row on success.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.APIResponses.AddBrandResponse;
import com.peltenia.stocklotsdaily.APIResponses.ProductResponse;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.activity.buyers.ProductViewBuyerActivity;
import com.peltenia.stocklotsdaily.activity.sallers.AddProductSellerActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SallerProductMyStoreAdapter extends RecyclerView.Adapter<SallerProductMyStoreAdapter.ViewHolder> {

    /**
     * Rows shown, in the order getProduct_By_brand returns; bind, menu and delete all use
     * positions into this list.
     */
    private List<ProductResponse.products_data.product_container> list;
    /**
     * Progress dialog shown while a delete request runs; both Retrofit callbacks dismiss it.
     */
    private SpotsDialog pd;
    private ProductResponse.products_data products_data;
    Context mContext;
    Activity mActivity;
    private AppSharedPreferences sp;

    public SallerProductMyStoreAdapter(Context context, Activity activity, ProductResponse.products_data products_data) {
        this.mContext = context;
        this.mActivity = activity;
        this.list = products_data.getProduct_By_brand();
        this.products_data = products_data;
        // Built once per adapter and reused for every delete.
        pd = new SpotsDialog(mActivity, R.style.Custom);
        sp=new AppSharedPreferences();
    }

    @Override
    public SallerProductMyStoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.item_vendor_product_store, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ProductResponse.products_data.product_container.container_product container = list.get(position).getProduct();
        final ProductResponse.products_data.product_container.container_product.products_items items = container.getData();
        holder.product_name.setText("" + items.getTitle());
        holder.time.setText(Utils.time_to_timeAgo(items.getTime()));

        // A null brand name shows "Unbranded" instead of the text "null" that string concatenation
        // would produce.
        if (container.getBrand_name() == null)
            holder.brand_title.setText("Brand Name- Unbranded");
        else
            holder.brand_title.setText("Brand Name- " + container.getBrand_name());


        List<ProductResponse.products_data.product_container.container_product.Product_Size> sizeCart = list.get(position).getProduct().getSizeCart();
        // Builds "size/ratio" pairs joined by ", ". Sizes S with ratio 2 and M with ratio 3 give
        // "S/2, M/3, ", and the substring drops the last two characters to leave "S/2, M/3". An
        // empty list skips the loop, so the substring never gets a negative end index.
        StringBuffer buffer = new StringBuffer();
        if (sizeCart.size() != 0) {
            for (int i = 0; i < sizeCart.size(); i++) {
                buffer.append(sizeCart.get(i).getSize() + "/" + sizeCart.get(i).getRatio());
                buffer.append(", ");
            }
            holder.product_size.setText(buffer.toString().substring(0, buffer.toString().length() - 2));
        } else {
            holder.product_size.setText("");
        }

        // An MRP of exactly "0" prints only the label, "MRP- ₹ ", so a zero price shows as blank.
        holder.mrp.setText("MRP- ₹ " + (items.getMrp().equals("0") ? "" : items.getMrp()));
        holder.wsp.setText("Bulk Price- ₹ " + items.getWholesale_price());

        // The image URL is the response's base URL followed by the item's image name; the
        // placeholder shows until Picasso finishes loading.
        Picasso.with(mContext)
                .load(products_data.getImage_url_for_product() + items.getImage())
                .placeholder(R.drawable.waiting2)
                .into(holder.imageView);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProductViewBuyerActivity.class);
                intent.putExtra("product_id", items.getId());
                mActivity.startActivity(intent);

            }
        });

        // When the stored seller flag is "1", the overflow button is hidden and the edit/delete
        // menu cannot be reached from this row.
        if (sp.getSaller(mActivity).equals("1")) {
            holder.option.setVisibility(View.GONE);
        }

        // position and container are captured at bind time, so the menu acts on the row as it was
        // when last bound.
        holder.option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu(position, holder, container);
            }
        });
    }

    /**
     * Reuses popup_menu but shows only the items at indexes 4 and 5. The menu resource must define
     * at least six items, or getItem throws IndexOutOfBoundsException.
     */
    private void showMenu(final int position, final ViewHolder holder, final ProductResponse.products_data.product_container.container_product containerProduct) {
        final PopupMenu menu = new PopupMenu(mContext, holder.option);
        menu.inflate(R.menu.popup_menu);
        menu.getMenu().getItem(0).setVisible(false);
        menu.getMenu().getItem(1).setVisible(false);
        menu.getMenu().getItem(2).setVisible(false);
        menu.getMenu().getItem(3).setVisible(false);
        menu.getMenu().getItem(4).setVisible(true);
        menu.getMenu().getItem(5).setVisible(true);

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are compared by identity with the shown menu's items. Index 4 opens the
                // product form in "update" mode for this product id and finishes the current
                // activity. Index 5 asks whether to delete.
                if (item == menu.getMenu().getItem(4)) {
                    Intent intent = new Intent(mContext, AddProductSellerActivity.class);
                    intent.putExtra("type", "update");
                    intent.putExtra("product_id", containerProduct.getData().getId());
                    mActivity.startActivity(intent);
                    mActivity.finish();
                } else if (item == menu.getMenu().getItem(5)) {
                    deleteProduct(position);
                } else {
                    // Any other item returns false, so the click is left unhandled.
                    return false;
                }
                return true;
            }
        });
        menu.show();
    }

    /**
     * Shows a Yes/No confirmation that names the product. Only Yes sends the request; No just
     * closes the dialog.
     */
    private void deleteProduct(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);
        builder.setTitle("Alert");
        builder.setMessage("Are you sure to delete " + list.get(position).getProduct().getData().getTitle() + " product?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pd.show();
                // Sends the product id and the table name "tbl_product" through the app's Retrofit
                // client; enqueue runs the call asynchronously.
                Call<AddBrandResponse> responseCall = Utils.getAppClient().create(PostApi.class).deleteProduct(list.get(position).getProduct().getData().getId(), "tbl_product");
                responseCall.enqueue(new Callback<AddBrandResponse>() {
                    @Override
                    public void onResponse(Call<AddBrandResponse> call, Response<AddBrandResponse> response) {
                        pd.dismiss();
                        // A null body means a non-2xx or unparsable response. It ends here with
                        // the HTTP message and leaves the list unchanged.
                        if (response.body() == null) {
                            Utils.showSnackBar(mActivity, "Error: " + response.message());
                            return;
                        }
                        // Only a "success" status, compared ignoring case, removes the row; the
                        // server message is shown either way.
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            list.remove(position);
                            // Rebinds every row so each captured position matches the shortened
                            // list.
                            notifyDataSetChanged();
                        }
                        Utils.showSnackBar(mActivity,response.body().getData().getMsg());
                    }

                    @Override
                    public void onFailure(Call<AddBrandResponse> call, Throwable t) {
                        pd.dismiss();
                        Utils.showSnackBar(mActivity,"Error: " + t.getMessage());
                    }
                });
            }
        });
        builder.setNegativeButton("No", null);
        builder.show();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView brand_title, product_name, product_size, mrp, wsp;
        private CardView cardView;
        private MyTextView time;
        private ImageView option;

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
            option = itemView.findViewById(R.id.vendor_product_menu);
            // Each new holder starts with the overflow button visible; the seller check in
            // onBindViewHolder is the only place that hides it.
            option.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows a list of brands with logos and lets the user open a brand or change its status from a
 * popup menu. Rows bind from the brand list taken from BrandsResponse.BrandDataBean. Each logo URL
 * is the bean's brand image base URL plus the item's image name. Tapping the card starts
 * BrandActivity. Tapping the bottom strip opens a popup whose visible items depend on the bean's
 * message, and a chosen item calls changeStatus. changeStatus posts the new status and, on
 * success, removes the row and refreshes the list. The hosting BrandListBuyerActivityNew supplies
 * the progress bar and snackbars.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltenia.stocklotsdaily.APIResponses.BrandsResponse;
import com.peltenia.stocklotsdaily.APIResponses.MakeBrand_fav_block_Response;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.activity.buyers.BrandActivity;
import com.peltenia.stocklotsdaily.activity.buyers.BrandListBuyerActivityNew;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.ViewHolder> {
    Context context;
    BrandListBuyerActivityNew mActivity;
    /**
     * Holds the brands currently shown. changeStatus removes entries from it, and getItemCount
     * reads its size.
     */
    private List<BrandsResponse.BrandDataBean.brands> list;
    /**
     * Kept for the image base URL and for the message text that decides which popup items are
     * visible.
     */
    private BrandsResponse.BrandDataBean brandDataBean;

    public BrandListAdapter(Context context, BrandListBuyerActivityNew activity,
                            BrandsResponse.BrandDataBean brandDataBean) {
        this.context = context;
        this.mActivity = activity;
        this.list = brandDataBean.getbrands();
        this.brandDataBean = brandDataBean;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_brand_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The logo URL is the bean's base URL followed by the item's image name. The placeholder
        // shows while the logo loads.
        Picasso.with(context).load(brandDataBean.getImage_url_for_brand()+list.get(position).getImage()).
                placeholder(R.drawable.waiting2).
                into(holder.brand_logo_image);

        holder.brand_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id, the name and the full logo URL to BrandActivity.
                Intent in = new Intent(context, BrandActivity.class);
                in.putExtra("brand_Id",list.get(position).getId());
                in.putExtra("brand_name",list.get(position).getBrand_name());
                in.putExtra("brand_image",brandDataBean.getImage_url_for_brand()+list.get(position).getImage());
                mActivity.startActivity(in);
            }
        });

        holder.brandtitle.setText(list.get(position).getBrand_name());

        holder.bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(mActivity, holder.menu_icon);
                //Inflating the Popup using xml file
                menu.inflate(R.menu.popup_menu);
                //force the popup to show the menu item icons
                try {
                    // Reflection finds the PopupMenu field named "mPopup" and calls its
                    // setForceShowIcon(true) so item icons are drawn. If the field or method is
                    // missing, the exception is printed and the menu shows without icons.
                    Field[] fields = menu.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(menu);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                    .getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod(
                                    "setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Menu items are hidden by index, with the message compared without case. For
                // "block Brands", items 1 and 3 are hidden. For "favourite Brands", items 0 and 3
                // are hidden. Otherwise items 2 and 3 are hidden, so item 3 is hidden in all three
                // branches.
                if(brandDataBean.getMsg().equalsIgnoreCase("block Brands")) {
                    menu.getMenu().getItem(1).setVisible(false);
                    menu.getMenu().getItem(3).setVisible(false);
                }else {
                    if(brandDataBean.getMsg().equalsIgnoreCase("favourite Brands")) {
                        menu.getMenu().getItem(0).setVisible(false);
                        menu.getMenu().getItem(3).setVisible(false);
                    }else {
                        menu.getMenu().getItem(2).setVisible(false);
                        menu.getMenu().getItem(3).setVisible(false);
                    }
                }

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each menu id maps to the status word sent to the server. Returning true
                        // marks the click as handled, including for ids that match no case.
                        switch (item.getItemId()) {
                            case R.id.block:
                                changeStatus("block", position);
                                break;
                            case R.id.fav:
                                changeStatus("favourite", position);
                                break;
                            case R.id.unfav:
                                changeStatus("unfavourite", position);
                                break;
                        }
                        return true;
                    }
                });
                //displaying the popup
                menu.show();
            }
        });
    }


    private void changeStatus(String status, final int position) {
        // The progress bar is shown before the request is built and hidden in both callbacks.
        mActivity.baseShowProgressBar();
        Call<MakeBrand_fav_block_Response> responseCall = Utils.getAppClient().create(PostApi.class).
                Brand_Status(list.get(position).getUnique_id(), list.get(position).getId(), status);
        responseCall.enqueue(new Callback<MakeBrand_fav_block_Response>() {
            @Override
            public void onResponse(Call<MakeBrand_fav_block_Response> call, Response<MakeBrand_fav_block_Response> response) {
                MakeBrand_fav_block_Response response1 = response.body();
                mActivity.baseHideProgressBar();
                // A null body means an error HTTP status. Its reason phrase goes to a snackbar and
                // the row stays.
                if (response1 == null) {
                    Utils.showSnackBar(mActivity, response.message());
                    return;
                }
                // Only a "success" status, compared without case, removes the row. Other statuses
                // leave the list unchanged and show no message.
                if (response1.getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(context, "" + response1.getData().getMsg(), Toast.LENGTH_SHORT).show();
                    list.remove(position);
                    // A full refresh rebinds every visible row, so click listeners pick up the
                    // shifted positions. For example, after row 2 is removed, the former row 3
                    // binds as position 2.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<MakeBrand_fav_block_Response> call, Throwable t) {
                mActivity.baseHideProgressBar();
                Utils.showSnackBar(mActivity, t.getMessage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView brand_logo_image;
        CardView brand_cardView;
        private TextView brandtitle;
        private ImageView starImage;
        private ImageView blockImage;
        private ImageView menu_icon;
        private RelativeLayout bottom_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            brand_logo_image = itemView.findViewById(R.id.brand_logo_image);
            brand_cardView = itemView.findViewById(R.id.brand_cardView);
            brandtitle = itemView.findViewById(R.id.brand_title);
            starImage = itemView.findViewById(R.id.star_image);
            blockImage = itemView.findViewById(R.id.block_image);
            menu_icon = itemView.findViewById(R.id.brands_menu_icon);
            bottom_layout = itemView.findViewById(R.id.brand_list_item_bottom_layout);

            // Both icons start light grey. The tag stores the tint name so the current tint can be
            // read back from the view.
            starImage.setColorFilter(Color.LTGRAY);
            starImage.setTag("LTGRAY");
            blockImage.setColorFilter(Color.LTGRAY);
            blockImage.setTag("LTGRAY");

        }

    }
}

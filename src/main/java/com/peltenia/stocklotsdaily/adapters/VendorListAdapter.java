/*
 * Lists manufacturers or wholesalers from a Manufacture_List_Response. The user can open a
 * seller's store or send a favourite, unfavourite or block change for that seller. Binding sets an
 * underlined firm name and a short address, and makes the whole row open SallerMyStoreActivity
 * with the seller's details. The dot icon opens a popup menu whose visible items depend on the
 * response message. A menu choice calls changeStatus, which picks the wholesaler or manufacturer
 * endpoint from that same message, shows the host activity's progress bar and, when the reply
 * reports success, removes the row.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.peltenia.stocklotsdaily.APIResponses.MakeBrand_fav_block_Response;
import com.peltenia.stocklotsdaily.APIResponses.Manufacture_List_Response;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.activity.buyers.BrandListBuyerActivityNew;
import com.peltenia.stocklotsdaily.activity.sallers.SallerMyStoreActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VendorListAdapter extends RecyclerView.Adapter<VendorListAdapter.ViewHolder> {

    Context context;
    BrandListBuyerActivityNew mActivity;
    private List<Manufacture_List_Response.Manufacture_Data.Manufacture_getData> list;
    /**
     * Its message text is read on every menu click and every status change; it decides which menu
     * items are visible and which endpoint is called.
     */
    private Manufacture_List_Response.Manufacture_Data data;
    private String userType;

    public VendorListAdapter(Context context, BrandListBuyerActivityNew activity, Manufacture_List_Response response, String userType) {
        this.context = context;
        mActivity = activity;
        // This list backs binding and getItemCount, and changeStatus removes rows from it after a
        // successful change.
        list = response.getData().getList();
        data = response.getData();
        this.userType = userType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_vendor_list, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // OR-ing in UNDERLINE_TEXT_FLAG underlines the firm name while keeping the view's other
        // paint flags.
        holder.vendor_name.setPaintFlags(holder.vendor_name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.vendor_name.setText(list.get(position).getFirm_name());
        // The row shows only address3 and the city name, separated by a single space.
        holder.address.setText(list.get(position).getAddress3() + " " + list.get(position).getCity_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SallerMyStoreActivity.class);
                intent.putExtra("id", list.get(position).getUniq_id());
                intent.putExtra("seller_firm_name", list.get(position).getFirm_name());
                // The store screen gets the fuller form: address lines one to three, city and
                // state joined by ", ", then a line break before the country, giving "a1, a2, a3,
                // city, state,\ncountry".
                intent.putExtra("seller_address",
                        list.get(position).getAddress1() + ", " +
                                list.get(position).getAddress2() + ", " +
                                list.get(position).getAddress3() + ", " +
                                list.get(position).getCity_name() + ", " +
                                list.get(position).getState_name() + ",\n" +
                                list.get(position).getCountry_name());
                intent.putExtra("deal_in", list.get(position).getDealsIn());
                // A missing customer-care number is sent as an empty string, so the "cc" extra is
                // never null.
                intent.putExtra("cc", list.get(position).getCustomer_care_no() == null ? "" : list.get(position).getCustomer_care_no());
                mActivity.startActivity(intent);
            }
        });


        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupMenu popupMenu = new PopupMenu(mActivity, holder.menu);
                popupMenu.inflate(R.menu.popup_menu);
                // Force the popup to show item icons via the hidden helper
                try {
                    Field[] fields = popupMenu.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        // The field is found by name among PopupMenu's declared fields. If no
                        // field has that name, the loop ends without changing anything.
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popupMenu);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                            Method setForceIcon = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                            setForceIcon.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Items are hidden by their index, so popup_menu must have at least four items in
                // this order. A message with "common" hides items 2 and 3, "favourite" hides 0 and
                // 3, and "block" hides 1 and 3. The checks run in that order, so a message
                // containing both "common" and "block" takes the first branch, and a message
                // matching none of them shows every item.
                if (data.getMsg().toLowerCase().contains("common")) {
                    popupMenu.getMenu().getItem(2).setVisible(false);
                    popupMenu.getMenu().getItem(3).setVisible(false);
                } else if (data.getMsg().toLowerCase().contains("favourite")) {
                    popupMenu.getMenu().getItem(0).setVisible(false);
                    popupMenu.getMenu().getItem(3).setVisible(false);
                } else if (data.getMsg().toLowerCase().contains("block")) {
                    popupMenu.getMenu().getItem(1).setVisible(false);
                    popupMenu.getMenu().getItem(3).setVisible(false);
                }
                // The listener is set in the same click handler right after show(), before any tap
                // on the menu can reach it.
                popupMenu.show();

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        int id = item.getItemId();

                        // Actions are matched by resource id, not by index, so hiding items above
                        // does not change what a visible item sends. Any other id does nothing but
                        // still returns true.
                        if (id == R.id.fav) {
                            changeStatus("favourite", position);

                        } else if (id == R.id.block) {
                            changeStatus("block", position);

                        } else if (id == R.id.unfav) {
                            changeStatus("unfavourite", position);
                        }
                        return true;
                    }
                });
            }
        });


    }

    /**
     * Sends one status change for the seller at position and, on success, removes that row locally
     * instead of reloading the list.
     */
    private void changeStatus(String type, final int position) {
        // The progress bar is hidden again in both onResponse and onFailure, so each request shows
        // it once and clears it once.
        mActivity.baseShowProgressBar();

        Call<MakeBrand_fav_block_Response> responseCall;
        // Unlike the menu checks, this test is case-sensitive: only a message containing
        // "Wholeseller" with a capital W uses wholeSellerStatus, and every other message uses
        // manufactureStatus.
        if (data.getMsg().contains("Wholeseller")) {

            responseCall = Utils.getAppClient().create(PostApi.class).wholeSellerStatus(type, list.get(position).getUniq_id());

        } else {

            responseCall = Utils.getAppClient().create(PostApi.class).manufactureStatus(type, list.get(position).getUniq_id());

        }

        responseCall.enqueue(new Callback<MakeBrand_fav_block_Response>() {
            @Override
            public void onResponse(Call<MakeBrand_fav_block_Response> call, Response<MakeBrand_fav_block_Response> response) {
                mActivity.baseHideProgressBar();
                MakeBrand_fav_block_Response response1 = response.body();

                // A null body or any status other than "success" only hides the progress bar, and
                // the row stays.
                if (response1 != null && response1.getStatus().equalsIgnoreCase("success")) {

                    Utils.showSnackBar(mActivity, response1.getData().getMsg());

                    // position is the value captured when this row was bound. The whole list is
                    // redrawn rather than just the removed item.
                    list.remove(position);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<MakeBrand_fav_block_Response> call, Throwable t) {
                mActivity.baseHideProgressBar();
                // On a network or conversion failure, the exception's message is shown and the
                // list is left unchanged.
                Utils.showSnackBar(mActivity, t.getMessage());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private MyTextView vendor_name, address;
        private ImageView menu;

        public ViewHolder(View itemView) {
            super(itemView);
            vendor_name = itemView.findViewById(R.id.vendor_name);
            address = itemView.findViewById(R.id.vendor_address);
            menu = itemView.findViewById(R.id.dot_menu);

        }
    }
}

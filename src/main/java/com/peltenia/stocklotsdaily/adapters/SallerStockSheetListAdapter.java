/*
 * Lists a seller's stock sheet with price, name, design number and image, plus a switch that sets
 * each product's availability on the server. The list and the image base URL come from the
 * StockListResponse given to the constructor. Toggling the switch changes its label and colour at
 * once and then calls changeStatus. changeStatus posts the new status while the host
 * StockSheetActivity shows its progress bar. Whatever the outcome, it rebinds rows so the switch
 * matches the status stored in the list. A row tap opens the product view for that product id.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltenia.stocklotsdaily.APIResponses.AddBrandResponse;
import com.peltenia.stocklotsdaily.APIResponses.StockListResponse;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.activity.buyers.ProductViewBuyerActivity;
import com.peltenia.stocklotsdaily.activity.sallers.StockSheetActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SallerStockSheetListAdapter extends RecyclerView.Adapter<SallerStockSheetListAdapter.ViewHolder> {

    private Context context;
    private StockSheetActivity mActivity;
    /**
     * Rows shown. Each item's status string decides the switch state, and it changes only after
     * the server accepts a change.
     */
    private List<StockListResponse.StockListData> list;
    private String url;
    private AppSharedPreferences sp;

    public SallerStockSheetListAdapter(Context context, StockSheetActivity mActivity, StockListResponse response) {
        this.context = context;
        this.mActivity = mActivity;
        this.list = response.getStockData();
        this.url = response.getUrl();
        sp=new AppSharedPreferences();
    }

    @Override
    public SallerStockSheetListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_saller_stock_sheet, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.Price.setText("Bulk Price : ₹ " + list.get(position).getWholesale_price());
        holder.name.setText("Name: " + list.get(position).getTitle());
        holder.DesignNo.setText("Design No: " + list.get(position).getDesign());

        // Status "1" means available; any other value, including "0", shows the unchecked grey
        // "Unavailable" state.
        if (list.get(position).getStatus().equals("1")) {
            holder.Available.setChecked(true);
            holder.Available.setText("Available");
            holder.Available.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.Available.setChecked(false);
            holder.Available.setText("Unavailable");
            holder.Available.setTextColor(ContextCompat.getColor(context, R.color.lightgrey));
        }


        // The image URL is the response's base URL followed by the item's image name.
        Picasso.with(context)
                .load(url + list.get(position).getImage())
                .placeholder(R.drawable.waiting2)
                .into(holder.ProductImage);

        // The switch has already toggled by the time this listener runs, so isChecked gives the
        // new state. The label and colour change before the request, which sends "1" or "0" to
        // match.
        holder.Available.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.Available.isChecked()) {
                    holder.Available.setText("Available");
                    holder.Available.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    changeStatus(position, "1");
                } else {
                    holder.Available.setText("Unavailable");
                    holder.Available.setTextColor(ContextCompat.getColor(context, R.color.lightgrey));
                    changeStatus(position, "0");
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductViewBuyerActivity.class);
                intent.putExtra("product_id", list.get(position).getId());
                mActivity.startActivity(intent);
            }
        });

    }

    /**
     * Posts the user id, the new status, the product id and the "changeStatus" action. The stored
     * status changes only on a success reply; in every other case notifyDataSetChanged rebinds
     * from the unchanged list and the switch flips back. Example: a row stored as "1" is switched
     * off, shows "Unavailable" and sends "0"; if that fails, the rebind shows "Available" again.
     */
    private void changeStatus(final int position, final String status) {
        Call<AddBrandResponse> responseCall = Utils.getAppClient().create(PostApi.class).stocklist(sp.getUSER_ID(context),
                status, list.get(position).getId(), "changeStatus");
        // The progress bar belongs to the host activity; both callbacks hide it before doing
        // anything else.
        mActivity.baseShowProgressBar();
        responseCall.enqueue(new Callback<AddBrandResponse>() {
            @Override
            public void onResponse(Call<AddBrandResponse> call, Response<AddBrandResponse> response) {
                mActivity.baseHideProgressBar();
                AddBrandResponse addBrandResponse = response.body();
                if (addBrandResponse == null) {
                    Utils.showSnackBar(mActivity, "Error: " + response.message());
                    // the rebind shows the status still stored
                    notifyDataSetChanged();
                    return;
                }
                // Success is matched ignoring case, and the server's message is shown on both
                // branches.
                if (addBrandResponse.getStatus().equalsIgnoreCase("success")) {
                    Utils.showSnackBar(mActivity,addBrandResponse.getData().getMsg());
                    // The status is saved before the rebind so that onBindViewHolder keeps the new
                    // switch state.
                    list.get(position).setStatus(status);
                    notifyDataSetChanged();
                }
                else {
                    Utils.showSnackBar(mActivity,addBrandResponse.getData().getMsg());
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<AddBrandResponse> call, Throwable t) {
                mActivity.baseHideProgressBar();
                Utils.showSnackBar(mActivity, "Error: " + t.getMessage());
                // On a network or conversion failure, the rebind restores the switch from the
                // unchanged stored status.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private MyTextView Price, DesignNo, name;
        private ImageView ProductImage;
        private SwitchCompat Available;

        public ViewHolder(View itemView) {
            super(itemView);
            Price = itemView.findViewById(R.id.tvPrice);
            DesignNo = itemView.findViewById(R.id.tvDesignNo);
            Available = itemView.findViewById(R.id.swAvailable);
            ProductImage = itemView.findViewById(R.id.ivProduct);
            name = itemView.findViewById(R.id.tvTitle);
        }
    }
}

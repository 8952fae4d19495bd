/*
 * Lists a seller's brands, each row showing the name, an image loaded from the response's base URL
 * plus the brand's image path, a remove icon and a checkbox. Each constructor serves one screen.
 * The AddBrandActivity one can filter brands by name and takes a type; "addBrand" hides the remove
 * icon and shows the checkbox. The MyBrandsSellerActivity one shows the full list. Checkbox clicks
 * record each position's state in checkedStates and the brand id in ids, which the host reads
 * through getIds. Removal asks for confirmation, calls the delete API with the brand id and the
 * stored user id, and drops the row only when the server reports success.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.peltenia.stocklotsdaily.APIResponses.AddBrandResponse;
import com.peltenia.stocklotsdaily.APIResponses.SellerBrandResponse;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.activity.sallers.AddBrandActivity;
import com.peltenia.stocklotsdaily.activity.sallers.MyBrandsSellerActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBransSellerAdapter extends RecyclerView.Adapter<MyBransSellerAdapter.ViewHolder> {

    private Context context;
    /**
     * Set only by the MyBrandsSellerActivity constructor; deleteBrands and optionView use it for
     * the dialog, the progress bar, snack bars and starting the edit screen.
     */
    private MyBrandsSellerActivity mActivity;
    private List<SellerBrandResponse.SellerBrandData> list;
    private String url;
    /**
     * One flag per row, indexed by adapter position and sized from the list when the adapter is
     * built.
     */
    private boolean checkedStates[];
    /**
     * Brand id of each checked row at its position, or null when that row is unchecked.
     */
    private String ids[];
    /**
     * Read by each ViewHolder when it is created; only "addBrand" changes how rows look.
     */
    private String type = "";
    private AppSharedPreferences sp;

    /**
     * Set by both constructors and used to build the full-screen image dialog.
     */
    private Activity hostActivity;

    /**
     * With a non-empty filter the list is a new ArrayList of brands whose lowercased name contains
     * the lowercased filter, so "AD" keeps "Adidas" but drops "Puma". An empty filter reuses the
     * response's own list. filter_value must not be null.
     */
    public MyBransSellerAdapter(Context context, AddBrandActivity activity, SellerBrandResponse body, String type, String filter_value){
        this.context = context;
        this.hostActivity = activity;

        if(!filter_value.isEmpty()){
            list = new ArrayList<>();
            for (int i=0; i<body.getGet_brand().size(); i++){
                if(body.getGet_brand().get(i).getBrand_name().toLowerCase().contains(filter_value.toLowerCase())){
                    list.add(body.getGet_brand().get(i));
                }
            }
        }
        else {
            list = body.getGet_brand();
        }
        this.url = body.getUrl();
        this.type = type;
        // Both arrays are sized after filtering, so their indexes match the filtered positions.
        checkedStates = new boolean[list.size()];
        ids = new String[list.size()];
    }

    /**
     * Uses the unfiltered list and the default empty type, so rows keep the remove icon; ids stays
     * null here, so getIds returns null on this screen.
     */
    public MyBransSellerAdapter(Context context, MyBrandsSellerActivity activity, SellerBrandResponse body){
        this.context = context;
        this.mActivity = activity;
        this.hostActivity = activity;
        this.list = body.getGet_brand();
        this.url = body.getUrl();
        checkedStates = new boolean[list.size()];
    }

    @Override
    public MyBransSellerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_seller_my_brand, parent, false);
        return new MyBransSellerAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final MyBransSellerAdapter.ViewHolder holder, final int position) {
        // The checked state is restored from checkedStates because a recycled view still shows the
        // previous row's state.
        holder.checkBox.setChecked(checkedStates[position]);
        holder.brandName.setText(list.get(position).getBrand_name());

        // The remove icon goes straight to the confirm-and-delete flow for this position.
        holder.remove_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteBrands(position);
            }
        });

        // The image path is appended to the base URL from the response, and the placeholder shows
        // until loading finishes.
        Picasso.with(context)
                .load(url + list.get(position).getImage())
                .placeholder(R.drawable.waiting2)
                .into(holder.brandImage);
        // Shows the drawable the row already holds (possibly the placeholder) in a full-screen
        // dialog without loading it again.
        holder.brandImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(hostActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = hostActivity.getLayoutInflater();
                View fullImageview = inflater.inflate(R.layout.full_view_image, null);
                ImageView imageView = fullImageview.findViewById(R.id.fullImageView);
                imageView.setImageDrawable(holder.brandImage.getDrawable());
                dialog.setContentView(fullImageview);
                dialog.show();
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row that is not checked holds null, which callers of getIds skip.
                checkedStates[position] = holder.checkBox.isChecked();
                if(holder.checkBox.isChecked()==true){
                    ids[position] = list.get(position).getId();
                }
                else {
                    ids[position] = null;
                }
            }
        });
    }
    /**
     * Returns the adapter's own array, not a copy; its length is the list size when the adapter
     * was built.
     */
    public String[] getIds(){
        return ids;
    }

    /**
     * Popup anchored on the remove icon with only menu items 4 and 5 visible: 5 deletes the brand,
     * and 4 opens AddBrandActivity in edit mode with request code 555.
     */
    private void optionView(final int position, final ViewHolder holder) {
        PopupMenu popupMenu = new PopupMenu(context, holder.remove_icon);
        popupMenu.inflate(R.menu.popup_menu);

        // Only the edit and delete items are shown
        popupMenu.getMenu().getItem(0).setVisible(false);
        popupMenu.getMenu().getItem(1).setVisible(false);
        popupMenu.getMenu().getItem(2).setVisible(false);
        popupMenu.getMenu().getItem(3).setVisible(false);
        popupMenu.getMenu().getItem(4).setVisible(true);
        popupMenu.getMenu().getItem(5).setVisible(true);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if(item == popupMenu.getMenu().getItem(5))
                {
                    deleteBrands(position);
                    return true;
                }

                else if(item == popupMenu.getMenu().getItem(4))
                {
                    Intent intent = new Intent(mActivity, AddBrandActivity.class);
                    intent.putExtra("type","edit");
                    // The row's drawable is cast to BitmapDrawable and compressed to a
                    // full-quality JPEG for the intent. If there is no bitmap, nothing starts, but
                    // the click still counts as handled.
                    Bitmap bmp = ((BitmapDrawable)holder.brandImage.getDrawable()).getBitmap();
                    if (bmp != null){
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        intent.putExtra("image", stream.toByteArray());
                        intent.putExtra("name", holder.brandName.getText().toString());
                        intent.putExtra("id", list.get(position).getId());
                        mActivity.startActivityForResult(intent,555);
                    }
                    return true;
                }
               else
                    return false;

            }
        });
        popupMenu.show();
    }

    /**
     * Only the "Yes" button sends the delete request; "No" just closes the dialog.
     */
    private void deleteBrands(final int position) {
        sp = new AppSharedPreferences();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogTheme);
        builder.setTitle("Alert");
        builder.setMessage("Are you sure to delete "+list.get(position).getBrand_name() + " brand?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mActivity.baseShowProgressBar();
                Call<AddBrandResponse> responseCall = Utils.getAppClient().create(PostApi.class)
                        .deleteBrands(list.get(position).getId(), sp.getUSER_ID(context));
                responseCall.enqueue(new Callback<AddBrandResponse>() {
                    @Override
                    public void onResponse(Call<AddBrandResponse> call, Response<AddBrandResponse> response) {
                        mActivity.baseHideProgressBar();
                        // Retrofit gives a null body for an unsuccessful HTTP response; the HTTP
                        // message is shown and the list is left as it is.
                        if (response.body() == null) {
                            Utils.showSnackBar(mActivity, "Error: " + response.message());
                            return;
                        }
                        // Only a status of "success", in any letter case, removes the row, but the
                        // server's message is shown in every case.
                        if(response.body().getStatus().equalsIgnoreCase("success")){
                            list.remove(position);
                            // Rebinding every row makes each listener capture its new position
                            // after the shift.
                            notifyDataSetChanged();
                        }
                        Utils.showSnackBar(mActivity,response.body().getData().getMsg());
                    }

                    @Override
                    public void onFailure(Call<AddBrandResponse> call, Throwable t) {
                        mActivity.baseHideProgressBar();
                        Utils.showSnackBar(mActivity, "Error: "+t.getMessage());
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

    /**
     * As an inner class it reads the adapter's type when created; outside "addBrand" mode the
     * layout's own visibility settings apply.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private MyTextView brandName;
        private ImageView remove_icon;
        private ImageView brandImage;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            brandName = itemView.findViewById(R.id.seller_brandName);
            remove_icon = itemView.findViewById(R.id.remove_img);
            brandImage = itemView.findViewById(R.id.seller_brand_image);
            checkBox = itemView.findViewById(R.id.brand_select_checkbox);

            if(type.equals("addBrand")){
                remove_icon.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
            }
        }
    }
}

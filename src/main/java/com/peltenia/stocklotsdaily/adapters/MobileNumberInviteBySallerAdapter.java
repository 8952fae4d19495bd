/*
 * Keeps the list of mobile numbers a seller is inviting and shows each with a delete icon.
 * AddMobileNumber appends a number unless it is already present, in which case the activity is
 * told through onAddNumberEvent instead. Tapping a row's delete icon does not change the list; it
 * reports the number through onDeleteNumberEvent, and the list shrinks only when
 * DeleteMobileNumber is called. The activity passed in serves as the listener for both events.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.sallers.SallerBuildDownlineActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

import java.util.ArrayList;

public class MobileNumberInviteBySallerAdapter extends RecyclerView.Adapter<MobileNumberInviteBySallerAdapter.ViewHolder> {

    Context context;
    /**
     * Starts empty; the clear in the constructor has nothing to remove.
     */
    ArrayList<String> mobileNumberList = new ArrayList<>();
    IMobileNumberInviteBySallerAdapter _iMobileNumberInviteBySallerAdapter;
    SallerBuildDownlineActivity mActivity;
    BrandListPageAdapter.IBrandListPageAdapter iBrandListPageAdapter;

    public MobileNumberInviteBySallerAdapter(Context context, SallerBuildDownlineActivity mActivity) {
        this.context = context;
        this.mActivity = mActivity;
        // The activity is stored as the listener, so it must implement
        // IMobileNumberInviteBySallerAdapter.
        this._iMobileNumberInviteBySallerAdapter = mActivity;
        mobileNumberList.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        MyTextView InviteMobileNumber;
        ImageView DeleteMobileNumber;
        CheckBox Verify;

        public ViewHolder(View itemView) {
            super(itemView);

            InviteMobileNumber = itemView.findViewById(R.id.tv_invite_mobile_number);
            DeleteMobileNumber = itemView.findViewById(R.id.iv_invite_mobile_number_delete);
        }
    }

    @Override
    public MobileNumberInviteBySallerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_mobile_number_invite, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Callbacks raised by the adapter: a rejected duplicate on add, and a delete tap carrying that
     * row's number.
     */
    public interface IMobileNumberInviteBySallerAdapter {

        public void onAddNumberEvent(String mNumber,String message);
        public void onDeleteNumberEvent(String mNumber);
    }

    public void AddMobileNumber(String MobileNumerString){
        // Duplicates are found by exact string equality, so " 123" and "123" count as different; a
        // duplicate is reported with the message "in the list" and not added.
        if(mobileNumberList.contains(MobileNumerString)){
            _iMobileNumberInviteBySallerAdapter.onAddNumberEvent(MobileNumerString,"in the list");
        }else{
            mobileNumberList.add(MobileNumerString);
            notifyDataSetChanged();
        }
    }

    public void DeleteMobileNumber(String MobileNumberString){
        // Removes the first equal entry; a number not in the list leaves it unchanged, though rows
        // still refresh.
        mobileNumberList.remove(MobileNumberString);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(mobileNumberList.size()>0){
            holder.InviteMobileNumber.setText(mobileNumberList.get(position).toString().trim());
            // The trimmed number is kept on the icon so the click handler reports this row's
            // number, not one captured at creation.
            holder.DeleteMobileNumber.setTag(mobileNumberList.get(position).toString().trim());

            holder.DeleteMobileNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only forwards the number; removal is up to the listener calling
                    // DeleteMobileNumber.
                    _iMobileNumberInviteBySallerAdapter.onDeleteNumberEvent(v.getTag().toString().trim());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mobileNumberList.size();
    }
}

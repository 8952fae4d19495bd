/*
 * Edits product size and ratio pairs, one row of two text fields per pair. Each change is written
 * straight into the shared Module list, and the whole list is pushed back to
 * AddProductSellerActivity through set_size_data. The activity supplies the list and a type:
 * "edit" loads existing values, and any other type may move focus to the size field. Each holder
 * keeps its two watchers so a rebind can remove the old row's watchers before setting new text.
 * This stops setText from writing one row's values into another row's Module.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.sallers.AddProductSellerActivity;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.misc.Module;

import java.util.List;

public class SizeRatioAddProductAdapter extends RecyclerView.Adapter<SizeRatioAddProductAdapter.ViewHolder> {

    private Context mContext;
    AddProductSellerActivity mActivity;
    private String type;
    /**
     * List shared with the activity. The watchers change its Module entries in place, using the
     * bound position as the index.
     */
    private List<Module> temp_nodule;
    private Module module;

    public SizeRatioAddProductAdapter(Context mContext, AddProductSellerActivity activity, String type, List<Module> moduleList) {
        this.mContext = mContext;
        this.mActivity = activity;
        this.type = type;
        this.temp_nodule = moduleList;
    }

    /**
     * A new type applies only to rows bound after the call.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public SizeRatioAddProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.item_size_ratio_add_product, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        module = new Module();

        // A recycled holder still carries the watchers of its previous row; they go before the
        // new row's text is set.
        holder.size.removeTextChangedListener(holder.sizeWatcher);
        holder.ratio.removeTextChangedListener(holder.ratioWatcher);
        holder.size.setText(temp_nodule.get(position).getSize());
        holder.ratio.setText(temp_nodule.get(position).getRatio());

        // Edit mode copies the row's values into a fresh Module. Other types focus the size field
        // when there is more than one row.
        if (type.equalsIgnoreCase("edit")) {
            module.setSize(temp_nodule.get(position).getSize());
            module.setRatio(temp_nodule.get(position).getRatio());
        } else {
            if (temp_nodule.size() > 1)
                holder.size.requestFocus();
        }

        holder.size.addTextChangedListener(holder.sizeWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Spaces are removed from sizes, so typing "X L" becomes "XL". The cursor is then
                // moved to the end, since setText resets it.
                if (value.contains(" ")) {
                    holder.size.setText(value.replace(" ", ""));
                    holder.size.setSelection(holder.size.getText().length());
                    // setText ran this watcher again on the new text, which stored it; s still
                    // holds the old text.
                    return;
                }

                // Empty text is not stored, so clearing a field keeps its last non-empty value in
                // the Module. Both fields are written so the row's pair stays in step.
                if (!s.toString().isEmpty()) {
                    temp_nodule.get(position).setSize(s.toString());
                    temp_nodule.get(position).setRatio(holder.ratio.getText().toString());
                    mActivity.set_size_data(temp_nodule);
                }
            }
        });

        holder.ratio.addTextChangedListener(holder.ratioWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works like the size watcher but does not remove spaces: a non-empty ratio is
                // saved together with the size field's current text.
                if (!s.toString().isEmpty()) {
                    temp_nodule.get(position).setRatio(s.toString());
                    temp_nodule.get(position).setSize(holder.size.getText().toString());
                    mActivity.set_size_data(temp_nodule);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return temp_nodule.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyEditText size, ratio;
        /**
         * Kept so the next bind can remove them; without this, every rebind would add another
         * watcher to the same field.
         */
        private TextWatcher sizeWatcher, ratioWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            size = itemView.findViewById(R.id.sizeValue);
            ratio = itemView.findViewById(R.id.ratioValue);
        }
    }
}

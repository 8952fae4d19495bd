/*
 * Offers a multi-select checkbox list over parallel name and id arrays and records the ticked
 * entries in two lists kept index-aligned: a name and its id are added together and removed at the
 * same index. Callers can preselect entries with setCategoryList and read the result back through
 * getCategory, getCategoryId and getCategorySize. Row position indexes both arrays, so they must
 * line up element for element.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.peltenia.stocklotsdaily.R;

import java.util.ArrayList;

public class DataDialogAdapter extends RecyclerView.Adapter<DataDialogAdapter.ViewHolder> {
    private Context mContext;
    Activity mActivity;
    /**
     * Row count comes from categoryId's length, so categoryName must be at least as long or
     * binding throws.
     */
    String[] categoryName, categoryId;

    /**
     * Selected names and ids in the order they were ticked; index i of one always pairs with index
     * i of the other.
     */
    ArrayList<String> categoryNameHolder,categoryIdHolder;

    public DataDialogAdapter(Context context,
                             Activity activity,String[] catg,String[] catgid) {
        this.mContext = context;
        this.mActivity = activity;
        this.categoryId = catgid;
        this.categoryName = catg;
        categoryNameHolder = new ArrayList<>();
        categoryIdHolder = new ArrayList<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.item_color_list, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.categoryListCheck.setText(categoryName[position]);
        holder.categoryListCheck.setTag(categoryId[position]);

        // A recycled holder still has its previous row's listener and tick: drop both first, then
        // re-check the row if its id is already selected.
        holder.categoryListCheck.setOnCheckedChangeListener(null);
        holder.categoryListCheck.setChecked(false);
        for (int j=0;j<categoryIdHolder.size();j++){
            if ((categoryIdHolder.get(j)).equals(categoryId[position])){
                // The listener is detached at this point, so restoring the tick does not fire
                // onCheckedChanged and append the row a second time.
                holder.categoryListCheck.setChecked(true);
            }
        }

        // Each bind installs the listener of this row.
        holder.categoryListCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking finds the first selected entry whose name equals the box text and
                // removes that index from both lists, keeping them aligned.
                if (!isChecked) {
                    for (int i = 0; i < categoryNameHolder.size(); i++) {
                        if (((String) buttonView.getText()).equals(categoryNameHolder.get(i))) {
                            categoryNameHolder.remove(i);
                            categoryIdHolder.remove(i);

                            break;
                        }
                    }
                } else {
                    // Ticking appends the name and the row's id taken from the tag set during
                    // bind.
                    categoryNameHolder.add((String) buttonView.getText());
                    categoryIdHolder.add(holder.categoryListCheck.getTag().toString());


                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return categoryId.length;
    }

    /**
     * Number of selected entries; zero before anything is ticked or preselected.
     */
    public int getCategorySize(){
        return categoryNameHolder.size();
    }

    /**
     * Copies the selection into a new array in selection order; with nothing selected it returns
     * an empty array.
     */
    public String[] getCategory(){
        String[] data = new String[categoryNameHolder.size()];
        for (int i=0;i<categoryNameHolder.size();i++){
            data[i] = categoryNameHolder.get(i);
        }
        return data;
    }

    public String[] getCategoryId(){
        String[] data = new String[categoryIdHolder.size()];
        for (int i=0;i<categoryIdHolder.size(); i++){
            data[i] = categoryIdHolder.get(i);
        }
        return data;
    }

    /**
     * Appends to the current selection without clearing it; cat_ids must be at least as long as
     * categories. The refresh re-binds visible rows so their ticks match the new selection.
     */
    public void setCategoryList(String[] categories ,String[] cat_ids ){

        for (int j=0;j<categories.length;j++){
            categoryNameHolder.add(categories[j]);
            categoryIdHolder.add(cat_ids[j]);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox categoryListCheck;

        public ViewHolder(View itemView) {
            super(itemView);

            categoryListCheck = itemView.findViewById(R.id.tv_title);

        }


    }

}

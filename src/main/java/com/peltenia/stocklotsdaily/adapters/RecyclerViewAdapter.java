package com.peltenia.stocklotsdaily.adapters;

import android.app.Activity;
import android.content.Context;

/**
 * The horizontal brand strip of the buyer and seller home screens (HomeBuyerActivity,
 * SallerHomeActivity): the brand tiles of GenericBrandAdapter.
 */
public class RecyclerViewAdapter extends GenericBrandAdapter {
    Activity mActivity;

    public RecyclerViewAdapter(Context context, Activity mActivity) {
        super(context);
        this.mActivity = mActivity;
    }
}

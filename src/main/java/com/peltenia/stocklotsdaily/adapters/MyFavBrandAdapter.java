package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;

/**
 * The favourite brands' tiles, from a fixed name table.
 */
public class MyFavBrandAdapter extends GenericBrandAdapter {

    public MyFavBrandAdapter(Context context) {
        super(context, new String[]{"Reebok", "Bata"});
    }
}

/*
 * Shows the favourite brands in a four-column grid. onCreateView inflates the layout, and
 * onViewCreated then finds the RecyclerView and attaches a MyFavBrandAdapter and a
 * GridLayoutManager to it. Unlike the generic brands screen, it reads no arguments and has no add
 * button, so newInstance needs no Bundle.
 */
package com.peltenia.stocklotsdaily.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.adapters.MyFavBrandAdapter;

public class MyFavouriteBrandsFragment extends Fragment {

    RecyclerView fav_brand_rv;
    MyFavBrandAdapter mAdapter;
    RecyclerView.LayoutManager mLinearLayout;


    /**
     * Returns a fragment with no arguments; nothing in this class reads any.
     */
    public static MyFavouriteBrandsFragment newInstance(){
        MyFavouriteBrandsFragment frag = new MyFavouriteBrandsFragment();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_fav_brands, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated (View v, Bundle savedInstanceState) {
        fav_brand_rv = v.findViewById(R.id.fav_brand_rv);

        mAdapter = new MyFavBrandAdapter(getContext());
        // Span count 4 places items four per row, so nine favourites take three rows of 4, 4 and
        // 1.
        mLinearLayout = new GridLayoutManager(getContext(), 4);
        fav_brand_rv.setLayoutManager(mLinearLayout);
        fav_brand_rv.setAdapter(mAdapter);

    }
}

/*
 * Shows a four-column grid of brands and, for every user type except "buyer", a button that opens
 * AddBrandActivity. onCreateView only inflates the layout, and onViewCreated then finds the list
 * and button, sets the button's visibility from the "user_type" argument, attaches the grid and
 * adapter, and registers the click handler. The fragment's arguments must hold a "user_type"
 * string before the view is created, because onViewCreated reads it with no fallback.
 */
package com.peltenia.stocklotsdaily.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.sallers.AddBrandActivity;
import com.peltenia.stocklotsdaily.adapters.GenericBrandAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;

public class GenericBrandsFragment extends Fragment {

    /**
     * Kept as fields so the list, adapter and layout manager stay reachable after onViewCreated
     * returns; they are replaced each time the view is recreated.
     */
    RecyclerView generic_brand_rv;
    GenericBrandAdapter mAdapter;
    RecyclerView.LayoutManager mLinearLayout;
    String mUser_type;


    /**
     * Builds the fragment with no arguments, so the caller must call setArguments with a
     * "user_type" entry before the fragment is shown.
     */
    public static GenericBrandsFragment newInstance(){
        GenericBrandsFragment frag = new GenericBrandsFragment();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_generic_brands, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated (View v, Bundle savedInstanceState) {
        generic_brand_rv = v.findViewById(R.id.generic_brand_rv);
        MyTextView add_brand_btn = v.findViewById(R.id.add_brand_btn);

        // Only the exact, case-sensitive value "buyer" hides the button; any other string,
        // including an empty one, shows it. If there are no arguments or no "user_type" key, this
        // line throws a NullPointerException.
        if(getArguments().getString("user_type").equals("buyer")){
            add_brand_btn.setVisibility(View.GONE);
        }else {
            add_brand_btn.setVisibility(View.VISIBLE);
        }

        mAdapter = new GenericBrandAdapter(getContext());
        // Despite the field name, this is a grid with four columns, so ten brands fill rows of 4,
        // 4 and 2.
        mLinearLayout = new GridLayoutManager(getContext(), 4);
        generic_brand_rv.setLayoutManager(mLinearLayout);
        generic_brand_rv.setAdapter(mAdapter);
        // Each press starts a new AddBrandActivity whose intent carries the extra "type" set to
        // "add".
        add_brand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), AddBrandActivity.class);
                in.putExtra("type", "add");
                startActivity(in);
            }
        });
    }
}

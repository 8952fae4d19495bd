/*
 * Buyer brand screen: it loads the layout and binds a two-page ViewPager to a tab strip, taking
 * the page count and the tab labels from the same title list.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.adapters.ManageBrandBuyerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The buyer's brand tabs: generic brands (without the add-brand button) and favourites.
 */
public class ManageBrandBuyerActivity extends BaseBuyerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned right after super.onCreate, before the layout is set.
        selectDrawableIndex = DWAWABLE_OPTIONS.BRANDS;
        setContentView(R.layout.activity_manage_brand);
        // The list size gives the page count (2 here), and the same list gives the tab labels, so
        // adding a title adds a page.
        List<String> manage_brand_list = Arrays.asList("Generic Brands", "My Favourite Brands");
        ViewPager view_pager = findViewById(R.id.manage_brand_pager);
        view_pager.setAdapter(new ManageBrandBuyerAdapter(getSupportFragmentManager(), manage_brand_list.size(), this, manage_brand_list));
        ((TabLayout) findViewById(R.id.manage_brand_tabs)).setupWithViewPager(view_pager);
    }
}

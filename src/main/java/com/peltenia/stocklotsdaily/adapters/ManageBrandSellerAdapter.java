/*
 * Builds the tabs of the seller's brand screen: the first page is a GenericBrandsFragment given
 * the "seller" user type, and each later page is a MyFavouriteBrandsFragment. How many pages exist
 * comes from the tab count given to the constructor, and each title is looked up in the supplied
 * list.
 */
package com.peltenia.stocklotsdaily.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.peltenia.stocklotsdaily.activity.sallers.ManageBrandSellerActivity;
import com.peltenia.stocklotsdaily.fragments.GenericBrandsFragment;
import com.peltenia.stocklotsdaily.fragments.MyFavouriteBrandsFragment;

import java.util.List;

public class ManageBrandSellerAdapter extends FragmentStatePagerAdapter {

    /**
     * Shared between getItem calls; when tabCount is not positive getItem hands back its previous
     * value, initially null.
     */
    Fragment fragment = null;
    ManageBrandSellerActivity mActivity;
    Context mContext;
    int tabCount;
    String selected_category_id;
    List<String> mService_list ;
    List<String> mManage_brand_list ;
    List<String> category_name_list ;


    /**
     * With this constructor tabCount stays zero and there is no title list, so no pages appear.
     */
    public ManageBrandSellerAdapter(FragmentManager fm) {
        super(fm);
    }

    String selected_category_position;

    /**
     * manage_brand_list must hold a title for every one of the re_tabCount pages.
     */
    public ManageBrandSellerAdapter(FragmentManager fm, int re_tabCount, ManageBrandSellerActivity activity, List<String> manage_brand_list) {
        super(fm);
        this.tabCount = re_tabCount;
        this.mActivity = activity;
        this.mManage_brand_list = manage_brand_list;
    }


    @Override
    public Fragment getItem(int i) {

        if (tabCount > 0) {
            if (i == 0) {
                fragment = GenericBrandsFragment.newInstance();
                Bundle arg = new Bundle();
                // Same fragment as the buyer screen; this argument is what switches it to seller
                // behaviour.
                arg.putString("user_type", "seller");
                fragment.setArguments(arg);
            } else {
                fragment = MyFavouriteBrandsFragment.newInstance();
            }
        }


        return fragment;
    }

    @Override
    public int getCount() {

        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An index past the end of the title list throws here.
        return mManage_brand_list.get(position);
    }

}

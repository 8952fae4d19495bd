/*
 * Brand picker that shows a fixed list of brand names in a vertical list through
 * SelectBrandSellerAdapter. The list is built in memory in onCreate, and nothing is loaded from
 * the network.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.adapters.SelectBrandSellerAdapter;

import java.util.ArrayList;

public class SelectBrandActivity extends AppCompatActivity {

    /**
     * Rows for the adapter, filled once in onCreate.
     */
    final ArrayList<String> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_brand_seller);

        RecyclerView select_brand_rv=findViewById(R.id.select_brand_rv);

        // The first row is the "+add a new brand" entry, and the fixed brand names follow it in
        // display order.
        items.add("+add a new brand");
        items.add("Stopy");
        items.add("Reebok");
        items.add("Nike");
        items.add("Levis");

        SelectBrandSellerAdapter adapter =new SelectBrandSellerAdapter(getApplicationContext(),this,items);
        select_brand_rv.setAdapter(adapter);
        select_brand_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

    }
}

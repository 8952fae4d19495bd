/*
 * Activity that lets the user pick one node of a three-level category tree and return that node's
 * id to the caller. Tapping a level's row either reuses that level's cached list or fetches it
 * through getcategory, which then opens showAlertDialogCategory. A pick in that dialog updates the
 * label, saves the name and id in the "filter" preferences, and clears every lower level. Choices
 * persist across launches: onCreate reloads them and sets temp_type and temp_id to the deepest
 * saved level. Apply_filter returns temp_id as "cat_id", while ClearFilter wipes the saved choices
 * and returns "0".
 */
package com.peltenia.stocklotsdaily;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.APIResponses.CategoriesResponse;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Filterdialog extends AppCompatActivity implements View.OnClickListener {
    private TextView category, sub_category, sub_subcategory;
    private LinearLayout filter_category_layout, filter_subcategory_layout, filter_subsubcategory_layout;
    private ImageView crossImage;
    /**
     * Cached option lists per level. An empty list makes the next tap on that level's row refetch
     * from the server, and lower lists are cleared whenever a higher level is picked.
     */
    private List<CategoriesResponse.Categories> cat_list = new ArrayList<>();
    private List<CategoriesResponse.SubCategory> subCategoryList = new ArrayList<>();
    private List<CategoriesResponse.SubSubCategory> subSubCategoryList = new ArrayList<>();
    /**
     * Labels of the dialog being built, filled in step with catg_Ids so the pick index "which"
     * addresses both. The two arrays are rebuilt each time a dialog is built.
     */
    private String[] catgs;
    private SpotsDialog pd;
    /**
     * Ids of the picked node per level. catId stays null until a category is restored or picked,
     * and lower ids become empty strings when a higher level is re-picked.
     */
    private String subcat_id, subsub_id, catId;
    private AppSharedPreferences sp;
    private String[] catg_Ids;
    /**
     * The "filter" preferences file that holds the saved names and ids. The sp field above is used
     * here only to read the user id for requests.
     */
    private SharedPreferences sp2;
    /**
     * Level and id of the deepest current choice, which Apply_filter sends back. Both empty means
     * nothing is chosen.
     */
    private String temp_type = "", temp_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_filter_layout);
        sp2 = getSharedPreferences("filter", MODE_PRIVATE);
        category = findViewById(R.id.filter_category);
        sub_category = findViewById(R.id.filter_subcategory);
        sub_subcategory = findViewById(R.id.filter_subsubcategory);
        filter_category_layout = findViewById(R.id.filter_category_layout);
        filter_subcategory_layout = findViewById(R.id.filter_subcategory_layout);
        filter_subsubcategory_layout = findViewById(R.id.filter_subsubcategory_layout);
        crossImage = findViewById(R.id.filter_cross_image);
        sp = new AppSharedPreferences();
        pd = new SpotsDialog(this);

        filter_category_layout.setOnClickListener(this);
        filter_subcategory_layout.setOnClickListener(this);
        filter_subsubcategory_layout.setOnClickListener(this);


        // Checked top-down so a deeper saved level overwrites temp_type and temp_id. For example,
        // with category and sub_category both saved, temp_type ends as "subcatg" and temp_id as
        // subcat_id.
        if (!sp2.getString("category", "").isEmpty()) {
            category.setText(sp2.getString("category", ""));
            catId = sp2.getString("catId", "");
            temp_type = "catg";
            temp_id = catId;

        }
        if (!sp2.getString("sub_category", "").isEmpty()) {
            sub_category.setText(sp2.getString("sub_category", ""));
            subcat_id = sp2.getString("subcat_id", "");

            temp_type = "subcatg";
            temp_id = subcat_id;
        }
        if (!sp2.getString("sub_subcategory", "").isEmpty()) {
            sub_subcategory.setText(sp2.getString("sub_subcategory", ""));
            subsub_id = sp2.getString("subsub_id", "");

            temp_type = "subsubcatg";
            temp_id = subsub_id;

        }

        // Leaving through onBackPressed sets no result, so the caller gets the default canceled
        // result.
        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * catg_id and sub_id are sent as the cat_id and subcat_id form fields along with the user id.
     * type picks which list the reply fills before the matching dialog opens. The progress dialog
     * is shown before enqueue and dismissed in both callbacks, which Retrofit runs on the main
     * thread on Android.
     */
    private void getcategory(String catg_id, final String type, String sub_id) {
        Call<CategoriesResponse> responseCall = Utils.getAppClient().create(PostApi.class).getcategory(catg_id, sub_id, sp.getUSER_ID(this));
        pd.show();
        responseCall.enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                CategoriesResponse response1 = response.body();
                pd.dismiss();
                // Retrofit leaves the body null for non-2xx replies, so the HTTP status message is
                // shown and the cached lists stay as they were.
                if (response1 == null) {
                    Utils.showSnackBar(Filterdialog.this, response.message());
                    return;
                }
                // Any status other than "success", in any letter case, shows a snackbar and leaves
                // the lists unchanged.
                if (response1.getStatus().equalsIgnoreCase("success")) {
                    if (type.equals("catg")) {
                        cat_list = response1.getCategory();
                        showAlertDialogCategory(type);
                    } else if (type.equals("subcatg")) {
                        subCategoryList = response1.getSubcategory();
                        showAlertDialogCategory(type);
                    } else if (type.equals("subsubcatg")) {
                        subSubCategoryList = response1.getSub_subcategory();
                        showAlertDialogCategory(type);
                    }
                } else {
                    Utils.showSnackBar(Filterdialog.this, "There have no data");
                }
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                pd.dismiss();
                Utils.showSnackBar(Filterdialog.this, t.getMessage());
            }
        });
    }

    /**
     * Copies names and ids from the list for this type into the shared arrays and shows them as a
     * titled pick list. An unrecognised type leaves the previous arrays in place. One editor
     * serves the pick listener, and commit writes synchronously.
     */
    private void showAlertDialogCategory(final String type) {
        final SharedPreferences.Editor editor = sp2.edit();

        AlertDialog.Builder builder = new AlertDialog.Builder(Filterdialog.this);
        if (type.equals("catg")) {
            builder.setTitle("Select Product");
            catgs = new String[cat_list.size()];
            catg_Ids = new String[cat_list.size()];
            for (int i = 0; i < cat_list.size(); i++) {
                catgs[i] = cat_list.get(i).getCat_name();
                catg_Ids[i] = cat_list.get(i).getId();
            }
        } else if (type.equals("subcatg")) {
            builder.setTitle("Select Category");
            catgs = new String[subCategoryList.size()];
            catg_Ids = new String[subCategoryList.size()];
            for (int i = 0; i < subCategoryList.size(); i++) {
                catgs[i] = subCategoryList.get(i).getCat_name();
                catg_Ids[i] = subCategoryList.get(i).getId();
            }
        } else if (type.equals("subsubcatg")) {
            builder.setTitle("Select SubCategory");
            catgs = new String[subSubCategoryList.size()];
            catg_Ids = new String[subSubCategoryList.size()];
            for (int i = 0; i < subSubCategoryList.size(); i++) {
                catgs[i] = subSubCategoryList.get(i).getCat_name();
                catg_Ids[i] = subSubCategoryList.get(i).getId();
            }
        }
        // The listener reads the catgs and catg_Ids fields when the click happens, so it relies on
        // no other dialog having rebuilt them in the meantime.
        builder.setItems(catgs, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Picking a level blanks the lower levels' text, saved choice and cached lists, so
                // the next open of a lower level fetches children of the new parent.
                temp_type = type;
                if (type.equals("catg")) {
                    category.setText(catgs[which]);
                    catId = catg_Ids[which];
                    sub_category.setText(null);
                    subCategoryList.clear();
                    sub_subcategory.setText(null);
                    subSubCategoryList.clear();
                    editor.putString("category", catgs[which]);
                    editor.putString("catId", catId);
                    // Dropping the lower keys keeps the next onCreate from restoring children of
                    // the previously chosen category.
                    editor.remove("sub_category").remove("subcat_id").remove("sub_subcategory").remove("subsub_id");
                    subcat_id = subsub_id = "";
                    temp_id = catId;
                } else if (type.equals("subcatg")) {
                    sub_category.setText(catgs[which]);
                    subcat_id = catg_Ids[which];
                    sub_subcategory.setText(null);
                    subSubCategoryList.clear();
                    editor.putString("sub_category", catgs[which]);
                    editor.putString("subcat_id", subcat_id);
                    editor.remove("sub_subcategory").remove("subsub_id");
                    subsub_id = "";
                    temp_id = subcat_id;
                } else if (type.equals("subsubcatg")) {
                    sub_subcategory.setText(catgs[which]);
                    subsub_id = catg_Ids[which];
                    editor.putString("sub_subcategory", catgs[which]);
                    editor.putString("subsub_id", subsub_id);
                    temp_id = subsub_id;
                }
                editor.commit();
            }
        });

        builder.show();


    }

    /**
     * Each row reuses its cached list when that list is non-empty and otherwise fetches it.
     * Sub-categories are fetched by catId, and sub-subcategories by subcat_id passed as sub_id
     * with an empty cat_id.
     */
    @Override
    public void onClick(View v) {
        if (v == filter_category_layout) {
            if (cat_list.size() != 0) {
                showAlertDialogCategory("catg");
            } else {
                getcategory("", "catg", "");
            }
        } else if (v == filter_subcategory_layout) {
            if (subCategoryList.size() != 0) {
                showAlertDialogCategory("subcatg");
            } else {
                getcategory(catId, "subcatg", "");
            }

        } else if (v == filter_subsubcategory_layout) {
            if (subSubCategoryList.size() != 0) {
                showAlertDialogCategory("subsubcatg");
            } else {
                getcategory("", "subsubcatg", subcat_id);
            }
        }

    }


    /**
     * editor.clear removes every key in the "filter" file, then RESULT_OK is returned with cat_id
     * "0".
     */
    public void ClearFilter(View view) {
        SharedPreferences.Editor editor = sp2.edit();
        editor.clear();
        editor.apply();
        Intent intent = new Intent();
        intent.putExtra("cat_id", "0");
        intent.putExtra("msg", "Filter Clear");
        setResult(RESULT_OK, intent);
        finish();
    }

    public void Apply_filter(View view) {

        // Both values must be non-empty to return a result; otherwise the screen stays open and
        // shows a hint.
        if (!temp_id.isEmpty() && !temp_type.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("cat_id", temp_id);
            intent.putExtra("msg", "Filter Applied");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Utils.showSnackBar(this, "Please select at least one category");
        }


    }
}

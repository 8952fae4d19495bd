/*
 * Runs the seller screens under Robolectric from a signed-in account, checking both what each
 * screen shows and what the server holds afterwards. Each test first seeds brands and products
 * through base-class helpers and reads back server state with api() calls. It then walks screens
 * by starting the intents they fire and feeding activity results back by hand. Most tests end by
 * calling answerErrors, after which every request is expected to fail, so it must come after all
 * happy-path steps. The private helpers at the bottom share no state; they only chain clicks,
 * dialog picks and result hand-offs that several tests repeat.
 */
package com.peltenia.stocklotsdaily.activity.sallers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.peltenia.stocklotsdaily.APIResponses.ProductDesc_Response;
import com.peltenia.stocklotsdaily.APIResponses.SellerBrandResponse;
import com.peltenia.stocklotsdaily.AppTestBase;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Seller jobs from a wholesaler's login, then their rules. Category ids: Men 1 > Shirts 2 > Formal Shirts 3, T-Shirts 6 > Round Neck 7. */
public class SellerScreensTest extends AppTestBase {
    /**
     * Size payload appended to a seeded product: one row, size M with ratio 2; the buyer store
     * test expects it rendered as "M/2", and a product seeded with "" instead has no sizes.
     */
    private static final String ONE_SIZE = ",\"size_detail\":[{\"size\":\"M\",\"ratio\":\"2\"}]";

    /**
     * Seeds twelve products for another seller: i 0 to 9 go under sub-category 2 and
     * sub-sub-category 3, i 10 and 11 under 6 and 7, priced 100 to 1011.
     */
    @Test
    public void homePagesAppendFilterAndCategoriesLeadToProducts() throws Exception {
        String other = account(registerUser("3")).getUnique_id();
        for (int i = 0; i < 12; i++) product(other, "0", i < 10 ? "2" : "6", i < 10 ? "3" : "7", "10" + i, ONE_SIZE);
        Activity home = loginAs("2");
        RecyclerView grid = home.findViewById(R.id.recyclerview_home_1);
        // The home grid first holds ten items, and scrolling to position 9 loads the last two, so
        // the count moves from 10 to 12.
        idleUntil(() -> count(grid) == 10);
        assertEquals(3, count(home.findViewById(R.id.dots_pager)));
        grid.scrollToPosition(9);
        idleUntil(() -> count(grid) == 12);

        click(home, R.id.seller_filterBtn);
        Intent filter = shadowOf(home).getNextStartedActivityForResult().intent;
        assertTrue(filter.getComponent().getClassName().endsWith(".Filterdialog"));
        // The pause and resume around receiveResult let the filter result arrive the way the
        // system delivers it; with cat_id 7 only the two items seeded under 7 remain.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        shadowOf(home).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("cat_id", "7"));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        idleUntil(() -> count(grid) == 2);

        // Gender row 0, sub-category row 1 and sub-sub row 0 lead to a list of two products, the
        // count seeded under 7 rather than the ten under 3.
        Activity sub = tap(home, row(home.findViewById(R.id.category_gender_rv), 0).findViewById(R.id.category));
        Activity subSub = tap(sub, row(filled(sub, R.id.sub_categories_home_saller), 1).findViewById(R.id.subcategoryitem));
        Activity list = tap(subSub, row(filled(subSub, R.id.seller_sub_sub_categories_home), 0).findViewById(R.id.subcategoryitem));
        assertEquals(2, count(filled(list, R.id.seller_productlist_rv)));
        backTwiceExits(home);
        // Restarting the product list from its own intent after answerErrors must show the server
        // failure as an "Error: " snackbar.
        answerErrors();
        assertEquals("Error: Internal Server Error", snackbar(start(list.getIntent()), "Error"));
    }

    @Test
    public void myBrandsShowsFullImageDeletesAfterAskingAndOpensAddBrand() throws Exception {
        Activity home = loginAs("2");
        // Two brands are linked to the signed-in seller before My Brands opens, so the list must
        // reach two rows.
        brand(me(home), "Nike");
        brand(me(home), "Puma");
        Activity brands = start(drawer(home, R.id.nav_manage_brands));
        RecyclerView list = filled(brands, R.id.seller_my_brands_rv);
        assertEquals(2, count(list));
        click(row(list, 0), R.id.seller_brand_image);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.fullImageView));
        ShadowDialog.getLatestDialog().dismiss();
        // Removing asks first, naming the brand in the message, and only the positive button sends
        // the delete; the server then keeps only Puma.
        click(row(list, 0), R.id.remove_img);
        assertEquals("Are you sure to delete Nike brand?", shadowOf(confirm()).getMessage().toString());
        confirm().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> count(list) == 1);
        assertEquals("Brand Nike removed from your list", snackbar(brands, "Brand"));
        assertEquals("Puma", names(me(home)));
        // addBrand opens the add screen with the "add" type extra.
        assertEquals("add", addBrand(brands).getIntent().getStringExtra("type"));
        answerErrors();
        click(row(list, 0), R.id.remove_img);
        confirm().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Error: Internal Server Error", snackbar(brands, "Error"));
        assertEquals(1, count(list));
        // forgetSnackbar clears the last snackbar so the error read after the direct getBrands
        // reload comes from that reload, not the failed delete before it.
        forgetSnackbar(brands);
        ((MyBrandsSellerActivity) brands).getBrands();
        assertEquals("Error: Internal Server Error", snackbar(brands, "Error"));
    }

    @Test
    public void addBrandLinksTickedBrandsOrMakesANewOneButNeverSendsAnUntickedOne() throws Exception {
        // The brands belong to another seller, so the add screen lists both while My Brands starts
        // empty.
        String other = account(registerUser("3")).getUnique_id();
        brand(other, "Nike");
        brand(other, "Puma");
        Activity home = loginAs("2");
        Activity brands = start(drawer(home, R.id.nav_manage_brands));
        Activity add = addBrand(brands);
        RecyclerView list = filled(add, R.id.seller_all_brands_rv);
        assertEquals(2, count(list));
        // Saving with nothing ticked and nothing typed is refused with a snackbar.
        click(add, R.id.btn_save_brand);
        assertEquals("Please select brand from the list", snackbar(add, "Please"));
        // Filtering by "pU" leaves one row, so the match ignores case and finds Puma.
        type(add, R.id.brand_edittext, "pU");
        assertEquals(1, count(list));
        click(row(list, 0), R.id.brand_select_checkbox);
        saveAndReturn(add, brands);
        assertEquals("1 brand added to your list", toast());
        assertEquals(1, count(filled(brands, R.id.seller_my_brands_rv)));

        add = addBrand(brands);
        list = filled(add, R.id.seller_all_brands_rv);
        // Ticking and unticking Nike leaves nothing selected, so saving creates a new brand named
        // from the typed text "Nik". The server list then reads "Puma,Nik" with no Nike.
        type(add, R.id.brand_edittext, "Nik");
        click(row(list, 0), R.id.brand_select_checkbox);
        click(row(list, 0), R.id.brand_select_checkbox);
        saveAndReturn(add, brands);
        assertEquals("Brand Nik added successfully", toast());
        idleUntil(() -> count(brands.findViewById(R.id.seller_my_brands_rv)) == 2);
        assertEquals("Puma,Nik", names(me(home)));

        add = addBrand(brands);
        click(row(filled(add, R.id.seller_all_brands_rv), 0), R.id.brand_select_checkbox);
        // With errors on, saving a ticked brand shows the error, and a fresh add screen shows it
        // as soon as its brand list fails to load.
        answerErrors();
        click(add, R.id.btn_save_brand);
        assertEquals("Error: Internal Server Error", snackbar(add, "Error"));
        Activity named = addBrand(brands);
        assertEquals("Error: Internal Server Error", snackbar(named, "Error"));
        // A typed name still reaches save while errors are on; the test waits for the latest
        // dialog to close and checks that the screen stays open.
        type(named, R.id.brand_edittext, "Reebok");
        click(named, R.id.btn_save_brand);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(named.isFinishing());
    }

    @Test
    public void addProductWithGalleryAndCameraPicturesPublishesItAndOpensTheStore() throws Exception {
        Activity home = loginAs("2");
        brand(me(home), "Nike");
        // Permissions are granted before the screen starts, so Take Photo goes straight to the
        // cropper in takePhoto.
        grantCameraAndStorage();
        AddProductSellerActivity add = (AddProductSellerActivity) start(drawer(home, R.id.nav_add_product));
        // Two PNG files in DCIM are handed to Gallery, registered under the "media" authority, so
        // the in-app gallery grid has two cells.
        Gallery.files = new String[]{picture("a.png").getPath(), picture("b.png").getPath()};
        Robolectric.buildContentProvider(Gallery.class).create("media");
        click(add, R.id.capture_image_layout);
        pick("Choose from Library");
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity g = start(gallery);
        settle();
        // Tapping cell 1 before cell 0 sets the order of the result: files[1], then files[0], each
        // followed by "|".
        ViewGroup grid = g.findViewById(R.id.gallery_gridView);
        ((ViewGroup) grid.getChildAt(1)).getChildAt(1).performClick();
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        click(g, R.id.select_image_btn);
        assertEquals(Gallery.files[1] + "|" + Gallery.files[0] + "|", shadowOf(g).getResultIntent().getStringExtra("images"));
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, shadowOf(g).getResultIntent());
        takePhoto(add);
        // Two gallery pictures plus one photo make three rows.
        RecyclerView pics = filled(add, R.id.product_image_rv);
        assertEquals(3, count(pics));
        // The photo in row 2 is marked, then row 0 is removed; the photo shifts to row 1 and must
        // still be marked.
        click(row(pics, 2), R.id.radio);
        click(row(pics, 0), R.id.pdt_cross);
        assertTrue(((RadioButton) row(pics, 1).findViewById(R.id.radio)).isChecked());
        click(row(pics, 1), R.id.radio);
        settle();

        chooseBrandAndCategories(add);
        // The title fills itself as brand, sub-category and sub-sub-category joined by " - ".
        assertEquals("Nike - Shirts - Formal Shirts", text(add, R.id.addProduct_title));
        type(add, R.id.addProduct_title, "Nike formal lot");
        sizes(add, "M", "2", "L", "3");
        RecyclerView sizeRows = add.findViewById(R.id.size_ratio_rv);
        // Rebinding the first holder to position 1 and back to 0 must show M again, so each bind
        // reloads its text from the size list rather than keeping stale input.
        RecyclerView.ViewHolder first = sizeRows.getChildViewHolder(row(sizeRows, 0));
        ((RecyclerView.Adapter) sizeRows.getAdapter()).onBindViewHolder(first, 1);
        ((RecyclerView.Adapter) sizeRows.getAdapter()).onBindViewHolder(first, 0);
        assertEquals("M", text(first.itemView, R.id.sizeValue));
        type(add, R.id.whole_sale_price, "100");
        type(add, R.id.addProduct_mrp, "150");
        // Order quantity 5 equals the ratio total 2 + 3, which the validation test shows is
        // required.
        type(add, R.id.addProduct_ordrqnty, "5");
        // The extra checkbox reveals the optional fields, such as colour.
        click(add, R.id.add_prod_checkbox);
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_prod_fields_layout).getVisibility());
        type(add, R.id.color_add_product, "Blue");
        click(add, R.id.terms_checkbox);
        click(add, R.id.publishbtn);
        // Publishing finishes the screen and opens My Store with an empty id extra.
        idleUntil(add::isFinishing);
        Intent store = next(add);
        assertEquals(SallerMyStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("", store.getStringExtra("id"));
        // Read back from the server: title, brand, colour, minimum order 5, MRP 150, second size L
        // with ratio 3, and two images, since one of the three was removed. The first image was
        // sent from PNG sources yet is stored with a .jpg name.
        ProductDesc_Response.Desc_data d = api().product_desc("1", me(home)).execute().body().getData();
        ProductDesc_Response.Desc_data.Product_dtl p = d.getProd_dtl().get(0);
        assertEquals("Nike formal lot Nike Blue 5 150 L3 2", p.getTitle() + " " + p.getBrandName() + " " + p.getColor() + " "
                + p.getMinimum_order_quantity() + " " + p.getMrp() + " " + d.getSize_dtl().get(1).getSize() + d.getSize_dtl().get(1).getRatio()
                + " " + d.getImg_dtl().size());
        assertTrue(d.getImg_dtl().get(0).getImage().endsWith(".jpg"));
    }

    @Test
    public void editFromMyStoreLoadsTheProductAndUpdatesIt() throws Exception {
        Activity home = loginAs("2");
        product(me(home), "0", "2", "3", "100", ONE_SIZE);
        Activity store = start(drawer(home, R.id.nav_my_store));
        // Edit from the row's popup menu finishes My Store and starts the add screen in update
        // mode.
        openMenu(filled(store, R.id.rv_saller_product_my_store)).getMenu().performIdentifierAction(R.id.popup_edit, 0);
        assertTrue(store.isFinishing());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        Activity edit = start(next(store));
        assertEquals("Update Now", text(edit, R.id.publishbtn));
        // Editing loads the stored product: one image, price 100 and its categories.
        idleUntil(() -> count(edit.findViewById(R.id.product_image_rv)) == 1 && text(edit, R.id.whole_sale_price).equals("100"));
        assertEquals("Formal Shirts", text(edit, R.id.addProduct_subsubcategory));
        assertEquals("M", text(row(filled(edit, R.id.size_ratio_rv), 0), R.id.sizeValue));
        // Typing "X L" in the size field is stored as "XL", so spaces are dropped as typed.
        type(row(edit.findViewById(R.id.size_ratio_rv), 0), R.id.sizeValue, "X L");
        assertEquals("XL", text(row(edit.findViewById(R.id.size_ratio_rv), 0), R.id.sizeValue));
        type(edit, R.id.whole_sale_price, "90");
        click(edit, R.id.terms_checkbox);
        click(edit, R.id.publishbtn);
        idleUntil(edit::isFinishing);
        // The update reaches the server: price 90 and size XL replace 100 and M.
        assertEquals("90", api().product_desc("1", me(home)).execute().body().getData().getProd_dtl().get(0).getWholesale_price());
        assertEquals("XL", api().product_desc("1", me(home)).execute().body().getData().getSize_dtl().get(0).getSize());
        answerErrors();
        // Reopening the edit screen with errors on shows the load failure with no "Error: "
        // prefix. The empty size row still blocks adding a row, and the category picker's dialog
        // closes.
        Activity failed = start(edit.getIntent());
        assertEquals("Internal Server Error", snackbar(failed, "Internal"));
        click(failed, R.id.add_size_add_product);
        assertEquals("Please enter size", toast());
        click(failed, R.id.addProduct_category);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myStoreListsProductsAndBrandsDeletesAndAddsForTheSeller() throws Exception {
        Activity home = loginAs("2");
        brand(me(home), "Nike");
        product(me(home), "1", "2", "3", "100", ONE_SIZE);
        product(me(home), "0", "2", "3", "200", ONE_SIZE);
        Activity store = start(drawer(home, R.id.nav_my_store));
        // The toolbar shows the firm name saved in preferences at login.
        assertEquals(new AppSharedPreferences().getFIRM_NAME(home), text(store, R.id.text_toolbar));
        RecyclerView products = filled(store, R.id.rv_saller_product_my_store);
        assertEquals(2, count(products));
        // The down arrow expands the info section with the seller's brands; the second click
        // collapses it again before the delete.
        click(store, R.id.down_arrow);
        assertEquals(View.VISIBLE, store.findViewById(R.id.secondview).getVisibility());
        assertEquals(1, count(filled(store, R.id.rv_saller_my_store_info_available_brands)));
        click(store, R.id.down_arrow);
        // Deleting row 0 asks for confirmation, then the list and the server both drop to one
        // product.
        openMenu(products).getMenu().performIdentifierAction(R.id.popup_delete, 0);
        confirm().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> count(products) == 1);
        assertEquals(1, api().sellerProducts(me(home)).execute().body().getData().getProduct_By_brand().size());
        answerErrors();
        // A failed delete shows the error and keeps the row.
        openMenu(products).getMenu().performIdentifierAction(R.id.popup_delete, 0);
        confirm().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Error: Internal Server Error", snackbar(store, "Error"));
        assertEquals(1, count(products));
        // The add button opens the add screen with type "add" and finishes My Store.
        click(store, R.id.add_product_button);
        assertEquals("add", next(store).getStringExtra("type"));
        assertTrue(store.isFinishing());
        answerErrors();
        assertEquals("Error: Internal Server Error", snackbar(start(drawer(home, R.id.nav_my_store)), "Error"));
    }

    @Test
    public void aBuyerSeesTheSellersStoreAndCallsButCannotAdd() throws Exception {
        // Another account owns the store, and the viewer signs in as type 1, so the store opens
        // from extras as a visitor.
        String seller = account(registerUser("3")).getUnique_id();
        brand(seller, "Nike");
        product(seller, "1", "2", "3", "100", ONE_SIZE);
        product(seller, "1", "2", "3", "90", "");
        Activity home = loginAs("1");
        Activity store = start(new Intent(home, SallerMyStoreActivity.class).putExtra("id", seller)
                .putExtra("seller_firm_name", "Firm").putExtra("seller_address", "Street 1").putExtra("deal_in", "Men Wear")
                .putExtra("cc", "5550100123,5550100124"));
        View menu = row(filled(store, R.id.rv_saller_product_my_store), 0).findViewById(R.id.vendor_product_menu);
        // For a visitor the add button, the contact number and each product's menu are hidden.
        for (View v : new View[]{store.findViewById(R.id.add_product_button), store.findViewById(R.id.mystore_cc_no), menu}) {
            assertEquals(View.GONE, v.getVisibility());
        }
        click(store, R.id.down_arrow);
        assertEquals("Firm Street 1 Men Wear", text(store, R.id.text_toolbar) + " " + text(store, R.id.firm_address) + " " + text(store, R.id.mystore_deals_in));
        assertEquals(1, count(filled(store, R.id.rv_saller_my_store_info_available_brands)));
        click(store, R.id.my_store_call_icon);
        Intent dial = next(store);
        // The call icon dials only the first number from the comma-separated "cc" extra.
        assertEquals(Intent.ACTION_DIAL + " tel:5550100123", dial.getAction() + " " + dial.getDataString());
        RecyclerView products = store.findViewById(R.id.rv_saller_product_my_store);
        // Row 1 shows "M/2", while rebinding that holder to position 0 shows "", so the product at
        // position 0 is the one seeded with no sizes.
        RecyclerView.ViewHolder sized = products.getChildViewHolder(row(products, 1));
        assertEquals("M/2", text(sized.itemView, R.id.product_size));
        ((RecyclerView.Adapter) products.getAdapter()).onBindViewHolder(sized, 0);
        assertEquals("", text(sized.itemView, R.id.product_size));
    }

    @Test
    public void stockSheetSwitchSavesAvailabilityAndARowOpensTheProduct() throws Exception {
        Activity home = loginAs("2");
        product(me(home), "0", "2", "3", "100", ONE_SIZE);
        Activity stock = start(drawer(home, R.id.nav_stock_sheet));
        // The switch starts "Available". One tap saves status "0" on the server, relabels itself
        // and announces "... is now unavailable".
        View row = row(filled(stock, R.id.rv_stock_sheet), 0);
        TextView available = row.findViewById(R.id.swAvailable);
        assertEquals("Available", available.getText().toString());
        available.performClick();
        assertTrue(snackbar(stock, "").endsWith("is now unavailable"));
        assertEquals("Unavailable", available.getText().toString());
        assertEquals("0", api().stocklist(me(home), "getStock").execute().body().getStockData().get(0).getStatus());
        // Tapping the row itself opens the buyer product view with the product id "1".
        row.performClick();
        Intent view = next(stock);
        assertTrue(view.getComponent().getClassName().endsWith(".ProductViewBuyerActivity"));
        assertEquals("1", view.getStringExtra("product_id"));
        answerErrors();
        // With errors on, the tap back to available fails, so the switch stays "Unavailable" and
        // unchecked after the list reloads.
        available.performClick();
        assertEquals("Error: Internal Server Error", snackbar(stock, "Error"));
        CompoundButton again = row(stock.findViewById(R.id.rv_stock_sheet), 0).findViewById(R.id.swAvailable);
        assertEquals("Unavailable false", again.getText() + " " + again.isChecked());
        assertEquals("Error: Internal Server Error", snackbar(start(drawer(home, R.id.nav_stock_sheet)), "Error"));
    }

    @Test
    public void theMessageIconListsTheSellersNotifications() throws Exception {
        Activity home = loginAs("2");
        // Publishing a product is what gives the seller a "Product published" notification to
        // list.
        product(me(home), "0", "2", "3", "100", ONE_SIZE);
        click(home, R.id.iv_right_message);
        Activity requests = start(next(home));
        View row = row(filled(requests, R.id.seller_notification_rv), 0);
        assertEquals("Product published", text(row, R.id.notification_title));
        answerErrors();
        click(home, R.id.iv_right_message);
        // This screen formats failures as "Error- " rather than "Error: ".
        assertEquals("Error- Internal Server Error", snackbar(start(next(home)), "Error"));
    }

    @Test
    public void drawerOpensEachScreenWithItsExtrasAndLogsOut() throws Exception {
        Activity home = loginAs("2");
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.profile_layout).performClick();
        assertTrue(next(home).getComponent().getClassName().endsWith(".ProfileActivity"));
        // Each drawer item fires its own intent. The Terms_ContactUs entries differ only in the
        // "type" extra, and the other screens send none.
        int[] items = {R.id.nav_home, R.id.nav_manage_brands, R.id.nav_add_product, R.id.nav_stock_sheet, R.id.nav_advertise,
                R.id.nav_tnc, R.id.nav_contact_us, R.id.nav_my_store};
        StringBuilder opened = new StringBuilder();
        for (int item : items) {
            nav.getMenu().performIdentifierAction(item, 0);
            Intent in = next(home);
            opened.append(in.getComponent().getClassName().replaceAll(".*\\.", "")).append(" ").append(in.getStringExtra("type")).append(", ");
        }
        assertEquals("HomeSellerActivityNew null, MyBrandsSellerActivity null, AddProductSellerActivity add, StockSheetActivity null, "
                + "Terms_ContactUs advertise, Terms_ContactUs tnc, Terms_ContactUs contact_us, SallerMyStoreActivity null, ", opened.toString());
        nav.getMenu().performIdentifierAction(R.id.nav_my_store, 0);
        // The store intent carries the address built from the profile, with parts split by
        // newlines.
        assertEquals("Street 1 \n \nMumbai Maharashtra 400001", next(home).getStringExtra("seller_address"));
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share goes through a chooser, whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        Activity requests = start(new Intent(home, VerifyBuyersRequestActivity.class));
        // Logout from either screen clears the task, opens login and finishes the screen;
        // afterwards the saved user id is "".
        for (Activity a : new Activity[]{requests, home}) {
            ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
            Intent login = next(a);
            assertTrue(login.getComponent().getClassName().endsWith(".LoginActivity"));
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
            assertTrue(a.isFinishing());
        }
        assertEquals("", new AppSharedPreferences().getUSER_ID(home));
    }

    @Test
    public void publishChecksCameraPermissionsSizesPricesAndQuantityInOrder() throws Exception {
        Activity home = loginAs("2");
        brand(me(home), "Nike");
        // Only storage is granted, so Take Photo must ask for the camera permission and starts an
        // activity for result with request code 111.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity add = start(drawer(home, R.id.nav_add_product));
        click(add, R.id.capture_image_layout);
        pick("Take Photo");
        assertEquals(111, shadowOf(add).getNextStartedActivityForResult().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);

        // Publish checks run in a fixed order, and each message appears only once every earlier
        // check passes: images, brand, size, ratio, prices, quantity, ratio total, duplicates,
        // terms.
        publishSays(add, "Please select images");
        grantCameraAndStorage();
        takePhoto(add);
        publishSays(add, "Please select brand");
        chooseBrandAndCategories(add);
        click(add, R.id.add_size_add_product);
        assertEquals("Please enter size", toast());
        type(row(filled(add, R.id.size_ratio_rv), 0), R.id.sizeValue, "M");
        click(add, R.id.add_size_add_product);
        assertEquals("Please enter ratio", toast());
        // The sizes "M" and "m" pass every earlier check but later count as duplicates, so the
        // size comparison ignores case.
        sizes(add, "M", "2", "m", "3");
        // Each row sets wholesale, MRP and quantity, then names the field whose error text must
        // match. For example 100 and 90 fail because MRP is below wholesale, while 100 and 100
        // pass that check and fail on quantity 0.
        Object[][] steps = {{"", "", "", R.id.whole_sale_price, "Please enter whole sale price"},
                {"100", "90", "", R.id.addProduct_mrp, "MRP can not be less than to wholesale price."},
                {"100", "100", "0", R.id.addProduct_ordrqnty, "Please enter order quantity greater than 0"}};
        for (Object[] s : steps) {
            type(add, R.id.whole_sale_price, (String) s[0]);
            type(add, R.id.addProduct_mrp, (String) s[1]);
            type(add, R.id.addProduct_ordrqnty, (String) s[2]);
            assertEquals(s[4], errorAfter(add, R.id.publishbtn, (int) s[3]));
        }
        // Quantity 4 is refused because the ratios sum to 2 + 3 = 5; with 5 the next check,
        // duplicate sizes, is reached.
        type(add, R.id.addProduct_ordrqnty, "4");
        publishSays(add, "No. of pcs does not match to total ratio");
        type(add, R.id.addProduct_ordrqnty, "5");
        click(add, R.id.publishbtn);
        assertEquals("Duplicate size name not allowed", snackbar(add, "Duplicate"));
        type(row(add.findViewById(R.id.size_ratio_rv), 1), R.id.sizeValue, "L");
        publishSays(add, "Please tick the above field");
        click(add, R.id.terms_checkbox);
        answerErrors();
        // A failed publish keeps the form open.
        click(add, R.id.publishbtn);
        assertEquals("Internal Server Error", snackbar(add, "Internal"));
        assertFalse(add.isFinishing());
    }

    // ---- area helpers

    private static String toast() { return ShadowToast.getTextOfLatestToast(); }
    /**
     * The signed-in user's id as saved in preferences, used as the seller id in API calls.
     */
    private static String me(Activity a) { return new AppSharedPreferences().getUSER_ID(a); }

    /** The seller's own brands as the server has them. */
    private static String names(String seller) throws IOException {
        // Only brands the server returns for the "selected" query are joined, in server order,
        // with commas.
        List<String> names = new ArrayList<>();
        for (SellerBrandResponse.SellerBrandData b : api().sellerBrands(seller, "selected").execute().body().getGet_brand()) names.add(b.getBrand_name());
        return String.join(",", names);
    }

    /**
     * Writes the base class's PNG bytes under public DCIM, creating the folder first since the
     * write does not.
     */
    private static File picture(String name) throws IOException {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        f.getParentFile().mkdirs();
        return Files.write(f.toPath(), png()).toFile();
    }

    /**
     * Waits until the list shows at least one row, so callers can read rows at once; it never
     * returns for a list that stays empty.
     */
    private static RecyclerView filled(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        idleUntil(() -> count(rv) > 0);
        return rv;
    }

    /**
     * The confirmation dialogs are framework AlertDialogs, not support ones, hence this cast.
     */
    private static android.app.AlertDialog confirm() { return (android.app.AlertDialog) ShadowDialog.getLatestDialog(); }

    /**
     * Picks must follow this order, since each choice fills the next list: brand, then gender,
     * sub-category and sub-sub-category.
     */
    private static void chooseBrandAndCategories(Activity add) {
        click(add, R.id.brand_add_product);
        for (String item : new String[]{"Nike", "Men", "Shirts", "Formal Shirts"}) pick(item);
    }

    /** The camera, through the image cropper; the picture comes from the picker the cropper opens. */
    private static void takePhoto(Activity add) throws IOException {
        click(add, R.id.capture_image_layout);
        pick("Take Photo");
        Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity cropper = start(crop);
        Intent picker = shadowOf(cropper).getNextStartedActivityForResult().intent;
        shadowOf(cropper).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("photo.png"))));
        shadowOf(add).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /**
     * The second row exists only after the add-size button, and that button refuses an empty or
     * ratio-less first row, so the first row must be filled first.
     */
    private static void sizes(Activity add, String s1, String r1, String s2, String r2) {
        RecyclerView rows = filled(add, R.id.size_ratio_rv);
        type(row(rows, 0), R.id.sizeValue, s1);
        type(row(rows, 0), R.id.ratioValue, r1);
        click(add, R.id.add_size_add_product);
        type(row(rows, 1), R.id.sizeValue, s2);
        type(row(rows, 1), R.id.ratioValue, r2);
    }

    /**
     * Only the latest toast is compared, so a stale toast from an earlier step could also match.
     */
    private static void publishSays(Activity add, String toast) {
        click(add, R.id.publishbtn);
        assertEquals(toast, toast());
    }

    /**
     * Always opens the menu on row 0.
     */
    private static PopupMenu openMenu(RecyclerView products) {
        click(row(products, 0), R.id.vendor_product_menu);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static Activity addBrand(Activity brands) {
        click(brands, R.id.add_brand_btn);
        // Peek leaves the started intent queued, so saveAndReturn can later take it with getNext
        // and return the result to the matching request.
        return start(shadowOf(brands).peekNextStartedActivityForResult().intent);
    }

    /** Saves, then hands the result back to My Brands as the system would. */
    private static void saveAndReturn(Activity add, Activity brands) {
        // Waiting for the add screen to finish makes its result code and intent final before they
        // are handed to My Brands.
        click(add, R.id.btn_save_brand);
        idleUntil(add::isFinishing);
        shadowOf(brands).receiveResult(shadowOf(brands).getNextStartedActivityForResult().intent,
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }
}

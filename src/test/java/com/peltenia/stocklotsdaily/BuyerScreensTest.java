package com.peltenia.stocklotsdaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The buyer's screens, each reached from a buyer's login, against the stand-in server. */
public class BuyerScreensTest extends AppTestBase {
    private static final String SCREENS = "com.peltenia.stocklotsdaily.activity.";

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static MultipartBody.Part image(String part) {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0};
        return MultipartBody.Part.createFormData(part, "1", RequestBody.create(MediaType.parse("image/png"), png));
    }

    /**
     * A seller of the given type ("2" wholesaler, "3" manufacturer) with one brand, who publishes
     * one product in Men > Shirts > each sub-subcategory id given (3 Formal, 4 Casual, 5 Denim), at
     * 250 (MRP 400). Returns the seller's unique_id.
     */
    private static String seller(String type, String... subSubIds) throws IOException {
        String[] s = registerUser(type);
        String uid = api().LoginUser(s[0], s[1]).execute().body().getData().getUser_data().getUnique_id();
        api().addBrands(text("addBrand"), text("Brand " + uid), image("image"), text(uid)).execute();
        String brand = api().getcategory("", "", uid).execute().body().getBrand().get(0).getId();
        for (String subSub : subSubIds) {
            String data = "{\"unique_id\":\"" + uid + "\",\"catg_id\":\"1\",\"sub_catg_id\":\"2\",\"subsub_catg_id\":\"" + subSub
                    + "\",\"brand_id\":\"" + brand + "\",\"whole_sale_price\":\"250\",\"mrp\":\"400\",\"order_qnty\":\"6\","
                    + "\"desc\":\"Soft cotton\",\"color\":\"Blue\",\"design\":\"D-7\",\"tag\":\"summer\","
                    + "\"size_detail\":[{\"size\":\"M\",\"ratio\":\"2\"},{\"size\":\"L\",\"ratio\":\"3\"}]}";
            assertEquals("success", api().addProduct(text("addPro"), text(data), text(""),
                    new MultipartBody.Part[]{image("image[]")}).execute().body().getStatus());
        }
        return uid;
    }

    private static int count(Activity a, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The bound row at a position of a list (laid out tall enough to hold it). */
    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String textOf(Activity a, int id) {
        return textOf(a.getWindow().getDecorView(), id);
    }

    /** True when a view in the activity's window shows exactly this text (e.g. a snackbar). */
    private static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The resource shown under the tabs (one arrow per tab), once Picasso has loaded it. */
    private static int arrow(Activity a) {
        Drawable d = ((ImageView) a.findViewById(R.id.arrow_image)).getDrawable();
        return d instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId() : 0;
    }

    /** Picks a drawer item as a tap on it would. */
    private static void drawer(Activity a, int item) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Taps a Filterdialog row and picks the item at a position of the list it shows. */
    private static void pick(Activity filter, int row, int item) {
        Dialog before = ShadowDialog.getLatestDialog();
        filter.findViewById(row).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    /** Taps a popup menu item of the menu a row just opened. */
    private static void popup(int item) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().findItem(item).isVisible());
        menu.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void homeShowsBannersAndProductsAndAppendsTheNextPage() throws IOException {
        seller("2", "3", "3", "3", "3", "3", "3", "3", "3", "3", "3", "4");
        Activity home = loginAs("1");
        assertEquals(SCREENS + "buyers.HomeBuyerActivityNew", home.getClass().getName());
        idleUntil(() -> count(home, R.id.recyclerview_home_1) == 10);
        assertEquals(3, count(home, R.id.dots_pager));
        View card = row(home, R.id.recyclerview_home_1, 0);
        assertEquals("Bulk Price: ₹ 250", textOf(card, R.id.home_product_price));
        assertTrue(textOf(card, R.id.home_product_title).endsWith("Shirts - Casual Shirts"));
        assertNotEquals("", textOf(card, R.id.timeago));

        ((RecyclerView) home.findViewById(R.id.recyclerview_home_1)).scrollToPosition(9);
        idleUntil(() -> count(home, R.id.recyclerview_home_1) == 11);

        card.performClick();
        assertEquals(SCREENS + "buyers.ProductViewBuyerActivity", started(home).getComponent().getClassName());
        home.onBackPressed();
        idleUntil(() -> shows(home, "Press once again to exit.."));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeWithoutProductsSaysSo() throws IOException {
        Activity home = loginAs("1");
        idleUntil(() -> shows(home, "No record found"));
    }

    @Test
    public void filterNarrowsTheHomeToTheDeepestLevelPicked() throws IOException {
        seller("2", "3", "4");
        Activity home = loginAs("1");
        idleUntil(() -> count(home, R.id.recyclerview_home_1) == 2);
        home.findViewById(R.id.buyer_filterBtn).performClick();
        Intent ask = started(home);
        Activity filter = start(ask);
        pick(filter, R.id.filter_category_layout, 0);
        pick(filter, R.id.filter_subcategory_layout, 0);
        pick(filter, R.id.filter_subsubcategory_layout, 0);
        assertEquals("Formal Shirts", textOf(filter, R.id.filter_subsubcategory));
        filter.findViewById(R.id.filter_apply).performClick();
        assertTrue(filter.isFinishing());
        assertEquals("3", shadowOf(filter).getResultIntent().getStringExtra("cat_id"));

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        idleUntil(() -> count(home, R.id.recyclerview_home_1) == 1);
        assertTrue(textOf(row(home, R.id.recyclerview_home_1, 0), R.id.home_product_title).endsWith("Formal Shirts"));
    }

    @Test
    public void filterWantsAChoiceClearsToZeroAndANewTopLevelDropsTheLowerOnes() throws IOException {
        seller("2", "3"); // so that the home has no snackbar of its own
        Activity home = loginAs("1");
        home.findViewById(R.id.buyer_filterBtn).performClick();
        Activity filter = start(started(home));
        filter.findViewById(R.id.filter_apply).performClick();
        idleUntil(() -> shows(filter, "Please select at least one category"));
        assertFalse(filter.isFinishing());
        pick(filter, R.id.filter_category_layout, 0);
        pick(filter, R.id.filter_subcategory_layout, 0);
        pick(filter, R.id.filter_subsubcategory_layout, 0);
        pick(filter, R.id.filter_category_layout, 1);
        assertEquals("", textOf(filter, R.id.filter_subsubcategory));

        home.findViewById(R.id.buyer_filterBtn).performClick();
        Activity again = start(started(home));
        assertEquals("Women", textOf(again, R.id.filter_category));
        again.findViewById(R.id.filter_apply).performClick();
        assertEquals("17", shadowOf(again).getResultIntent().getStringExtra("cat_id"));
        home.findViewById(R.id.buyer_filterBtn).performClick();
        Activity clear = start(started(home));
        clear.findViewById(R.id.filter_clear).performClick();
        assertEquals("0", shadowOf(clear).getResultIntent().getStringExtra("cat_id"));
        home.findViewById(R.id.buyer_filterBtn).performClick();
        assertEquals("", textOf(start(started(home)), R.id.filter_category));
    }

    @Test
    public void categoriesLeadThroughSubCategoriesToProducts() throws IOException {
        seller("2", "3");
        Activity home = loginAs("1");
        idleUntil(() -> count(home, R.id.category_gender_rv) == 5);
        View men = row(home, R.id.category_gender_rv, 0);
        assertEquals("Men", textOf(men, R.id.category));
        men.findViewById(R.id.category).performClick();
        Activity subs = start(started(home));
        idleUntil(() -> count(subs, R.id.sub_categories_home) == 4);
        row(subs, R.id.sub_categories_home, 0).findViewById(R.id.subcategoryitem).performClick();
        Activity subSubs = start(started(subs));
        idleUntil(() -> count(subSubs, R.id.sub_sub_categories_home) == 3);
        View formal = row(subSubs, R.id.sub_sub_categories_home, 0);
        assertEquals("Formal Shirts", textOf(formal, R.id.subcategoryitem));
        formal.findViewById(R.id.subcategoryitem).performClick();
        Activity products = start(started(subSubs));
        idleUntil(() -> count(products, R.id.productlist_rv) == 1);
        assertEquals("Bulk Price- ₹ 250", textOf(row(products, R.id.productlist_rv, 0), R.id.wsp));
    }

    @Test
    public void brandsAreFavouritedAndOpenWithTheirProductsAndDealers() throws IOException {
        String owner = seller("2", "3");
        Activity home = loginAs("1");
        drawer(home, R.id.nav_brands);
        Activity brands = start(started(home));
        idleUntil(() -> count(brands, R.id.brandList_rv) == 1 && arrow(brands) == R.drawable.arrow_line2);
        View brand = row(brands, R.id.brandList_rv, 0);
        assertEquals("Brand " + owner, textOf(brand, R.id.brand_title));
        brand.findViewById(R.id.brand_list_item_bottom_layout).performClick();
        popup(R.id.fav);
        idleUntil(() -> count(brands, R.id.brandList_rv) == 0);
        brands.findViewById(R.id.favorites_btn).performClick();
        idleUntil(() -> count(brands, R.id.brandList_rv) == 1);

        row(brands, R.id.brandList_rv, 0).performClick();
        Activity page = start(started(brands));
        assertEquals("Brand " + owner, textOf(page, R.id.text_toolbar));
        idleUntil(() -> count(page, R.id.brand_product_list_rv) == 1 && count(page, R.id.brand_available_vendors_rv) == 1);
        page.findViewById(R.id.down_arrow).performClick();
        row(page, R.id.brand_available_vendors_rv, 0).findViewById(R.id.dealer_call_icon).performClick();
        Intent dial = started(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:98"));
    }

    @Test
    public void wholesalersAndManufacturersAreListedByTabAndOpenTheirStore() throws IOException {
        String wholesaler = seller("2", "3");
        seller("3", "4");
        Activity home = loginAs("1");
        drawer(home, R.id.nav_vendors);
        Activity list = start(started(home));
        idleUntil(() -> count(list, R.id.brandList_rv) == 1);
        View row = row(list, R.id.brandList_rv, 0);
        row.performClick();
        Intent store = started(list);
        assertEquals(SCREENS + "sallers.SallerMyStoreActivity", store.getComponent().getClassName());
        assertEquals(wholesaler, store.getStringExtra("id"));
        assertEquals(textOf(row, R.id.vendor_name), store.getStringExtra("seller_firm_name"));
        row.findViewById(R.id.dot_menu).performClick();
        popup(R.id.block);
        idleUntil(() -> count(list, R.id.brandList_rv) == 0);
        list.findViewById(R.id.block_btn).performClick();
        idleUntil(() -> count(list, R.id.brandList_rv) == 1);

        drawer(home, R.id.nav_manufacture);
        Activity makers = start(started(home));
        idleUntil(() -> count(makers, R.id.brandList_rv) == 1);
        row(makers, R.id.brandList_rv, 0).findViewById(R.id.dot_menu).performClick();
        popup(R.id.fav);
        idleUntil(() -> count(makers, R.id.brandList_rv) == 0);
        makers.findViewById(R.id.favorites_btn).performClick();
        idleUntil(() -> count(makers, R.id.brandList_rv) == 1);
    }

    @Test
    public void productDetailShowsTheProductAndLeadsToRelatedOnesAndTheStore() throws IOException {
        String owner = seller("2", "3", "4");
        Activity home = loginAs("1");
        idleUntil(() -> count(home, R.id.recyclerview_home_1) == 2);
        row(home, R.id.recyclerview_home_1, 0).performClick();
        Intent open = started(home);
        Activity p = start(open);
        idleUntil(() -> count(p, R.id.size_ratio_list) == 2);
        assertEquals("250", textOf(p, R.id.wholeSale_price));
        assertEquals("MRP : ₹ 400", textOf(p, R.id.productDesc_mrp));
        assertEquals("Design No./Name: D-7", textOf(p, R.id.designName));
        assertEquals("Soft cotton", textOf(p, R.id.description));
        assertEquals("Color: Blue", textOf(p, R.id.color_detail));
        assertEquals("summer", textOf(p, R.id.productDesc_tag));
        assertEquals("No. of pcs/set : 6", textOf(p, R.id.minimum_order_qnty));
        assertTrue(textOf(p, R.id.sellerName).startsWith("Product Sold by: Firm "));
        View size = row(p, R.id.size_ratio_list, 0);
        assertEquals("M", textOf(size, R.id.size_text));
        assertEquals("2", textOf(size, R.id.ratio_text));

        ViewPager images = p.findViewById(R.id.dots_pager);
        assertEquals(1, images.getAdapter().getCount());
        idleUntil(() -> images.getChildCount() == 1);
        images.getChildAt(0).findViewById(R.id.banner_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.myimage_slider_viewpager)).getAdapter().getCount());

        assertEquals(1, count(p, R.id.product_vendor_list));
        row(p, R.id.product_vendor_list, 0).performClick();
        String other = started(p).getStringExtra("product_id");
        assertNotEquals(open.getStringExtra("product_id"), other);
        for (int opener : new int[]{R.id.btn_viewall, R.id.sellerName}) {
            p.findViewById(opener).performClick();
            Intent store = started(p);
            assertEquals(SCREENS + "sallers.SallerMyStoreActivity", store.getComponent().getClassName());
            assertEquals(owner, store.getStringExtra("id"));
        }
    }

    @Test
    public void notificationsListTheUsersOwnOrTheServersMessage() throws IOException {
        seller("2", "3"); // so that the home has no snackbar of its own
        Activity home = loginAs("1");
        seller("2", "3");
        home.findViewById(R.id.iv_right_message).performClick();
        Activity notes = start(started(home));
        idleUntil(() -> count(notes, R.id.notification_rv) == 3); // welcome, new seller, new product
        assertTrue(textOf(row(notes, R.id.notification_rv, 0), R.id.notification_title).startsWith("New product from Firm "));
        new AppSharedPreferences().setUSER_ID(home, "0");
        home.findViewById(R.id.iv_right_message).performClick();
        Activity unknown = start(started(home));
        idleUntil(() -> shows(unknown, "User not found"));
    }

    @Test
    public void drawerOpensEachScreenSharesAndLogsOut() throws IOException {
        Activity home = loginAs("1");
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertTrue(textOf(header, R.id.header_user_name).startsWith("Hello, Owner "));
        header.findViewById(R.id.profile_layout).performClick();
        assertEquals(SCREENS + "buyers.ProfileActivity", started(home).getComponent().getClassName());
        Object[][] items = {{R.id.nav_home, "buyers.HomeBuyerActivityNew", "choice", null},
                {R.id.nav_brands, "buyers.BrandListBuyerActivityNew", "choice", "brands"},
                {R.id.nav_vendors, "buyers.BrandListBuyerActivityNew", "choice", "vendors"},
                {R.id.nav_manufacture, "buyers.BrandListBuyerActivityNew", "choice", "manufacturer"},
                {R.id.nav_tnc, "common.Terms_ContactUs", "type", "tnc"},
                {R.id.nav_contact_us, "common.Terms_ContactUs", "type", "contact_us"}};
        for (Object[] item : items) {
            drawer(home, (Integer) item[0]);
            Intent in = started(home);
            assertEquals(SCREENS + item[1], in.getComponent().getClassName());
            assertEquals(item[3], in.getStringExtra((String) item[2]));
        }
        drawer(home, R.id.nav_share);
        Intent chooser = started(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("download.example/app"));

        drawer(home, R.id.nav_logout);
        Intent login = started(home);
        assertEquals(SCREENS + "common.LoginActivity", login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(home.isFinishing());
        assertEquals("", new AppSharedPreferences().getUSER_ID(home));
    }
}

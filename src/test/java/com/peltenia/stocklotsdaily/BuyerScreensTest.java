/*
 * Drives the buyer's screens end to end under Robolectric. Each test seeds sellers, brands and
 * products through the API, logs a retailer in through the real login screen, then clicks, types
 * and picks on the screens that follow. A started activity is only recorded, not launched, so each
 * next screen is started by hand from the intent its predecessor recorded. Server answers arrive
 * asynchronously, so checks wait through idleUntil on row counts, snackbars or dialogs. Most tests
 * end by switching the app to a server that answers every request with 500 and checking the error
 * text each screen shows.
 */
package com.peltenia.stocklotsdaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.test.platform.app.InstrumentationRegistry;

import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;

/** The buyer's screens, each reached from a buyer's login, against the stand-in server. */
public class BuyerScreensTest extends AppTestBase {
    /**
     * Package prefix of the app's activities; expected class names are this plus a subpackage and
     * class, e.g. SCREENS + "buyers.ProfileActivity".
     */
    private static final String SCREENS = "com.peltenia.stocklotsdaily.activity.";

    /**
     * A seller of the given type ("2" wholesaler, "3" manufacturer) with one brand, who publishes
     * one product in Men > Shirts > each sub-subcategory id given (3 Formal, 4 Casual, 5 Denim), at
     * 250 (MRP 400). Returns the seller's unique_id.
     */
    private static String seller(String type, String... subSubIds) throws IOException {
        // registerUser returns {mobile, password}; logging in through the API then yields the
        // server's account, whose unique_id names the seller in the brand and product calls.
        String uid = account(registerUser(type)).getUnique_id();
        // The brand title embeds the unique_id, so tests tell two sellers' brands apart by title
        // alone.
        brand(uid, "Brand " + uid);
        // A freshly registered seller has only the brand just added, so get(0) is that brand's id.
        String brand = api().getcategory("", "", uid).execute().body().getBrand().get(0).getId();
        // One product per id given, duplicates included: seller("2", "3", "3") publishes two
        // Formal Shirts.
        for (String subSub : subSubIds) {
            // Sub-category "2" is Shirts; the extra fields start with a comma as product()
            // requires, and the two sizes become the detail screen's size rows (M ratio 2, L ratio
            // 3).
            product(uid, brand, "2", subSub, "250", ",\"mrp\":\"400\",\"order_qnty\":\"6\",\"desc\":\"Soft cotton\",\"color\":\"Blue\","
                    + "\"design\":\"D-7\",\"tag\":\"summer\",\"size_detail\":[{\"size\":\"M\",\"ratio\":\"2\"},{\"size\":\"L\",\"ratio\":\"3\"}]");
        }
        return uid;
    }

    /** The resource shown under the tabs (one arrow per tab), once Picasso has loaded it. */
    private static int arrow(Activity a) {
        // The image loads asynchronously; until it has, the drawable is no bitmap and 0 comes
        // back, which keeps idleUntil polling.
        Drawable d = ((ImageView) a.findViewById(R.id.arrow_image)).getDrawable();
        // Robolectric's shadow bitmap remembers the resource it was decoded from, which tells
        // which arrow is shown.
        return d instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId() : 0;
    }

    /** Taps a tab icon as a user can: only when it shows. */
    private static void tab(Activity a, int id) {
        // performClick would also work on a hidden view, so visibility is asserted first to keep
        // the test to what a user can reach.
        assertTrue(a.findViewById(id).isShown());
        click(a, id);
    }

    /** Taps a popup menu item of the menu a row just opened. */
    private static void popup(int item) {
        // The row's click has just opened this menu, so the most recent one recorded is it.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Asserting visibility keeps the test from triggering an item the row's menu hides.
        assertTrue(menu.getMenu().findItem(item).isVisible());
        // Runs the item's click handling as a tap on it would.
        menu.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void homeShowsBannersAndProductsAndAppendsTheNextPage() throws IOException {
        // Ten Formal shirts, then one Casual: eleven in all, so a first page of ten leaves one for
        // the next page.
        seller("2", "3", "3", "3", "3", "3", "3", "3", "3", "3", "3", "4");
        Activity home = loginAs("1");
        // Waiting for exactly ten also shows that the eleventh product has not been loaded yet.
        idleUntil(() -> count(home.findViewById(R.id.recyclerview_home_1)) == 10);
        // On this screen dots_pager is a list, and the server offers three banners.
        assertEquals(3, count(home.findViewById(R.id.dots_pager)));
        View card = row(home.findViewById(R.id.recyclerview_home_1), 0);
        assertEquals("Bulk Price: ₹ 250", text(card, R.id.home_product_price));
        // Row 0 is the Casual shirt, the last one published, so the home lists newest first.
        assertTrue(text(card, R.id.home_product_title).endsWith("Shirts - Casual Shirts"));
        assertNotEquals("", text(card, R.id.timeago));

        ((RecyclerView) home.findViewById(R.id.recyclerview_home_1)).scrollToPosition(9);
        idleUntil(() -> count(home.findViewById(R.id.recyclerview_home_1)) == 11);

        // The card was bound before the append; clicking it still opens the product detail screen.
        card.performClick();
        assertEquals(SCREENS + "buyers.ProductViewBuyerActivity", next(home).getComponent().getClassName());
        backTwiceExits(home);
    }

    @Test
    public void homeWithoutProductsSaysSo() throws IOException {
        Activity home = loginAs("1");
        // With nothing published the product answer is empty, and the home says so in a snackbar.
        assertEquals("No record found", snackbar(home, "No"));
    }

    @Test
    public void filterNarrowsTheHomeToTheDeepestLevelPicked() throws IOException {
        // Formal (3) and Casual (4), so narrowing to Formal leaves one of the two.
        seller("2", "3", "4");
        Activity home = loginAs("1");
        idleUntil(() -> count(home.findViewById(R.id.recyclerview_home_1)) == 2);
        home.findViewById(R.id.buyer_filterBtn).performClick();
        Intent ask = next(home);
        // The filter is started from the recorded intent, and that same intent later carries its
        // result back to home.
        Activity filter = start(ask);
        pick(filter, R.id.filter_category_layout, "Men");
        pick(filter, R.id.filter_subcategory_layout, "Shirts");
        pick(filter, R.id.filter_subsubcategory_layout, "Formal Shirts");
        assertEquals("Formal Shirts", text(filter, R.id.filter_subsubcategory));
        filter.findViewById(R.id.filter_apply).performClick();
        assertTrue(filter.isFinishing());
        // The result names only the deepest level picked: 3 is the Formal Shirts id, not Men's or
        // Shirts'.
        assertEquals("3", shadowOf(filter).getResultIntent().getStringExtra("cat_id"));

        // Pause, deliver the result, resume: the order in which the system returns a result to
        // home.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        idleUntil(() -> count(home.findViewById(R.id.recyclerview_home_1)) == 1);
        // The remaining row is the Formal product, so home reloaded with the filter applied.
        assertTrue(text(row(home.findViewById(R.id.recyclerview_home_1), 0), R.id.home_product_title).endsWith("Formal Shirts"));
    }

    @Test
    public void filterWantsAChoiceClearsToZeroAndANewTopLevelDropsTheLowerOnes() throws IOException {
        seller("2", "3"); // so that the home has no snackbar of its own
        Activity home = loginAs("1");
        Activity filter = tap(home, home.findViewById(R.id.buyer_filterBtn));
        // Applying with nothing picked is refused with a snackbar, and the screen stays open.
        filter.findViewById(R.id.filter_apply).performClick();
        assertEquals("Please select at least one category", snackbar(filter, "Please"));
        assertFalse(filter.isFinishing());
        pick(filter, R.id.filter_category_layout, "Men");
        pick(filter, R.id.filter_subcategory_layout, "Shirts");
        pick(filter, R.id.filter_subsubcategory_layout, "Formal Shirts");
        // Picking another top level clears the lower picks, as the empty sub-subcategory field
        // shows.
        pick(filter, R.id.filter_category_layout, "Women");
        assertEquals("", text(filter, R.id.filter_subsubcategory));

        Activity again = tap(home, home.findViewById(R.id.buyer_filterBtn));
        // The earlier filter screen was never applied, yet a new one shows Women, so a pick is
        // kept as soon as it is made.
        assertEquals("Women", text(again, R.id.filter_category));
        again.findViewById(R.id.filter_apply).performClick();
        // With no lower level picked, the result is the category's own id, 17 for Women.
        assertEquals("17", shadowOf(again).getResultIntent().getStringExtra("cat_id"));
        Activity clear = tap(home, home.findViewById(R.id.buyer_filterBtn));
        clear.findViewById(R.id.filter_clear).performClick();
        // Clear returns "0" as the id.
        assertEquals("0", shadowOf(clear).getResultIntent().getStringExtra("cat_id"));
        // After clearing, a fresh filter screen shows no category.
        assertEquals("", text(tap(home, home.findViewById(R.id.buyer_filterBtn)), R.id.filter_category));
        Activity failing = tap(home, home.findViewById(R.id.buyer_filterBtn));
        // The switch comes after the screen opened, so only the category list request it then
        // makes fails.
        answerErrors();
        click(failing, R.id.filter_category_layout);
        assertEquals("Internal Server Error", snackbar(failing, "Internal"));
    }

    @Test
    public void categoriesLeadThroughSubCategoriesToProducts() throws IOException {
        seller("2", "3");
        Activity home = loginAs("1");
        // Five top-level categories; row 0 is Men.
        idleUntil(() -> count(home.findViewById(R.id.category_gender_rv)) == 5);
        View men = row(home.findViewById(R.id.category_gender_rv), 0);
        assertEquals("Men", text(men, R.id.category));
        Activity subs = tap(home, men.findViewById(R.id.category));
        // Men has four sub-categories; row 0 is Shirts, whose three kinds follow, Formal first.
        idleUntil(() -> count(subs.findViewById(R.id.sub_categories_home)) == 4);
        Activity subSubs = tap(subs, row(subs.findViewById(R.id.sub_categories_home), 0).findViewById(R.id.subcategoryitem));
        idleUntil(() -> count(subSubs.findViewById(R.id.sub_sub_categories_home)) == 3);
        View formal = row(subSubs.findViewById(R.id.sub_sub_categories_home), 0);
        assertEquals("Formal Shirts", text(formal, R.id.subcategoryitem));
        Activity products = tap(subSubs, formal.findViewById(R.id.subcategoryitem));
        // Only the seller's one Formal product is listed, with this screen's own price wording.
        idleUntil(() -> count(products.findViewById(R.id.productlist_rv)) == 1);
        assertEquals("Bulk Price- ₹ 250", text(row(products.findViewById(R.id.productlist_rv), 0), R.id.wsp));
        answerErrors();
        // The products screen words its error with an "Error:" prefix, unlike the others.
        assertEquals("Error: Internal Server Error", snackbar(tap(subSubs, formal.findViewById(R.id.subcategoryitem)), "Error"));
    }

    @Test
    public void brandsAreFavouritedAndOpenWithTheirProductsAndDealers() throws IOException {
        String owner = seller("2", "3");
        // A second seller with a brand but no products, so the brand list shows two rows.
        String other = seller("2");
        Activity home = loginAs("1");
        Activity brands = start(drawer(home, R.id.nav_brands));
        RecyclerView list = brands.findViewById(R.id.brandList_rv);
        // The rows and the tab arrow load separately; waiting for both means the opening tab is
        // fully shown.
        idleUntil(() -> count(list) == 2 && arrow(brands) == R.drawable.arrow_line2);
        assertEquals("Brand " + owner, text(row(list, 0), R.id.brand_title));
        click(row(list, 0), R.id.brand_list_item_bottom_layout);
        // Favouriting moves the owner's brand off this list, leaving the other seller's.
        popup(R.id.fav);
        idleUntil(() -> count(list) == 1);
        assertEquals("Brand " + other, text(row(list, 0), R.id.brand_title));
        click(row(list, 0), R.id.brand_list_item_bottom_layout);
        // Blocking moves that one off too, leaving the list empty.
        popup(R.id.block);
        idleUntil(() -> count(list) == 0);
        // Each tab refetches: the block tab holds the blocked brand, the favourites tab the
        // favourited one.
        tab(brands, R.id.block_btn);
        idleUntil(() -> count(list) == 1 && text(row(list, 0), R.id.brand_title).equals("Brand " + other));
        tab(brands, R.id.favorites_btn);
        idleUntil(() -> count(list) == 1 && text(row(list, 0), R.id.brand_title).equals("Brand " + owner));

        // The list now shows the favourites tab, so row 0 is the owner's brand.
        Activity page = tap(brands, row(list, 0));
        assertEquals("Brand " + owner, text(page, R.id.text_toolbar));
        // The owner's one product and the owner as the one dealer.
        idleUntil(() -> count(page.findViewById(R.id.brand_product_list_rv)) == 1 && count(page.findViewById(R.id.brand_available_vendors_rv)) == 1);
        page.findViewById(R.id.down_arrow).performClick();
        row(page.findViewById(R.id.brand_available_vendors_rv), 0).findViewById(R.id.dealer_call_icon).performClick();
        Intent dial = next(page);
        // Calling a dealer opens the dialer on the dealer's mobile, which registerUser makes start
        // with 98.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:98"));
        answerErrors();
        click(row(list, 0), R.id.brand_list_item_bottom_layout);
        popup(R.id.unfav);
        // The unfavourite request fails after the switch, and the brand stays in the favourites
        // list.
        assertEquals("Internal Server Error", snackbar(brands, "Internal"));
        assertEquals(1, count(list));
        // Blanking the shown bar makes the next snackbar() wait for a new bar instead of rereading
        // this one.
        forgetSnackbar(brands);
        // Changing tab refetches, so it fails as well.
        tab(brands, R.id.commoner_btn);
        assertEquals("Internal Server Error", snackbar(brands, "Internal"));
    }

    @Test
    public void wholesalersAndManufacturersAreListedByTabAndOpenTheirStore() throws IOException {
        String wholesaler = seller("2", "3");
        // A manufacturer with one product, shown only on the manufacturers screen.
        seller("3", "4");
        Activity home = loginAs("1");
        Activity list = start(drawer(home, R.id.nav_vendors));
        // The vendors screen lists only the wholesaler.
        idleUntil(() -> count(list.findViewById(R.id.brandList_rv)) == 1);
        View row = row(list.findViewById(R.id.brandList_rv), 0);
        row.performClick();
        Intent store = next(list);
        assertEquals(SCREENS + "sallers.SallerMyStoreActivity", store.getComponent().getClassName());
        // The store intent carries the seller's unique_id and the firm name the row shows.
        assertEquals(wholesaler, store.getStringExtra("id"));
        assertEquals(text(row, R.id.vendor_name), store.getStringExtra("seller_firm_name"));
        row.findViewById(R.id.dot_menu).performClick();
        // Blocking takes the vendor off the list, and the block tab then shows it.
        popup(R.id.block);
        idleUntil(() -> count(list.findViewById(R.id.brandList_rv)) == 0);
        tab(list, R.id.block_btn);
        idleUntil(() -> count(list.findViewById(R.id.brandList_rv)) == 1);

        Activity makers = start(drawer(home, R.id.nav_manufacture));
        idleUntil(() -> count(makers.findViewById(R.id.brandList_rv)) == 1);
        row(makers.findViewById(R.id.brandList_rv), 0).findViewById(R.id.dot_menu).performClick();
        // Favouriting likewise moves the manufacturer to the favourites tab.
        popup(R.id.fav);
        idleUntil(() -> count(makers.findViewById(R.id.brandList_rv)) == 0);
        tab(makers, R.id.favorites_btn);
        idleUntil(() -> count(makers.findViewById(R.id.brandList_rv)) == 1);
        answerErrors();
        // Both screens keep working after the switch; each tab change refetches and shows the
        // server error.
        for (Activity a : new Activity[]{list, makers}) {
            tab(a, R.id.commoner_btn);
            assertEquals("Internal Server Error", snackbar(a, "Internal"));
        }
    }

    @Test
    public void productDetailShowsTheProductAndLeadsToRelatedOnesAndTheStore() throws IOException {
        // Two products from one seller: the one opened and a related one listed below it.
        String owner = seller("2", "3", "4");
        Activity home = loginAs("1");
        idleUntil(() -> count(home.findViewById(R.id.recyclerview_home_1)) == 2);
        row(home.findViewById(R.id.recyclerview_home_1), 0).performClick();
        Intent open = next(home);
        Activity p = start(open);
        // Two size rows, M and L, from the size_detail sent when publishing.
        idleUntil(() -> count(p.findViewById(R.id.size_ratio_list)) == 2);
        // Each field echoes what seller() published (250, MRP 400, D-7, 6 pieces), with the
        // screen's own labels.
        assertEquals("250", text(p, R.id.wholeSale_price));
        assertEquals("MRP : ₹ 400", text(p, R.id.productDesc_mrp));
        assertEquals("Design No./Name: D-7", text(p, R.id.designName));
        assertEquals("Soft cotton", text(p, R.id.description));
        assertEquals("Color: Blue", text(p, R.id.color_detail));
        assertEquals("summer", text(p, R.id.productDesc_tag));
        assertEquals("No. of pcs/set : 6", text(p, R.id.minimum_order_qnty));
        assertTrue(text(p, R.id.sellerName).startsWith("Product Sold by: Firm "));
        View size = row(p.findViewById(R.id.size_ratio_list), 0);
        assertEquals("M", text(size, R.id.size_text));
        assertEquals("2", text(size, R.id.ratio_text));

        ViewPager images = p.findViewById(R.id.dots_pager);
        // One picture was uploaded, so the pager has one page.
        assertEquals(1, images.getAdapter().getCount());
        // The page's view appears only after layout, so it is awaited before being clicked.
        idleUntil(() -> images.getChildCount() == 1);
        images.getChildAt(0).findViewById(R.id.banner_image).performClick();
        // Tapping the picture opens a dialog with its own one-page slider.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.myimage_slider_viewpager)).getAdapter().getCount());

        // The related list holds the seller's other product, whose id differs from the opened one.
        assertEquals(1, count(p.findViewById(R.id.product_vendor_list)));
        row(p.findViewById(R.id.product_vendor_list), 0).performClick();
        String other = next(p).getStringExtra("product_id");
        assertNotEquals(open.getStringExtra("product_id"), other);
        // Both View All and the seller name open that seller's store.
        for (int opener : new int[]{R.id.btn_viewall, R.id.sellerName}) {
            p.findViewById(opener).performClick();
            Intent store = next(p);
            assertEquals(SCREENS + "sallers.SallerMyStoreActivity", store.getComponent().getClassName());
            assertEquals(owner, store.getStringExtra("id"));
        }
        answerErrors();
        // The same product reopened after the switch shows the error, and View All then starts
        // nothing.
        Activity failed = start(open);
        assertEquals("Internal Server Error", snackbar(failed, "Internal"));
        failed.findViewById(R.id.btn_viewall).performClick();
        assertNull(next(failed));
    }

    @Test
    public void notificationsListTheUsersOwnOrTheServersMessage() throws IOException {
        seller("2", "3"); // so that the home has no snackbar of its own
        Activity home = loginAs("1");
        // Registered after the buyer, so its notices reach the buyer; the earlier seller's do not,
        // as the count of three shows.
        seller("2", "3");
        Activity notes = tap(home, home.findViewById(R.id.iv_right_message));
        idleUntil(() -> count(notes.findViewById(R.id.notification_rv)) == 3); // welcome, new seller, new product
        // Row 0 is the newest notice, the product announcement.
        assertTrue(text(row(notes.findViewById(R.id.notification_rv), 0), R.id.notification_title).startsWith("New product from Firm "));
        // With the stored user id set to "0", the server's own message is shown as is.
        new AppSharedPreferences().setUSER_ID(home, "0");
        Activity unknown = tap(home, home.findViewById(R.id.iv_right_message));
        assertEquals("User not found", snackbar(unknown, "User"));
        answerErrors();
        // The error wording here uses an "Error-" prefix.
        assertEquals("Error- Internal Server Error", snackbar(tap(home, home.findViewById(R.id.iv_right_message)), "Error"));
    }

    @Test
    public void drawerOpensEachScreenSharesAndLogsOut() throws IOException {
        Activity home = loginAs("1");
        // The drawer's first header view greets the registered owner name.
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertTrue(text(header, R.id.header_user_name).startsWith("Hello, Owner "));
        header.findViewById(R.id.profile_layout).performClick();
        assertEquals(SCREENS + "buyers.ProfileActivity", next(home).getComponent().getClassName());
        // Each row: {menu item, screen after SCREENS, extra key, expected extra}; home's choice
        // extra is null.
        Object[][] items = {{R.id.nav_home, "buyers.HomeBuyerActivityNew", "choice", null},
                {R.id.nav_brands, "buyers.BrandListBuyerActivityNew", "choice", "brands"},
                {R.id.nav_vendors, "buyers.BrandListBuyerActivityNew", "choice", "vendors"},
                {R.id.nav_manufacture, "buyers.BrandListBuyerActivityNew", "choice", "manufacturer"},
                {R.id.nav_tnc, "common.Terms_ContactUs", "type", "tnc"},
                {R.id.nav_contact_us, "common.Terms_ContactUs", "type", "contact_us"}};
        for (Object[] item : items) {
            Intent in = drawer(home, (Integer) item[0]);
            assertEquals(SCREENS + item[1], in.getComponent().getClassName());
            assertEquals(item[3], in.getStringExtra((String) item[2]));
        }
        // Share wraps a text intent in a chooser; only the text's ending is checked.
        Intent chooser = drawer(home, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("download.example/app"));

        // Logout starts login, finishes home and blanks the stored user id.
        Intent login = drawer(home, R.id.nav_logout);
        assertEquals(SCREENS + "common.LoginActivity", login.getComponent().getClassName());
        // The flags must equal exactly these two, so any further flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(home.isFinishing());
        assertEquals("", new AppSharedPreferences().getUSER_ID(home));
    }
}

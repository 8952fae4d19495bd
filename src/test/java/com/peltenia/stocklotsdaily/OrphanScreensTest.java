/*
 * Each test opens a screen that no other screen starts, passing the extras it reads, and checks
 * what it lists, how it reacts to taps and which intent it starts next. Buyer screens run after
 * loginAs("1"); the seller screens here run without a login. checkHome and manageBrands hold the
 * checks shared by the buyer and seller variants of a screen, so both variants must keep the same
 * counts. The store test first registers sellers and products on the server so that the list it
 * loads is predictable.
 */
package com.peltenia.stocklotsdaily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.peltenia.stocklotsdaily.activity.buyers.BrandDetailBuyerActivity;
import com.peltenia.stocklotsdaily.activity.buyers.BrandRequestAccessBuyerActivity;
import com.peltenia.stocklotsdaily.activity.buyers.HomeBuyerActivity;
import com.peltenia.stocklotsdaily.activity.buyers.ManageBrandBuyerActivity;
import com.peltenia.stocklotsdaily.activity.buyers.VendorStoreActivity;
import com.peltenia.stocklotsdaily.activity.sallers.AddBrandActivity;
import com.peltenia.stocklotsdaily.activity.sallers.ManageBrandSellerActivity;
import com.peltenia.stocklotsdaily.activity.sallers.SallerBuildDownlineActivity;
import com.peltenia.stocklotsdaily.activity.sallers.SallerHomeActivity;
import com.peltenia.stocklotsdaily.activity.sallers.SelectBrandActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The screens no other screen opens, each started as the system would with the extras it reads. */
public class OrphanScreensTest extends AppTestBase {

    /**
     * Both home screens must show the same data: a strip of four brands starting with "Stopy", and
     * a grid of tiles that grows from 10 to 20 after one tap on show more.
     */
    private static void checkHome(Activity home) {
        RecyclerView strip = home.findViewById(R.id.recyclerview1);
        assertEquals(4, strip.getAdapter().getItemCount());
        assertEquals("Stopy", text(row(strip, 0), R.id.tvBrandName));
        assertEquals(10, count(home.findViewById(R.id.recyclerview_home)));
        View more = home.findViewById(R.id.show_more_btn);
        // The tap must come after the first count. Show more adds ten tiles here (10 to 20), and
        // the button is then expected to be gone.
        more.performClick();
        assertEquals(20, count(home.findViewById(R.id.recyclerview_home)));
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void buyerHomeShowsBrandStripAndTwentyTilesOnShowMore() throws IOException {
        // The buyer home needs a logged-in buyer; the seller home below is started with no login.
        loginAs("1");
        checkHome(start(HomeBuyerActivity.class));
    }

    @Test
    public void sellerHomeShowsBrandStripAndTwentyTilesOnShowMore() {
        checkHome(start(SallerHomeActivity.class));
    }

    /** Registers a seller of the type and publishes one product; returns the seller's unique id. */
    private static String sellerWithProduct(String userType) throws IOException {
        // registerUser returns the login pair that account() takes, and its unique id is what the
        // store screen's "unique_id" extra expects.
        String id = account(registerUser(userType)).getUnique_id();
        // Publishes exactly one product for that id, so the store's list must hold one row.
        product(id, "0", "2", "3", "250", "");
        return id;
    }

    @Test
    public void vendorStoreListsThatSellersProductsAndTogglesTheInfoPanel() throws IOException {
        Activity store = null;
        // Each pass registers a new seller of type "2" or "3" with the matching "usertype" extra.
        // Only the store from the last pass is kept for the panel checks after the loop.
        for (String[] seller : new String[][]{{"2", "vendors"}, {"3", "manufacturer"}}) {
            store = start(VendorStoreActivity.class, new Intent().putExtra("address", "Street 1, Pune").putExtra("firm_name", "Firm X")
                    .putExtra("usertype", seller[1]).putExtra("unique_id", sellerWithProduct(seller[0])));
            RecyclerView products = store.findViewById(R.id.vendor_product_list_rv);
            // The product list's adapter is null until the server's reply arrives, so the count
            // waits for it.
            idleUntil(() -> products.getAdapter() != null);
            assertEquals(1, products.getAdapter().getItemCount());
        }
        // The toolbar shows the "firm_name" extra, and the info panel shows the "address" extra.
        assertEquals("Firm X", text(store, R.id.text_toolbar));
        // The down arrow swaps the product list for the info panel: one becomes VISIBLE and the
        // other GONE.
        store.findViewById(R.id.down_arrow).performClick();
        assertEquals(View.VISIBLE, store.findViewById(R.id.vendor_store_info_layout).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.vendor_store_rv_layout).getVisibility());
        assertEquals("Street 1, Pune", text(store, R.id.AddressManufacturerWholesaler));
    }

    @Test
    public void downlineAddsNumbersRefusesDuplicatesAndRemovesOne() {
        Activity a = start(SallerBuildDownlineActivity.class);
        EditText number = a.findViewById(R.id.et_mobile_number);
        // The second value is the first one with spaces around it, so refusing it shows that the
        // number is trimmed before the duplicate check. Only two of the three entries are added.
        for (String n : new String[]{"9811111111", " 9811111111 ", "9822222222"}) {
            number.setText(n);
            a.findViewById(R.id.iv_add_contect).performClick();
        }
        // The refusal toast repeats the number inside its own fixed wording, including the double
        // space.
        assertEquals("This Mobile Number #9811111111  in the list", ShadowToast.getTextOfLatestToast());
        RecyclerView invites = a.findViewById(R.id.rv_invite_mobile_number);
        assertEquals(2, invites.getAdapter().getItemCount());
        // Deleting row 0 removes the first number added, which moves 9822222222 up to row 0.
        row(invites, 0).findViewById(R.id.iv_invite_mobile_number_delete).performClick();
        assertEquals(1, invites.getAdapter().getItemCount());
        assertEquals("9822222222", text(row(invites, 0), R.id.tv_invite_mobile_number));
        // The existing downline list is expected to show three rows.
        assertEquals(3, count(a.findViewById(R.id.rv_my_down_line)));
    }

    @Test
    public void selectBrandFirstRowOpensAddBrandInAddMode() {
        // Only the first of the five rows starts another screen. Tapping row 1 starts nothing, so
        // next() is null.
        Activity a = start(SelectBrandActivity.class);
        RecyclerView list = a.findViewById(R.id.select_brand_rv);
        assertEquals(5, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        assertNull(next(a));
        row(list, 0).performClick();
        Intent add = next(a);
        assertEquals(AddBrandActivity.class.getName(), add.getComponent().getClassName());
        // AddBrandActivity draws the brand name using font ascent and descent, which FontPaint
        // supplies. The intent's extras must be enough to keep the screen from finishing at once.
        assertFalse(start(add).isFinishing());
    }

    @Test
    public void brandDetailAndRequestAccessOpenEachOtherAndKeepOneChoice() throws IOException {
        loginAs("1");
        // The detail list is expected to hold ten rows. Tapping row 3 must open the request-access
        // screen.
        Activity detail = start(BrandDetailBuyerActivity.class);
        RecyclerView rows = detail.findViewById(R.id.recyclerview_brand_detail);
        assertEquals(10, rows.getAdapter().getItemCount());
        Activity access = tap(detail, row(rows, 3));
        assertTrue(access instanceof BrandRequestAccessBuyerActivity);
        View star = access.findViewById(R.id.butStar), common = access.findViewById(R.id.butCommoner), block = access.findViewById(R.id.butBlock);
        // The three buttons act as a single choice: "common" starts selected, and each tap
        // deselects the other two.
        assertTrue(common.isSelected());
        star.performClick();
        assertTrue(star.isSelected() && !common.isSelected() && !block.isSelected());
        block.performClick();
        assertTrue(block.isSelected() && !star.isSelected());
        access.findViewById(R.id.ivExpend).performClick();
        // The expand icon leads back to the brand detail screen through a new intent.
        assertEquals(BrandDetailBuyerActivity.class.getName(), next(access).getComponent().getClassName());
    }

    /**
     * Shared by both manage-brand screens. The pager's page 1 must be titled "My Favourite
     * Brands", and once both pages exist their lists hold 4 and 2 rows. The activity is returned
     * for the caller's own checks.
     */
    private static Activity manageBrands(Class<? extends Activity> type) {
        Activity a = start(type);
        ViewPager pager = a.findViewById(R.id.manage_brand_pager);
        assertEquals("My Favourite Brands", pager.getAdapter().getPageTitle(1).toString());
        // With the choreographer paused no frame attaches the pager, so its pages are added as it would add them.
        PagerAdapter pages = pager.getAdapter();
        // startUpdate, then instantiateItem for each page, then finishUpdate is the order the
        // pager itself uses. The pages' lists are only found by id after finishUpdate completes
        // that batch.
        pages.startUpdate(pager);
        pages.instantiateItem(pager, 0);
        pages.instantiateItem(pager, 1);
        pages.finishUpdate(pager);
        assertEquals(4, count(a.findViewById(R.id.generic_brand_rv)));
        assertEquals(2, count(a.findViewById(R.id.fav_brand_rv)));
        return a;
    }

    @Test
    public void buyerManageBrandsHidesAddBrand() throws IOException {
        loginAs("1");
        // On the buyer's screen the add-brand button is hidden.
        assertEquals(View.GONE, manageBrands(ManageBrandBuyerActivity.class).findViewById(R.id.add_brand_btn).getVisibility());
    }

    @Test
    public void sellerManageBrandsAddBrandOpensAddBrandInAddMode() {
        Activity a = manageBrands(ManageBrandSellerActivity.class);
        a.findViewById(R.id.add_brand_btn).performClick();
        Intent add = next(a);
        // The seller's add-brand button passes "type" = "add", the mode that AddBrandActivity must
        // accept without finishing.
        assertEquals("add", add.getStringExtra("type"));
        assertFalse(start(add).isFinishing());
    }
}

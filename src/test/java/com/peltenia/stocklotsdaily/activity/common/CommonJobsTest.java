/*
 * Drives the app's start, account and info-page flows through their real screens against the
 * server that AppTestBase runs. registerUser creates accounts there and returns their mobile and
 * password pair, and account() reads an account back so server-side results can be compared.
 * Routing is checked through next(), the intent a screen started, which the test then starts
 * itself to continue the flow. Preferences are read and written through the application context
 * from ctx(). The helpers at the end wrap repeated steps: waiting out the splash timer, logging
 * in, picking dates, ticking dialog rows, reading and confirming alerts, and waiting for a started
 * intent.
 */
package com.peltenia.stocklotsdaily.activity.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.APIResponses.LoginResponse;
import com.peltenia.stocklotsdaily.AppTestBase;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.activity.buyers.HomeBuyerActivityNew;
import com.peltenia.stocklotsdaily.activity.buyers.SplashActivity;
import com.peltenia.stocklotsdaily.activity.sallers.HomeSellerActivityNew;
import com.peltenia.stocklotsdaily.activity.sallers.UploadAdd;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Start, account and page jobs, each through its real screens against the stand-in server. */
public class CommonJobsTest extends AppTestBase {
    /**
     * Preference access shared by every test; ctx() supplies the context.
     */
    private final AppSharedPreferences sp = new AppSharedPreferences();

    @Test
    public void splashShowsLogoThenRoutesBySavedUser() {
        SplashActivity splash = start(SplashActivity.class);
        assertTrue(((ImageView) splash.findViewById(R.id.ivLogo)).getDrawable() != null);
        // With no saved user, the splash goes to login.
        assertEquals(LoginActivity.class.getName(), splashTarget(splash));
        // A saved mobile number with logout status "0" routes by the saved type: "1" goes to the
        // buyer home and "3" to the seller home. Logout status "1" sends any type back to login.
        sp.setMobileNumber(ctx(), "9800000001");
        sp.setLOGOUT_STATUS(ctx(), "0");
        sp.setSaller(ctx(), "1");
        assertEquals(HomeBuyerActivityNew.class.getName(), splashTarget(start(SplashActivity.class)));
        sp.setSaller(ctx(), "3");
        assertEquals(HomeSellerActivityNew.class.getName(), splashTarget(start(SplashActivity.class)));
        sp.setLOGOUT_STATUS(ctx(), "1");
        assertEquals(LoginActivity.class.getName(), splashTarget(start(SplashActivity.class)));
        // A splash left by back and destroyed before its timer fires must start nothing, even
        // after 6 seconds pass.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(next(left.get()));
    }

    @Test
    public void loginSavesAccountRoutesByTypeAndRemembers() throws IOException {
        // A buyer (type "1") and a seller (type "3"), each as a {mobile, password} pair.
        String[] buyer = registerUser("1"), seller = registerUser("3");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.email_login, buyer[0]);
        type(login, R.id.password_login, buyer[1]);
        // Remember me makes the next login screen open with the buyer's mobile and password
        // already filled in.
        click(login, R.id.check_box_remember_me);
        assertEquals(HomeBuyerActivityNew.class.getName(), login(login).getComponent().getClassName());
        // A successful login stores the user type, unique id and owner name taken from the server
        // account.
        assertEquals("1", sp.getSaller(ctx()));
        assertEquals(account(buyer).getUnique_id(), sp.getUSER_ID(ctx()));
        assertEquals(account(buyer).getOwner_name(), sp.getOWNER_NAME(ctx()));
        LoginActivity again = start(LoginActivity.class);
        assertEquals(buyer[0], text(again, R.id.email_login));
        assertEquals(buyer[1], text(again, R.id.password_login));
        // The same screen then logs in the seller, which switches the routing to the seller home
        // and the stored type to "3".
        type(again, R.id.email_login, seller[0]);
        type(again, R.id.password_login, seller[1]);
        assertEquals(HomeSellerActivityNew.class.getName(), login(again).getComponent().getClassName());
        assertEquals("3", sp.getSaller(ctx()));
    }

    @Test
    public void loginChecksFieldsAndShowsServerError() throws IOException {
        LoginActivity login = start(LoginActivity.class);
        // Pairs of expected snackbar and value to type next. For example, i=0 expects "Enter
        // mobile no." and types "98765"; i=2 expects the 10-digit error and types a registered
        // number; i=4 expects "Enter password."; i=6 gets the server's "Incorrect password".
        String[] rows = {"Enter mobile no.", "98765", "Mobile no. must be 10 digits", registerUser("2")[0],
                "Enter password.", null, "Incorrect password"};
        for (int i = 0; i < rows.length; i += 2) {
            click(login, R.id.btn_login);
            snackbar(login, rows[i]);
            // Indexes below 4 are mobile steps. Later steps type "wrong1" into the password field,
            // so rows[5] is never used.
            type(login, i < 4 ? R.id.email_login : R.id.password_login, i < 4 ? rows[i + 1] : "wrong1");
        }
        assertFalse(login.isFinishing());
    }

    @Test
    public void signUpFromLoginThroughBothStepsRegistersAndReturnsToLogin() throws IOException {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_register);
        // The register button closes login, and its started intent opens step 1.
        assertTrue(login.isFinishing());
        SignUpActivity1 s = start(SignUpActivity1.class, next(login));
        type(s, R.id.owners_name, "Ravi");
        type(s, R.id.et_company_shop_name, "Ravi Traders");
        type(s, R.id.et_gst, "29PQRST1234K1Z9");
        type(s, R.id.et_address_line1, "12 Market Road");
        pick(s, R.id.tv_popup_country, "India");
        pick(s, R.id.tv_popup_state, "Karnataka");
        pick(s, R.id.tv_popup_city, "Bengaluru");
        type(s, R.id.pincode_sign_up_client, "560001");
        click(s, R.id.txt_pop_select_product);
        AlertDialog products = awaitAlert();
        RecyclerView rv = products.findViewById(R.id.rvTest);
        List<String> ticked = new ArrayList<>();
        // With no view cache, rows scrolled off screen are rebound when they come back, which
        // tests that each rebound checkbox shows its own state.
        rv.setItemViewCacheSize(0);
        // Ticks Men Wear at the top, scrolls down 4x48, ticks Sportswear, then scrolls back up.
        // After every scroll, each visible row must be checked exactly when it was ticked.
        for (int dy : new int[]{0, 48, 48, 48, 48, 0, -48, -48, -48, -48}) {
            if (dy == 0) {
                ticked.add(ticked.isEmpty() ? "Men Wear" : "Sportswear");
                tick(rv, ticked.get(ticked.size() - 1));
            }
            rv.scrollBy(0, dy);
            for (int i = 0; i < rv.getChildCount(); i++) {
                CheckBox row = (CheckBox) rv.getChildAt(i);
                assertEquals(ticked.contains(row.getText().toString()), row.isChecked());
            }
        }
        click(products.findViewById(R.id.ok_dialog_btn));
        // The picked products are joined with commas in the order they were ticked.
        assertEquals("Men Wear,Sportswear", text(s, R.id.txt_pop_select_product));
        click(s, R.id.check_box_manufacture);
        click(s, R.id.check_box_retailer);
        CheckBox terms = s.findViewById(R.id.check_box_term_condition);
        Spanned link = (Spanned) terms.getText();
        // The first clickable span in the terms text opens Terms_ContactUs with type "tnc".
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(terms);
        Intent page = next(s);
        assertEquals(Terms_ContactUs.class.getName() + " tnc", page.getComponent().getClassName() + " " + page.getStringExtra("type"));
        click(s, R.id.check_box_term_condition);
        click(s, R.id.btn_proceed);
        // Proceed asks the server about the GSTIN before starting step 2, so the test waits for
        // the intent.
        SignUpActivity2 s2 = start(SignUpActivity2.class, awaitStart(s));
        type(s2, R.id.et_mobile_number, "9123456780");
        type(s2, R.id.et_email_sign_up, "ravi@example.com");
        String otp = otp(s2);
        type(s2, R.id.et_password, "secret9");
        type(s2, R.id.et_retype_password, "secret9");
        type(s2, R.id.et_opt, otp);
        click(s2, R.id.check_box_remember_me);
        click(s2, R.id.btn_register);
        // Confirming the success alert returns to login. Remember me ticked on step 2 saves the
        // new mobile and password.
        ok(awaitAlert());
        assertEquals(LoginActivity.class.getName(), next(s2).getComponent().getClassName());
        assertTrue(sp.getRemember(ctx()));
        assertEquals("9123456780 secret9", sp.getMobileNumber(ctx()) + " " + sp.getPassword(ctx()));
        LoginResponse.DataBean.UserDataBean a = account(new String[]{"9123456780", "secret9"});
        // Six server-side fields joined by spaces, compared in one go.
        assertEquals("1 1 6 19 Men Wear,Sportswear 29PQRST1234K1Z9", String.join(" ", a.getUser_type(), a.getCountry(),
                a.getState(), a.getCity(), a.getDeal_in(), a.getGstin()));
    }

    @Test
    public void signUpStep1ChecksEachFieldTheGstinAndResetsPlacesOnNewCountry() throws IOException {
        SignUpActivity1 s = start(SignUpActivity1.class);
        // An existing buyer's GSTIN. It is typed as the last good value, so the server refuses it
        // later.
        String takenGstin = account(registerUser("1")).getGstin();
        // For each row, a click must show the message, and then the value is typed. For example,
        // et_gst goes from empty to "Enter GSTIN", then "29PQRST" (7 characters) fails the length
        // check, and the 15-character "ABCDEFGHIJKLMNO" gets "Enter correct GSTIN".
        checks(s, R.id.btn_proceed, new Object[][]{
                {R.id.owners_name, "Enter owner's name", "Ravi"},
                {R.id.et_company_shop_name, "Enter Company/Shop name", "Ravi Traders"},
                {R.id.et_gst, "Enter GSTIN", "29PQRST"},
                {R.id.et_gst, "GSTIN must be 15 charcters long", "ABCDEFGHIJKLMNO"},
                {R.id.et_gst, "Enter correct GSTIN", takenGstin},
                {R.id.et_address_line1, "Enter Address line 1", "12 Market Road"}});
        // Label and choice pairs: each click toasts "Select Country", "Select State" or "Select
        // City" until that picker is filled.
        String[] places = {"Country", "India", "State", "Gujarat", "City", "Surat"};
        int[] pickers = {R.id.tv_popup_country, R.id.tv_popup_state, R.id.tv_popup_city};
        for (int i = 0; i < 3; i++) {
            assertEquals("Select " + places[2 * i], toastAfter(s, R.id.btn_proceed));
            pick(s, pickers[i], places[2 * i + 1]);
        }
        // "3950" has 4 digits and fails; "395001" passes.
        checks(s, R.id.btn_proceed, new Object[][]{{R.id.pincode_sign_up_client, "Enter Pincode", "3950"},
                {R.id.pincode_sign_up_client, "Pincode must be greater than 5 or equal to 6", "395001"}});
        assertEquals("Select Product you deals in", toastAfter(s, R.id.btn_proceed));
        click(s, R.id.txt_pop_select_product);
        tick(awaitAlert().findViewById(R.id.rvTest), "Footwear");
        click(awaitAlert().findViewById(R.id.ok_dialog_btn));
        assertEquals("Select are you Retailer,Wholesaler or Manufacturer", errorAfter(s, R.id.btn_proceed, R.id.registerme_layout));
        click(s, R.id.check_box_whole_saler);
        assertEquals("Please accept terms & conditions", toastAfter(s, R.id.btn_proceed));
        click(s, R.id.check_box_term_condition);
        click(s, R.id.btn_proceed);
        // Every local check now passes, so the server refuses the taken GSTIN.
        snackbar(s, "This GSTIN is already registered");
        // Picking a new country clears both state and city, and Nepal's state list holds two
        // entries.
        pick(s, R.id.tv_popup_country, "Nepal");
        assertEquals("", text(s, R.id.tv_popup_state) + text(s, R.id.tv_popup_city));
        click(s, R.id.tv_popup_state);
        assertEquals(Arrays.asList("Bagmati", "Gandaki"), items(awaitAlert()));
        // Picks from the dialog that is already open.
        pick("Bagmati");
        pick(s, R.id.tv_popup_city, "Lalitpur");
        // The next request is expected to fail with the server's "Internal Server Error", shown in
        // a snackbar.
        answerErrors();
        click(s, R.id.btn_proceed);
        assertEquals("Internal Server Error", snackbar(s, "Internal"));
    }

    @Test
    public void signUpStep2ChecksFieldsOtpAndShowsServerErrors() throws IOException {
        String[] user = registerUser("1");
        // Step 2 gets an existing account's GSTIN, so registering must fail on it after the mobile
        // checks pass.
        SignUpActivity2 s = start(SignUpActivity2.class, step2(account(user).getGstin()));
        int gen = R.id.btn_generate_opt, reg = R.id.btn_register;
        // "91234" has 5 digits; user[0] passes locally, but the server then refuses it as already
        // registered.
        checks(s, gen, new Object[][]{
                {R.id.et_mobile_number, "Enter mobile number", "91234"},
                {R.id.et_mobile_number, "Mobile number must be 10 digits long", user[0]},
                {R.id.et_email_sign_up, "Enter email address", "ravi@"},
                {R.id.et_email_sign_up, "Enter valid email address", "ravi@example.com"}});
        click(s, gen);
        AlertDialog refused = awaitAlert();
        assertEquals("* This mobile number is already registered\n", message(refused));
        ok(refused);
        // An unregistered number, for which the server sends an OTP.
        type(s, R.id.et_mobile_number, "9123456780");
        String otp = otp(s);
        checks(s, reg, new Object[][]{
                {R.id.et_password, "Enter password", "abc"},
                {R.id.et_password, "Enter password atleast 5 characters", "secret9"},
                {R.id.et_retype_password, "Retype Password", "secret8"},
                {R.id.et_retype_password, "Password not match", "secret9"},
                {R.id.et_opt, "Enter OTP", otp.equals("123456") ? "654321" : "123456"},
                {R.id.et_opt, "Enter valid OTP", otp}});
        click(s, reg);
        assertEquals("* This GSTIN is already registered\n", message(awaitAlert()));
        // Changing the mobile number expires the OTP, so the old code is rejected afterwards.
        type(s, R.id.et_mobile_number, "9123456781");
        snackbar(s, "Please regenerate OTP, OTP has been expired");
        assertEquals("Enter valid OTP", errorAfter(s, reg, R.id.et_opt));
    }

    @Test
    public void forgotPasswordResetsWithServerOtpAndLoginTakesTheNewPassword() throws IOException {
        String[] user = registerUser("1");
        LoginActivity first = start(LoginActivity.class);
        click(first, R.id.forgot_password_btn);
        ForgotPassword forgot = start(ForgotPassword.class, next(first));
        type(forgot, R.id.et_email_forgot, account(user).getEmail_id());
        click(forgot, R.id.btn_sendotp);
        AlertDialog sent = awaitAlert();
        // Takes the digits from the alert text "Your OTP is N." and drops the rest.
        String otp = message(sent).replaceAll("^Your OTP is ([0-9]+)\\..*", "$1");
        ok(sent);
        ForgotOTPGenration reset = start(ForgotOTPGenration.class, next(forgot));
        type(reset, R.id.et_otp_forgot, otp);
        type(reset, R.id.et_newpassword_forgot, "newpass1");
        click(reset, R.id.btn_sendotp);
        ok(awaitAlert());
        LoginActivity login = start(LoginActivity.class, next(reset));
        type(login, R.id.email_login, user[0]);
        type(login, R.id.password_login, "newpass1");
        // Logging in with the new password reaches the buyer home.
        assertEquals(HomeBuyerActivityNew.class.getName(), login(login).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordChecksEmailOtpAndNewPassword() {
        ForgotPassword forgot = start(ForgotPassword.class);
        checks(forgot, R.id.btn_sendotp, new Object[][]{{R.id.et_email_forgot, "Enter email address", "nobody@"},
                {R.id.et_email_forgot, "Enter valid email address", "nobody@example.com"}});
        click(forgot, R.id.btn_sendotp);
        // An unregistered address passes the local checks and is refused with a toast.
        idleUntil(() -> "This email is not registered".equals(ShadowToast.getTextOfLatestToast()));
        // The expected OTP arrives as the int extra "otpSend".
        ForgotOTPGenration reset = start(ForgotOTPGenration.class, new Intent().putExtra("otpSend", 123456));
        // For example, "123457" is typed as the OTP, and only after the password checks pass does
        // it fail as "OTP do not match" against 123456.
        checks(reset, R.id.btn_sendotp, new Object[][]{
                {R.id.et_otp_forgot, "Enter OTP", "123457"},
                {R.id.et_newpassword_forgot, "Enter new password", "abc"},
                {R.id.et_newpassword_forgot, "Enter password at least 5 character", "newpass1"},
                {R.id.et_otp_forgot, "OTP do not match", "123456"}});
    }

    @Test
    public void pagesLoadTheirServerPageAndOpenUploadAd() {
        // Each page: its "type" extra, toolbar title and an HTML fragment its loaded page must
        // contain.
        String[][] pages = {{"tnc", "Terms & Condition", "<h3>Terms and Conditions</h3>"},
                {"contact_us", "About Us", "<h3>Contact Us</h3>"}, {"advertise", "Advertisement", "<h3>Advertise with us</h3>"}};
        Terms_ContactUs page = null;
        for (String[] p : pages) {
            page = start(Terms_ContactUs.class, new Intent().putExtra("type", p[0]));
            WebView web = page.findViewById(R.id.webview);
            // The page HTML comes from the server, so the check waits until the WebView has been
            // given data.
            idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(p[2]));
            assertEquals(p[1], text(page, R.id.terms_condition_toolbar_title));
        }
        // The loop leaves the advertise page open, and its upload button opens UploadAdd.
        click(page, R.id.uploadAddBtn);
        assertEquals(UploadAdd.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void uploadAdShowsGalleryPictureChargesDaysAndCalls() throws IOException {
        File picture = new File(ctx().getCacheDir(), "ad.png");
        // A 1200x800 PNG that the gallery row's file path points to.
        ImageIO.write(new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB), "png", picture);
        Gallery.files = new String[]{picture.getAbsolutePath()};
        Robolectric.buildContentProvider(Gallery.class).create("test.pictures");
        grantCameraAndStorage();
        UploadAdd ad = start(UploadAdd.class);
        assertEquals("Upload Ad", text(ad, R.id.terms_condition_toolbar_title));
        ImageView shown = ad.findViewById(R.id.ads_imageview);
        pick(ad, R.id.ads_imageview, "Choose from Gallery");
        Intent gallery = shadowOf(ad).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(ad).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.pictures/1")));
        Bitmap b = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), b.getWidth());
        // The bitmap is scaled to the view's width and keeps the 3:2 ratio; a 600-wide view would
        // give 400 high.
        assertEquals(800 * shown.getWidth() / 1200, b.getHeight());
        Intent item = new Intent().setData(Uri.parse("content://test.pictures/1"));
        // The next pick finds no file path, and the screen must stay open.
        Gallery.files = new String[]{null};
        pick(ad, R.id.ads_imageview, "Choose from Gallery");
        ShadowActivity.IntentForResult again = shadowOf(ad).getNextStartedActivityForResult();
        shadowOf(ad).receiveResult(again.intent, Activity.RESULT_OK, item);
        assertFalse(ad.isFinishing());
        Gallery.files = new String[]{picture.getAbsolutePath()};
        // An activity that is only created, not laid out, gets the same result directly and must
        // show the picture at its full 1200 width.
        UploadAdd recreated = Robolectric.buildActivity(UploadAdd.class).create().get();
        shadowOf(recreated).callOnActivityResult(again.requestCode, Activity.RESULT_OK, item);
        assertEquals(1200, ((BitmapDrawable) ((ImageView) recreated.findViewById(R.id.ads_imageview)).getDrawable()).getBitmap().getWidth());
        date(ad, R.id.fromdate, 3);
        date(ad, R.id.todate, 7);
        // From day 3 to day 7 is 4 days, at 100 each, so 400.
        assertEquals("Advertisement Charges @ 100 x 4", text(ad, R.id.ad_charge));
        assertEquals("400", text(ad, R.id.ad_total_charge));
        // A to-date before the from-date is refused with a toast, and the total stays at 400.
        date(ad, R.id.todate, 1);
        assertEquals("Please select date greater than from date", ShadowToast.getTextOfLatestToast());
        assertEquals("400", text(ad, R.id.ad_total_charge));
        click(ad, R.id.callNow);
        Intent dial = next(ad);
        assertEquals(Intent.ACTION_DIAL + " tel:5550100123", dial.getAction() + " " + dial.getData());
    }

    // ---- helpers

    /** Step 2's extras, as step 1 sends them (India/Maharashtra/Mumbai). */
    private static Intent step2(String gstin) {
        // Extras as step 1 passes them, as key and value pairs. "agree" is the only boolean among
        // them.
        Intent in = new Intent().putExtra("agree", true);
        String[] extras = {"owner_name", "Ravi", "company_name", "Ravi Traders", "gstinamt", gstin, "addressLine1", "Road",
                "addressLine2", "", "addressLine3", "", "country", "1", "state", "1", "city", "1", "pincode", "400001",
                "userType", "wholesaler", "dealsIn", "Men Wear"};
        for (int i = 0; i < extras.length; i += 2) {
            in.putExtra(extras[i], extras[i + 1]);
        }
        return in;
    }

    private static String otp(SignUpActivity2 s) {
        click(s, R.id.btn_generate_opt);
        // The OTP is whatever follows the fixed snackbar prefix.
        return snackbar(s, "Your OTP is ").substring("Your OTP is ".length());
    }

    private static String splashTarget(SplashActivity splash) {
        // The splash must still be open at 4.9 seconds and finished by 5.1 seconds, so its timer
        // fires between the two.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return next(splash).getComponent().getClassName();
    }

    /** Clicks login and returns the home intent it starts once it finishes. */
    private static Intent login(LoginActivity login) {
        click(login, R.id.btn_login);
        // Login finishes only after the server answers, so the started intent is read after that.
        idleUntil(login::isFinishing);
        return next(login);
    }

    private static void date(UploadAdd ad, int field, int day) {
        click(ad, field);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so day counts only differ by the day number.
        d.updateDate(2030, 0, day);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void tick(RecyclerView rv, String name) {
        // Lets rows lay out, because only attached children are searched; a row scrolled off
        // screen makes the test fail.
        settle();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((CheckBox) rv.getChildAt(i)).getText().toString().equals(name)) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row " + name);
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void ok(AlertDialog d) {
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static String toastAfter(Activity a, int button) {
        click(a, button);
        // Returns the latest toast text, which may be from an earlier toast if the click shows
        // none.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent awaitStart(Activity a) {
        // One-slot array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = next(a)) != null);
        return started[0];
    }
}

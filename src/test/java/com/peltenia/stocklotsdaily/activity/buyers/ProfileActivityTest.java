/*
 * Tests ProfileActivity opened for a logged-in buyer, whose second address line was set in the
 * preferences beforehand. The first test edits the text fields and replaces the picture, first
 * from a gallery that gives only a content URI and then from the camera. It then saves, and checks
 * both the preferences and the account read back from the server. The other tests cover a wrong
 * old password, a failed state list and each field's validation message. openProfile must run
 * first in every test, because it sets the screen p that update() and all the checks use.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.APIResponses.LoginResponse;
import com.peltenia.stocklotsdaily.AppTestBase;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import dmax.dialog.SpotsDialog;

public class ProfileActivityTest extends AppTestBase {
    /**
     * Preference reader and writer; each call takes a context, and these tests pass the profile
     * screen.
     */
    private final AppSharedPreferences sp = new AppSharedPreferences();
    /**
     * Set only by openProfile.
     */
    private Activity p;

    /** Logs in as a buyer and opens the profile as the drawer header does. */
    private void openProfile() throws Exception {
        // loginAs returns the home screen; its application context is used to build the profile
        // intent.
        Activity home = loginAs("1");
        sp.setADDRESS_LINE2(home, "Block B"); // as a login with a second address line leaves it
        p = start(new Intent(home.getApplicationContext(), ProfileActivity.class));
        // Lets the screen finish loading, so the pre-filled state and product texts checked below
        // are in place.
        settle();
    }

    /**
     * The update button saves the profile. When change password is ticked, the same click also
     * sends the password change.
     */
    private void update() {
        click(p, R.id.update_account_client_btn);
    }

    @Test
    public void editsTheProfileWithANewPictureAndSavesItOnTheServerAndInThePreferences() throws Exception {
        openProfile();
        // The company field is pre-filled from the firm name saved at login.
        assertEquals(sp.getFIRM_NAME(p), text(p, R.id.companyShop_name));
        assertEquals("Maharashtra", text(p, R.id.state_sign_up_bidder));
        assertEquals("Men Wear", text(p, R.id.select_product_sign_up_bidder));

        // A picture from a gallery that gives no file path, only the picture through its URI.
        grantCameraAndStorage();
        // A null entry means the gallery's row gives no file path, so the screen has to read the
        // picture from the URI stream.
        Gallery.files = new String[]{null};
        Robolectric.buildContentProvider(Gallery.class).create("cloud.pictures");
        Uri cloud = Uri.parse("content://cloud.pictures/1");
        // These bytes are what the screen gets when it opens the content URI.
        shadowOf(p.getContentResolver()).registerInputStream(cloud, new ByteArrayInputStream(png()));
        pick(p, R.id.profile_image, "Choose from Gallery");
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(cloud));
        // The shown bitmap is expected to be 60 pixels wide once it is decoded from that stream.
        assertEquals(60, ((BitmapDrawable) ((ImageView) p.findViewById(R.id.profile_image)).getDrawable()).getBitmap().getWidth());

        // A photo from the camera, through the FileProvider file the screen hands it.
        ResolveInfo camera = new ResolveInfo();
        // A resolver entry for ACTION_IMAGE_CAPTURE, so that a query for the capture intent finds
        // an activity.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(p.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The public directories are moved under external storage so that DCIM/Camera can be
        // created in this environment.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // mkdirs returns false when the directory already exists, hence the isDirectory fallback.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        pick(p, R.id.profile_image, "Take Photo");
        Intent shot = shadowOf(p).getNextStartedActivityForResult().intent;
        // The screen names its output file in EXTRA_OUTPUT. A 400x300 JPEG written under that name
        // in DCIM/Camera plays the camera's part.
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(new File(dir, out.getLastPathSegment()))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        // The result intent is empty because the photo comes back in the file, not in the intent.
        shadowOf(p).receiveResult(shot, Activity.RESULT_OK, new Intent());

        type(p, R.id.companyShop_name, "New Traders");
        type(p, R.id.et_address, "Ring Road 5");
        type(p, R.id.cc_no, "9123456789");
        // The state is picked before the city: a new state clears the city, as the field-check
        // test shows.
        pick(p, R.id.state_sign_up_bidder, "Gujarat");
        pick(p, R.id.city_sign_up_bidder, "Surat");
        click(p, R.id.select_product_sign_up_bidder);
        AlertDialog products = awaitAlert();
        // Lets the dialog's rows lay out, because the loop below only sees attached children.
        settle();
        RecyclerView rows = products.findViewById(R.id.rvTest);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i).findViewById(R.id.tv_title);
            // Ticking Footwear in addition to the existing Men Wear gives "Men Wear,Footwear" in
            // the checks below.
            if (row.getText().toString().equals("Footwear")) row.performClick();
        }
        products.findViewById(R.id.ok_dialog_btn).performClick();
        update();
        // The screen finishes only after the server accepts the save, so the checks wait for that.
        idleUntil(p::isFinishing);

        assertEquals(HomeBuyerActivityNew.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertEquals("New Traders", sp.getFIRM_NAME(p));
        assertEquals("Surat", sp.getCITY(p));
        // Deals-in and category id both store the product names joined by commas.
        assertEquals("Men Wear,Footwear", sp.getDEALS_IN(p));
        assertEquals("Men Wear,Footwear", sp.getCategoryId(p));
        // "Block B", set in openProfile, must be cleared by the save; the joined value is empty
        // only when both lines are.
        assertEquals("", sp.getADDRESS_LINE2(p) + sp.getADDRESS_LINE3(p));
        assertFalse(sp.getOWNER_IMAGE(p).isEmpty());
        // The account is read back with its unchanged password, "secret1", the same one the
        // password tests use as the correct old password.
        LoginResponse.DataBean.UserDataBean saved = account(new String[]{sp.getMobileNumber(p), "secret1"});
        // Six saved fields are joined into one string, so a failure shows all of them at once.
        assertEquals("New Traders|Ring Road 5|Gujarat|Surat|Men Wear,Footwear|9123456789",
                saved.getFirm_name() + "|" + saved.getAddress1() + "|" + saved.getState_name() + "|"
                        + saved.getCity_name() + "|" + saved.getDeal_in() + "|" + saved.getCustomer_care_no());
        assertEquals(sp.getOWNER_IMAGE(p), saved.getOwner_image());
    }

    @Test
    public void changingThePasswordWithAWrongOldOneShowsTheServersErrorAndAFailedStateListDropsItsProgress() throws Exception {
        openProfile();
        click(p, R.id.change_pass_client_cb);
        type(p, R.id.old_password_client, "wrong1");
        type(p, R.id.new_password_client, "secret2");
        type(p, R.id.confirm_pass_client, "secret2");
        update();
        // The server's rejection is shown in an alert; trim drops surrounding whitespace before
        // comparing.
        assertEquals("* Old password is incorrect", ((TextView) awaitAlert().findViewById(android.R.id.message)).getText().toString().trim());
        assertFalse(p.isFinishing());

        // A failed state list takes its progress dialog down.
        server.stop();
        click(p, R.id.state_sign_up_bidder);
        snackbar(p, "");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof SpotsDialog && d.isShowing());
        }
    }

    @Test
    public void fieldChecksStopTheSaveWithTheirMessages() throws Exception {
        openProfile();
        // Each row holds a field, the error it must produce and the bad value to type. For
        // example, "27ABCDE" has 7 characters, so the 15-character GSTIN check fails.
        Object[][] rows = {{R.id.companyShop_name, "Enter Company/Shop name", ""},
                {R.id.et_gstin, "GSTIN must be 15 characters long", "27ABCDE"},
                {R.id.et_email_id, "Enter valid email address", "user@mail"},
                {R.id.et_mobile_number, "Mobile number must be of 10 digits", "98765"},
                {R.id.et_address, "Enter Address", ""},
                {R.id.pincode_sign_up_bidder, "Pincode must be greater than 5 or equal to 6", "400"}};
        for (Object[] row : rows) { // each field gets its bad value; the check then types its good one back
            String bad = (String) row[2];
            // The row's third slot now holds the field's current text, which is the good value the
            // check types back.
            row[2] = text(p, (int) row[0]);
            type(p, (int) row[0], bad);
        }
        // Every field is bad at this point, so each click reports only the first failing field.
        // The rows therefore follow the screen's own checking order.
        checks(p, R.id.update_account_client_btn, rows);
        // A new state leaves no city chosen.
        pick(p, R.id.state_sign_up_bidder, "Delhi");
        // errorAfter clicks update and returns the error set on the city field.
        assertEquals("Select City", errorAfter(p, R.id.update_account_client_btn, R.id.city_sign_up_bidder));
        pick(p, R.id.city_sign_up_bidder, "Dwarka");
        click(p, R.id.change_pass_client_cb);
        type(p, R.id.old_password_client, "secret1");
        type(p, R.id.new_password_client, "secret2");
        type(p, R.id.confirm_pass_client, "secret3");
        update();
        // The new and confirm passwords differ (secret2 against secret3), so the save stops with a
        // mismatch.
        assertEquals("Password Mismatch", snackbar(p, "Password"));
        // Nothing was saved, so the stored state is still Maharashtra and not the Delhi picked on
        // screen.
        assertEquals("Maharashtra", sp.getSTATE(p));
    }
}

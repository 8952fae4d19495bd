package com.peltenia.stocklotsdaily.activity.buyers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltenia.stocklotsdaily.APIResponses.LoginResponse;
import com.peltenia.stocklotsdaily.AppTestBase;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import dmax.dialog.SpotsDialog;

public class ProfileActivityTest extends AppTestBase {
    private final AppSharedPreferences sp = new AppSharedPreferences();
    private Activity p;

    /** Logs in as a buyer and opens the profile as the drawer header does. */
    private void openProfile() throws Exception {
        Activity home = loginAs("1");
        sp.setADDRESS_LINE2(home, "Block B"); // as a login with a second address line leaves it
        p = start(new Intent(home.getApplicationContext(), ProfileActivity.class));
        layOut();
    }

    /** Runs the pending layout passes (the choreographer is paused by the base). */
    private static void layOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private TextView view(int id) {
        return (TextView) p.findViewById(id);
    }

    private void type(int id, String text) {
        view(id).setText(text);
    }

    private static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /** Taps a view that opens a list dialog and picks the named item. */
    private void pick(int id, String item) {
        AlertDialog before = dialog();
        p.findViewById(id).performClick();
        idleUntil(() -> dialog() != null && dialog() != before);
        ListView list = dialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(item)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    private void update() {
        p.findViewById(R.id.update_account_client_btn).performClick();
    }

    private String snackbar() {
        TextView t = (TextView) p.findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    @Test
    public void editsTheProfileWithANewPictureAndSavesItOnTheServerAndInThePreferences() throws Exception {
        openProfile();
        assertEquals(sp.getFIRM_NAME(p), view(R.id.companyShop_name).getText().toString());
        assertEquals("Maharashtra", view(R.id.state_sign_up_bidder).getText().toString());
        assertEquals("Men Wear", view(R.id.select_product_sign_up_bidder).getText().toString());

        // A photo from the camera, through the FileProvider file the screen hands it.
        shadowOf(p.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(p.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        pick(R.id.profile_image, "Take Photo");
        Intent shot = shadowOf(p).getNextStartedActivityForResult().intent;
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(new File(dir, out.getLastPathSegment()))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        shadowOf(p).receiveResult(shot, Activity.RESULT_OK, new Intent());

        type(R.id.companyShop_name, "New Traders");
        type(R.id.et_address, "Ring Road 5");
        type(R.id.cc_no, "9123456789");
        pick(R.id.state_sign_up_bidder, "Gujarat");
        pick(R.id.city_sign_up_bidder, "Surat");
        view(R.id.select_product_sign_up_bidder).performClick();
        idleUntil(() -> dialog() != null);
        layOut();
        RecyclerView rows = (RecyclerView) dialog().findViewById(R.id.rvTest);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i).findViewById(R.id.tv_title);
            if (row.getText().toString().equals("Footwear")) row.performClick();
        }
        dialog().findViewById(R.id.ok_dialog_btn).performClick();
        update();
        idleUntil(p::isFinishing);

        assertEquals(HomeBuyerActivityNew.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertEquals("New Traders", sp.getFIRM_NAME(p));
        assertEquals("Surat", sp.getCITY(p));
        assertEquals("Men Wear,Footwear", sp.getDEALS_IN(p));
        assertEquals("Men Wear,Footwear", sp.getCategoryId(p));
        assertEquals("", sp.getADDRESS_LINE2(p) + sp.getADDRESS_LINE3(p));
        assertFalse(sp.getOWNER_IMAGE(p).isEmpty());
        LoginResponse.DataBean.UserDataBean saved = api().LoginUser(sp.getMobileNumber(p), "secret1")
                .execute().body().getData().getUser_data();
        assertEquals("New Traders|Ring Road 5|Gujarat|Surat|Men Wear,Footwear|9123456789",
                saved.getFirm_name() + "|" + saved.getAddress1() + "|" + saved.getState_name() + "|"
                        + saved.getCity_name() + "|" + saved.getDeal_in() + "|" + saved.getCustomer_care_no());
        assertEquals(sp.getOWNER_IMAGE(p), saved.getOwner_image());
    }

    @Test
    public void changingThePasswordWithAWrongOldOneShowsTheServersError() throws Exception {
        openProfile();
        view(R.id.change_pass_client_cb).performClick();
        type(R.id.old_password_client, "wrong1");
        type(R.id.new_password_client, "secret2");
        type(R.id.confirm_pass_client, "secret2");
        update();
        idleUntil(() -> dialog() != null);
        assertEquals("* Old password is incorrect", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString().trim());
        assertFalse(p.isFinishing());

        // A failed state list takes its progress dialog down.
        server.stop();
        view(R.id.state_sign_up_bidder).performClick();
        idleUntil(() -> snackbar() != null);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof SpotsDialog && d.isShowing());
        }
    }

    @Test
    public void fieldChecksStopTheSaveWithTheirMessages() throws Exception {
        openProfile();
        String[][] checks = {
                {"" + R.id.companyShop_name, "", "Enter Company/Shop name"},
                {"" + R.id.et_gstin, "27ABCDE", "GSTIN must be 15 characters long"},
                {"" + R.id.et_email_id, "user@mail", "Enter valid email address"},
                {"" + R.id.et_mobile_number, "98765", "Mobile number must be of 10 digits"},
                {"" + R.id.et_address, "", "Enter Address"},
                {"" + R.id.pincode_sign_up_bidder, "400", "Pincode must be greater than 5 or equal to 6"}};
        for (String[] c : checks) {
            TextView field = view(Integer.parseInt(c[0]));
            String good = field.getText().toString();
            field.setText(c[1]);
            update();
            assertEquals(c[2], String.valueOf(field.getError()));
            field.setText(good);
        }
        // A new state leaves no city chosen.
        pick(R.id.state_sign_up_bidder, "Delhi");
        update();
        assertEquals("Select City", String.valueOf(view(R.id.city_sign_up_bidder).getError()));
        pick(R.id.city_sign_up_bidder, "Dwarka");
        view(R.id.change_pass_client_cb).performClick();
        type(R.id.old_password_client, "secret1");
        type(R.id.new_password_client, "secret2");
        type(R.id.confirm_pass_client, "secret3");
        update();
        idleUntil(() -> snackbar() != null);
        assertEquals("Password Mismatch", snackbar());
        assertEquals("Maharashtra", sp.getSTATE(p));
    }
}

/*
 * Shows the user's profile as an editable form, lets them pick state, city and deals-in categories
 * from server lists, replace the profile picture from the camera or the gallery, and optionally
 * change the password. onCreate wires the cleaning rules and pickers for each field, then
 * setProfileData fills the form from AppSharedPreferences. The Update button runs validateProfile,
 * then UpdateProfile; on success, saveSharedPref writes the server's copy back, and the flow
 * either continues to ChangePassword or leaves through finishActivityWithIntent. The picked ids,
 * the joined deals-in text and the Base64 picture live in fields that the pickers fill and the
 * upload reads. One SpotsDialog, guarded by a flag, spans each request, and spans both requests in
 * turn when the password is changed too.
 */
package com.peltenia.stocklotsdaily.activity.buyers;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.peltenia.stocklotsdaily.APIResponses.ChangePasswordResponse;
import com.peltenia.stocklotsdaily.APIResponses.EditProfileResponse;
import com.peltenia.stocklotsdaily.APIResponses.StateCityResponse;
import com.peltenia.stocklotsdaily.Misc;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.activity.sallers.HomeSellerActivityNew;
import com.peltenia.stocklotsdaily.adapters.DataDialogAdapter;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All form state lives in fields: validateProfile checks only the selection flags for state, city
 * and category, while UpdateProfile sends stateIdValue, cityIdValue and dealsInValue, so each
 * picker must update its flag and its value together.
 */
public class ProfileActivity extends AppCompatActivity {

    LinearLayout changePasswordLayout;
    MyEditText company_name, we_deals_in, address, pincode, email_address, mobile_number;
    TextInputLayout company_name_layout, gstin_layout;
    private NestedScrollView nestedScrollView;

    MyEditText old_password, new_password, confirm_password;
    MyTextView state, city, user_name;
    private Button update_info;
    CheckBox change_password_check;
    private AppSharedPreferences sp;
    DataDialogAdapter rvAdapter;
    /**
     * Parallel arrays filled together by stateData: stateList[i] is the name shown in the dialog
     * and stateid[i] is the id stored when that row is picked.
     */
    String[] stateList, stateid;
    /**
     * Parallel arrays filled by cityData for the current stateIdValue; showSelectDialogState
     * clears both when a different state is chosen.
     */
    String[] cityList, cityid;
    /**
     * categoryListData and categoryId hold every category the server offers; categoryValueList and
     * categoryValueId hold the chosen ones, which the adapter pre-checks when the dialog reopens.
     */
    String[] categoryListData, categoryValueList, categoryValueId, categoryId;
    /**
     * Briefly holds the file path read from the gallery query; once a picture is processed it
     * holds the Base64 JPEG that UpdateProfile uploads. It stays empty when no new picture was
     * picked in this session.
     */
    String pan_image_path = "";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static int RESULT_LOAD_IMG = 1;
    private static int REQUEST_CAMERA = 2;
    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static int PERMISSION_GALLERY = 111;
    private static int PERMISSION_CAMERA = 123;
    /**
     * ischecked mirrors the change-password checkbox; the three selection flags are set by
     * setProfileData from stored values or by the pickers, and validateProfile reads them.
     */
    boolean ischecked = false, isCitySelected = false, isstateSelected = false, isCategorySelected = false;
    /**
     * Latest decoded, rotated and scaled picture, shared across the steps of onActivityResult.
     */
    Bitmap thumbnail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Fields and listeners below must be set before setProfileData runs at the end, because
        // filling the form goes through the watchers attached here.
        sp = new AppSharedPreferences();
        company_name_layout = findViewById(R.id.inputLayout_companyShop_name);
        gstin_layout = findViewById(R.id.inputLayout_gstin);
        layout_email_address = findViewById(R.id.inputLayout_email_address);
        layout_mobile_number = findViewById(R.id.inputLayout_mobile_number);
        layout_address = findViewById(R.id.inputLayout_address);
        layout_pincode = findViewById(R.id.inputLayout_pincode_sign_up_bidder);
        layout_old_password = findViewById(R.id.inputLayout_old_password_client);
        layout_new_password = findViewById(R.id.inputLayout_new_password_client);
        layout_confirm_password = findViewById(R.id.inputLayout_confirm_pass_client);
        nestedScrollView = findViewById(R.id.profile_scroll_view);
        cc_No=findViewById(R.id.cc_no);

        // Touching the background layout hides the keyboard and consumes the touch, so it does not
        // reach views underneath.
        View view = findViewById(R.id.myprofile_layout2);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Misc.hideKeyBoard(ProfileActivity.this);
                return true;
            }
        });
        user_name = findViewById(R.id.et_name);
        company_name = findViewById(R.id.companyShop_name);
        // Keeps the company name free of a leading space and capitalizes the first letter of the
        // word being typed.
        company_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Cursor position just after the latest change, used by the one-shot watcher below to
            // place the cursor after a rewrite.
            int mStart = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For an insertion, start + count is the index just past the inserted characters.
                mStart = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // A leading space is trimmed; the setText re-enters this watcher with the trimmed
                // text.
                if (text.startsWith(" ")) {
                    company_name.setText(text.trim());
                } else {
                    // Only the last word is capitalized on each edit. For example, "acme tr" gives
                    // fstr "acme " and sstr "tr", so the result is "acme Tr". Typed letter by
                    // letter, "a" first became "A", so the full name reads "Acme Tr". A text
                    // ending in a space gives fstr equal to the whole text, so nothing changes.
                    String capitalizedText = "";
                    if (text.length() < 1) capitalizedText = text;
                    else if (text.length() > 1 && text.contains(" ")) {
                        String fstr = text.substring(0, text.lastIndexOf(" ") + 1);
                        if (fstr.length() == text.length()) {
                            capitalizedText = fstr;
                        } else {
                            String sstr = text.substring(text.lastIndexOf(" ") + 1, text.length());
                            sstr = sstr.substring(0, 1).toUpperCase() + sstr.substring(1);
                            capitalizedText = fstr + sstr;
                        }
                    } else capitalizedText = text.substring(0, 1).toUpperCase() + text.substring(1);
                    // The comparison ends the recursion: setText re-runs this watcher, the rebuilt
                    // text then equals the field, and no further setText follows.
                    if (!capitalizedText.equals(company_name.getText().toString())) {
                        // The one-shot watcher is added before setText so that it sees that
                        // setText's callbacks. It sets the cursor to mStart and removes itself, so
                        // later edits are not affected.
                        company_name.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                company_name.setSelection(mStart);
                                company_name.removeTextChangedListener(this);
                            }
                        });
                        company_name.setText(capitalizedText);
                    }
                }
            }
        });

        // A touch outside the field collapses repeated spaces and drops a trailing one through
        // removeSpaces.
        company_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    String str = company_name.getText().toString();
                    str = removeSpaces(str);
                    company_name.setText(str);
                    result = true;
                }
                return result;
            }
        });
        // Losing focus applies the same removeSpaces cleanup; any focus change also clears a shown
        // error.
        company_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                company_name.setError(null);
                if (!hasFocus) {
                    String editstr = company_name.getText().toString();
                    editstr = removeSpaces(editstr);
                    company_name.setText(editstr);
                }
            }
        });

        gstinData = findViewById(R.id.et_gstin);


        email_address = findViewById(R.id.et_email_id);
        // Spaces are stripped from the email as typed. The setText re-enters the watcher, which
        // stops once no space remains, and the cursor moves to the end.
        email_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String str = editable.toString();
                if (str.contains(" ")) {
                    email_address.setText(str.replace(" ", ""));
                    email_address.setSelection(email_address.getText().length());
                }
            }
        });
        mobile_number = findViewById(R.id.et_mobile_number);
        address = findViewById(R.id.et_address);
        // Keeps the address from starting with spaces and collapses double spaces to single ones.
        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                // The trim and the collapse each rewrite the field, and each rewrite re-enters
                // this watcher; after the collapse the cursor is placed at the end.
                if (str.startsWith(" ")) address.setText(str.trim());
                if (str.contains("  ")) {
                    address.setText(str.replace("  ", " "));
                    address.setSelection(address.getText().length());
                }
            }
        });
        pincode = findViewById(R.id.pincode_sign_up_bidder);


        old_password = findViewById(R.id.old_password_client);
        // The three password fields use the same rule as the email: any space is removed at once
        // and the cursor goes to the end.
        old_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String str = editable.toString();

                if (str.contains(" ")) {
                    old_password.setText(str.replace(" ", ""));
                    old_password.setSelection(old_password.getText().length());
                }

            }
        });


        new_password = findViewById(R.id.new_password_client);
        new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();

                if (str.contains(" ")) {
                    new_password.setText(str.replace(" ", ""));
                    new_password.setSelection(new_password.getText().length());
                }
            }
        });

        confirm_password = findViewById(R.id.confirm_pass_client);
        confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String str = editable.toString();

                if (str.contains(" ")) {
                    confirm_password.setText(str.replace(" ", ""));
                    confirm_password.setSelection(confirm_password.getText().length());
                }

            }
        });

        // The cc number field also drops every space as typed, with the cursor moved to the end.
        cc_No.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String str = editable.toString();
                if(str.contains(" ")) {
                    cc_No.setText(str.replace(" ", ""));
                    cc_No.setSelection(cc_No.getText().length());
                }
            }
        });
        state = findViewById(R.id.state_sign_up_bidder);
        city = findViewById(R.id.city_sign_up_bidder);
        // States load from the server on the first tap only; later taps reuse stateList. A loaded
        // but empty list makes the tap do nothing.
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                state.setError(null);
                Misc.hideKeyBoard(ProfileActivity.this);
                if (stateList != null) {
                    if (stateList.length > 0) {
                        showSelectDialogState();
                    }
                } else {
                    // stateData shows the state dialog itself once the list arrives, so one tap
                    // both loads and opens it.
                    AppSharedPreferences sp = new AppSharedPreferences();
                    stateData(sp.getCountryId(ProfileActivity.this));
                }
            }
        });
        // Cities are fetched on every tap, using the current stateIdValue, so the list always
        // matches the state last picked.
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                city.setError(null);
                Misc.hideKeyBoard(ProfileActivity.this);
                AppSharedPreferences sp = new AppSharedPreferences();
                cityData(sp.getCountryId(ProfileActivity.this));
            }
        });
        we_deals_in = findViewById(R.id.select_product_sign_up_bidder);
        // Categories load once through productDetails, which opens the dialog when done; later
        // taps reopen it from the cached arrays.
        we_deals_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                we_deals_in.setError(null);
                Misc.hideKeyBoard(ProfileActivity.this);
                if (categoryListData != null) {
                    if (categoryListData.length > 0) {
                        showSelectDialogCategory();
                    }
                } else {
                    productDetails();
                }
            }
        });
        update_info = findViewById(R.id.update_account_client_btn);
        // Every save goes through validateProfile, which stops at the first invalid field.
        update_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateProfile();
            }
        });

        changePasswordLayout = findViewById(R.id.change_password_client_layout);
        change_password_check = findViewById(R.id.change_pass_client_cb);
        // The checkbox both shows the password section and sets ischecked, which decides in
        // validateProfile and UpdateProfile whether ChangePassword runs.
        change_password_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ischecked = true;
                    changePasswordLayout.setVisibility(View.VISIBLE);
                    // The scroll is posted so it runs after the newly visible section has been
                    // laid out; fullScroll at once would not reach the new bottom.
                    nestedScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            nestedScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } else {
                    ischecked = false;
                    changePasswordLayout.setVisibility(View.GONE);
                }
            }
        });
        profile_image = findViewById(R.id.profile_image);
        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectProfileImage();
            }
        });
        // Runs last so every view and watcher exists; the stored company name therefore passes
        // through the capitalizing watcher as it is set.
        setProfileData();
    }

    /**
     * Copies each stored profile value into its view, skipping values stored as empty, and
     * restores the selection flags and ids so a user who changes nothing still passes validation.
     */
    private void setProfileData() {
        AppSharedPreferences sp = new AppSharedPreferences();
        String owner = sp.getOWNER_NAME(this);
        String firmName = sp.getFIRM_NAME(this);
        String gstin = sp.getGSTIN(this);
        String emailaddress = sp.getEMAIL_ID(this);
        String mobileno = sp.getMobileNumber(this);

        String add1 = sp.getADDRESS_LINE1(this);
        String add2 = sp.getADDRESS_LINE2(this);
        String add3 = sp.getADDRESS_LINE3(this);

        String addressLine = add1 + " " + add2 + " " + add3;

        String statedata = sp.getSTATE(this);
        String citydata = sp.getCITY(this);
        String pincodedata = sp.getPINCODE(this);
        String dealsIn = sp.getDEALS_IN(this);
        String image = sp.getOWNER_IMAGE(this);

        if (!owner.equals("")) {
            user_name.setText(owner);
        }
        if (!firmName.equals("")) {
            company_name.setText(firmName);
        }
        if (!gstin.equals("")) {
            gstinData.setText(gstin);
        }
        if (!emailaddress.equals("")) {
            email_address.setText(emailaddress);
        }
        if (!mobileno.equals("")) {
            mobile_number.setText(mobileno);
        }

        if (!addressLine.equals("")) {
            address.setText(addressLine);
        }

        // A stored state name also restores stateIdValue, so an untouched state is resent with its
        // id.
        if (!statedata.equals("")) {
            isstateSelected = true;
            state.setText(statedata);
            stateIdValue=sp.getStateId(this);
        }
        if (!citydata.equals("")) {
            isCitySelected = true;
            city.setText(citydata);
            cityIdValue=sp.getCityId(this);
        }
        if (!pincodedata.equals("")) {
            pincode.setText(pincodedata);
        }
        // A stored deals-in text marks the category as chosen; dealsInValue itself is restored
        // from the stored category id just below.
        if (!dealsIn.equals("")) {
            isCategorySelected = true;
            we_deals_in.setText(dealsIn);
        }
        if(!sp.getCategoryId(this).equals(""))
        {
           dealsInValue= sp.getCategoryId(this);
        }
        if(!sp.get_CC(this).equals(""))
        {
            cc_No.setText(sp.get_CC(this));
        }
        // Picasso bypasses both its memory cache and the HTTP cache, so a picture replaced under
        // the same URL is fetched fresh; the placeholder shows until the picture loads.
        if (!image.equals("")) {

            String dataurl = sp.getUserImageURL(this) + image;
            Picasso.with(getApplicationContext())
                    .load(dataurl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.user_icon_img)
                    .into(profile_image);
        }
    }

    /**
     * Collapses each run of spaces to one and drops a single trailing space. For example, "Acme
     * Trade " keeps the first space after "Acme", skips the second because the character before it
     * is a space, and keeps the final space, which the check below then removes, giving "Acme
     * Trade".
     */
    private String removeSpaces(String str) {
        String strnew = "";
        // Empty input and the literal text "null" give an empty result.
        if (!str.equals("") && !str.equals(null) && !str.equals("null")) {
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == ' ') {
                    if (str.charAt(i - 1) != ' ') strnew = strnew + str.charAt(i);
                } else strnew = strnew + str.charAt(i);
            }
            // After collapsing, at most one trailing space can remain, so removing one character
            // is enough.
            if (!strnew.equals("")) {
                if (strnew.charAt(strnew.length() - 1) == ' ')
                    strnew = strnew.substring(0, strnew.length() - 1);
            }
        }
        return strnew;
    }

    /**
     * Ids sent by UpdateProfile; setProfileData fills them from preferences and the state and city
     * dialogs overwrite them.
     */
    String stateIdValue = "";
    String cityIdValue = "";
    String categoryIdValue = "";

    /**
     * Lists stateList in a dialog; a pick stores the name, its id and the selected flag.
     */
    private void showSelectDialogState() {
        // The state shown before the dialog opened, captured so the click handler can tell whether
        // the pick changed it.
        final String temp_state = state.getText().toString().trim();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ProfileActivity.this);
        builder.setTitle("Select State");
        builder.setItems(stateList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                state.setText(stateList[which]);
                stateIdValue = stateid[which];
                isstateSelected = true;

                // if changing the state then the city list also changes and city value becomes blank
                if (!temp_state.equalsIgnoreCase(stateList[which])) {
                    cityList = null;
                    cityid = null;
                    city.setText(null);
                    cityIdValue = "";
                    isCitySelected = false;
                }

            }
        });
        builder.create().show();
    }

    /**
     * Same pattern as the state dialog, over cityList and cityid.
     */
    private void showSelectDialogCity() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ProfileActivity.this);
        builder.setTitle("Select City");
        builder.setItems(cityList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                city.setText(cityList[which]);
                cityIdValue = cityid[which];
                isCitySelected = true;
            }
        });
        builder.create().show();
    }

    /**
     * Checks the fields in the order they appear on screen; the first failure gets focus and an
     * inline error and stops the save. Password problems are reported in a snackbar instead.
     */
    private void validateProfile() {
        // Errors from the previous attempt are cleared first, so only the field that fails now
        // shows one.
        company_name.setError(null);
        email_address.setError(null);
        mobile_number.setError(null);
        address.setError(null);
        gstinData.setError(null);
        pincode.setError(null);
        state.setError(null);
        city.setError(null);

        old_password.setError(null);
        new_password.setError(null);
        confirm_password.setError(null);

        String companyshopname = company_name.getText().toString();
        String gstamttext = gstinData.getText().toString();
        String addressline1 = address.getText().toString();
        String pincodetext = pincode.getText().toString();
        String emailaddress = email_address.getText().toString();
        String mobileNo = mobile_number.getText().toString();
        String oldpass = old_password.getText().toString();
        String newpass = new_password.getText().toString();
        String confirmpass = confirm_password.getText().toString();
        Misc.hideKeyBoard(this);

        if (companyshopname.equals("") || companyshopname.equals(null) || companyshopname.equals("null")) {
            company_name.requestFocus();
            company_name.setError("Enter Company/Shop name");
        } else if (gstamttext.equals("") || gstamttext.equals("null") || gstamttext.equals(null)) {
            gstinData.requestFocus();
            gstinData.setError("Enter GSTIN");
        } else if (gstamttext.length() < 15) {
            gstinData.requestFocus();
            gstinData.setError("GSTIN must be 15 characters long");
        } else if (emailaddress.equals("") || emailaddress.equals(null) || emailaddress.equals("null")) {
            email_address.requestFocus();
            email_address.setError("Enter email address");
        } else if (!Utils.validateEmail(emailaddress, pattern, matcher)) {
            email_address.requestFocus();
            email_address.setError("Enter valid email address");
        } else if (mobileNo.equals("") || mobileNo.equals(null) || mobileNo.equals("null")) {
            mobile_number.requestFocus();
            mobile_number.setError("Enter mobile number");
        } else if (mobileNo.length() < 10) {
            mobile_number.requestFocus();
            mobile_number.setError("Mobile number must be of 10 digits");
        } else if (addressline1.equals("") || addressline1.equals("null") || addressline1.equals(null)) {
            address.requestFocus();
            address.setError("Enter Address");
        } else if (!isstateSelected) {
            state.setError("Select State");
            state.requestFocus();
        } else if (!isCitySelected) {
            city.setError("Select City");
            city.requestFocus();

        } else if (pincodetext.equals("") || pincodetext.equals("null") || pincodetext.equals(null)) {
            pincode.requestFocus();
            pincode.setError("Enter pincode");
        } else if (pincodetext.length() < 5) {
            pincode.requestFocus();
            pincode.setError("Pincode must be greater than 5 or equal to 6");
        } else if (!isCategorySelected) {
            we_deals_in.setError("Select Product you deals in");
            we_deals_in.requestFocus();
        }
        else {
            // With the checkbox off, the password fields are ignored even if they hold text.
            if (ischecked) {
                if (oldpass.equals("") || oldpass.equals("null") || oldpass.equals(null)) {
                    Utils.showSnackBar(ProfileActivity.this, "Enter old Password");
                } else if (newpass.equals("") || newpass.equals("null") || newpass.equals(null)) {
                    Utils.showSnackBar(ProfileActivity.this, "Enter new password");
                } else if (newpass.length() < 5) {
                    Utils.showSnackBar(ProfileActivity.this, "Enter password atleast 5 characters");
                } else if (confirmpass.equals("") || confirmpass.equals("null") || confirmpass.equals(null)) {
                    Utils.showSnackBar(ProfileActivity.this, "Enter confirm password");
                } else if (!newpass.equals(confirmpass)) {
                    Utils.showSnackBar(ProfileActivity.this, "Password Mismatch");
                } else {
                    String user_id = sp.getUSER_ID(this);
                    String countryId = sp.getCountryId(this);

                    // The passwords are not sent here; ChangePassword reads them from the fields
                    // after the profile update succeeds.
                    UpdateProfile(companyshopname, gstamttext, emailaddress, mobileNo, addressline1
                            , countryId, stateIdValue, cityIdValue, pincodetext, dealsInValue,user_id);
                }
            } else {

                String user_id = sp.getUSER_ID(this);
                String countryId = sp.getCountryId(this);
                // The same profile call as above, made without any password checks.
                UpdateProfile(companyshopname, gstamttext, emailaddress, mobileNo, addressline1,
                        countryId, stateIdValue, cityIdValue, pincodetext, dealsInValue,user_id);
            }
        }
    }

    /**
     * Shows the stored picture at start and the new picture after capture or pick; its laid-out
     * width is also the target width for scaling.
     */
    CircleImageView profile_image;
    /**
     * Holds a "file:" URI string of the camera's target file, read back in onActivityResult.
     */
    String imageFilePath = "";

    /**
     * Creates an empty, uniquely named JPEG file in DCIM/Camera and records its path for reading
     * the photo back after capture.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        // createTempFile adds a random number between the prefix and the suffix, so two calls
        // within one second still get distinct files; it throws IOException if the directory
        // cannot be written.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the file path to read the captured photo later
        imageFilePath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Actions are chosen by matching the option text, so a renamed option needs the matching
     * string changed in the handler.
     */
    private void selectProfileImage() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ProfileActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    // The argument selects the action: 1 is the camera and 2 is the gallery, in
                    // both the granted and the legacy paths.
                    checkCamraGalleryPermission(1);
                } else if (options[item].equals("Choose from Gallery")) {
                    checkCamraGalleryPermission(2);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Proceeds at once only when camera, write and read storage are all granted. Otherwise, on
     * Android M and later, it requests the permissions the chosen action needs, and
     * onRequestPermissionsResult resumes the action.
     */
    private void checkCamraGalleryPermission(int value) {
        if (PermissionChecker.checkSelfPermission(ProfileActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(ProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(ProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (value == 1)
                createCameraPath();
            else if (value == 2)
                galleryIntent();
        } else {
            // runtime permissions are requested from Android M on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (value == 1) {
                    // The camera path asks for camera and write access, while the gallery path
                    // asks only for read access; both the camera and the gallery use these request
                    // codes when resuming.
                    requestPermissions(new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                } else if (value == 2) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
                }
            } else {
                // Below M, permissions are granted at install time, so the action runs directly.
                if (value == 1)
                    createCameraPath();
                else if (value == 2)
                    galleryIntent();
            }
        }
    }

    /**
     * Opens the system image picker; the chosen image's URI returns through onActivityResult under
     * RESULT_LOAD_IMG.
     */
    private void galleryIntent() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraPath();
        } else if (requestCode == PERMISSION_GALLERY && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            galleryIntent();
        }
    }

    /**
     * Starts the camera with a FileProvider URI as EXTRA_OUTPUT, so the photo is written to that
     * file instead of being returned in the result intent.
     */
    private void createCameraPath() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an activity that handles image capture, nothing happens.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // If the first file cannot be created, the capture is abandoned without a message.
                return;
            }
            if (photoFile != null) {
                try {
                    // The file handed to the camera comes from a second createImageFile call;
                    // being the later call, it leaves imageFilePath pointing at this file. The
                    // authority string must match the provider declared in the manifest.
                    Uri photoURI = FileProvider.getUriForFile(this,
                            "com.peltenia.stocklotsdaily.provider",
                            createImageFile());
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compresses at full JPEG quality and Base64-encodes the bytes; with Base64.DEFAULT, the
     * output is wrapped with line breaks.
     */
    public static String encodeTobase64(Bitmap image) {
        Bitmap immagex = image;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        immagex.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        return imageEncoded;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // Parsing the "file:" URI and taking its path yields the plain absolute path
                    // of the captured file.
                    Uri imageUri = Uri.parse(imageFilePath);
                    File file = new File(imageUri.getPath());
                    try {
                        // If the captured file cannot be opened, the outer catch leaves the view
                        // and pan_image_path unchanged.
                        InputStream ims = new FileInputStream(file);
                        thumbnail = BitmapFactory.decodeStream(ims);

                        // The encoding is taken from the bitmap as decoded, before rotation and
                        // scaling, so the upload carries the camera's original pixels.
                        String encodeimage = encodeTobase64(thumbnail);

                        // Without readable EXIF data, the orientation stays normal and no rotation
                        // is applied.
                        ExifInterface exif = null;
                        try {
                            exif = new ExifInterface(file.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        int orientation = ExifInterface.ORIENTATION_NORMAL;

                        if (exif != null) {
                            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                        }
                        // Only the three plain rotations are handled; mirrored orientations fall
                        // through unrotated.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                thumbnail = rotateBitmap(thumbnail, 90);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                thumbnail = rotateBitmap(thumbnail, 180);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                thumbnail = rotateBitmap(thumbnail, 270);
                                break;
                        }

                        // Scaling uses an integer ratio. For a 4000×3000 photo and a 300-pixel
                        // view, 4000 / 300 is 13, so the height becomes 3000 / 13 = 230 and the
                        // bitmap 300×230.
                        int origWidth = thumbnail.getWidth();
                        int origHeight = thumbnail.getHeight();
                        final int destWidth = profile_image.getWidth();//or the width you need
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        if (origWidth > destWidth) {
                            // picture is wider than we want it, we calculate its target height
                            int destHeight = origHeight / (origWidth / destWidth);
                            // we create an scaled bitmap so it reduces the image, not just trim it
                            thumbnail = Bitmap.createScaledBitmap(thumbnail, destWidth, destHeight, false);
                            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        } else thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        // A scaled JPEG copy is written under a millisecond-timestamp name in the
                        // external storage root; write failures are only printed.
                        File destination = new File(Environment.getExternalStorageDirectory(),
                                System.currentTimeMillis() + ".jpg");
                        FileOutputStream fo;
                        try {
                            destination.createNewFile();
                            fo = new FileOutputStream(destination);
                            byte[] b = bytes.toByteArray();
                            fo.write(b);
                            fo.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        profile_image.setImageBitmap(thumbnail);
                        // The encoding saved here is what UpdateProfile uploads on the next save.
                        pan_image_path = encodeimage;

                    } catch (FileNotFoundException e) {

                    }
                } else {
                    // Before Android M, too, the camera writes the photo to the file it was handed
                    // and returns no "data" extra.
                    thumbnail = BitmapFactory.decodeFile(Uri.parse(imageFilePath).getPath());
                    // This branch reads the same file but applies no EXIF rotation; otherwise it
                    // encodes, scales, writes and shows the picture like the M branch.
                    String encodeimage = encodeTobase64(thumbnail);

                    // The same integer-ratio scaling as in the M branch applies here.
                    int origWidth = thumbnail.getWidth();
                    int origHeight = thumbnail.getHeight();
                    final int destWidth = profile_image.getWidth();//or the width you need
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (origWidth > destWidth) {
                        // picture is wider than we want it, we calculate its target height
                        int destHeight = origHeight / (origWidth / destWidth);
                        // we create an scaled bitmap so it reduces the image, not just trim it
                        thumbnail = Bitmap.createScaledBitmap(thumbnail, destWidth, destHeight, false);
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    } else thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    File destination = new File(Environment.getExternalStorageDirectory(),
                            System.currentTimeMillis() + ".jpg");
                    FileOutputStream fo;
                    try {
                        destination.createNewFile();
                        fo = new FileOutputStream(destination);
                        byte[] b = bytes.toByteArray();
                        fo.write(b);
                        fo.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    profile_image.setImageBitmap(thumbnail);


                    // As in the M branch, the upload uses the unrotated, unscaled encoding.
                    pan_image_path = encodeimage;
                }
            } else if (requestCode == RESULT_LOAD_IMG && data != null) {

                BitmapFactory.decodeFile(pan_image_path);
                // The gallery returns a content URI, which is resolved to a file path below when
                // the provider exposes one.
                Uri selectedPicture = data.getData();

                // The DATA column holds the file path behind a media-store row.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedPicture, filePathColumn, null, null, null);
                // The field is cleared first, so a failed query leaves it null, and null selects
                // the stream decode below.
                pan_image_path = null;
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    pan_image_path = cursor.getString(columnIndex);
                    cursor.close();
                }
                // A provider without a file path (a cloud gallery) gives the picture through its
                // URI only; it is then taken as upright.
                try {
                    // The file path, when present, is decoded directly; otherwise the picture is
                    // read through the content resolver.
                    thumbnail = pan_image_path != null ? BitmapFactory.decodeFile(pan_image_path)
                            : BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedPicture));
                } catch (FileNotFoundException e) {
                    // If the stream cannot be opened, the result is dropped and the current
                    // picture stays.
                    return;
                }

                String encodeimage = encodeTobase64(thumbnail);

                ExifInterface exif = null;
                try {
                    // EXIF orientation can only be read when a file path exists, so stream-decoded
                    // pictures keep their decoded orientation.
                    if (pan_image_path != null) {
                        File pictureFile = new File(pan_image_path);
                        exif = new ExifInterface(pictureFile.getAbsolutePath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int orientation = ExifInterface.ORIENTATION_NORMAL;

                if (exif != null) {
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                }
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        thumbnail = rotateBitmap(thumbnail, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        thumbnail = rotateBitmap(thumbnail, 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        thumbnail = rotateBitmap(thumbnail, 270);
                        break;
                }

                // The same integer-ratio scaling as for the camera result, against the view's
                // current width.
                int origWidth = thumbnail.getWidth();
                int origHeight = thumbnail.getHeight();
                final int destWidth = profile_image.getWidth();//or the width you need
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                //Here you will compress your bitmap object to outstream
                if (origWidth > destWidth) {
                    // picture is wider than we want it, we calculate its target height
                    int destHeight = origHeight / (origWidth / destWidth);
                    // we create an scaled bitmap so it reduces the image, not just trim it
                    thumbnail = Bitmap.createScaledBitmap(thumbnail, destWidth, destHeight, false);
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    // Only a scaled gallery picture is written out, always to the same test.jpg in
                    // the external storage root, overwriting the previous one.
                    File f = new File(Environment.getExternalStorageDirectory() + File.separator + "test.jpg");
                    try {
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(outStream.toByteArray());
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else thumbnail.compress(Bitmap.CompressFormat.JPEG, 70, outStream);

                profile_image.setImageBitmap(thumbnail);
                // Replaces the file path with the Base64 of the unrotated decoded picture, ready
                // for upload.
                pan_image_path = encodeimage;

            }
        }
    }

    /**
     * Rotates around the origin using the matrix; createBitmap returns a new bitmap, with width
     * and height swapped for 90 and 270 degrees, and filtering smooths the result.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    TextInputLayout layout_email_address;
    TextInputLayout layout_mobile_number;
    TextInputLayout layout_address;
    TextInputLayout layout_pincode;
    TextInputLayout layout_old_password;
    TextInputLayout layout_new_password;
    TextInputLayout layout_confirm_password;
    /**
     * Passed as they are to Utils.validateEmail.
     */
    private Pattern pattern;
    private Matcher matcher;
    AlertDialog pd;
    /**
     * Set while the progress dialog is shown, so overlapping requests do not stack dialogs.
     */
    boolean isProgressDialogShowing = false;
    /**
     * Holds the last change-password error message from the server.
     */
    String message = "";

    /**
     * Sends the profile with action "update", the chosen ids, the Base64 picture and the trimmed
     * cc number. A success with the checkbox on continues to ChangePassword with the progress
     * dialog still shown; otherwise the flow ends here.
     */
    private void UpdateProfile(String firmName, String gstin, String email,
                                 String mobile, String address, String country, String state, String city,
                                 String pincode, String deals_in, String userid) {
        try {
            // Two empty strings are passed in fixed positions after the address; pan_image_path is
            // empty when no new picture was chosen.
            Call<EditProfileResponse> call = Utils.getAppClient().create(PostApi.class).UpdateProfile("update", firmName, gstin, email, mobile, address, "", "", country
                    , state, city, pincode, deals_in, userid, pan_image_path,cc_No.getText().toString().trim());
            baseShowProgressBar();
            call.enqueue(new Callback<EditProfileResponse>() {
                @Override
                public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                    try {
                    EditProfileResponse _EditResponse = response.body();
                    if (_EditResponse != null) {
                        // On success, the server's stored record is saved first in both branches,
                        // so preferences and the form match the server even if the password change
                        // fails.
                        if (_EditResponse.getStatus().equals("success")) {
                            if (ischecked) {

                                saveSharedPref(_EditResponse.getData().getUser_data(),_EditResponse.getData().getImage_url_for_profile());

                                // The progress dialog stays up here; ChangePassword's callbacks
                                // hide it.
                                ChangePassword();
                            } else {

                                saveSharedPref(_EditResponse.getData().getUser_data(),_EditResponse.getData().getImage_url_for_profile());
                                baseHideProgressBar();
                                Utils.showSnackBar(ProfileActivity.this, _EditResponse.getData().getMsg());
                                // Leaving through finishActivityWithIntent reopens the home
                                // screen, so the snackbar above may not stay visible.
                                finishActivityWithIntent();

                            }
                        } else {

                            baseHideProgressBar();
                            // On failure, each non-empty field error from the server becomes one
                            // bulleted line in the error dialog.
                            EditProfileResponse.DataBean dataValue = _EditResponse.getData();

                            EditProfileResponse.DataBean.ErrorsBean data = dataValue.getErrors();

                            // Example: a firm-name error "Firm name required" with every other
                            // error empty gives "* Firm name required\n" followed by the general
                            // message, since the general message is appended only when there is no
                            // email error.
                            String errormsg = "";

                            if (!data.getFirm_name().equals("")) {
                                errormsg = errormsg + "* " + data.getFirm_name() + "\n";
                            }
                            if (!data.getGstin().equals("")) {
                                errormsg = errormsg + "* " + data.getGstin() + "\n";
                            }
                            if (!data.getAddress1().equals("")) {
                                errormsg = errormsg + "* " + data.getAddress1() + "\n";
                            }

                            if (!data.getCountry().equals("")) {
                                errormsg = errormsg + "* " + data.getCountry() + "\n";
                            }
                            if (!data.getState().equals("")) {
                                errormsg = errormsg + "* " + data.getState() + "\n";
                            }
                            if (!data.getCity().equals("")) {
                                errormsg = errormsg + "* " + data.getCity() + "\n";
                            }
                            if (!data.getPincode().equals("")) {
                                errormsg = errormsg + "* " + data.getPincode() + "\n";
                            }

                            if (!data.getDeals_in().equals("")) {
                                errormsg = errormsg + "* " + data.getDeals_in() + "\n";
                            }

                            if (!data.getMobile().equals("")) {
                                errormsg = errormsg + "* " + data.getMobile() + "\n";
                            }
                            if(!data.getCc().equals("")){
                                errormsg = errormsg + "* " + data.getCc() + "\n";
                            }

                            if (!data.getEmail().equals("")) {
                                errormsg = errormsg + "* " + data.getEmail() + "\n";
                            } else {
                                errormsg = errormsg + dataValue.getMsg();
                            }

                            show_Error_Dialog(errormsg);
                        }
                    } else baseHideProgressBar();

                    }catch(Exception ex){

                    }
                }

                // A network or parsing failure hides the progress dialog and shows the exception
                // message in a snackbar.
                @Override
                public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                    try {
                        baseHideProgressBar();
                        Utils.showSnackBar(ProfileActivity.this, t.getMessage());
                    }catch (Exception ex)
                    {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Opens the home screen for the user's role: a stored saller value of "1" selects
     * HomeBuyerActivityNew and any other value the seller home. It then finishes this activity.
     */
    private void finishActivityWithIntent() {
        Intent i;
        if (sp.getSaller(this).equals("1")) {
            i = new Intent(ProfileActivity.this, HomeBuyerActivityNew.class);
        } else {
            i = new Intent(ProfileActivity.this, HomeSellerActivityNew.class);
        }
        startActivity(i);
        finish();

        // finishAffinity also closes the activities beneath this one in the task, so Back does not
        // return to the old screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        }
    }

    /**
     * Writes the server's copy into preferences, then refills the form from them. dealsInValue
     * takes the server's deals-in.
     */
    private void saveSharedPref(EditProfileResponse.DataBean.UserDataBean data,String urldata) {

        sp.setFIRM_NAME(this, data.getFirm_name());
        sp.setADDRESS_LINE1(this, data.getAddress1());
        sp.setADDRESS_LINE2(this, "");
        sp.setADDRESS_LINE3(this, "");
        sp.setOWNER_IMAGE(this, data.getOwner_image());
        sp.setUserImagURL(this,urldata);
        sp.setSTATE(this, data.getState_name());
        sp.setCITY(this, data.getCity_name());
        sp.setStateId(this,data.getState());
        sp.setCityId(this,data.getCity());
        sp.setPINCODE(this, data.getPincode());
        // The server's deal_in value becomes dealsInValue and is stored both as the deals-in text
        // and as the category id, so both preferences hold the same string.
        dealsInValue=data.getDeal_in();
        sp.setDEALS_IN(this, dealsInValue);
        sp.setCategoryId(this, dealsInValue);
        sp.setMobileNumber(this, data.getMobile_no());
        sp.setEMAIL_ID(this, data.getEmail_id());
        sp.set_CC(this,data.getCc());
        // Refilling from preferences resets the form and the selection flags to what the server
        // returned.
        setProfileData();
    }

    /**
     * Errors of the last failed password change, kept for reading by field.
     */
    ChangePasswordResponse.DataBean dataChangePass = null;

    /**
     * Sends the old, new and confirmed passwords with action "change_pwd" and hides the progress
     * dialog that UpdateProfile left shown. On success it leaves through finishActivityWithIntent.
     */
    private void ChangePassword() {
        try {
            Call<ChangePasswordResponse> call = Utils.getAppClient().create(PostApi.class).ChangePass(
                    "change_pwd",
                    old_password.getText().toString(),
                    new_password.getText().toString(),
                    confirm_password.getText().toString(), sp.getUSER_ID(this));
            call.enqueue(new Callback<ChangePasswordResponse>() {
                @Override
                public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                    baseHideProgressBar();

                    ChangePasswordResponse _ChangePassResponse = response.body();

                    if (_ChangePassResponse != null) {
                        // Any status other than "success" or "error" only hides the progress
                        // dialog, and the activity stays open.
                        if (_ChangePassResponse.getStatus().equals("success")) {
                            Utils.showSnackBar(ProfileActivity.this, _ChangePassResponse.getMsg());

                            finishActivityWithIntent();
                        } else if (_ChangePassResponse.getStatus().equals("error")) {

                            message = _ChangePassResponse.getMsg();
                            dataChangePass = _ChangePassResponse.getData();

                            // The dialog shows the plain "Error" unless the server reported an
                            // old-password error, which then replaces it as a single bullet line.
                            String error_msg="Error";

                            if (!dataChangePass.getOld_pass().equals("")) {
                                error_msg = "* " + dataChangePass.getOld_pass()  + "\n";
                            }

                            show_Error_Dialog(error_msg);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                    baseHideProgressBar();
                    Utils.showSnackBar(ProfileActivity.this, t.getMessage());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shows a modal error dialog that only its Ok button can close.
     */
    private void show_Error_Dialog(String error_msg) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(error_msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final android.support.v7.app.AlertDialog alert = builder.create();
        // The button exists only once the dialog is shown, so its color is set in the show
        // listener.
        alert.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
            }
        });
        alert.setTitle("Error");
        alert.show();
    }

    /**
     * Shows every category in a checkable list; Ok stores the chosen names joined by commas, which
     * productDetails later splits to pre-check them.
     */
    private void showSelectDialogCategory() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ProfileActivity.this);
        builder.setTitle("Select Product");
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        RecyclerView rvTest = content.findViewById(R.id.rvTest);
        Button okbtn = content.findViewById(R.id.ok_dialog_btn);
        Button canclebtn = content.findViewById(R.id.cancle_dialog_btn);
        // The adapter gets every category name and id; setCategoryList below passes the earlier
        // choices so they appear checked.
        rvAdapter = new DataDialogAdapter(this.getApplicationContext(), this, categoryListData, categoryId);
        rvTest.setHasFixedSize(true);
        rvTest.setAdapter(rvAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rvTest.setLayoutManager(layoutManager);
        builder.setView(content);
        builder.setCancelable(false);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        // Back cannot close the dialog, but a touch outside it can.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        if (categoryValueList != null) {
            rvAdapter.setCategoryList(categoryValueList, categoryValueId);
        }
        okbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isCategorySelected = true;

                categoryValueList = new String[rvAdapter.getCategorySize()];
                categoryValueId = new String[rvAdapter.getCategorySize()];
                categoryValueList = rvAdapter.getCategory();
                categoryValueId = rvAdapter.getCategoryId();
                // With nothing chosen the dialog stays open; the joined text is unchanged then.
                // Otherwise ["Shoes", "Bags"] gives "Shoes,Bags", with no spaces, so
                // productDetails can split it on commas.
                if (categoryValueList.length > 0) {
                    dealsInValue = "";
                    for (int i = 0; i < categoryValueList.length; i++) {
                        if (dealsInValue.equals("")) {
                            dealsInValue += categoryValueList[i];
                        } else {
                            dealsInValue = dealsInValue + "," + categoryValueList[i];
                        }
                    }
                    we_deals_in.setText(dealsInValue);
                    dialog.cancel();
                }
            }
        });
        // Cancel keeps the previous selection and text.
        canclebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Loads every category from the server and rebuilds the chosen arrays from the current
     * deals-in text before opening the category dialog.
     */
    private void productDetails() {
        try {
            Call<StateCityResponse> call = Utils.getAppClient().create(PostApi.class).DealsIn();
            baseShowProgressBar();
            call.enqueue(new Callback<StateCityResponse>() {
                @Override
                public void onResponse(Call<StateCityResponse> call, Response<StateCityResponse> response) {
                    baseHideProgressBar();
                    StateCityResponse _DealsInResponse = response.body();
                    if (_DealsInResponse != null) {
                        if (_DealsInResponse.getStatus().equals("success")) {
                            // The field text is split on commas, the format that the category
                            // dialog writes. An empty field gives one empty entry.
                            String list = we_deals_in.getText().toString();
                            String[] temp = list.split(",");

                            categoryValueId = new String[temp.length];
                            categoryValueList = new String[temp.length];

                            // Slots start empty, so a name in the text that no server category
                            // matches stays empty.
                            for (int k = 0; k < categoryValueList.length; k++) {
                                categoryValueList[k] = "";
                                categoryValueId[k] = "";
                            }

                            categoryListData = new String[_DealsInResponse.getCategory().size()];
                            categoryId = new String[_DealsInResponse.getCategory().size()];
                            for (int i = 0; i < _DealsInResponse.getCategory().size(); i++) {

                                categoryListData[i] = _DealsInResponse.getCategory().get(i).getCat_name();
                                categoryId[i] = _DealsInResponse.getCategory().get(i).getId();

                                // keep the already selected categories at their position
                                for (int j = 0; j < temp.length; j++) {
                                    // Names match ignoring case, and each match is stored in the
                                    // text's position with the server's spelling. For "Shoes,Bags"
                                    // with the server listing Bags then Shoes, slot 0 gets Shoes
                                    // and slot 1 gets Bags.
                                    if (temp[j].equalsIgnoreCase(_DealsInResponse.getCategory().get(i).getCat_name())) {
                                        categoryValueList[j] = _DealsInResponse.getCategory().get(i).getCat_name();
                                        categoryValueId[j] = _DealsInResponse.getCategory().get(i).getId();
                                    }

                                }


                            }
                            showSelectDialogCategory();
                        } else {

                            // A non-success reply shows only its status text.
                            Utils.showSnackBar(ProfileActivity.this, _DealsInResponse.getStatus());
                        }
                    }
                }

                @Override
                public void onFailure(Call<StateCityResponse> call, Throwable t) {
                    baseHideProgressBar();
                    Utils.showSnackBar(ProfileActivity.this, t.getMessage());
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Creates and shows a new SpotsDialog only when none is marked as shown, so nested calls keep
     * a single dialog.
     */
    private void baseShowProgressBar() {
        if (!(isProgressDialogShowing)) {
            isProgressDialogShowing = true;
            pd = new SpotsDialog(ProfileActivity.this, R.style.Custom);
            pd.show();
        }
    }

    /**
     * Always clears the flag and dismisses the last dialog created, whichever request finishes
     * first.
     */
    private void baseHideProgressBar() {
        isProgressDialogShowing = false;
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Fetches the states for the country and fills stateList and stateid in the server's order,
     * then opens the state dialog.
     */
    private void stateData(String countryId) {
        try {
            Call<StateCityResponse> call = Utils.getAppClient().create(PostApi.class).StateRes(countryId);
            baseShowProgressBar();
            call.enqueue(new Callback<StateCityResponse>() {
                @Override
                public void onResponse(Call<StateCityResponse> call, Response<StateCityResponse> response) {
                    baseHideProgressBar();

                    try {
                        StateCityResponse _StateResponse = response.body();

                        if (_StateResponse != null) {
                            if (_StateResponse.getStatus().equals("success")) {

                                stateList = new String[_StateResponse.getState().size()];
                                stateid = new String[_StateResponse.getState().size()];
                                for (int i = 0; i < _StateResponse.getState().size(); i++) {
                                    stateList[i] = _StateResponse.getState().get(i).getName();
                                    stateid[i] = _StateResponse.getState().get(i).getState_id();
                                }
                                showSelectDialogState();
                            } else {
                                // A non-success reply shows its status text, and stateList stays
                                // null, so the next tap requests again.
                                Utils.showSnackBar(ProfileActivity.this, _StateResponse.getStatus());
                            }
                        }
                    } catch (Exception e) {

                        // Errors while reading the reply are shown in a snackbar instead of
                        // closing the activity.
                        Utils.showSnackBar(ProfileActivity.this, e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<StateCityResponse> call, Throwable t) {
                    baseHideProgressBar();
                    Utils.showSnackBar(ProfileActivity.this, t.getMessage());
                }
            });
        } catch (Exception e) {
            Utils.showSnackBar(ProfileActivity.this, "Exception 1: " + e.getMessage());
        }
    }

    /**
     * Fetches the cities for the country and the current stateIdValue, rebuilding cityList and
     * cityid each time, then opens the city dialog.
     */
    private void cityData(String countryId) {
        try {
            Call<StateCityResponse> call = Utils.getAppClient().create(PostApi.class).CityRes(countryId, stateIdValue);
            baseShowProgressBar();
            call.enqueue(new Callback<StateCityResponse>() {
                @Override
                public void onResponse(Call<StateCityResponse> call, Response<StateCityResponse> response) {

                    baseHideProgressBar();
                    try {
                        StateCityResponse _CityResponse = response.body();
                        if (_CityResponse != null) {
                            // A non-success reply, or an exception while reading it, leaves the
                            // dialog closed with no message.
                            if (_CityResponse.getStatus().equals("success")) {

                                cityList = new String[_CityResponse.getCity().size()];
                                cityid = new String[_CityResponse.getCity().size()];
                                for (int i = 0; i < _CityResponse.getCity().size(); i++) {
                                    cityList[i] = _CityResponse.getCity().get(i).getName();
                                    cityid[i] = _CityResponse.getCity().get(i).getCity_id();
                                }
                                showSelectDialogCity();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<StateCityResponse> call, Throwable t) {

                    baseHideProgressBar();
                    try {
                        Utils.showSnackBar(ProfileActivity.this, t.getMessage());
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The deals-in value sent by UpdateProfile: the stored category id at start, the comma-joined
     * names after a dialog pick, and the server's deal_in after a save.
     */
    String dealsInValue = "";
    MyEditText gstinData;

    /**
     * cc number field; setProfileData and saveSharedPref keep it in step with preferences.
     */
    MyEditText cc_No;
}

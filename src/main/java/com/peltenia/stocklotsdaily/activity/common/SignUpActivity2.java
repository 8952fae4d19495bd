/*
 * Runs the second step of a sign-up. It collects a mobile number, email, password, retyped
 * password and OTP, and adds them to the business and address details passed in through the
 * starting Intent. The generate button checks the number and email, then asks the server for an
 * OTP with an asynchronous Retrofit call and keeps the returned code in otpData; any later edit of
 * the number clears that code. The register button repeats those checks, then checks the passwords
 * and the OTP in a fixed order, and stops at the first failing field. Only a typed OTP that
 * matches otpData sends the full registration request, whose success dialog can save the
 * credentials before opening the login screen. Both network calls share one progress dialog
 * through pd and isProgressDialogShowing.
 */
package com.peltenia.stocklotsdaily.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.peltenia.stocklotsdaily.APIResponses.RegistrationOtpGenrationResponse;
import com.peltenia.stocklotsdaily.APIResponses.RegistrationResponse;
import com.peltenia.stocklotsdaily.Misc;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.customWidgets.MyTextView;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;
import com.google.firebase.iid.FirebaseInstanceId;

import dmax.dialog.SpotsDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity2 extends AppCompatActivity {

    /**
     * Input wrappers and fields of the layout, bound in onCreate. ValidateData switches the
     * password wrappers' visibility toggles off and on.
     */
    TextInputLayout mobile_layout, email_layout, password_layout, retype_password_layout, otp_layout;
    MyEditText user_mobile, user_email, user_password, user_repassword, user_otp;
    CheckBox check_is_remember;
    MyTextView btn_register;
    AppCompatButton btn_genrate_otp;
    /**
     * Code from the last successful OTP response, stored as text. An empty string means no code is
     * held, so any non-empty OTP typed then fails the match in ValidateData.
     */
    String otpData = "";
    /**
     * The shared progress dialog. Each show creates a new one, and each hide dismisses whichever
     * was created last.
     */
    AlertDialog pd;
    /**
     * Set while the progress dialog is up, so a second show call does not open another dialog on
     * top of it.
     */
    boolean isProgressDialogShowing = false;

    /**
     * User type taken from the "userType" extra. RegisterUser turns it into a numeric server code.
     */
    String istypeofuser = "";
    String baseFirebaseToken = "";

    /**
     * Details filled from Intent extras in onCreate and sent unchanged in the registration
     * request. A missing extra stays null.
     */
    String owner_name, dealsIn;
    String company_name, gstin, address1, address2, address3, country, state, city, pincode;
    String message = "";
    String firebase_token = "";

    /**
     * Passed as they stand to Utils.validateEmail each time an email address is checked.
     */
    private Pattern pattern;
    private Matcher matcher;


    /**
     * Read from the "agree" extra, with false when the extra is absent.
     */
    boolean isterm = false;

    /**
     * Tracks the remember-me checkbox. It is read only when the success dialog's Ok button is
     * pressed.
     */
    boolean isRemember = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_2);

        // getStringExtra returns null for any key not put by the caller, so every one of these
        // fields may be null when the request is built.
        Intent in = getIntent();
        owner_name = in.getStringExtra("owner_name");

        company_name = in.getStringExtra("company_name");
        gstin = in.getStringExtra("gstinamt");
        address1 = in.getStringExtra("addressLine1");
        address2 = in.getStringExtra("addressLine2");
        address3 = in.getStringExtra("addressLine3");

        country = in.getStringExtra("country");
        state = in.getStringExtra("state");
        city = in.getStringExtra("city");
        pincode = in.getStringExtra("pincode");

        istypeofuser = in.getStringExtra("userType");
        isterm = in.getBooleanExtra("agree", false);
        dealsIn = in.getStringExtra("dealsIn");


        // Keeps isRemember equal to the checkbox state, so the value saved later is whatever was
        // ticked when Ok is pressed.
        check_is_remember = findViewById(R.id.check_box_remember_me);
        check_is_remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isRemember = true;
                } else {
                    isRemember = false;
                }

            }
        });

        // Registration starts only through ValidateData, which calls RegisterUser after every
        // field check passes.
        btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValidateData();
            }
        });

        mobile_layout = findViewById(R.id.inputLayout_mobile_number);
        email_layout = findViewById(R.id.inputLayout_email_sign_up);
        password_layout = findViewById(R.id.inputLayout_password_login);
        retype_password_layout = findViewById(R.id.inputLayout_password_retype);
        otp_layout = findViewById(R.id.inputLayout_opt);

        // The OTP field is filled by typing or by receiveMessage.
        user_otp = findViewById(R.id.et_opt);
        user_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that begins with a space is cleared entirely rather than trimmed; for
                // example " 4821" becomes "", while "4821 " is kept as it is.
                if (s.toString().startsWith(" ")) {
                    user_otp.setText("");
                }
            }
        });


        // Watches the number because a code already issued belongs to the number it was requested
        // for.
        user_mobile = findViewById(R.id.et_mobile_number);
        user_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the number invalidates a previously received OTP
                if (!otpData.equals("")) {
                    // The notice appears only when a code was actually held, so edits made before
                    // any OTP request stay silent.
                    Utils.showSnackBar(SignUpActivity2.this, "Please regenerate OTP, OTP has been expired");
                }
                // Always reset, so ValidateData rejects the old code until a new one is generated
                // for the edited number.
                otpData = "";
            }
        });

        user_email = findViewById(R.id.et_email_sign_up);
        user_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (value.contains(" ")) {
                    user_email.setText(value.replace(" ", ""));
                    // setText puts the cursor back at the start, so it is moved to the end to let
                    // typing continue naturally.
                    user_email.setSelection(user_email.getText().length());
                }
            }
        });
        user_password = findViewById(R.id.et_password);

        user_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Turns the visibility toggle back on, because ValidateData switches it off
                    // before setting an error on this field.
                    password_layout.setPasswordVisibilityToggleEnabled(true);
                    String str = user_password.getText().toString();
                    if (str.length() > 0) {
                        // Removes spaces the same way as the email field, but the cursor is not
                        // moved afterwards. The nested setText call runs this watcher once more,
                        // finds no space, and stops.
                        if (str.contains(" ")) {
                            user_password.setText(str.replace(" ", ""));
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        user_repassword = findViewById(R.id.et_retype_password);

        user_repassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Same handling as the password watcher: the toggle is turned back on after
                    // ValidateData disabled it, and spaces are removed.
                    retype_password_layout.setPasswordVisibilityToggleEnabled(true);
                    String str = user_repassword.getText().toString();
                    if (str.length() > 0) {
                        if (str.contains(" ")) {
                            user_repassword.setText(str.replace(" ", ""));
                        }
                    }
                } catch (Exception e) {

                }
            }
        });


        // Checks the fields in order (number present, number length, email present, email format).
        // The first failure gets focus and an error. Only when all pass is GenrateOTP called.
        btn_genrate_otp = findViewById(R.id.btn_generate_opt);
        btn_genrate_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Misc.hideKeyBoard(SignUpActivity2.this);
                user_mobile.setError(null);
                user_email.setError(null);
                String mobile_number = user_mobile.getText().toString();
                String email_address = user_email.getText().toString();
                // getText().toString() gives a non-null string, so the null comparison never
                // matches. The literal text "null" is rejected the same way as an empty field.
                if (!mobile_number.equals("") && !mobile_number.equals(null) && !mobile_number.equals("null")) {
                    // Only a lower bound is checked: "98765" fails with the 10-digit message,
                    // while an 11-character entry passes.
                    if (mobile_number.length() < 10) {
                        user_mobile.requestFocus();
                        user_mobile.setError("Mobile number must be 10 digits long");
                    } else {
                        if (!email_address.equals("") && !email_address.equals(null) && !email_address.equals("null")) {
                            // Both the number and the email are sent with the OTP request, so each
                            // must pass here before any network call is made.
                            boolean isEmail = Utils.validateEmail(email_address, pattern, matcher);
                            if (isEmail) {
                                GenrateOTP(mobile_number, email_address);
                            } else {
                                user_email.requestFocus();
                                user_email.setError("Enter valid email address");
                            }
                        } else {
                            user_email.requestFocus();
                            user_email.setError("Enter email address");
                        }
                    }
                } else {
                    user_mobile.requestFocus();
                    user_mobile.setError("Enter mobile number");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 111:
                // Only the first entry of grantResults is read, and only for request code 111.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
        }

    }


    /**
     * Handles an SMS-received broadcast. Each PDU in the "pdus" extra is parsed into an
     * SmsMessage, and only the digits of its body are written to the OTP field.
     */
    private void receiveMessage(final Intent intent) {
        if (intent.getAction().equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
            Object[] objArray = (Object[]) intent.getExtras().get("pdus");
            for (int i = 0; i < objArray.length; ++i) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) objArray[i]);

                // Keep only the digits of the message body as the OTP
                String getNumbers = sms.getMessageBody().toString().replaceAll("\\D", "");
                // With several PDUs, each one overwrites the field, so the digits of the last part
                // remain. A body such as "Your OTP is 4821." leaves "4821".
                user_otp.setText(getNumbers);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears old errors first, so only the field that fails this run shows a message. The nested
     * checks run in order: mobile, email, password length of at least 5, retype present and equal,
     * then OTP present and equal to otpData. Only the innermost branch reaches RegisterUser.
     */
    private void ValidateData() {
        Misc.hideKeyBoard(this);
        user_mobile.setError(null);
        user_email.setError(null);
        user_password.setError(null);
        user_repassword.setError(null);
        user_otp.setError(null);


        String mobileNo = user_mobile.getText().toString();
        String emailAddress = user_email.getText().toString();
        String password = user_password.getText().toString();
        String retypePassword = user_repassword.getText().toString();
        String otp_text = user_otp.getText().toString();

        if (!mobileNo.equals("") && !mobileNo.equals(null) && !mobileNo.equals("null")) {
            // Same lower bound as the generate button, so a number that got an OTP also passes
            // here unless it was edited, and editing also clears otpData.
            if (mobileNo.length() < 10) {
                user_mobile.requestFocus();
                user_mobile.setError("Mobile number must be 10 digits long");
            } else {
                if (!emailAddress.equals("") && !emailAddress.equals(null) && !emailAddress.equals("null")) {
                    boolean isEmail = Utils.validateEmail(emailAddress, pattern, matcher);
                    if (isEmail) {
                        if (!password.equals("") && !password.equals(null) && !password.equals("null")) {
                            // Four characters, such as "abcd", fail here. Switching the toggle off
                            // lets the error show on the field, and the watcher turns the toggle
                            // back on at the next edit.
                            if (password.length() < 5) {
                                password_layout.setPasswordVisibilityToggleEnabled(false);
                                user_password.requestFocus();
                                user_password.setError("Enter password atleast 5 characters");
                            } else {
                                if (!retypePassword.equals("") && !retypePassword.equals(null) && !retypePassword.equals("null")) {
                                    // The comparison is exact and case-sensitive, so "Secret1" and
                                    // "secret1" do not match.
                                    if (!password.equals(retypePassword)) {
                                        user_repassword.requestFocus();
                                        user_repassword.setError("Password not match");
                                    } else {
                                        if (!otp_text.equals("") && !otp_text.equals("null") && !otp_text.equals(null)) {
                                            // Compared ignoring case against the stored code. For
                                            // example, a typed "4821" against an otpData of "4821"
                                            // passes, and any non-empty text fails when no code is
                                            // held.
                                            if (!otp_text.equalsIgnoreCase(otpData)) {
                                                user_otp.requestFocus();
                                                user_otp.setError("Enter valid OTP");
                                            } else {
                                                // Both password values are sent, since the request
                                                // carries the confirmation as a separate field.
                                                RegisterUser(mobileNo, emailAddress, password, retypePassword);
                                            }
                                        } else {
                                            user_otp.requestFocus();
                                            user_otp.setError("Enter OTP");
                                        }
                                    }
                                } else {
                                    retype_password_layout.setPasswordVisibilityToggleEnabled(false);
                                    user_repassword.requestFocus();
                                    user_repassword.setError("Retype Password");
                                }
                            }
                        } else {
                            password_layout.setPasswordVisibilityToggleEnabled(false);
                            user_password.requestFocus();
                            user_password.setError("Enter password");
                        }
                    } else {
                        user_email.requestFocus();
                        user_email.setError("Enter valid email address");
                    }
                } else {
                    user_email.requestFocus();
                    user_email.setError("Enter email address");
                }

            }
        } else {
            user_mobile.requestFocus();
            user_mobile.setError("Enter mobile number");
        }
    }

    /**
     * Sends the "otp_validate" action with the number and email, shows the progress dialog, and
     * enqueues the call. Retrofit on Android delivers the callbacks on the main thread, so views
     * and dialogs can be touched in them directly.
     */
    private void GenrateOTP(String mobileNumber, String email_id) {
        try {
            Call<RegistrationOtpGenrationResponse> call = Utils.getAppClient().create(PostApi.class)
                    .GenrateOtp
                            ("otp_validate", mobileNumber, email_id);
            baseShowProgressBar();
            call.enqueue(new Callback<RegistrationOtpGenrationResponse>() {
                @Override
                public void onResponse(Call<RegistrationOtpGenrationResponse> call,
                                       Response<RegistrationOtpGenrationResponse> response) {
                    // Hidden before the body is read, so the dialog closes even when the body is
                    // null and nothing else is shown.
                    baseHideProgressBar();
                    RegistrationOtpGenrationResponse _OTPResponse = response.body();
                    if (_OTPResponse != null) {
                        if (_OTPResponse.getStatus().equals("success")) {
                            // Stored as text so ValidateData can compare it directly with the
                            // field contents.
                            otpData = String.valueOf(_OTPResponse.getData().getOtp());
                            Utils.showSnackBar(SignUpActivity2.this, _OTPResponse.getData().getMsg());
                        } else {
                            RegistrationOtpGenrationResponse.ErrorBean data = _OTPResponse.getError();
                            String errormsg = "";
                            // Each non-empty server message gets a "* " prefix and a newline; for
                            // example, a mobile error "already registered" with an empty email
                            // error gives "* already registered\n".
                            if (!data.getMobile_no().equals("")) {
                                errormsg += "* " + data.getMobile_no() + "\n";
                            }

                            if (!data.getEmail().equals("")) {
                                errormsg += "* " + data.getEmail() + "\n";
                            }
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(SignUpActivity2.this, R.style.AlertDialogTheme);
                            builder.setMessage(errormsg)
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                        }
                                    });

                            final android.support.v7.app.AlertDialog alert = builder.create();
                            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    // getButton returns the button only after the dialog is shown,
                                    // so the colour is set in the show listener.
                                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                                }
                            });
                            alert.setTitle("Error");
                            alert.show();


                        }
                    }
                }

                @Override
                public void onFailure(Call<RegistrationOtpGenrationResponse> call, Throwable t) {
                    try {
                        baseHideProgressBar();
                        // If the throwable has no message, calling toString on null throws, and
                        // the catch shows the fixed failure text instead.
                        Utils.showSnackBar(SignUpActivity2.this, t.getMessage().toString());
                    } catch (Exception e) {
                        Utils.showSnackBar(SignUpActivity2.this, "OTP Genration Failed");
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Maps the user type to a code and sends the "register_begin" action with 16 values. The
     * dialog is shown while the request is pending, and on success a non-cancelable dialog leads
     * to the login screen.
     */
    private void RegisterUser(final String mobile_number, final String email_address, final String password, String retypepassword) {
        try {
            // Server code for the selected user type
            String registerAs = "";
            // "retailer" maps to "1", "wholesaler" to "2" and "manufacturer" to "3". Any other
            // value leaves registerAs as "", which is then sent as it is.
            if (istypeofuser.equals("retailer")) {
                registerAs = "1";
            } else if (istypeofuser.equals("manufacturer")) {
                registerAs = "3";
            } else if (istypeofuser.equals("wholesaler")) {
                registerAs = "2";
            }

            Call<RegistrationResponse> call = Utils.getAppClient().create(PostApi.class)
                    .RegisterUser(
                            "register_begin",
                            owner_name,
                            company_name,
                            gstin,
                            address1, address2, address3, country, state, city,
                            pincode, registerAs, mobile_number, email_address, password,
                            retypepassword, dealsIn);
            baseShowProgressBar();
            call.enqueue(new Callback<RegistrationResponse>() {
                @Override
                public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                    // Hidden before parsing, so an exception thrown while reading the body still
                    // leaves the dialog dismissed.
                    baseHideProgressBar();
                    try {
                        RegistrationResponse _RegisterResponse = response.body();
                        if (_RegisterResponse != null) {
                            if (_RegisterResponse.getStatus().equals("success")) {
                                final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(SignUpActivity2.this, R.style.AlertDialogTheme);
                                // Not cancelable, so the Ok handler is the only way out, and it
                                // always ends on the login screen.
                                builder.setMessage(_RegisterResponse.getData().getMsg())
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                // Saves the remember flag, the number and the
                                                // password only when the box was ticked at the
                                                // moment Ok is pressed.
                                                if (isRemember) {
                                                    AppSharedPreferences sp = new AppSharedPreferences();
                                                    sp.setRemember(SignUpActivity2.this, isRemember);
                                                    sp.setMobileNumber(SignUpActivity2.this, mobile_number);
                                                    sp.setPassword(SignUpActivity2.this, password);
                                                }
                                                dialog.cancel();
                                                Intent in = new Intent(SignUpActivity2.this, LoginActivity.class);
                                                startActivity(in);
                                                // Finishing removes this screen, so pressing back
                                                // from the login screen does not return to the
                                                // filled-in form.
                                                finish();
                                            }
                                        });

                                final android.support.v7.app.AlertDialog alert = builder.create();
                                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface dialogInterface) {
                                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                                    }
                                });
                                alert.show();
                            } else {
                                // A status other than "success" or "error" leaves the screen
                                // unchanged after the dialog is hidden.
                                if (_RegisterResponse.getStatus().equals("error")) {
                                    RegistrationResponse.DataBean.ErrorsBean data = _RegisterResponse.getData().getErrors();
                                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(SignUpActivity2.this, R.style.AlertDialogTheme);

                                    // Messages are gathered in a fixed order from owner name to
                                    // register type, each prefixed with "* ". Every message except
                                    // the last one ends with a newline; for example, an empty
                                    // owner and a bad email give "* owner message\n* email
                                    // message\n".
                                    String errormsg = "";
                                    if (!data.getOwner_name().equals("")) {
                                        errormsg += "* " + data.getOwner_name() + "\n";
                                    }

                                    if (!data.getFirm_name().equals("")) {
                                        errormsg += "* " + data.getFirm_name() + "\n";
                                    }

                                    if (!data.getGstin().equals("")) {
                                        errormsg += "* " + data.getGstin() + "\n";
                                    }

                                    if (!data.getAddress1().equals("")) {
                                        errormsg += "* " + data.getAddress1() + "\n";
                                    }
                                    if (!data.getCountry().equals("")) {
                                        errormsg += "* " + data.getCountry() + "\n";
                                    }

                                    if (!data.getState().equals("")) {
                                        errormsg += "* " + data.getState() + "\n";
                                    }

                                    if (!data.getCity().equals("")) {
                                        errormsg += "* " + data.getCity() + "\n";
                                    }

                                    if (!data.getPincode().equals("")) {
                                        errormsg += "* " + data.getPincode() + "\n";
                                    }
                                    if (!data.getDeals_in().equals("")) {
                                        errormsg += "* " + data.getDeals_in() + "\n";
                                    }


                                    if (!data.getMobile_no().equals("")) {
                                        errormsg += "* " + data.getMobile_no() + "\n";
                                    }

                                    if (!data.getEmail().equals("")) {
                                        errormsg += "* " + data.getEmail() + "\n";
                                    }

                                    if (!data.getPassword().equals("")) {
                                        errormsg += "* " + data.getPassword() + "\n";
                                    }

                                    if (!data.getPassconf().equals("")) {
                                        errormsg += "* " + data.getPassconf() + "\n";
                                    }

                                    if (!data.getRegister_me_as().equals("")) {
                                        errormsg += "* " + data.getRegister_me_as();
                                    }

                                    // When every field message is empty, the server's general
                                    // message is shown as a snackbar instead of an empty dialog.
                                    if (errormsg.equals("")) {
                                        Utils.showSnackBar(SignUpActivity2.this, _RegisterResponse.getData().getMsg());
                                    } else {
                                        builder.setMessage(errormsg).setCancelable(false).setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog,
                                                                        final int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        final android.support.v7.app.AlertDialog alert = builder.create();
                                        alert.setOnShowListener(new DialogInterface.OnShowListener() {
                                            @Override
                                            public void onShow(DialogInterface dialogInterface) {
                                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                                            }
                                        });
                                        // The title is set on the built dialog before it is shown,
                                        // matching the OTP error dialog.
                                        alert.setTitle("Error");
                                        alert.show();
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        // Any exception raised while reading the body is only printed; the
                        // progress dialog was already dismissed above.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                    // Hidden before the message is built, so a throwable with a null message still
                    // leaves no dialog on screen.
                    baseHideProgressBar();
                    try {
                        Utils.showSnackBar(SignUpActivity2.this, t.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Because the flag is checked first, a second call made while the dialog is up does nothing,
     * so only one spinner shows. For example, two quick taps on generate enqueue two requests but
     * show one dialog.
     */
    private void baseShowProgressBar() {
        if (!isProgressDialogShowing) {
            isProgressDialogShowing = true;
            {
                pd = new SpotsDialog(SignUpActivity2.this, R.style.Custom);
                pd.show();

            }
        }

    }

    /**
     * The flag is cleared before dismissing. Since both calls share one dialog, the first of two
     * overlapping responses closes it for both.
     */
    private void baseHideProgressBar() {
        isProgressDialogShowing = false;
        if (pd != null) {
            pd.dismiss();

        }
    }

    /**
     * Both calls read from the same FirebaseInstanceId instance. The value stored and returned is
     * the result of getId, which is assigned after getToken.
     */
    private String baseGetFirebaseToken() {
        baseFirebaseToken = FirebaseInstanceId.getInstance().getToken();
        baseFirebaseToken = FirebaseInstanceId.getInstance().getId();
        return baseFirebaseToken;
    }


}

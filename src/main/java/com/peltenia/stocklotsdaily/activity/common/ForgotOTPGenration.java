/*
 * Second step of a password reset: takes the code and a new password, checks them on the device,
 * then sends them to the server with the action reset_pass. The expected code comes in the int
 * extra otpSend from the previous screen and is compared with the typed value before any request
 * is made. On success, a non-cancelable dialog shows the server message. Its Ok button saves the
 * new password through AppSharedPreferences, opens LoginActivity and finishes this screen. A flag
 * together with the SpotsDialog in pd keeps the show/hide pair to at most one spinner at a time.
 */
package com.peltenia.stocklotsdaily.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.peltenia.stocklotsdaily.APIResponses.ForgotPasswordOTPResponse;
import com.peltenia.stocklotsdaily.Misc;
import com.peltenia.stocklotsdaily.PostApi;
import com.peltenia.stocklotsdaily.R;
import com.peltenia.stocklotsdaily.Utils;
import com.peltenia.stocklotsdaily.customWidgets.MyEditText;
import com.peltenia.stocklotsdaily.misc.AppSharedPreferences;

import dmax.dialog.SpotsDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


public class ForgotOTPGenration extends AppCompatActivity {
       /**
        * Holds the SpotsDialog created by baseShowProgressBar. It stays null until the first
        * request.
        */
       AlertDialog  pd;
       MyEditText otp,newpass;
       private Matcher matcher;
      private Pattern pattern;
      /**
       * Set while a spinner is up so that a second show call does not create a second dialog.
       */
      boolean isProgressDialogShowing = false;
      private Button btn_sendOTP;
      TextInputLayout otp_layout,newpasslayout;
      /**
       * Falls back to 0 when the previous screen passed no otpSend extra.
       */
      int otpSend=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_otpgenration);


        otpSend = getIntent().getIntExtra("otpSend",0);
        otp_layout = findViewById(R.id.inputLayout_otp_forgot);
        newpasslayout = findViewById(R.id.inputLayout_newpassword_forgot);
        otp = findViewById(R.id.et_otp_forgot);

        // A touch anywhere on the root hides the keyboard. Returning true consumes the event.
        findViewById(R.id.forgot_generateOTP_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Misc.hideKeyBoard(ForgotOTPGenration.this);
                return true;
            }
        });
        otp.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes every space from the code field. setText triggers this watcher again,
                // but the second pass finds no space and stops there. setText also resets the
                // cursor, so it is moved to the end. For example, "12 34" becomes "1234" with the
                // cursor at 4.
                try {
                    String getText = otp.getText().toString();

                    if(getText.length() > 0){
                        if(getText.contains(" ")){
                            otp.setText(otp.getText().toString().replaceAll(" ", ""));
                            otp.setSelection(otp.getText().length());
                        }
                    }

                }catch ( Exception ex){

                }
            }
        });
        newpass = findViewById(R.id.et_newpassword_forgot);
        newpass.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same space-stripping rule as the code field, applied to the new password.
                try {
                    String getText = newpass.getText().toString();

                    if(getText.length() > 0){
                        if(getText.contains(" ")){
                            newpass.setText(newpass.getText().toString().replaceAll(" ", ""));
                            newpass.setSelection(newpass.getText().length());
                        }
                    }

                }
                catch ( Exception ex){

                }
            }
        });




        btn_sendOTP=findViewById(R.id.btn_sendotp);
        btn_sendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and stop at the first failure: empty code, empty
                // password, password shorter than 5, code mismatch. The request is sent only when
                // all four pass.
                Misc.hideKeyBoard(ForgotOTPGenration.this);
                otp.setError(null);
                newpass.setError(null);
                String otpvalue = otp.getText().toString();
                String newpassvalue = newpass.getText().toString();

                if (otpvalue.equals("") || otpvalue.equals(null) || otpvalue.equals("null")) {
                    otp.requestFocus();
                    otp.setError("Enter OTP");
                }else if (newpassvalue.equals("") || newpassvalue.equals(null) || newpassvalue.equals("null")) {
                    newpass.requestFocus();
                    newpass.setError("Enter new password");
                }else if (newpassvalue.length() < 5) {
                    newpass.requestFocus();
                    newpass.setError("Enter password at least 5 character");

                }else if (otpSend != Integer.parseInt(otpvalue)) {
                    // compared with the OTP handed over by the forgot-password screen
                    otp.requestFocus();
                    otp.setError("OTP do not match");
                }
                else {

                    // Sends the field values exactly as they were checked, with spaces already
                    // removed by the watchers.
                    sendPassword(otpvalue,newpassvalue);
                }
            }
        });
     }


    /**
     * Builds the reset call before showing the spinner. Both callbacks hide the spinner before
     * doing anything else.
     */
    private void sendPassword(String otpvalue, String newpassvalue) {

        try {
            // The "reset_pass" action string, the code and the new password are the three
            // arguments of the call.
            Call<ForgotPasswordOTPResponse> call = Utils.getAppClient().create(PostApi.class).ForgotPasswordOTP("reset_pass",otpvalue,newpassvalue);
            baseShowProgressBar();
            call.enqueue(new Callback<ForgotPasswordOTPResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordOTPResponse> call, Response<ForgotPasswordOTPResponse> response) {
                    baseHideProgressBar();
                    ForgotPasswordOTPResponse _ForgotResponse = response.body();
                    // A null body, as on an HTTP error status, only hides the spinner and shows no
                    // message.
                    if (_ForgotResponse != null) {
                        if(_ForgotResponse.getStatus().equals("success")){

                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ForgotOTPGenration.this,R.style.AlertDialogTheme);
                            builder.setMessage(_ForgotResponse.getData().getMsg()).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    AppSharedPreferences sp = new AppSharedPreferences();
                                    // The password is saved only after the user taps Ok, just
                                    // before the login screen opens.
                                    sp.setPassword(ForgotOTPGenration.this, newpass.getText().toString());
                                    Intent in = new Intent(ForgotOTPGenration.this, LoginActivity.class);


                                    startActivity(in);
                                    finish();
                                }
                            });
                            android.support.v7.app.AlertDialog alert = builder.create();
                            // The button colour is set in onShow because getButton has no button
                            // to return until the dialog has been shown.
                            alert.setOnShowListener( new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.black));
                                }
                            });
                            alert.setTitle("Password Change Successfully");
                            alert.show();

                        }else{

                            // Errors are shown by priority: the password error first, then the
                            // code error, otherwise the general message. An error counts only when
                            // it is not an empty string.
                            if(!_ForgotResponse.getData().getErrors().getPassword().equals("")){
                                Utils.showSnackBar(ForgotOTPGenration.this,_ForgotResponse.getData().getErrors().getPassword());

                            }else if(!_ForgotResponse.getData().getErrors().getOtp().equals("")){
                                Utils.showSnackBar(ForgotOTPGenration.this,_ForgotResponse.getData().getErrors().getOtp());

                            }
                            else{
                                Utils.showSnackBar(ForgotOTPGenration.this,_ForgotResponse.getData().getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordOTPResponse> call, Throwable t) {
                    baseHideProgressBar();

                    // Called on network or conversion errors and shows the throwable's message.
                    Utils.showSnackBar(ForgotOTPGenration.this, t.getMessage());
                }
            });



        }catch (Exception e){

        }
    }


    /**
     * Creates a fresh SpotsDialog each time one is shown, so pd always refers to the most recent
     * spinner.
     */
    private void baseShowProgressBar() {
        if (!isProgressDialogShowing) {

            isProgressDialogShowing = true;
            pd = new SpotsDialog(this, R.style.Custom);
            pd.show();
        }
    }

    private void baseHideProgressBar() {
        // The flag is cleared even when pd is null, so the next show call is never blocked.
        isProgressDialogShowing = false;

        if(pd != null){
            pd.dismiss();
        }
    }
}
